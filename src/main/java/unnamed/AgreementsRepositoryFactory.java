/*
 * Builds the RetrieveConfigTask through RepositoryModule for the given context; a null task from
 * the module throws NullPointerException instead of being returned.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Preconditions;

/**
 * Builds the registration config task through RepositoryModule.
 */
public final class AgreementsRepositoryFactory {
    private AgreementsRepositoryFactory() {
    }

    public static RetrieveConfigTask provide(RepositoryModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideRetrieveConfigTask(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

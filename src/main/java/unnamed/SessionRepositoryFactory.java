/*
 * Asks MiscModule for an Informer built on the given context and returns it, throwing instead of
 * returning null when the module yields none.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Preconditions;

/**
 * Builds the informer through MiscModule.
 */
public final class SessionRepositoryFactory {
    private SessionRepositoryFactory() {
    }

    public static Informer provide(MiscModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideInformer(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

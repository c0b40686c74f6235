/*
 * Static helper that asks RepositoryModule for a SpecialFeaturesRepository built from the context
 * and activity, and throws a NullPointerException with the given message if the module returns
 * null.
 */
package unnamed;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Builds the special features repository through RepositoryModule.
 */
public final class FeaturesRepositoryFactory {
    private FeaturesRepositoryFactory() {
    }

    public static SpecialFeaturesRepository provide(RepositoryModule instance, Context context, FragmentActivity activity) {
        return Preconditions.checkNotNull(instance.provideSpecialFeaturesRepository(context, activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

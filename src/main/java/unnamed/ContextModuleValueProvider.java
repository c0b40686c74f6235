/*
 * Static provider for the fragment held by a ContextModule.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

/**
 * The fragment held by ContextModule.
 */
public final class ContextModuleValueProvider {
    private ContextModuleValueProvider() {
    }

    public static Fragment provide(ContextModule instance) {
        // checkNotNull throws instead of letting a null fragment through.
        return Preconditions.checkNotNull(instance.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

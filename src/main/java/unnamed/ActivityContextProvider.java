/*
 * Supplies the FragmentActivity that ContextModule returns, and refuses null.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Preconditions;

/**
 * The activity of the fragment held by ContextModule.
 */
public final class ActivityContextProvider {
    private ActivityContextProvider() {
    }

    public static FragmentActivity provide(ContextModule instance) {
        // A null activity throws NullPointerException with this message instead of being injected.
        return Preconditions.checkNotNull(instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

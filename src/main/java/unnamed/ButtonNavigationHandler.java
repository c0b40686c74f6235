package unnamed;

import dagger.internal.Preconditions;

/**
 * The host activity as the handler of the bottom navigation; the fragment must be hosted by an
 * activity that implements MainActivityCallbacks.
 */
public final class ButtonNavigationHandler {
    private ButtonNavigationHandler() {
    }

    public static MainActivityCallbacks provide(ContextModule instance) {
        return Preconditions.checkNotNull((MainActivityCallbacks) instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

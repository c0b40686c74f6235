/*
 * A shared provider that returns a fresh FlagsViewModel on every get, so callers never share a
 * view model through it. create always returns the same factory.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Creates a new FlagsViewModel on every get.
 */
public final class FlagsViewModelFactory implements Provider<FlagsViewModel> {
    private static final FlagsViewModelFactory INSTANCE = new FlagsViewModelFactory();

    @Override
    public FlagsViewModel get() {
        return newInstance();
    }

    public static FlagsViewModelFactory create() {
        return INSTANCE;
    }

    public static FlagsViewModel newInstance() {
        return new FlagsViewModel();
    }
}

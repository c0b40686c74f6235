package unnamed;

import javax.inject.Provider;

/**
 * A provider decorator that memoizes (caches) the instance provided by the delegate {@code Provider}.
 *
 */
public final class MemoizingProvider<T> implements Provider<T> {
    /**
     * Private sentinel, so a null returned by the factory is still cached.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> factory;
    public volatile Object instance = UNINITIALIZED;

    public MemoizingProvider(Provider<T> factory) {
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            Provider<T> provider = factory;
            if (provider == null) {
                // The factory was already consumed, so the instance has been stored
                result = instance;
            } else {
                // instance is written before factory is cleared, so a thread that sees a null
                // factory also sees the stored value.
                result = provider.get();
                instance = result;
                // Null out the reference to the provider. We are never going to need it again, so we
                // can make it eligible for GC.
                factory = null;
            }
        }
        return (T) result;
    }

    /**
     * Delegates that already memoize are returned as is, so they never get wrapped twice.
     */
    public static <P extends Provider<T>, T> Provider<T> wrap(P delegate) {
        if (delegate instanceof MemoizingProvider || delegate instanceof DelegateProvider) {
            return delegate;
        }
        return new MemoizingProvider<>(Checks.checkNotNull(delegate));
    }

}

package unnamed;

import javax.inject.Provider;

/**
 * A provider that hands out what another provider gives, the one it was wired to after
 * construction (used to break dependency cycles).
 */
public interface DelegatingProvider<T> extends Provider<T> {
    Provider<T> getDelegate();
}

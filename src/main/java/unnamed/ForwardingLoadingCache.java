/*
 * Passes each LoadingCache call (get, getUnchecked, getAll, apply and refresh) straight to the
 * cache returned by delegate(). Subclasses override only the calls whose behavior they change. The
 * nested simple variant receives the delegate once in its constructor, rejects null there, and
 * returns that fixed instance from a final delegate().
 */
package unnamed;

import java.util.concurrent.ExecutionException;

@GwtIncompatible
@DefaultNullness
public abstract class ForwardingLoadingCache<K, V> extends ForwardingCache<K, V>
    implements LoadingCache<K, V> {

  /**
   * Narrows the inherited delegate type to LoadingCache, so the loading methods below can call it
   * without a cast.
   */
  @Override
  public abstract LoadingCache<K, V> delegate();

  @Override
  public V get(K key) throws ExecutionException {
    return delegate().get(key);
  }

  @Override
  public V getUnchecked(K key) {
    return delegate().getUnchecked(key);
  }

  @Override
  public ImmutableMap<K, V> getAll(Iterable<? extends K> keys) throws ExecutionException {
    return delegate().getAll(keys);
  }

  @Override
  public V apply(K key) {
    return delegate().apply(key);
  }

  @Override
  public void refresh(K key) {
    delegate().refresh(key);
  }

  /**
   * A simplified version of {@link ForwardingLoadingCache} where subclasses can pass in an already
   * constructed {@link LoadingCache} as the delegate.
   */
  public abstract static class SimpleForwardingLoadingCache<K, V>
      extends ForwardingLoadingCache<K, V> {

    private final LoadingCache<K, V> delegate;

    public SimpleForwardingLoadingCache(LoadingCache<K, V> delegate) {
      this.delegate = (Preconditions.checkNotNull(delegate));
    }

    @Override
    public final LoadingCache<K, V> delegate() {
      return delegate;
    }
  }
}

/*
 * Abstract ListeningExecutorService whose submit overloads each pass the task unchanged to the
 * subclass's delegate() and return that delegate's ListenableFuture as is.
 */
package unnamed;

import java.util.concurrent.Callable;

@GwtIncompatible
@CanIgnoreReturnValue
@NonnullByDefault
public abstract class ForwardingExecutorService extends ForwardingObject implements ListeningExecutorService {

  @Override
  public abstract ListeningExecutorService delegate();

  @Override
  public <T> ListenableFuture<T> submit(Callable<T> task) {
    return delegate().submit(task);
  }

  @Override
  public ListenableFuture<?> submit(Runnable task) {
    return delegate().submit(task);
  }

  @Override
  public <T> ListenableFuture<T> submit(Runnable task, @NullableDecl T result) {
    // The result may be null and is forwarded as given.
    return delegate().submit(task, result);
  }
}

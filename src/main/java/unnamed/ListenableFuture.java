package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A {@link Future} that accepts completion listeners.
 */
@SchemaMarker
@DoNotMock("Use the methods in Futures (like immediateFuture) or SettableFuture")
public interface ListenableFuture<V> extends Future<V> {

    /**
     * Adds a listener to this future.
     *
     * @param listener the listener to run
     * @param executor executor to run the listener in
     */
    void addListener(Runnable listener, Executor executor);
}

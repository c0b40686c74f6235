/*
 * Completion handler that cancels the held future without interrupting its running work.
 */
package unnamed

import unnamed.ListenableFuture

internal class CancelFutureOnCancel(private val future: ListenableFuture<*>) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        future.cancel(false)
    }
}

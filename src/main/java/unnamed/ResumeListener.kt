/*
 * A Runnable that passes a finished future's outcome to a suspended coroutine. It resumes with the
 * value, cancels the coroutine when the future was cancelled, and otherwise resumes with the
 * unwrapped failure.
 */
package unnamed

import unnamed.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation

internal class ResumeListener<R>(
    private val continuation: CancellableContinuation<R>,
    private val future: ListenableFuture<R>
) : Runnable {
    override fun run() {
        try {
            continuation.resumeWith(Result.success(future.get()))
        } catch (e: Throwable) {
            // Unwraps the cause, such as the one inside an ExecutionException, falling back to the
            // exception itself.
            val cause = e.cause ?: e
            if (e is CancellationException) {
                continuation.cancel(cause)
            } else {
                continuation.resumeWith(Result.failure(cause))
            }
        }
    }
}

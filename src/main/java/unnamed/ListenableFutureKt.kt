/*
 * Suspends the calling coroutine until a ListenableFuture finishes and returns its value. A future
 * that is already done is read at once. Otherwise a ResumeListener resumes the coroutine when the
 * future completes, and cancelling the coroutine cancels the future through CancelFutureOnCancel.
 * Both functions follow the same steps in the shown code.
 */
package unnamed

import androidx.annotation.RestrictTo
import unnamed.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
suspend fun <R> ListenableFuture<R>.await(): R {
    return when {
        isDone -> {
            try {
                get()
            } catch (e: ExecutionException) {
                // Unwraps ExecutionException so callers see the original failure; if no cause is
                // set, the wrapper itself is rethrown.
                throw e.cause ?: e
            }
        }

        else -> suspendCancellableCoroutine { continuation ->
            addListener(ResumeListener(continuation, this), ml1.INSTANCE)
            // Cancelling the coroutine cancels the future with false, so a task that is already
            // running is not interrupted.
            continuation.invokeOnCancellation(CancelFutureOnCancel(this))
        }
    }
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
suspend fun <R> ListenableFuture<R>.awaitWithMarkers(): R {
    return when {
        isDone -> {
            try {
                get()
            } catch (e: ExecutionException) {
                throw e.cause ?: e
            }
        }

        else -> {
            return suspendCancellableCoroutine<R> { continuation ->
                addListener(ResumeListener(continuation, this), ml1.INSTANCE)
                continuation.invokeOnCancellation(CancelFutureOnCancel(this))
            }
        }
    }
}

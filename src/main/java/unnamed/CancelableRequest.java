/*
 * Abstract base for requests that can be cancelled. It holds an atomic cancel flag, a plain
 * flagged marker and an optional listener. Subclasses supply keying, task creation, response
 * binding and equivalence, while cancel() is the one shared path that sets the flag and notifies
 * the listener.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A request whose execution can be canceled.
 */
public abstract class CancelableRequest {
    /**
     * Atomic so that, of several concurrent cancel() calls, only the first wins the false-to-true
     * swap.
     */
    public AtomicBoolean cancelled = new AtomicBoolean(false);
    public boolean flagged = false;
    public RequestListener listener;

    public abstract CancelableRequest withKey(RequestKey k);

    public abstract TaskResult createTask(RequestContext ctx, RequestKey k);

    public abstract void bindResponse(ResponseData tr);

    public abstract void setResult(TaskResult r);

    @NotNull
    public abstract RequestKey getKey();

    /**
     * Null by default; subclasses may override it to attach error details.
     */
    public ErrorInfo getExtra() {
        return null;
    }

    public abstract boolean isEquivalentTo(CancelableRequest r);

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public abstract boolean matches(RequestFilter.RequestFilterType type);

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels this request once and notifies {@link #listener} (if set), then clears it.
     */
    public void cancel() {
        // compareAndSet makes cancellation one-shot: a later call, even from another thread, sees
        // true and does nothing, so onCancel runs at most once per request.
        if (cancelled.compareAndSet(false, true)) {
            // Read into a local so that the null check and the call use the same reference.
            RequestListener rl = listener;
            if (rl != null) {
                rl.onCancel(this);
                listener = null;
            }
        }
    }
}

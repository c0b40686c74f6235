/*
 * Completable that relays a source's completion, and optionally its error, to the observer after a
 * delay on a given scheduler. subscribeActual wraps the observer in a DelaySubscriber, which is
 * both the source's observer and the downstream's disposable; when the source finishes, it
 * schedules itself as a Runnable and run forwards the stored outcome. The AtomicReference it
 * extends holds the upstream disposable first and the scheduled task afterwards, so dispose
 * cancels whichever is current.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableDelay extends Completable {
    public final CompletableSource source;
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean delayError;

    public static final class DelaySubscriber extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {

        public static final long serialVersionUID = 465972761105851022L;
        public final CompletableObserver downstream;
        public final long delay;
        public final TimeUnit unit;
        public final Scheduler scheduler;
        public Throwable error;
        public final boolean delayError;

        public DelaySubscriber(final CompletableObserver downstream, final long delay, final TimeUnit unit, final Scheduler scheduler, final boolean delayError) {
            this.downstream = downstream;
            this.delay = delay;
            this.unit = unit;
            this.scheduler = scheduler;
            this.delayError = delayError;
        }

        @Override
        public void onError(final Throwable error) {
            this.error = error;
            // The error is stored before scheduling so run can tell failure from completion; it
            // waits the full delay only with delayError, e.g. a 5 second delay without it is
            // scheduled with 0 and arrives as soon as the scheduler runs it.
            DisposableHelper.replace((AtomicReference<Disposable>) this, this.scheduler.scheduleDirect(this, this.delayError ? this.delay : 0L, this.unit));
        }

        @Override
        public void onSubscribe(final Disposable disposable) {
            // Only the first upstream disposable is accepted; the downstream receives this wrapper
            // so its dispose reaches whatever is in the slot.
            if (DisposableHelper.setOnce((AtomicReference<Disposable>) this, disposable)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void run() {
            final Throwable error = this.error;
            // Cleared before delivery so the Throwable is not retained after being forwarded.
            this.error = null;
            if (error != null) {
                this.downstream.onError(error);
            }
            else {
                this.downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose((AtomicReference<Disposable>) this);
        }

        @Override
        public void onComplete() {
            DisposableHelper.replace(this, scheduler.scheduleDirect(this, delay, unit));
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable)this.get());
        }
    }
    
    public ObservableDelay(final CompletableSource source, final long delay, final TimeUnit unit, final Scheduler scheduler, final boolean delayError) {
        this.source = source;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(final CompletableObserver completableObserver) {
        this.source.subscribe(new DelaySubscriber(completableObserver, this.delay, this.unit, this.scheduler, this.delayError));
    }
    
}

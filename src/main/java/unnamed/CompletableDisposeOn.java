/*
 * Wraps a Completable source so that disposing the subscription runs the upstream's dispose on the
 * given scheduler rather than on the caller's thread. Completion and error pass straight through
 * until dispose is called. After that, completion is dropped and errors go to
 * RxJavaPlugins.onError.
 */
package unnamed;

public final class CompletableDisposeOn extends CompletableBase {

    public final CompletableSource source;

    public final Scheduler scheduler;

    public CompletableDisposeOn(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        source.subscribe(new DisposeOnObserver(observer, scheduler));
    }

    // Forwards events downstream and runs the upstream disposal on the scheduler.
    public static final class DisposeOnObserver
            implements CompletableObserver, Disposable, Runnable {

        public final CompletableObserver downstream;

        public final Scheduler scheduler;

        public Disposable upstream;

        /**
         * This is volatile because dispose may be called on a different thread from the one that
         * delivers events.
         */
        public volatile boolean disposed;

        public DisposeOnObserver(CompletableObserver downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // The wrapper is sent downstream instead of the upstream, so a downstream dispose
                // reaches this class and is rescheduled.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            if (!disposed) {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!disposed) {
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void dispose() {
            // The flag is set before scheduling, so events that arrive while the disposal is still
            // queued are already filtered out.
            disposed = true;
            scheduler.scheduleDirect(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }
    }
}

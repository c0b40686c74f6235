/*
 * Adapts a ResultCallback into a completable: on subscription, the downstream observer is wrapped
 * and passed to the callback's onResult. The wrapper relays the subscribe, error and completion
 * signals and keeps the upstream handle so that it can be disposed of.
 */
package unnamed;

public final class DelayedCompletable extends CompletableBase {
    public final ResultCallback source;

    public DelayedCompletable(ResultCallback source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(bu0 downstream) {
        this.source.onResult(new WrappingObserver(downstream));
    }

    public static final class WrappingObserver implements bu0, on1 {
        public bu0 downstream;
        public on1 upstream;

        public WrappingObserver(bu0 downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(on1 d) {
            // tn1.validate decides whether to accept the new upstream; only then is it stored and
            // this wrapper, not the raw upstream, handed downstream.
            if (tn1.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }
    
        @Override
        public void onError(Throwable e) {
            this.upstream = tn1.DISPOSED;
            bu0 observer = this.downstream;
            // Clearing downstream before the call means a later error or completion finds null and
            // is not relayed again.
            if (observer != null) {
                this.downstream = null;
                observer.onError(e);
            }
        }

        @Override
        public void onComplete() {
            this.upstream = tn1.DISPOSED;
            bu0 observer = this.downstream;
            if (observer != null) {
                this.downstream = null;
                observer.onComplete();
            }
        }

        @Override
        public void dispose() {
            this.downstream = null;
            this.upstream.dispose();
            this.upstream = tn1.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}

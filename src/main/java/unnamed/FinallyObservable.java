/*
 * Wraps a source so that one action runs after the stream ends with an error or completion, or
 * after the downstream disposes. Each subscription creates a DoFinallySubscriber that forwards
 * every event unchanged and calls runFinally at those end points. When the upstream offers a
 * fusable queue, the subscriber passes fusion requests through. If fusion mode 1 is granted, a
 * null from poll also triggers the action. The subscriber's own compareAndSet state guards the
 * action, so overlapping triggers such as complete followed by dispose run it once.
 */
package unnamed;

public final class FinallyObservable<T> extends o2<T, T> {
    public final y5 onFinally;

    public static final class DoFinallySubscriber<T> extends sv<T> implements ya5<T> {
        public static final long serialVersionUID = 4109457741734051389L;
        public final ya5<? super T> downstream;
        public final y5 onFinally;
        public boolean outputFused;
        public l26<T> queueDisposable;
        public on1 upstream;

        public DoFinallySubscriber(ya5<? super T> actual, y5 onFinally) {
            this.downstream = actual;
            this.onFinally = onFinally;
        }

        @Override
        public void onSubscribe(on1 d) {
            if (tn1.validate(this.upstream, d)) {
                this.upstream = d;
                if (d instanceof l26) {
                    this.queueDisposable = (l26) d;
                }
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // The downstream handles the terminal event first, so the action always runs after it.
            this.downstream.onError(t);
            runFinally();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
            runFinally();
        }

        @Override
        public void dispose() {
            // The upstream is disposed before the action runs.
            this.upstream.dispose();
            runFinally();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public int requestFusion(int mode) {
            l26<T> qs = this.queueDisposable;
            // Fusion is refused with 0 if there is no fusable upstream queue or if bit 4 is set in
            // the requested mode.
            if (qs == null || (mode & 4) != 0) {
                return 0;
            }
            int m = qs.requestFusion(mode);
            if (m == 0) {
                return m;
            }
            boolean z = true;
            // outputFused is true only when the upstream granted mode 1; any other granted mode
            // leaves the action to onError, onComplete or dispose.
            if (m != 1) {
                z = false;
            }
            this.outputFused = z;
            return m;
        }

        @Override
        @b35
        public T poll() throws Exception {
            T v = this.queueDisposable.poll();
            // In mode 1 the stream ends when poll returns null, with no onComplete, so the action
            // is triggered here.
            if (v == null && this.outputFused) {
                runFinally();
            }
            return v;
        }

        @Override
        public boolean isEmpty() {
            return this.queueDisposable.isEmpty();
        }

        @Override
        public void clear() {
            this.queueDisposable.clear();
        }

        // Runs the action at most once.
        public void runFinally() {
            if (compareAndSet(0, 1)) {
                try {
                    this.onFinally.run();
                } catch (Throwable ex) {
                    // A failure in the action goes to uz1.b and sn6.Y instead of propagating to
                    // whoever triggered runFinally.
                    uz1.b(ex);
                    sn6.Y(ex);
                }
            }
        }
    }

    public FinallyObservable(q95<T> source, y5 onFinally) {
        super(source);
        this.onFinally = onFinally;
    }

    @Override
    public void G5(ya5<? super T> s) {
        // A new subscriber per subscription means the once-only guard applies per subscriber, not
        // across subscribers.
        this.a.a(new DoFinallySubscriber<>(s, this.onFinally));
    }
}

/*
 * Wraps a Completable source so that a cleanup Action runs after the downstream observer gets
 * onComplete or onError, or after the subscription is disposed. Subscribing wraps the observer in
 * DoFinallyObserver, which forwards each signal first and then calls runFinally. Its AtomicInteger
 * state moves from 0 to 1 once, so the action runs a single time even when termination and dispose
 * both happen.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableDoFinally extends Completable {
    public final CompletableSource source;
    public final Action onFinally;

    public CompletableDoFinally(CompletableSource source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new DoFinallyObserver(observer, onFinally));
    }

    public static final class DoFinallyObserver extends AtomicInteger implements CompletableObserver, Disposable {
        public static final long serialVersionUID = 4109457741734051389L;

        public final CompletableObserver downstream;

        public final Action onFinally;

        public Disposable upstream;

        public DoFinallyObserver(CompletableObserver actual, Action onFinally) {
            this.downstream = actual;
            this.onFinally = onFinally;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first Disposable is kept; a repeated onSubscribe is rejected here and is
            // not forwarded downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            // The downstream hears the error before the action runs.
            downstream.onError(e);
            runFinally();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
            runFinally();
        }

        @Override
        public void dispose() {
            // Cancelling also counts as an end, so the action runs here too.
            upstream.dispose();
            runFinally();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        /**
         * Run finally.
         */
        public void runFinally() {
            // The first caller of onError, onComplete or dispose wins; later calls see 1 and skip
            // the action. Errors from the action go through throwIfFatal, then
            // RxJavaPlugins.onError.
            if (compareAndSet(0, 1)) {
                try {
                    onFinally.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}

/*
 * Turns a source observable into a single result: the last item the source emits, else the default
 * value, else a NoSuchElementException. The inner observer keeps the latest item and signals
 * downstream only at a terminal event. It also serves as the downstream's Disposable and forwards
 * dispose to the upstream.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleDefaultIfEmpty<T> extends Single<T> {
    public final Observable2<T> source;
    public final T defaultValue;

    public SingleDefaultIfEmpty(Observable2<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(Observer<? super T> downstream) {
        source.subscribe(new DefaultIfEmptyObserver<T>(downstream, defaultValue));
    }

    public static final class DefaultIfEmptyObserver<T> implements Observer2<T>, Disposable {
        public final Observer<? super T> downstream;
        public final T defaultValue;
        public Disposable upstream;
        public T value;

        public DefaultIfEmptyObserver(Observer<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            // Setting the DISPOSED marker is what makes isDisposed report true; both terminal
            // events set it as well.
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == DisposableHelper.DISPOSED;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                // Downstream receives this observer as its Disposable, so cancelling downstream
                // goes through dispose above.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            // Each item overwrites the one before it, so a source emitting 1, 2, 3 and then
            // completing makes downstream receive 3.
            this.value = value;
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            // Clears the held item so it is not kept after an error.
            value = null;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            T v = value;
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            } else {
                v = defaultValue;
                // An empty source with a null default ends in NoSuchElementException rather than a
                // null success.
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }
    }
}

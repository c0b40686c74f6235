/*
 * A Single operator that, when the source fails, asks nextFunction for a fallback SingleSource
 * built from the error and continues with it. ResumeMainSingleObserver passes the source's success
 * straight through. On error it subscribes the fallback with a ResumeSingleObserver that is given
 * this observer and the downstream. The observer extends AtomicReference to hold the current
 * upstream disposable, so disposing it disposes whichever subscription that reference holds.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleResumeNext<T> extends Single<T> {

    public final SingleSource<? extends T> source;

    public final Function<? super Throwable, ? extends SingleSource<? extends T>> nextFunction;

    public SingleResumeNext(SingleSource<? extends T> source, Function<? super Throwable, ? extends SingleSource<? extends T>> nextFunction) {
        this.source = source;
        this.nextFunction = nextFunction;
    }

    @Override
    public void subscribeActual(final SingleObserver<? super T> observer) {
        source.subscribe(new ResumeMainSingleObserver<T>(observer, nextFunction));
    }

    public static final class ResumeMainSingleObserver<T>
            extends AtomicReference<Disposable>
            implements SingleObserver<T>, Disposable {

        public static final long serialVersionUID = -5314538511045349925L;

        public final SingleObserver<? super T> downstream;

        public final Function<? super Throwable, ? extends SingleSource<? extends T>> nextFunction;

        public ResumeMainSingleObserver(SingleObserver<? super T> actual, Function<? super Throwable, ? extends SingleSource<? extends T>> nextFunction) {
            this.downstream = actual;
            this.nextFunction = nextFunction;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts a single upstream disposable, and only that first successful set is
            // announced downstream.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            SingleSource<? extends T> source;

            try {
                // A null fallback is turned into an exception here, so it reaches the same error
                // path as a throwing function.
                source = ObjectHelper.requireNonNull(nextFunction.apply(e), "The nextFunction returned a null SingleSource.");
            } catch (Throwable ex) {
                // Fatal errors are rethrown; any other failure of the function is reported with
                // both the original error and the new one inside a CompositeException.
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            source.subscribe(new ResumeSingleObserver<T>(this, downstream));
        }

        @Override
        public void dispose() {
            // Disposes whatever disposable the reference currently holds.
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}

/*
 * Samples a source: each item from a second, sampler observable emits the most recent source value
 * received since the last emission, if there is one. The main observer stores that value in itself
 * as an atomic reference and subscribes the sampler only after downstream has its disposable. When
 * either side terminates, it disposes the other. The two variants differ on completion: one drops
 * a pending value, the other emits it first, using a work counter to order emission against
 * completion.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Emits the latest upstream value each time the sampler ObservableSource signals an item. */
public final class SampleWithObservable<T> extends ObservableWithUpstream<T, T> {

    public final Observable2<?> other;

    public final boolean emitLast;

    public SampleWithObservable(Observable2<T> source, Observable2<?> other, boolean emitLast) {
        super(source);
        this.other = other;
        this.emitLast = emitLast;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        // Upstream and sampler signals both reach downstream through this wrapper rather than the
        // raw observer.
        SerializedObserver<T> serial = new SerializedObserver<>(observer);

        if (emitLast) {
            source.subscribe(new SampleEmitLast<T>(serial, other));
        } else {
            source.subscribe(new SampleNoLast<T>(serial, other));
        }
    }

    /**
     * The inherited reference holds the latest value not yet emitted; null means nothing is
     * pending.
     */
    public abstract static class SampleMainObserver<T> extends AtomicReference<T> implements Observer2<T>, Disposable {

        public static final long serialVersionUID = -3517602651313910099L;
        public final Observer2<? super T> downstream;
        public final Observable2<?> other;

        /**
         * Holds the sampler's subscription; isDisposed reports true only once this holds
         * DisposableHelper.DISPOSED.
         */
        public final AtomicReference<Disposable> otherDisposable = new AtomicReference<>();

        public Disposable upstream;

        public SampleMainObserver(Observer2<? super T> actual, Observable2<?> other) {
            this.downstream = actual;
            this.other = other;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(otherDisposable);
            upstream.dispose();
        }

        public abstract void completeMain();

        public abstract void completeOther();

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                // Downstream gets its disposable before the sampler is subscribed. The null check
                // skips the sampler when otherDisposable is already set, for example by a dispose
                // made during this call.
                downstream.onSubscribe(this);

                if (otherDisposable.get() == null) {
                    other.subscribe(new SamplerObserver<T>(this));
                }
            }
        }

        public abstract void emit();

        @Override
        public void onNext(T t) {
            // Overwrites any unsampled value, so only the newest one survives until the next
            // sampler signal.
            lazySet(t);
        }

        @Override
        public void onError(Throwable t) {
            DisposableHelper.dispose(otherDisposable);
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            DisposableHelper.dispose(otherDisposable);
            completeMain();
        }

        public boolean setOther(Disposable o) {
            return DisposableHelper.setOnce(otherDisposable, o);
        }

        @Override
        public boolean isDisposed() {
            return otherDisposable.get() == DisposableHelper.DISPOSED;
        }

        /**
         * A sampler error cancels the main source and ends downstream with that error; a pending
         * value is not emitted.
         */
        public void otherError(Throwable e) {
            upstream.dispose();
            downstream.onError(e);
        }

        public void otherComplete() {
            upstream.dispose();
            completeOther();
        }

        public void emitValue() {
            // getAndSet clears the slot, so each value is emitted at most once and a sampler tick
            // with nothing new emits nothing.
            T value = getAndSet(null);
            if (value != null) {
                downstream.onNext(value);
            }
        }
    }

    public static final class SampleNoLast<T> extends SampleMainObserver<T> {

        public static final long serialVersionUID3 = -3029755663834015785L;

        public SampleNoLast(Observer2<? super T> actual, Observable2<?> other) {
            super(actual, other);
        }

        @Override
        public void completeMain() {
            // Any value still held is dropped on completion.
            downstream.onComplete();
        }

        @Override
        public void completeOther() {
            downstream.onComplete();
        }

        @Override
        public void emit() {
            emitValue();
        }
    }

    public static final class SampleEmitLast<T> extends SampleMainObserver<T> {

        public static final long serialVersionUID2 = -3029755663834015785L;

        /**
         * Counts emit and complete requests; only the caller that raises it from zero does the
         * emitting, and the others leave their work to that caller.
         */
        public final AtomicInteger wip;

        public volatile boolean done;

        public SampleEmitLast(Observer2<? super T> actual, Observable2<?> other) {
            super(actual, other);
            this.wip = new AtomicInteger();
        }

        @Override
        public void completeMain() {
            done = true;
            // If an emit loop is running, wip was nonzero and that loop sees done and completes;
            // otherwise the pending value is emitted here before completion.
            if (wip.getAndIncrement() == 0) {
                emitValue();
                downstream.onComplete();
            }
        }

        @Override
        public void completeOther() {
            done = true;
            if (wip.getAndIncrement() == 0) {
                emitValue();
                downstream.onComplete();
            }
        }

        @Override
        public void emit() {
            // Example: while one emit drains, a second tick raises wip from 1 to 2;
            // decrementAndGet then gives 1, so the loop runs again for that tick. done is read
            // before emitting, so the last pending value goes out before onComplete.
            if (wip.getAndIncrement() == 0) {
                do {
                    boolean d = done;

                    emitValue();

                    if (d) {
                        downstream.onComplete();
                        return;
                    }
                } while (wip.decrementAndGet() != 0);
            }
        }
    }

    public static final class SamplerObserver<T> implements Observer2<Object> {

        public final SampleMainObserver<T> parent;

        public SamplerObserver(SampleMainObserver<T> parent) {
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Disposable d) {
            parent.setOther(d);
        }

        @Override
        public void onNext(Object t) {
            // The sampler's item itself is ignored; only its arrival triggers emission.
            parent.emit();
        }

        @Override
        public void onError(Throwable t) {
            parent.otherError(t);
        }

        @Override
        public void onComplete() {
            parent.otherComplete();
        }
    }

}

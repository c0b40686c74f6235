/*
 * Re-subscribes to an upstream source each time it completes, until a supplied boolean check
 * returns true, and forwards every item and error downstream. subscribeActual gives the downstream
 * a SequentialDisposable, and each new upstream subscription replaces the previous one inside it.
 * The observer's own AtomicInteger counter makes resubscription loop instead of recurse when a
 * completion arrives synchronously inside subscribe.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableRepeatUntil<T> extends ObservableWithUpstream<T, T> {
    public final BooleanSupplier until;

    public ObservableRepeatUntil(Upstream<T> source, BooleanSupplier until) {
        super(source);
        this.until = until;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        SequentialDisposable sd = new SequentialDisposable();
        observer.onSubscribe(sd);

        RepeatUntilObserver<T> rs = new RepeatUntilObserver<T>(observer, until, sd, this.source);
        rs.subscribeNext();
    }

    public static final class RepeatUntilObserver<T> extends AtomicInteger implements Observer2<T> {
        public static final long serialVersionUID = -7098360935104053232L;

        public final Observer2<? super T> downstream;

        public final SequentialDisposable upstreamDisposable;

        public final Observable2<? extends T> source;

        public final BooleanSupplier stop;

        public RepeatUntilObserver(Observer2<? super T> actual, BooleanSupplier until, SequentialDisposable upstreamDisposable, Observable2<? extends T> source) {
            this.downstream = actual;
            this.upstreamDisposable = upstreamDisposable;
            this.source = source;
            this.stop = until;
        }

        public void subscribeNext() {
            // Only the call that moves the counter up from 0 runs the loop; any call made while it
            // runs just increments the counter, asking that loop for one more pass.
            if (getAndIncrement() == 0) {
                int missed = 1;
                for (; ; ) {
                    source.subscribe(this);

                    // Subtracts the passes already handled. Example: missed is 1, and a
                    // synchronous completion bumps the counter to 2, so addAndGet(-1) gives 1 and
                    // the loop subscribes again; a pass with no new request gives 0 and ends the
                    // loop.
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstreamDisposable.replace(d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            boolean done;
            try {
                // The check runs once per upstream completion. If it throws, fatal errors are
                // rethrown by throwIfFatal, and any other error ends the sequence with onError and
                // no resubscription.
                done = stop.getAsBoolean();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            if (done) {
                downstream.onComplete();
            } else {
                subscribeNext();
            }
        }

    }
}

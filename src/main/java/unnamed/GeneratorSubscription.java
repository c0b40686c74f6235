/*
 * Builds an Observable that produces items synchronously from a state value kept per subscriber.
 * On each subscription the state supplier is called once and the emitter is handed to the observer
 * as its Disposable. A loop on the subscribing thread then calls the generator again and again
 * with the current state and the emitter, and takes its return value as the next state. Each
 * generator call may emit at most one item and may complete or fail the sequence. The loop ends on
 * termination, on generator failure or on disposal, and the last state is then passed to the
 * disposer.
 */
package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import unnamed.Disposable;
import unnamed.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.EmptyDisposable;
import unnamed.RxJavaPlugins;

public final class GeneratorSubscription<T, S> extends Observable<T> {

    public final Callable<S> stateSupplier;

    public final BiFunction<S, Emitter<T>, S> generator;

    public final Consumer<? super S> disposer;

    public GeneratorSubscription(Callable<S> stateSupplier, BiFunction<S, Emitter<T>, S> generator,
            Consumer<? super S> disposer) {
        this.stateSupplier = stateSupplier;
        this.generator = generator;
        this.disposer = disposer;
    }

    /**
     * If the supplier throws, fatal errors are rethrown; any other error reaches the observer as
     * onSubscribe with an empty disposable followed by onError, and neither the generator nor the
     * disposer runs.
     */
    @Override
    public void subscribeActual(Observer<? super T> t) {
        S state;

        try {
            state = stateSupplier.call();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, t);
            return;
        }

        GeneratorEmitter<T, S> gen = new GeneratorEmitter<T, S>(t, generator, disposer, state);
        // onSubscribe comes before run, so the observer already holds the disposable and can
        // dispose while items are being emitted; run blocks the subscribing thread until the loop
        // exits.
        t.onSubscribe(gen);

        gen.run();
    }

    public static final class GeneratorEmitter<T, S> implements Emitter<T>, Disposable {

        public final Observer<? super T> downstream;

        public final BiFunction<S, ? super Emitter<T>, S> generator;

        public final Consumer<? super S> disposer;

        public S state;

        /**
         * Volatile because dispose may be called from another thread while run loops; the loop
         * reads it at the start of every turn.
         */
        public volatile boolean disposed;

        /**
         * Set once onComplete or onError is accepted; after that, onNext is ignored and any
         * further errors go to RxJavaPlugins.
         */
        public boolean terminate;

        /**
         * Cleared before each generator call, so at most one onNext reaches downstream per turn.
         */
        public boolean hasValue;

        public GeneratorEmitter(Observer<? super T> actual, BiFunction<S, ? super Emitter<T>, S> generator,
                         Consumer<? super S> disposeState, S initialState) {
            this.downstream = actual;
            this.generator = generator;
            this.disposer = disposeState;
            this.state = initialState;
        }

        /**
         * Disposer failures cannot go downstream, because it has already terminated or been
         * disposed, so non-fatal ones are reported to RxJavaPlugins instead.
         */
        public final void disposeState(S state) {
            try {
                disposer.accept(state);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        public void run() {
            S s = this.state;

            if (disposed) {
                this.state = null;
                disposeState(s);
                return;
            }

            BiFunction<S, ? super Emitter<T>, S> f = generator;

            for (;;) {

                if (disposed) {
                    this.state = null;
                    disposeState(s);
                    return;
                }

                hasValue = false;

                try {
                    s = f.apply(s, this);
                } catch (Throwable ex) {
                    // The disposer gets s as it was before the failing call, because the
                    // assignment never completed; disposed is set before onError is forwarded.
                    Exceptions.throwIfFatal(ex);
                    this.state = null;
                    disposed = true;
                    onError(ex);
                    disposeState(s);
                    return;
                }

                // Checked after the call returns, so the disposer gets the state returned by the
                // turn that completed or failed.
                if (terminate) {
                    disposed = true;
                    this.state = null;
                    disposeState(s);
                    return;
                }
            }
        }

        @Override
        public void onComplete() {
            if (!terminate) {
                terminate = true;

                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (terminate) {
                RxJavaPlugins.onError(e);
            } else {
                if (e == null) {
                    e = new NullPointerException(
                            "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
                }

                terminate = true;

                downstream.onError(e);
            }
        }

        @Override
        public void onNext(T t) {
            if (!terminate) {
                // For example, if a generator calls onNext twice in one turn, the first item is
                // delivered, the second call becomes an IllegalStateException error, terminate is
                // set, and the loop stops after that turn.
                if (hasValue) {
                    onError(
                            new IllegalStateException("onNext already called in this generate turn"));
                } else {
                    if (t == null) {
                        onError(new NullPointerException(
                                "onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                    } else {
                        hasValue = true;

                        downstream.onNext(t);
                    }
                }
            }
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}

/*
 * Reactive operator that collects every item of an upstream source into a single collection and
 * emits that collection once, when the upstream completes. subscribeActual obtains a fresh
 * collection from the supplier for each subscriber and then subscribes a BufferObserver to the
 * source. The BufferObserver adds items to the collection, drops the collection on error, and
 * hands it to the downstream on completion.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class CollectionBufferObservable<T, U extends Collection<? super T>> extends AbstractObservableWithUpstream<T, U> {

    public final Callable<U> collectionSupplier;

    public CollectionBufferObservable(ObservableSource<T> source, Callable<U> collectionSupplier) {
        super(source);
        this.collectionSupplier = collectionSupplier;
    }

    public CollectionBufferObservable(ObservableSource<T> source, int count) {
        super(source);
        // The count is handed to Functions.createArrayList; the unchecked cast assumes the
        // resulting supplier produces a U.
        this.collectionSupplier = (Callable<U>) Functions.createArrayList(count);
    }

    @Override
    public void subscribeActual(Observer<? super U> t) {
        U coll;

        try {
            // Each subscription gets its own collection, so concurrent subscribers never share a
            // buffer; a null collection is turned into an exception here.
            coll = ObjectHelper.requireNonNull(collectionSupplier.call(),
                    "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable e) {
            // Fatal errors are rethrown; any other error is sent to the observer, which also gets
            // a disposable, without subscribing upstream.
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, t);
            return;
        }
        source.subscribe(new BufferObserver<T, U>(t, coll));
    }

    public static final class BufferObserver<T, U extends Collection<? super T>>
            implements Observer<T>, Disposable {
        public final Observer<? super U> downstream;

        public U buffer;

        public Disposable upstream;

        public BufferObserver(Observer<? super U> actual, U collection) {
            this.downstream = actual;
            this.buffer = collection;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // Rejects a second onSubscribe, so only the first upstream disposable is kept and
            // forwarded.
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // The downstream receives this observer as its disposable, so its dispose calls
                // reach the upstream.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            buffer.add(t);
        }

        @Override
        public void onError(Throwable t) {
            // Drops the partial collection so its items are not retained after the error; nothing
            // is emitted but the error.
            buffer = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // Clears the field before emitting. An upstream that completes with no items still
            // emits the empty collection.
            U b = buffer;
            buffer = null;
            downstream.onNext(b);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}

package unnamed;

/**
 * Calls a consumer with the success value of the source Single and emits it to downstream,
 * or signals the consumer's error instead.
 *
 * @param <T> the value type
 */
public final class SingleDoOnSuccess<T> extends Single2<T> {

    public final Source<T> source;

    public final Consumer<? super T> consumer;

    public SingleDoOnSuccess(Source<T> source, Consumer<? super T> consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoOnSuccessObserver(observer));
    }

    /**
     * This is an inner class, so it reads the outer consumer.
     */
    public final class DoOnSuccessObserver implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;

        public DoOnSuccessObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The source's Disposable is passed through unchanged, so disposing downstream
            // disposes the source directly.
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            try {
                // The consumer runs before downstream sees the value. If it throws, downstream
                // gets onError instead of onSuccess, never both.
                consumer.accept(value);
            } catch (Throwable ex) {
                Exceptions.b(ex);
                downstream.onError(ex);
                return;
            }
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}

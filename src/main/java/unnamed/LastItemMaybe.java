/*
 * Turns a source stream into a single result carrying only its final item. Subscribing attaches a
 * LastItemSubscriber to the source. The subscriber requests everything and overwrites its stored
 * item on each onNext. On completion it delivers that item through onSuccess, or calls onComplete
 * when no item arrived. An error drops the stored item and is passed straight downstream.
 */
package unnamed;

public final class LastItemMaybe<T> extends le4<T> {

    public final b06<T> source;

    public LastItemMaybe(b06<T> source) {
        this.source = source;
    }

    @Override
    public void q1(rg4<? super T> observer) {
        this.source.c(new LastItemSubscriber<>(observer));
    }

    // Keeps the last item and emits it as the success value on completion.
    public static final class LastItemSubscriber<T> implements bl2<T>, Disposable {

        public final rg4<? super T> downstream;

        public Subscription upstream;

        public T item;

        public LastItemSubscriber(rg4<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            T item = this.item;
            if (item != null) {
                // The field is cleared before delivery so the subscriber keeps no reference to the
                // emitted item.
                this.item = null;
                this.downstream.onSuccess(item);
            } else {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            this.upstream = SubscriptionHelper.CANCELLED;
            this.item = null;
            this.downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            this.item = t;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
                // Unbounded demand is needed because the last item is known only once the source
                // completes.
                s.request(Long.MAX_VALUE);
            }
        }
    }
}

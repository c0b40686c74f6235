/*
 * Adapts a single-value Source into a Flowable: each subscriber gets its own observer that
 * subscribes upstream, emits the one value when requested and then completes. Errors go straight
 * downstream, and cancelling the subscription also disposes the upstream.
 */
package unnamed;

public final class SingleObservableAdapter<T> extends Flowable<T> {
    public final Source<? extends T> source;
    public SingleObservableAdapter(Source<? extends T> source) {
        this.source = source;
    }
    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new SingleObservableAdapter.SingleToObservableObserver<T>(s));
    }
    public static final class SingleToObservableObserver<T> extends DeferredScalarSubscription<T> implements Observer<T> {
        public static final long serialVersionUID = 187782011903685568L;
        public Disposable upstream;
        public SingleToObservableObserver(Subscriber<? super T> downstream) {
            super(downstream);
        }
        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
        @Override
        public void onSuccess(T value) {
            // DeferredScalarSubscription holds the value until downstream has requested it, then
            // emits it and completes.
            complete(value);
        }
        @Override
        public void cancel() {
            super.cancel();
            // This assumes onSubscribe has already stored the upstream Disposable.
            upstream.dispose();
        }
        @Override
        public void onSubscribe(Disposable d) {
            // A second Disposable is rejected and disposed, so upstream is set at most once, and
            // downstream sees onSubscribe only for the first one.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }
    }
}

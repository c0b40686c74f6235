/*
 * Turns a source that may emit one value, complete empty or fail into a single Boolean answer:
 * whether the emitted value equals the stored tag. subscribeActual wraps each downstream observer
 * in a ContainsObserver, which passes itself downstream as the Disposable and maps each terminal
 * signal to one downstream signal.
 */
package unnamed;

public final class ContainsSingle<T> extends SingleBase<Boolean> implements SourceProvider<T> {
    public final MaybeProducer<T> source;
    public final Object tag;

    public ContainsSingle(final MaybeProducer<T> source, final Object tag) {
        this.source = source;
        this.tag = tag;
    }

    @Override
    public void subscribeActual(final SingleResultObserver<? super Boolean> observer) {
        // A new observer is made for every subscription, so subscriptions share only the source
        // and the tag.
        this.source.subscribe(new ContainsObserver(observer, this.tag));
    }

    @Override
    public MaybeProducer<T> source() {
        return this.source;
    }

    public static final class ContainsObserver implements MaybeResultObserver<Object>, Disposable
    {
        public final SingleResultObserver<? super Boolean> downstream;
        public final Object value;
        public Disposable upstream;

        public ContainsObserver(final SingleResultObserver<? super Boolean> downstream, final Object value) {
            this.downstream = downstream;
            this.value = value;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            // Completing without a value means the tag was never seen, so the answer is false. The
            // upstream is first swapped for the DISPOSED marker so the finished source is no
            // longer held.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(Boolean.FALSE);
        }

        @Override
        public void onError(final Throwable t) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(t);
        }

        @Override
        public void onSubscribe(final Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(final Object v) {
            this.upstream = DisposableHelper.DISPOSED;
            // With tag 5, an emitted 5 gives true and an emitted 6 gives false; the comparison is
            // delegated to ObjectUtils.areEqual.
            this.downstream.onSuccess(ObjectUtils.areEqual(v, this.value));
        }
    }
}

/*
 * Wraps an upstream so that items and completion pass straight through, while an error is replaced
 * by a value that valueSupplier builds from the throwable. The subscriber wrapper does the work;
 * i6 only attaches it to the upstream.
 */
package unnamed;

public final class OnErrorReturn<T> extends c1<T, T> {
    public final rt2<? super Throwable, ? extends T> valueSupplier;

    public OnErrorReturn(zf2<T> upstream, rt2<? super Throwable, ? extends T> valueSupplier) {
        super(upstream);
        this.valueSupplier = valueSupplier;
    }

    @Override
    public void i6(ql7<? super T> t) {
        // Wraps the incoming subscriber t with the same valueSupplier and subscribes it through
        // h6.
        b.h6(new ReturnOnErrorSubscriber<T>(t, valueSupplier));
    }

    public static final class ReturnOnErrorSubscriber<T> extends ha7<T, T> {

        public static final long SERIAL_VERSION = -3740826063558713822L;

        public final rt2<? super Throwable, ? extends T> valueSupplier;

        public ReturnOnErrorSubscriber(ql7<? super T> actual,
                                rt2<? super Throwable, ? extends T> valueSupplier) {
            super(actual);
            this.valueSupplier = valueSupplier;
        }

        @Override
        public void onNext(T t) {
            d++;
            a.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            T v;
            try {
                // The supplier gets the original throwable, and its result goes through u45.g
                // along with a message about a null value.
                v = u45.g(valueSupplier.apply(t), "The valueSupplier returned a null value");
            } catch (Throwable e) {
                uz1.b(e);
                // If the supplier itself throws, both the original error and the new one are given
                // to hw0 and sent on through onError instead of a value.
                a.onError(new hw0(t, e));
                return;
            }
            a(v);
        }

        @Override
        public void onComplete() {
            a.onComplete();
        }
    }
}

/*
 * Holds a delay in milliseconds over a continuation. run passes timeMillis, a value derived from
 * the context, and this object to ox7.a, and gives the result to k0. g1 adds the delay to the base
 * text.
 */
package unnamed;

public final class DelayCoroutine<U, T extends U> extends mt6<T> implements Runnable {
    @oo3
    public final long timeMillis;

    public DelayCoroutine(long timeMillis, @jz4 w41<? super U> uCont) {
        super(uCont.getContext(), uCont);
        this.timeMillis = timeMillis;
    }

    @Override
    @jz4
    public String g1() {
        return super.g1() + "(timeMillis=" + this.timeMillis + ")";
    }

    @Override
    public void run() {
        k0(ox7.a(this.timeMillis, zh1.d(getContext()), this));
    }
}

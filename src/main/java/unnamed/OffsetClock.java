/*
 * Shifts another time source by an adjustable amount: now() returns the delegate's time plus
 * offset, so 1000 with an offset of -200 gives 800.
 */
package unnamed;

public class OffsetClock implements TimeSource {
    public final TimeSource delegate;
    public long offset;

    public OffsetClock(TimeSource delegate, long offset) {
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public long now() {
        return this.delegate.now() + this.offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}

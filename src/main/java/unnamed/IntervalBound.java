package unnamed;

@GwtCompatible
@CheckReturnValue
public enum IntervalBound {
    /**
     * <p>The endpoint is not included.
     */
    OPEN(false),

    /**
     * <p>The endpoint is included.
     */
    CLOSED(true);

    public final boolean inclusive;

    IntervalBound(boolean inclusive) {
        this.inclusive = inclusive;
    }

    /**
     * true maps to CLOSED and false to OPEN, matching each constant's inclusive value.
     */
    public static IntervalBound forBoolean(boolean inclusive) {
        return (inclusive ? CLOSED : OPEN);
    }
}

/*
 * Both methods always throw UnsupportedOperationException, whatever receiver is passed, so any
 * path reaching them fails at once.
 */
package unnamed;

public final class PrivateOnlyGuard {
    public static final void rejectUse(Object $this) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }

    public static final void rejectCall(Object $this) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }
}

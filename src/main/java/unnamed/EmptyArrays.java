/*
 * Shares a single zero-length continuation array, so callers need not allocate a new empty one.
 */
package unnamed;

public final class EmptyArrays {
    @NonNull
    @JvmField
    public static final Continuation<Unit>[] EMPTY_PAGES = new Continuation[0];
}

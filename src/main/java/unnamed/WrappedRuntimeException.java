/*
 * Unchecked exception carrying a message and a cause, both declared non-null.
 */
package unnamed;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }
}

package unnamed;

/**
 * State of a {@link Resource}: the request succeeded, failed, or is still running.
 */
public enum ResultStatus {
    SUCCESS,
    ERROR,
    LOADING
}

/*
 * Subclass of WrappedFailure that only forwards its FailureInfo to the parent constructor.
 */
package unnamed;

public class BaseWrapper extends WrappedFailure {
    public BaseWrapper(FailureInfo failure) {
        super(failure);
    }

}

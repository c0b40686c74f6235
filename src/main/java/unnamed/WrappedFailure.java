package unnamed;

/**
 * Throwable that holds an {@link ay1}.
 */
public abstract class WrappedFailure extends Throwable {

     /**
      * Not final and not null-checked, so it can be reassigned or be null.
      */
     public ay1 failure;

    public WrappedFailure( ay1 failure) {
        this.failure = failure;
    }

     public ay1 getFailure() {
        return failure;
    }
}

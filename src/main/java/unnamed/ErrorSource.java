/*
 * Abstract base whose subclasses each expose one Throwable through getError.
 */
package unnamed;

public abstract class ErrorSource {
    public abstract Throwable getError();
}

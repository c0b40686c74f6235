package unnamed;

/**
 * A single-method interface, so it can be implemented with a lambda.
 */
public interface StringFormatter {
    /**
     * Formats the given value as a string.
     */
    String format(f45 duration);
}

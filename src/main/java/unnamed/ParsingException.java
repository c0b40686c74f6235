/*
 * Validation exception raised for parse failures, carrying only a message.
 */
package unnamed;

public class ParsingException extends ValidationException {

    public ParsingException(final String message) {
        super(message);
    }
}

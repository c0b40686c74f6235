/*
 * Checked exception that carries only a message string and no cause.
 */
package unnamed;

public class ValidationException extends Exception {

	public ValidationException(String message) {
		super(message);
	}
}

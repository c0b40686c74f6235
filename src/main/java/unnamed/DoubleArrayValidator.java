/*
 * Checks a double array: null passes, an empty array fails, and an array with at least one element
 * passes.
 */
package unnamed;

public class DoubleArrayValidator implements Validator<ParseContext, double[]> {
	public String message;

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public void initialize(String name, ParseContext annotation) {
		message = StringParser.buildMessage(annotation, name);
	}

	@Override
	public boolean isValid(double[] value) {
		if (value != null) {
			return value.length > 0;
		}
		return true;
	}
}

/*
 * Accepts a nullable Integer only when it is one of the annotation's intArr values. Null always
 * passes, and an empty intArr rejects every non-null value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntArrayValidator implements Validator<FieldConstraint, Integer> {
	public List<Integer> allowedValues;
	public String message;

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public void initialize(String name, FieldConstraint annotation) {
		allowedValues = new ArrayList<>();
		for (int allowed : annotation.intArr()) {
			allowedValues.add(allowed);
		}
		// For name "level" and intArr {1, 2}, the built text passed to orDefault is "level must in
		// intArr:[1, 2]".
		message = StringParser.orDefault(annotation.message(), name + " must in intArr:" + Arrays.toString(annotation.intArr()));
	}

	@Override
	public boolean isValid(Integer value) {
		if (value == null) {
			return true;
		}
		return allowedValues.contains(value);
	}
}

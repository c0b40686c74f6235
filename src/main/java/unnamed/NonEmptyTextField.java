/*
 * Validator that stores a string parsed through StringParser and accepts input that is either null
 * or at least one character long.
 */
package unnamed;

public class NonEmptyTextField implements Validator<ParseContext, CharSequence> {

	public String value;

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value, ParseContext ctx) {
		this.value = StringParser.parse(ctx, value);
	}

	@Override
	public boolean isValid(CharSequence value) {
		if(value == null){
			return true;
		}
		return value.length() > 0;
	}
}

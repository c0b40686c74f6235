package unnamed;

public class StringValueHolder implements Validator<ParseContext, int[]> {

    public String value;

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Stores the value resolved from the raw string within the given context.
     *
     * @param value raw string value
     * @param ctx   parse context
     */
    @Override
    public void parse(String value, ParseContext ctx) {
        this.value = StringParser.parse(ctx, value);
    }

    @Override
    public boolean isValid(final int[] val) {
        // A null array is valid; only a non-null array with no elements is rejected.
        return val == null || val.length > 0;
    }
}

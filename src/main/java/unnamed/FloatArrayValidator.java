/*
 * Accepts a null float array or any non-empty one, so only a zero-length array fails; the label
 * comes from the context by key.
 */
package unnamed;

public class FloatArrayValidator implements Validator<ParseContext, float[]> {

    public String label;

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void initialize(String key, ParseContext context) {
        this.label = StringParser.resolve(context, key);
    }

    @Override
    public boolean isValid(float[] values) {
        return values == null || values.length > 0;
    }
}

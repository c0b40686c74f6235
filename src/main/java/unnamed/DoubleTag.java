package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tag holding a double value.
 */
public class DoubleTag extends ValueTag<Double> {
    /**
     * Creates a tag with a value.
     * @param value the value to hold
     * @param id the id to set
     */
    public DoubleTag(final Double value, final int id) {
        // Type code 6 goes to ValueTag; write emits the value as an 8-byte big-endian double.
        super((byte) 6, value, id);
    }

    @Override
    public void write(final DataOutputStream out) throws IOException {
        out.writeDouble(getValue());
    }

    @Override
    public String toString() {
        return "Double: " + getDisplayValue();
    }
}

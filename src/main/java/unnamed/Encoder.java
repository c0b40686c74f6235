package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * Turns a value into text, either written to a writer (which may throw IOException) or returned as
 * a string.
 */
public interface Encoder {
    void write(@ty4 Object value, @ty4 Writer writer) throws IOException;

    @ty4
    String encode(@ty4 Object value);
}

/*
 * Encodes a non-null value as text, streamed to a writer or returned whole.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

import androidx.annotation.NonNull;

public interface Encoder {
    void write(@NonNull Object value, @NonNull Writer writer) throws IOException;

    @NonNull
    String encode(@NonNull Object value);
}

/*
 * Copies bytes or chars through a 4096-element buffer and returns the number copied. It also reads
 * a whole stream into a byte array or a string. The copy methods leave their arguments open.
 * readString closes its InputStreamReader, which also closes the given input stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamUtils {

    public final static int BUFFER_SIZE = 4096;

    public static long copy(InputStream input, OutputStream output) throws IOException {
        return copyBuffered(input, output, new byte[BUFFER_SIZE]);
    }

    /**
     * Loops until read returns -1, and a read of 0 is simply written and repeated. For example,
     * 10000 bytes arriving in full buffers copy as 4096, 4096 and 1808, returning 10000. The long
     * total avoids int overflow on large streams.
     */
    public static long copyBuffered(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long size = 0;
        int n;
        
        n = input.read(buffer);
        while (-1 != n) {
            output.write(buffer, 0, n);
            size += n;
            n = input.read(buffer);
        }
        return size;
    }

    public static long copyChars(Reader input, Writer output) throws IOException {
        return copyCharsBuffered(input, output, new char[BUFFER_SIZE]);
    }

    public static long copyCharsBuffered(Reader input, Writer output, char[] buffer) throws IOException {
        long size = 0;
        int n;
        
        n = input.read(buffer);
        while (-1 != n) {
            output.write(buffer, 0, n);
            size += n;
            n = input.read(buffer);
        }
        return size;
    }

    public static byte[] readBytes(InputStream input) throws IOException {
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            copy(input, output);
            return output.toByteArray();
        }
    }

    public static String readString(InputStream input, String charset) throws IOException {
        // An unknown charset name makes the InputStreamReader constructor throw
        // UnsupportedEncodingException before anything is read.
        try (InputStreamReader reader = new InputStreamReader(input, charset);
             StringWriter writer = new StringWriter()) {

            copyChars(reader, writer);
            return writer.toString();
        }
    }
}

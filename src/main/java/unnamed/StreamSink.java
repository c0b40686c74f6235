package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * As a Closeable it can be released with close or try-with-resources.
 */
public interface StreamSink extends Closeable {
	void writeOut(byte[] buffer, int offset, int length) throws IOException;

	InputStream getInputStream() throws IOException;

	void flush() throws IOException;
}

/*
 * Supplies a StreamSink on request; get may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ResponseProvider {
    StreamSink get() throws IOException;
}

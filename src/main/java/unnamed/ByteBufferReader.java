/*
 * Reads bytes from a ByteBuffer into the inherited data and builds ByteChunk results over it;
 * fillFrom returns this so calls can be chained.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferReader extends AbstractByteReader {
    public ByteBufferReader fillFrom(int length, int offset, ByteBuffer source) {
        readInto(length, offset, source);
        return this;
    }

    public ByteChunk copyWithIndex(ByteChunk source, int indexOfTerminal) {
        return ByteChunk.create(source, offsetOf(indexOfTerminal), this.data);
    }
}

package unnamed;

import java.nio.ByteBuffer;

public class BufferHolder {
    public int offset;
    public ByteBuffer buffer;

    public BufferHolder() {
    }

    // The offset is only kept while a buffer is set.
    public void setBuffer(int bufferSize, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.offset = bufferSize;
        } else {
            this.offset = 0;
        }
    }

    /**
     * Drops the buffer reference, which also resets the offset to zero.
     */
    public void clear() {
        setBuffer(0, null);
    }
}

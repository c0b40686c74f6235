/*
 * Buffers hashed input in a little-endian ByteBuffer and hands it to the subclass in fixed-size
 * chunks through processChunk. finish zero-pads the last partial chunk and then returns
 * buildResult. The put methods delegate to the final write methods. Each write stores into the
 * shared buffer and then calls flushIfFull, so whole chunks are processed once fewer than 8 bytes
 * of room remain. Byte arrays and buffers go through putBuffer, which can read whole chunks
 * straight from the input.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Internal
@CanIgnoreReturnValue
public abstract class ChunkedByteSink extends AbstractHasher {

    /**
     * Capacity is bufferSize + 7. After every write at least 8 bytes stay free, so the next write
     * of up to 8 bytes always fits, and padBuffer can overrun a chunk by up to 7 bytes.
     */
    private final ByteBuffer buffer;
    private final int bufferSize;
    private final int chunkSize;

    @Override
    public final HashCode finish() {
        flushFullChunks();
        BufferCompat.flip(buffer);
        if (buffer.remaining() > 0) {
            padBuffer(buffer);
            BufferCompat.position(buffer, buffer.limit());
        }
        return buildResult();
    }

    public final void flushFullChunks() {
        BufferCompat.flip(buffer);
        while (buffer.remaining() >= chunkSize) {
            processChunk(buffer);
        }
        // Any partial chunk stays behind; compact moves it to the start and reopens the buffer for
        // writing.
        buffer.compact();
    }

    public final void flushIfFull() {
        if (buffer.remaining() < 8) {
            flushFullChunks();
        }
    }

    public void padBuffer(ByteBuffer bb) {
        int limit = bb.limit();
        BufferCompat.position(bb, limit);
        // fill with zero longs until a whole chunk is reached
        BufferCompat.limit(bb, chunkSize + 7);
        while (bb.position() < chunkSize) {
            bb.putLong(0L);
        }
        BufferCompat.limit(bb, chunkSize);
        BufferCompat.flip(bb);
        processChunk(bb);
    }

    @Override
    public PrimitiveSink putInt(int i) {
        return writeInt(i);
    }

    @Override
    public PrimitiveSink putChar(char c) {
        return this.writeChar(c);
    }

    @Override
    public PrimitiveSink putByte(byte b) {
        return this.writeByte(b);
    }

    @Override
    public PrimitiveSink putBytes(byte[] bytes, int off, int len) {
        return writeBytes(bytes, off, len);
    }

    public final Hasher putBuffer(ByteBuffer byteBuffer) {
        if (byteBuffer.remaining() <= buffer.remaining()) {
            buffer.put(byteBuffer);
            flushIfFull();
            return this;
        }
        // The buffer is topped up to exactly bufferSize bytes, a multiple of chunkSize, so
        // flushFullChunks drains it completely. With chunk and buffer size 16, 4 bytes buffered
        // and 40 incoming: 12 bytes fill the buffer, one chunk is flushed, one more chunk is read
        // straight from the input, and 12 bytes are stored.
        int bytesToFill = bufferSize - buffer.position();
        int i = 0;
        while (i < bytesToFill) {
            buffer.put(byteBuffer.get());
            ++i;
        }
        flushFullChunks();
        while (byteBuffer.remaining() >= chunkSize) {
            processChunk(byteBuffer);
        }
        buffer.put(byteBuffer);
        return this;
    }

    @Override
    public PrimitiveSink putShort(short s) {
        return this.writeShort(s);
    }

    @Override
    public PrimitiveSink putLong(long l) {
        return this.writeLong(l);
    }

    @Override
    public PrimitiveSink putByteBuffer(ByteBuffer byteBuffer) {
        return writeByteBuffer(byteBuffer);
    }

    public ChunkedByteSink(int chunkSize) {
        this(chunkSize, chunkSize);
    }

    public ChunkedByteSink(int chunkSize, int bufferSize) {
        // Requires bufferSize to be a multiple of chunkSize, so a buffer filled to bufferSize
        // splits into whole chunks with nothing left over.
        Checks.checkArgument(bufferSize % chunkSize == 0);
        this.buffer = ByteBuffer.allocate(bufferSize + 7).order(ByteOrder.LITTLE_ENDIAN);
        this.bufferSize = bufferSize;
        this.chunkSize = chunkSize;
    }

    public abstract HashCode buildResult();

    public abstract void processChunk(ByteBuffer chunk);

    @Override
    public final Hasher writeShort(short s) {
        buffer.putShort(s);
        flushIfFull();
        return this;
    }

    @Override
    public final Hasher writeInt(int i) {
        buffer.putInt(i);
        this.flushIfFull();
        return this;
    }

    @Override
    public final Hasher writeLong(long l) {
        buffer.putLong(l);
        this.flushIfFull();
        return this;
    }

    @Override
    public final Hasher writeChar(char c) {
        buffer.putChar(c);
        this.flushIfFull();
        return this;
    }

    @Override
    public final Hasher writeByte(byte b) {
        buffer.put(b);
        this.flushIfFull();
        return this;
    }

    @Override
    public final Hasher writeBytes(byte[] bytes, int off, int len) {
        return this.putBuffer(ByteBuffer.wrap(bytes, off, len).order(ByteOrder.LITTLE_ENDIAN));
    }

    @Override
    public final Hasher writeByteBuffer(ByteBuffer byteBuffer) {
        // putBuffer may read chunks directly from the caller's buffer, so that buffer is switched
        // to little-endian. Its original order is restored in finally, even if processing throws.
        ByteOrder byteOrder = byteBuffer.order();
        try {
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            Hasher hasher = this.putBuffer(byteBuffer);
            return hasher;
        }
        finally {
            byteBuffer.order(byteOrder);
        }
    }

}

/*
 * Collects bytes written through either the OutputStream or the channel methods into one buffer of
 * chunkSize bytes and passes them on only as whole chunks. Each write tops the buffer up and
 * flushes it as soon as it fills, so after a write returns the buffer holds fewer than chunkSize
 * bytes. On close, a partial last chunk is zero-padded by padToAlignment so that it also goes out
 * at full size. Streams other than FileOutputStream are wrapped in BufferAtATimeOutputChannel,
 * which hands each heap buffer to the stream in one call.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link WritableByteChannel} that writes fixed-size chunks to the underlying channel.
 * This channel will buffer data until it accumulates {@code chunkSize} bytes in the buffer,
 * then it will flush those bytes to the channel.
 */
public class BufferedChannelOutputStream extends OutputStream implements WritableByteChannel {
    public final WritableByteChannel channel;
    public final ByteBuffer buffer;
    public final int chunkSize;
    public final AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * A FileOutputStream gets its own channel and a direct buffer; any other stream gets a heap
     * buffer because BufferAtATimeOutputChannel rejects buffers that have no backing array.
     */
    public BufferedChannelOutputStream(OutputStream out, int chunkSize) {
        if (out instanceof FileOutputStream) {
            channel = ((FileOutputStream) out).getChannel();
            buffer = ByteBuffer.allocateDirect(chunkSize);
        } else {
            channel = new BufferAtATimeOutputChannel(out);
            buffer = ByteBuffer.allocate(chunkSize);
        }
        this.chunkSize = chunkSize;
    }

    public BufferedChannelOutputStream(WritableByteChannel channel, int chunkSize) {
        this.channel = channel;
        this.chunkSize = chunkSize;
        buffer = ByteBuffer.allocateDirect(chunkSize);
    }

    @Override
    public boolean isOpen() {
        // Latches a channel closed elsewhere, so later writes see this stream as closed too.
        if (!channel.isOpen()) {
            closed.set(true);
        }

        return !closed.get();
    }

    @Override
    public void write(int b) throws IOException {
        if (!isOpen()) {
            throw new ClosedChannelException();
        }

        buffer.put((byte) b);
        flushIfFull();
    }

    @Override
    public int write(ByteBuffer src) throws IOException {
        if (!isOpen()) {
            throw new ClosedChannelException();
        }

        int bytesToWrite = src.remaining();
        // The strict comparison keeps this put from filling the buffer; an exact fit takes the
        // else branch and is flushed there.
        if (bytesToWrite < buffer.remaining()) {
            buffer.put(src);
        } else {
            // Fill and flush the buffer
            int srcLimit = src.limit();
            int remaining = bytesToWrite;
            // Example with chunkSize 8, 3 bytes buffered and 20 in src: 5 bytes complete the
            // buffer and are flushed, remaining becomes 15, one 8-byte chunk goes straight from
            // src to the channel, and the last 7 are buffered.
            if (buffer.position() != 0) {
                remaining -= buffer.remaining();
                // Narrowing the limit makes put copy only the bytes that fit; the original limit
                // is restored before the tail is buffered.
                src.limit(src.position() + buffer.remaining());
                buffer.put(src);
                flushBuffer();
            }
            // write full chunks of the original source
            while (remaining >= chunkSize) {
                src.limit(src.position() + chunkSize);
                channel.write(src);
                remaining -= chunkSize;
            }
            // put the remaining bytes into the buffer.
            src.limit(srcLimit);
            // Fewer than chunkSize bytes are left and the buffer is empty here, so this put
            // neither overflows nor fills it.
            buffer.put(src);
        }
        return bytesToWrite;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (!isOpen()) {
            throw new ClosedChannelException();
        }

        // Copies at most the free space on each pass and flushes whenever the buffer fills; a len
        // of zero writes nothing.
        while (len > 0) {
            int bytesToCopy = Math.min(len, buffer.remaining());
            buffer.put(b, off, bytesToCopy);
            flushIfFull();
            len -= bytesToCopy;
            off += bytesToCopy;
        }
    }

    @Override
    public void close() throws IOException {
        // Only the first close flushes and closes the channel; later or concurrent calls do
        // nothing.
        if (closed.compareAndSet(false, true)) {
            try {
                flushRemaining();
            } finally {
                // close the channel, even if flushing throws an exception
                channel.close();
            }
        }
    }

    public void flushRemaining() throws IOException {
        // An empty buffer is not padded, so close adds no chunk of zeros.
        if (buffer.position() != 0) {
            padToAlignment();
            flushBuffer();
        }
    }

    public final void flushIfFull() throws IOException {
        if (!buffer.hasRemaining()) {
            flushBuffer();
        }
    }

    public final void flushBuffer() throws IOException {
        buffer.flip();
        int written = channel.write(buffer);
        // Callers reach this point only with a full buffer, so anything other than chunkSize bytes
        // in one channel write is reported as an IOException rather than retried.
        if (written != chunkSize || buffer.hasRemaining()) {
            throw new IOException(String.format("Failed to write %,d bytes atomically. Only wrote  %,d",
                    chunkSize, written));
        }
        buffer.clear();
    }

    public final void padToAlignment() {
        // Fill the rest of the buffer with zeros, writing longs once the position is aligned to Long.BYTES.
        buffer.order(ByteOrder.nativeOrder());
        int remaining = buffer.remaining();

        if (remaining > Long.BYTES) {
            // Pad with single bytes until the position is divisible by Long.BYTES.
            int position = buffer.position();
            // Example with position 13 and 51 bytes left: diff is 5, three zero bytes bring the
            // position to 16, then six longs fill the remaining 48.
            int diff = 7 & position;
            if (diff != 0) {
                for (int i = 0; i < Long.BYTES - diff; i++) {
                    buffer.put((byte) 0);
                }
                remaining -= Long.BYTES - diff;
            }
            while (remaining >= Long.BYTES) {
                buffer.putLong(0L);
                remaining -= Long.BYTES;
            }
        }

        // Fills what the long loop cannot, as when Long.BYTES or fewer bytes were left or
        // chunkSize is not a multiple of Long.BYTES.
        while (buffer.hasRemaining()) {
            buffer.put((byte) 0);
        }
    }

    public static class BufferAtATimeOutputChannel implements WritableByteChannel {
        public final OutputStream stream;
        public final AtomicBoolean closed = new AtomicBoolean(false);

        public BufferAtATimeOutputChannel(OutputStream stream) {
            this.stream = stream;
        }

        @Override
        public boolean isOpen() {
            return !closed.get();
        }

        @Override
        public void close() throws IOException {
            if (closed.compareAndSet(false, true)) {
                stream.close();
            }
        }

        @Override
        public int write(ByteBuffer src) throws IOException {
            if (!isOpen()) {
                throw new ClosedChannelException();
            }

            if (!src.hasArray()) {
                throw new IOException("Direct buffer somehow written to BufferAtATimeOutputChannel");
            }

            try {
                int position = src.position();
                int len = src.limit() - position;
                // arrayOffset is added because a sliced buffer's content can begin partway into
                // its backing array; moving the position to the limit then marks every byte as
                // consumed.
                stream.write(src.array(), src.arrayOffset() + position, len);
                src.position(src.limit());
                return len;
            } catch (IOException e) {
                try {
                    // Closing on failure makes isOpen false, so later writes here and through the
                    // outer stream throw ClosedChannelException; an error from close is dropped so
                    // the original exception propagates.
                    close();
                } catch (IOException ignored) { }
                throw e;
            }
        }
    }
}

/*
 * Adapts a character Reader into a byte InputStream by encoding the characters on demand with a
 * CharsetEncoder. Characters read from the reader collect in charBuffer, and the encoder writes
 * bytes into byteBuffer. read copies those bytes out and then switches the buffer back to
 * encoding. Both buffers grow when they are too small to make progress. The flags endOfInput,
 * encodedReady and finished record the phases: reading, flushing the encoder, and exhausted.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;

@J2ktIncompatible
@GwtIncompatible
public final class ReaderInputStream extends InputStream {
    public final Reader reader;

    public final CharsetEncoder encoder;

    public final byte[] singleByte = new byte[1];

    /**
     * Kept in read mode: chars from position to limit are read from the reader but not yet
     * encoded.
     */
    public CharBuffer charBuffer;

    /**
     * In write mode while the encoder fills it, and in read mode (flipped) while encodedReady is
     * true and read drains it.
     */
    public ByteBuffer byteBuffer;

    /**
     * Set when the reader returns -1; the encoder is then told there is no more input.
     */
    public boolean endOfInput;

    public boolean encodedReady;

    /**
     * Set after the encoder's flush underflows; from then on read only drains the remaining bytes
     * and then returns -1.
     */
    public boolean finished;

    public ReaderInputStream(Reader reader,
            Charset charset,
            int bufferSize) {
        // REPLACE makes malformed or unmappable input produce replacement bytes instead of
        // throwing.
        this(reader, charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE), bufferSize);
    }

    public ReaderInputStream(Reader reader, CharsetEncoder encoder, int bufferSize) {
        this.reader = Preconditions.checkNotNull(reader);
        this.encoder = Preconditions.checkNotNull(encoder);
        Preconditions.checkArgument(bufferSize > 0, "bufferSize must be positive: %s", bufferSize);
        encoder.reset();

        this.charBuffer = CharBuffer.allocate(bufferSize);
        // Flipping the new buffer sets its limit to 0, so it starts empty in read mode.
        Java8Compatibility.flip(this.charBuffer);
        this.byteBuffer = ByteBuffer.allocate(bufferSize);
    }

    public static int availableSpace(Buffer buffer) {
        // The free room after the unencoded chars, where the reader may write.
        return buffer.capacity() - buffer.limit();
    }

    public static CharBuffer doubleCapacity(CharBuffer charBuffer) {
        char[] array = charBuffer.array();
        int length = charBuffer.capacity();
        char[] buffer = Arrays.copyOf(array, length * 2);
        CharBuffer larger = CharBuffer.wrap(buffer);

        // Keeps the same position and limit, so the unencoded chars remain in place in the larger
        // copy.
        Java8Compatibility.position(larger, charBuffer.position());
        Java8Compatibility.limit(larger, charBuffer.limit());
        return larger;
    }

    public final void fillCharBuffer() throws IOException {
        // When there is no free room, the buffer compacts if some chars have already been
        // consumed; e.g. capacity 8, position 3, limit 8 compacts to limit 5, leaving 3 free. Only
        // when nothing has been consumed does the capacity double.
        if (availableSpace(charBuffer) == 0) {
            if (charBuffer.position() > 0) {
                Java8Compatibility.flip(charBuffer.compact());
            } else {
                charBuffer = doubleCapacity(charBuffer);
            }
        }
        int limit = charBuffer.limit();
        // Reads directly into the backing array after the current limit, then extends the limit by
        // the count read.
        int numChars = reader.read(charBuffer.array(), limit, availableSpace(charBuffer));
        if (numChars == -1) {
            endOfInput = true;
        } else {
            Java8Compatibility.limit(charBuffer, limit + numChars);
        }
    }

    @Override
    public int read() throws IOException {
        // Returns the byte as 0 to 255 so that it cannot be confused with the -1 end marker.
        return (read(singleByte) == 1) ? UnsignedBytes.toInt(singleByte[0]) : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        Preconditions.checkPositionIndexes(off, off + len, b.length);
        if (len == 0) {
            return 0;
        }

        // Set once all input is encoded and only the encoder flush remains.
        boolean draining = endOfInput;
        int totalBytesRead = 0;
        while (true) {
            if (encodedReady) {
                int bytesRead = drainByteBuffer(b, off + totalBytesRead, len - totalBytesRead);
                totalBytesRead += bytesRead;
                // Stops when the caller's range is full or the stream is finished; otherwise the
                // byte buffer is emptied and returned to write mode for more encoding.
                if (totalBytesRead == len || finished) {
                    break;
                }
                encodedReady = false;

                Java8Compatibility.clear(byteBuffer);
            }

            // Encode (then flush) until the byte buffer needs draining.
            CoderResult result;
            while (true) {
                if (finished) {
                    result = CoderResult.UNDERFLOW;
                } else if (draining) {
                    result = encoder.flush(byteBuffer);
                } else {
                    result = encoder.encode(charBuffer, byteBuffer, endOfInput);
                }
                // Overflow means the byte buffer is full, so the loop breaks and the outer loop
                // drains it.
                if (result.isOverflow()) {
                    handleEncodeResult(true);
                    break;
                }
                if (result.isUnderflow()) {
                    // Underflow during the flush means every byte has been produced; the last
                    // bytes are made readable and the stream is marked finished.
                    if (draining) {
                        finished = true;
                        handleEncodeResult( false);
                        break;
                    }
                    // Underflow before that point means the encoder needs more chars: the stream
                    // switches to flushing if the reader is exhausted, or refills otherwise.
                    if (endOfInput) {
                        draining = true;
                    } else {
                        fillCharBuffer();
                    }
                    continue;
                }
                if (result.isError()) {
                    result.throwException();
                    return 0;
                }
            }
        }
        // Returns -1 only when nothing at all was copied, which happens once the stream is
        // finished and the buffer is empty.
        return (totalBytesRead > 0) ? totalBytesRead : -1;
    }

    public final int drainByteBuffer(byte[] b, int off, int len) {
        // Copies no more than the bytes still pending, so a call may return fewer bytes than
        // requested.
        len = Math.min(len, byteBuffer.remaining());
        byteBuffer.get(b, off, len);
        return len;
    }

    public final void handleEncodeResult(boolean overflow) {
        Java8Compatibility.flip(byteBuffer);
        // An overflow that produced no bytes means a single encoded unit does not fit; e.g. with a
        // buffer size of 1 and a character encoded as two bytes, the buffer grows to 2 and
        // encoding is retried instead of draining an empty buffer.
        if (overflow
                && byteBuffer.remaining() == 0) {
            byteBuffer = ByteBuffer.allocate(byteBuffer.capacity() * 2);
            return;
        }
        encodedReady = true;
    }

    @Override
    public void close() throws IOException {
        // Closes the reader; the encoder and buffers hold no resources that need closing.
        reader.close();
    }
}

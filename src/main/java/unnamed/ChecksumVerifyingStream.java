/*
 * Wraps an input stream so that reading an entry of known size also verifies its checksum. Each
 * byte read is fed into the Checksum and counted off remaining. Once remaining reaches zero, the
 * running value must equal the expected one, or the read throws IOException. close passes through
 * to the source.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Checksum;

public class ChecksumVerifyingStream extends InputStream {
    public final Checksum checksum;
    public final InputStream source;
    public final long expectedChecksum;
    public long remaining;

    public ChecksumVerifyingStream(Checksum checksum, InputStream source, long entrySize, long crc) {
        this.checksum = checksum;
        this.source = source;
        this.expectedChecksum = crc;
        this.remaining = entrySize;
    }

    @Override
    public int read() throws IOException {
        // Reading stops at the entry size, returning -1 even if the source has more bytes.
        if (0 >= this.remaining) {
            return -1;
        }
        int val = this.source.read();
        if (val >= 0) {
            this.checksum.update(val);
            this.remaining--;
        }
        // The check runs on the read that brings remaining to zero; if the source ends early, -1
        // comes back unchecked.
        if (this.remaining != 0 || this.expectedChecksum == this.checksum.getValue()) {
            return val;
        }
        throw new IOException("Checksum verification failed");
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (0 == length) {
            return 0;
        }
        int val = this.source.read(buffer, offset, length);
        if (val >= 0) {
            this.checksum.update(buffer, offset, val);
            this.remaining -= val;
        }
        // This read is not capped at remaining, so the check also runs once remaining drops below
        // zero.
        if (this.remaining > 0 || this.expectedChecksum == this.checksum.getValue()) {
            return val;
        }
        throw new IOException("Checksum verification failed");
    }

    public long getRemaining() {
        return this.remaining;
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    // Skips at most a single byte so that it still passes through the checksum.
    @Override
    public long skip(long j) throws IOException {
        if (read() >= 0) {
            return 1;
        }
        return 0;
    }
}

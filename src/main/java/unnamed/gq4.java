/*
 * Reads the substreams opened from a60 items one after another as one stream. The constructor
 * opens the first substream, and reads go to the current one. When a substream reaches its end,
 * a() closes it and opens the next, and -1 is returned only once the iterator is exhausted and b
 * is null.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * An {@link InputStream} that concatenates multiple substreams.
 */
@kt1
@o13
public final class gq4 extends InputStream {

    public Iterator<? extends a60> a;
    @hk0
    public InputStream b;

    public gq4(Iterator<? extends a60> iterator) throws IOException {
        this.a = ss5.E(iterator);
        a();
    }

    // closes the current substream and opens the next one, if any
    public final void a() throws IOException {
        // close only closes the current substream and sets b to null, so when the iterator has
        // nothing left, b stays null and later reads return -1.
        close();
        if (a.hasNext()) {
            this.b = a.next().m();
        }
    }

    @Override
    public int available() throws IOException {
        if (this.b == null) {
            return 0;
        }
        return this.b.available();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void close() throws IOException {
        if (this.b != null) {
            try {
                this.b.close();
            } finally {
                this.b = null;
            }
        }
    }

    @Override
    public int read() throws IOException {
        if (this.b == null) {
            return -1;
        }
        int result = this.b.read();
        if (result != -1) {
            return result;
        } else {
            a();
            // The recursion skips substreams that are empty; each empty substream in a row adds
            // one call frame.
            return read();
        }
    }

    @Override
    public long skip(long n) throws IOException {
        if (this.b == null || n <= 0) {
            return 0;
        }
        long result = this.b.skip(n);
        if (result != 0) {
            return result;
        }
        // When the current substream skips nothing, reading one byte moves across an ended
        // substream. Example: the current substream is at its end and the next one has data, so
        // read opens the next, consumes 1 byte, and up to n-1 more are skipped there.
        if (read() == -1) {
            return 0;
        }
        return 1 + this.b.skip(n - 1);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        ss5.E(b);
        if (this.b == null) {
            return -1;
        }
        int result = this.b.read(b, off, len);
        if (result != -1) {
            return result;
        } else {
            a();
            return read(b, off, len);
        }
    }
}

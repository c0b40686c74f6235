package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** An output stream that updates the associated hasher with the bytes written to the stream. */
@Beta
@ElementTypesAreNonnullByDefault
public final class HashingOutputStream extends FilterOutputStream {

  public final Hasher hasher;

  public HashingOutputStream(HashFunction hashFunction, OutputStream out) {
    super(Preconditions2.checkNotNull(out));
    this.hasher = Preconditions2.checkNotNull(hashFunction.newHasher());
  }

  @Override
  public void write(int b) throws IOException {
    // The cast keeps only the low eight bits of b, which are the same bits the wrapped stream
    // writes.
    hasher.putByte((byte) b);
    out.write(b);
  }

  @Override
  public void write(byte[] bytes, int off, int len) throws IOException {
    // The hasher is updated before the write, so if out.write throws, the hash already covers
    // bytes the stream may not have taken.
    hasher.putBytes(bytes, off, len);
    out.write(bytes, off, len);
  }

  /**
   * Returns the hash code for all bytes written to this stream so far.
   */
  public HashCode hash() {
    return hasher.hash();
  }

  /**
   * Closes the wrapped {@link OutputStream}. Closing does not affect the result of {@linkplain
   * #hash hashing}.
   *
   * @throws IOException if an I/O error occurs in the underlying stream
   */
  @Override
  public void close() throws IOException {
    out.close();
  }
}

/*
 * Rewrites 4-byte big-endian words of a buffer in place, adding the running stream position to the
 * displacement of matching words when encoding and subtracting it when decoding. position advances
 * by the bytes handled, so successive convert calls over consecutive chunks must come in stream
 * order.
 */
package unnamed;

public final class BranchConverter implements BufferConverter {
  public final boolean isEncoder;
  public int position;

  public BranchConverter(boolean isEncoder, int position) {
    this.isEncoder = isEncoder;
    this.position = position;
  }

  @Override
  public int convert(byte[] b, int p, int len) {
    int i;
    // Only whole words are converted: with len 10 the words at p and p+4 are handled, i ends at
    // p+8 and 8 is returned; len below 4 returns 0.
    int imax = p + len - 4;
    for (i = p; i <= imax; i += 4) {
      // Only words with one of the two matching prefixes get their displacement rewritten.
      if ((b[i] == 0x40 && (b[i + 1] & 0xC0) == 0x00)
          || (b[i] == 0x7F && (b[i + 1] & 0xC0) == 0xC0)) {
        int src = (((b[i] & 0xFF) << 24)
            | ((b[i + 1] & 0xFF) << 16)
            | ((b[i + 2] & 0xFF) << 8)
            | ((b[i + 3] & 0xFF))) << 2;
        int dest;
        if (isEncoder) {
          dest = src + (position + i - p);
        } else {
          dest = src - (position + i - p);
        }
        // Undoes the shift by 2, keeps bits 0–21, fills bits 22–29 with copies of bit 22, clears
        // bit 31 and sets bit 30.
        dest = dest >>> 2;
        dest = (dest & 0x3FFFFF)
            | (((0 - ((dest >>> 22) & 1)) << 22) & 0x3FFFFFFF)
            | 0x40000000;
        b[i + 0] = (byte) (dest >>> 24);
        b[i + 1] = (byte) (dest >>> 16);
        b[i + 2] = (byte) (dest >>> 8);
        b[i + 3] = (byte) (dest);
      }
    }
    i -= p;
    this.position += i;
    return i;
  }
}

/*
 * Rewrites branch words in a byte buffer between relative and absolute offsets, using encoding to
 * choose the direction. Each call works only on whole 4-byte words starting at pos and returns how
 * many bytes it handled. position then advances by that count, so chunks must be passed in stream
 * order and any unhandled tail resent.
 */
package unnamed;

public final class BranchFilter implements BufferConverter {
    public final boolean encoding;
    public int position;

    public BranchFilter(boolean isEncoder, int start) {
        this.encoding = isEncoder;
        // The base runs 8 ahead of the stream offset. Example: encoding at start 0, a word at pos
        // holding offset 1 gives 4 + 8 = 12, which is stored as 3.
        this.position = start + 8;
    }

    @Override
    public int filter(byte[] data, int pos, int len) {
        int i = pos;
        // Last start index that still leaves room for four bytes. When len is 10 and pos is 0,
        // only words 0 and 4 are handled and 8 is returned. When len is under 4, nothing is
        // handled and 0 is returned.
        int e = (i + len) - 4;

        while (i <= e) {
            // Words whose top byte is 0xEB carry a 24-bit word offset that is
            // converted between relative and absolute form.
            int op = data[i + 3] & 255;
            if (op == 235) {
                int p = data[i + 2] & 255;
                p = (p << 8) | (data[i + 1] & 255);
                int v = (p << 8) | (data[i] & 255);
                v <<= 2;
                v = this.encoding ? v + (this.position + i - pos) : v - (this.position + i - pos);
                // The unsigned shift and the three byte writes keep only the low 24 bits, leaving
                // the top byte unchanged.
                v >>>= 2;
                data[i + 2] = (byte) (v >>> 16);
                data[i + 1] = (byte) (v >>> 8);
                data[i] = (byte) v;
            }

            i += 4;
        }

        len = i - pos;
        this.position += len;
        return len;
    }
}

package unnamed;

/**
 * Buffer that collects chars into a fixed-size array.
 */
public final class CharBuffer2 extends tv5<char[]> {
    /**
     * the data buffer
     */
    @jz4
    public final char[] data;

    /**
     * @param size the size of the buffer
     */
    public CharBuffer2(int size) {
        super(size);
        // data never grows; writing at an index of size or more throws
        // ArrayIndexOutOfBoundsException.
        data = new char[size];
    }

    @Override
    public int c(@jz4 char[] chars) {
        ij3.p(chars, "<this>");
        // Returns the length of the given array, not a count of stored chars.
        return chars.length;
    }

    /**
     * @return the characters in the buffer
     */
    @jz4
    public char[] toCharArray() {
        // Always returns a new array of length f().
        return g(data, new char[f()]);
    }

    /**
     * appends a single char to the buffer
     *
     * @param c the char to append
     */
    public void append(char c) {
        int pos = this.b();
        e(pos + 1);
        data[pos] = c;
    }
}

package unnamed;

/**
 * Specialized {@link PrimitiveSpreadBuilder} implementation for a value buffer
 * holding long values
 */
public final class LongBuffer extends PrimitiveSpreadBuilder<long[]> {

    @NotNull
    public final long[] values;

    /**
     * Initialize buffer with a given capacity.
     *
     * @param size of the internal buffer
     */
    public LongBuffer(int size) {
        super(size);
        values = new long[size];
    }

    /**
     * Add a value to the buffer.
     *
     * @param value to be added.
     */
    public final void add(long value) {
        long[] values = this.values;
        int position = getPosition();
        setPosition(position + 1);
        // The array never grows. Writing at an index at or beyond the constructor size throws
        // ArrayIndexOutOfBoundsException.
        values[position] = value;
    }

    /**
     * Calculate size of buffer.
     *
     * @param  buffer used to determine size
     * @return size of buffer
     */
    @Override
    public int sizeOf(@NotNull long[] buffer) {
        return buffer.length;
    }

    /**
     * Create array of values stored in buffer.
     *
     * @return array with values
     */
    @NotNull
    public final long[] toArray() {
        // Result length comes from size() in the base class, not from values.length.
        return toArray(values, new long[size()]);
    }
}

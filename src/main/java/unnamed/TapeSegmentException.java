package unnamed;

/**
 * An exception to be thrown if the segment is corrupt.
 */
public class TapeSegmentException extends CacheIoException {

    public static final long SERIAL_VERSION = 1L;

    /**
     * Stays 0 when the no-argument constructor is used, so 0 cannot tell a real offset apart.
     */
    public long offset;

    public TapeSegmentException() {
        super("there was an error decoding a tape segment");
    }

    /**
     * @param o
     *            offset of segment start.
     */
    public TapeSegmentException(final long o) {
        // The message carries the offset.
        super("there was an error decoding a tape segment header at offset " + o + '.');
        offset = o;
    }

    public long getOffset() {
        return offset;
    }

}

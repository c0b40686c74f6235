package unnamed;

/**
 * Constants for unified buffer sizes
 */
public final class BufferSizes {
    /**
     * All three are powers of two: 512, 4096 and 8192.
     */
    public static final int SMALL_BUFFER_SIZE = 512;   // ...That is, for small buffers
    public static final int MEDIUM_BUFFER_SIZE = 4096; // ...That is, for medium buffers
    public static final int LARGE_BUFFER_SIZE = 8192;  // ...That is, for large buffers
}

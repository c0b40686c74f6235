package unnamed;

import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Checksum-verifying stream using CRC32.
 */
public class Crc32RangeInputStream extends ChecksumVerifyingStream {

    /**
     * @param expectedRange entire range
     * @param expectedValueUnsigned CRC32 value, read as unsigned
     */
    public Crc32RangeInputStream(InputStream rangeInputStream, long expectedRange, int expectedValueUnsigned) {
        // The mask widens without sign extension: int -1 becomes 4294967295, matching the
        // non-negative value CRC32.getValue() returns.
        this(rangeInputStream, expectedRange, expectedValueUnsigned & 0xffffffffL);
    }


    public Crc32RangeInputStream(InputStream rangeInputStream, long expectedRange, long expectedValue) {
        super(new CRC32(), rangeInputStream, expectedRange, expectedValue);
    }
}

package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class XzIndexReader extends XzIndex {
    public final StreamFooter footer;
    public final long indexOffset;

    /**
     * Cumulative unpadded sizes of the blocks, one entry per record.
     */
    public final long[] unpaddedOffsets;

    /**
     * Cumulative uncompressed sizes of the blocks, one entry per record.
     */
    public final long[] uncompressedOffsets;

    public final int blockCount;

    /**
     * The largest uncompressed size of a single block.
     */
    public long maxUncompressedSize = 0;

    /**
     * The number of the first block of this index among all indices.
     */
    public int blockOffset = 0;

    /**
     * The compressed offset of this stream.
     */
    public long streamOffset = 0;

    /**
     * The uncompressed offset of this stream.
     */
    public long uncompressedStart = 0;

    /**
     * Reads an XZ Index field and stores the index
     * information into this object.
     */
    public XzIndexReader(SeekableInputStream in, StreamFooter footer, long indexOffset, int memoryLimit) throws IOException {
        super(new CorruptedIndexException("XZ Index is corrupt"));
        this.footer = footer;
        this.indexOffset = indexOffset;

        // backwardSize covers the whole Index, including its 4-byte CRC32, so this bound is where
        // the CRC32 field starts.
        long indexBound = in.position() + footer.backwardSize - 4;

        final CRC32 crc32 = new CRC32();
        // Only bytes read through inChecked enter the CRC. The stored CRC32 is later read from in
        // directly, so it stays out of the sum.
        final CheckedInputStream inChecked = new CheckedInputStream(in, crc32);

        // Index Indicator
        if (inChecked.read() != 0x00) {
            throw new CorruptedIndexException("XZ Index is corrupt");
        }

        // Counts the records stored so far and is the next free slot in both arrays.
        int biggestRecord = 0;
        try {
            // Number of Records
            final long blocks = VariableLengthInteger.read(inChecked);
            // Each record takes at least two bytes (two integers of one byte or more), so a count
            // of backwardSize / 2 or more cannot fit.
            if (blocks >= footer.backwardSize / 2) {
                throw new CorruptedIndexException("XZ Index is corrupt");
            }

            if (blocks > Integer.MAX_VALUE) {
                throw new UnsupportedRecordCountException("XZ Index has over 2147483647 Records");
            }

            // 16 bytes per record, rounded up to whole KiB, plus one.
            this.blockCount = 1 + (int) ((blocks * 2 * 8 + 1023) / 1024);
            if (memoryLimit >= 0 && blockCount > memoryLimit) {
                throw new MemoryLimitException(blockCount, memoryLimit);
            }

            this.unpaddedOffsets = new long[(int) blocks];
            this.uncompressedOffsets = new long[(int) blocks];

            // Each Record
            for (int remaining = (int) blocks; remaining > 0; --remaining) {
                final long numberOfBytes = VariableLengthInteger.read(inChecked);
                final long numberOfUncompressed = VariableLengthInteger.read(inChecked);

                // Checked after each record, so one that runs into the CRC32 field is rejected.
                if (in.position() > indexBound) {
                    throw new CorruptedIndexException("XZ Index is corrupt");
                }

                // These read the running totals before addRecord below adds this record, so each
                // slot holds the end of its own block.
                unpaddedOffsets[biggestRecord] = totalUnpadded + numberOfBytes;
                uncompressedOffsets[biggestRecord] = totalUncompressed + numberOfUncompressed;
                ++biggestRecord;

                // Add the new Record
                super.addRecord(numberOfBytes, numberOfUncompressed);

                if (maxUncompressedSize < numberOfUncompressed) {
                    maxUncompressedSize = numberOfUncompressed;
                }
            }
        } catch (EOFException e) {
            throw new CorruptedIndexException("XZ Index is corrupt");
        }

        // Index Padding
        int paddingBytes = getPadding();
        // The padding must end where the CRC32 field begins.
        if (in.position() + paddingBytes != indexBound) {
            throw new CorruptedIndexException("XZ Index is corrupt");
        }
        for (; paddingBytes > 0; --paddingBytes) {
            if (inChecked.read() != 0) {
                throw new CorruptedIndexException("XZ Index is corrupt");
            }
        }

        // CRC32
        {
            // The stored CRC32 is little-endian, so the lowest byte is compared first. End of
            // input reads as -1 and never matches.
            long value = crc32.getValue();
            for (int c = 0; c < 4; ++c) {
                int read = (int) ((value >>> c * 8) & 0xff);
                if (read != in.read()) {
                    throw new CorruptedIndexException("XZ Index is corrupt");
                }
            }
        }
    }

    public long getMaxUncompressedSize() {
        return maxUncompressedSize;
    }

    public int getBlockCount() {
        return blockCount;
    }

    public int getRecordCount() {
        return (int) records;
    }

    public StreamFooter getFooter() {
        return footer;
    }

    public long getUncompressedSize() {
        return totalUncompressed;
    }

    /**
     * Returns true if the block is contained in this index.
     *
     * @param blockNumber block to check
     * @return if the record is contained
     */
    public boolean containsRecord(int blockNumber) {
        // Block numbers are global: this index covers blockOffset up to, but not including,
        // blockOffset + records.
        return blockNumber >= blockOffset && blockNumber < blockOffset + records;
    }

    /**
     * A half-open range relative to this stream's uncompressed start.
     */
    public boolean containsOffset(long uncompressedOffset) {
        return uncompressedOffset >= uncompressedStart && uncompressedOffset < uncompressedStart + totalUncompressed;
    }

    /**
     * Finds the first block whose cumulative uncompressed end is greater than the offset. For
     * example, with ends {100, 250, 400}, offset 250 gives block 2. Offsets past the end land on
     * the last block.
     */
    public void locateBlock(BlockLocation location, long uncompressedOffset) {
        // the offset of the location relative to the lowest bound.
        uncompressedOffset -= uncompressedStart;
        // Use binary search.
        int left = 0;
        int right = unpaddedOffsets.length - 1;

        while (left < right) {
            int iOffset = ((right - left) / 2) + left;
            if (uncompressedOffsets[iOffset] <= uncompressedOffset) {
                left = iOffset + 1;
            } else {
                right = iOffset;
            }
        }

        setBlockLocation(location, blockOffset + left);
    }

    public void setBlockLocation(BlockLocation location, int blockNumber) {
        location.index = this;
        location.blockNumber = blockNumber;

        int relativeBlockNumber = blockNumber - blockOffset;

        if (relativeBlockNumber == 0) {
            location.compressedOffset = 0;
            location.uncompressedOffset = 0;
        } else {
            // The preceding block ends at its unpadded size, rounded up to a multiple of four.
            int preceedingBlock = (relativeBlockNumber - 1);
            // Blocks start on 4-byte boundaries; for example, a previous unpadded end of 101 gives
            // a start of 104.
            location.compressedOffset = (unpaddedOffsets[preceedingBlock] + 3) & (~3L);
            location.uncompressedOffset = uncompressedOffsets[preceedingBlock];
        }

        // The size runs from this block's padded start to its unpadded end, so it excludes the
        // block's own padding.
        location.compressedSize = unpaddedOffsets[relativeBlockNumber] - location.compressedOffset;
        location.uncompressedSize = uncompressedOffsets[relativeBlockNumber] - location.uncompressedOffset;

        // add the offsets of this stream, skipping 12 bytes before the first block.
        location.compressedOffset += streamOffset + 12;
        location.uncompressedOffset += uncompressedStart;
    }

    /**
     * Must be applied in stream order, from the directly preceding index; the first index keeps
     * its zero offsets.
     */
    public void inheritOffsets(XzIndexReader preceedingIndex) {
        blockOffset = preceedingIndex.blockOffset + (int) preceedingIndex.records;
        // The offset of this stream is after the preceding stream.
        streamOffset = preceedingIndex.streamOffset + preceedingIndex.getStreamSize() + preceedingIndex.indexOffset;
        uncompressedStart = preceedingIndex.uncompressedStart + preceedingIndex.totalUncompressed;
    }
}

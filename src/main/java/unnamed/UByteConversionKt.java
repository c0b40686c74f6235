/*
 * Converts byte, int, long and short values to the byte form used for unsigned bytes. Each value
 * is narrowed to its low eight bits before being passed to UnsignedByte.fromByte.
 */
package unnamed;

public final class UByteConversionKt {
    
    @SinceKotlin(version = "1.5")
    @MarkedExperimental(markerClass = UnsignedTypesMarker.class)
    @Inlined
    public static final byte byteToUByte(byte b) {
        return UnsignedByte.fromByte(b);
    }

    @SinceKotlin(version = "1.5")
    @MarkedExperimental(markerClass = UnsignedTypesMarker.class)
    @Inlined
    public static final byte intToUByte(int i) {
        // The cast keeps only the low eight bits: 300 is 256 plus 44, so it becomes 44 and the
        // higher bits are lost.
        return UnsignedByte.fromByte((byte) i);
    }

    @SinceKotlin(version = "1.5")
    @MarkedExperimental(markerClass = UnsignedTypesMarker.class)
    @Inlined
    public static final byte longToUByte(long l) {
        return UnsignedByte.fromByte((byte) l);
    }

    @SinceKotlin(version = "1.5")
    @MarkedExperimental(markerClass = UnsignedTypesMarker.class)
    @Inlined
    public static final byte shortToUByte(short s) {
        return UnsignedByte.fromByte((byte) s);
    }
}

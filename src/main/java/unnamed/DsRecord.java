/*
 * DNS record holding a 16-bit footprint, an 8-bit algorithm, an 8-bit digest id and a digest byte
 * array. Both read methods fill the fields in that order, and rrToWire writes them back in the
 * same order. rrToString prints the fields separated by spaces, with the digest in hex. newRecord
 * returns an empty instance that the read methods then fill.
 */
package unnamed;

import java.io.IOException;

public class DsRecord extends DnsRecord {
    public static final long serialVersionUID = 1960742375677534148L;
    public static final int DEFAULT_TYPE = 1;
    public static final int CURRENT_VERSION = DEFAULT_TYPE;
    public int footprint;
    public int algorithm;
    public int digestId;
    public byte[] digest;

    public DsRecord() {
    }

    @Override
    public DnsRecord newRecord() {
        return new DsRecord();
    }

    @Override
    public void readRecordData(DnsInputStream readStream, DnsName parentName) throws IOException {
        this.footprint = readStream.readU16();
        this.algorithm = readStream.readU8();
        this.digestId = readStream.readU8();
        this.digest = readStream.readByteArray();
    }

    @Override
    public void rrFromWire(DataInput readStream) throws IOException {
        // Repeats the steps of readRecordData on a different input type, so any change to the
        // field layout has to be made in both methods.
        this.footprint = readStream.readU16();
        this.algorithm = readStream.readU8();
        this.digestId = readStream.readU8();
        this.digest = readStream.readByteArray();
    }

    @Override
    public String rrToString() {
        // For example, footprint 12345, algorithm 8 and digest id 2 give "12345 8 2", followed by
        // a space and the hex digest; the digest part is left out when the digest is null.
        StringBuffer output = new StringBuffer();
        output.append(this.footprint);
        output.append(" ");
        output.append(this.algorithm);
        output.append(" ");
        output.append(this.digestId);
        if (this.digest != null) {
            output.append(" ");
            output.append(HexCodec.bytesToHex(this.digest));
        }
        return output.toString();
    }

    @Override
    public void rrToWire(DataOutput writeStream, Compression compression, boolean canonical) {
        // The compression and canonical arguments are not used, so the output layout is the same
        // in every case.
        writeStream.writeU16(this.footprint);
        writeStream.writeU8(this.algorithm);
        writeStream.writeU8(this.digestId);
        if (this.digest != null) {
            writeStream.writeByteArray(this.digest);
        }
    }

    public DsRecord(DnsName name, int dClass, long ttl, int footprint, int alg, int digestID, byte[] digest) {
        super(name, 32769, dClass, ttl);
        this.footprint = checkU16("footprint", footprint);
        this.algorithm = checkU8("alg", alg);
        this.digestId = checkU8("digestid", digestID);
        this.digest = digest;
    }

    public int getAlgorithm() {
        return this.algorithm;
    }

    public byte[] getDigest() {
        return this.digest;
    }

    public int getDigestId() {
        return this.digestId;
    }

    public int getFootprint() {
        return this.footprint;
    }
}

/*
 * A DNS record that holds a next name and a set of type codes, stored as a BitSet indexed by type
 * code. It converts to and from master-file text and wire bytes.
 */
package unnamed;

import java.io.IOException;
import java.util.BitSet;

public class NsecRecord extends DnsRecord {

    public static final long serialVersionUID = -8851454400765507520L;

    public DnsName next;
    public BitSet types;

    public NsecRecord() {}

    /** Creates a record of type 30 from the given data. */
    public NsecRecord(DnsName name, int dclass, long ttl, DnsName next, BitSet types) {
        super(name, 30, dclass, ttl);
        this.next = checkName("next", next);
        this.types = types;
    }

    @Override
    public void rdataFromString(DnsInputStream st, DnsName origin) throws IOException {
        next = st.getName(origin);
        types = new BitSet();
        while (true) {
            DnsInputStream.Token t = st.get();
            if (!t.isString()) {
                break;
            }
            int typecode = DnsType.value(t.value, true);
            // Any code outside 1 to 128 raises a parse exception that reports the token text.
            if (typecode <= 0 || typecode > 128) {
                throw st.exception("Invalid type: " + t.value);
            }
            types.set(typecode);
        }
        // The loop stops at the first non-string token, which is pushed back so the caller reads
        // it next.
        st.unget();
    }

    @Override
    public void rrFromWire(DataInput in) throws IOException {
        next = new DnsName(in);
        types = new BitSet();
        int typebitslen = in.readU16();
        for (int i = 0; i < typebitslen; i++) {
            int bits = in.readU8();
            for (int j = 0; j < 8; j++)
                if ((bits & (1 << (7 - j))) != 0) types.set(8 * i + j);
        }
    }

    @Override
    public String rdataToString() {
        StringBuffer sb = new StringBuffer();
        sb.append(next);
        int length = types.length();
        for (short i = 0; i < length; i++) {
            if (types.get(i)) {
                sb.append(" ");
                sb.append(DnsType.string(i));
            }
        }
        return sb.toString();
    }

    @Override
    public void rrToWire(DataOutput out, Compression c, boolean canonical) {
        next.toWire(out, null, canonical);
        int mapLength = types.length();
        int typebits = 0;
        for (int i = 0; i < mapLength; i++) {
            // Type i goes into bit 7 - i%8, and a byte is written after every eighth type or at
            // the last one. Types {1, 15} give 0x40 and then 0x01, and an empty set writes no
            // bytes.
            typebits |= (types.get(i) ? 1 << (7 - i % 8) : 0);
            if (i % 8 == 7 || i == mapLength - 1) {
                out.writeU8(typebits);
                typebits = 0;
            }
        }
    }

    /** Retrieve the "next name" field */
    public DnsName getNext() {
        return next;
    }

    public BitSet getTypes() {
        return types;
    }

    @Override
    public DnsRecord newRecord() {
        return new NsecRecord();
    }
}

/*
 * Converts bytes to uppercase hex text and back. Decoding ignores whitespace and accepts either
 * letter case. It returns null for an odd digit count or any non-hex character.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HexCodec {
    public static final String HEX_DIGITS = "0123456789ABCDEF";

    public static String bytesToHex(byte[] bytes) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        for (int i = 0; i < bytes.length; ++i) {

            // Masking maps a signed byte into 0 to 255. For example, -1 becomes 255, which writes
            // F and then F.
            short val = (short) (bytes[i] & 0x00FF);

            out.write(HEX_DIGITS.charAt(((byte) (val >> 4))));

            out.write(HEX_DIGITS.charAt((byte) (val & 0x0000000F)));
        }

        return new String(out.toByteArray());
    }

    public static byte[] hexToBytes(String hex) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buf = hex.getBytes();

        for (int i = 0; i < buf.length; ++i) {
            if (!Character.isWhitespace(((char) buf[i])))
                out.write(buf[i]);
        }

        buf = out.toByteArray();

        // The count is taken after whitespace is removed, so "0A 1" fails because it has three
        // digits.
        if (buf.length % 2 != 0)
            return null;

        out.reset();

        DataOutputStream dout = new DataOutputStream(out);

        for (int i = 0; i < buf.length; i += 2) {
            byte msb = (byte) HEX_DIGITS.indexOf(Character.toUpperCase((char) buf[i]));
            byte lsb = (byte) HEX_DIGITS.indexOf(Character.toUpperCase((char) buf[i + 1]));
            if (msb < 0 || lsb < 0)
                return null;
            try {
                // For example, "a5" gives msb 10 and lsb 5. The value 160 cast to a byte is -96,
                // and adding 5 gives -91. writeByte keeps the low eight bits, which is 0xA5.
                dout.writeByte(((byte) (msb << 4)) + lsb);
            } catch (IOException e) {
            }
        }

        return out.toByteArray();
    }
}

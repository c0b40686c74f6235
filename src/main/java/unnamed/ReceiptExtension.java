/*
 * Smack packet extension that always serializes as an empty receipt element with a fixed
 * namespace.
 */
package unnamed;

import org.jivesoftware.smack.packet.PacketExtension;

public class ReceiptExtension implements PacketExtension {

    @Override
    public String toXML() {
        // The literal repeats the values of the constants and does not read them, so editing
        // NAMESPACE or ELEMENT_NAME leaves this output unchanged.
        return "<receipt xmlns=\"tims:xmpp:server\"/>";
    }

    @Override
    public String getElementName() {
        return ELEMENT_NAME;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    public static final String NAMESPACE = "tims:xmpp:server";
    public static final String ELEMENT_NAME = "receipt";

}

package unnamed;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * Creation time of a group, in milliseconds, sent with a group invitation:
 * {@code <creationDate xmlns="tims:xmpp:muc">1400000000000</creationDate>}.
 */
public class CreationDateExtension implements PacketExtension {

    public long creationDate = 0;

    @Override
    public String toXML() {
        return "<" + getElementName() + " xmlns=\"" + getNamespace() + "\">" + creationDate + "</" + getElementName() + ">";
    }

    @Override
    public String getElementName() {
        return "creationDate";
    }

    @Override
    public String getNamespace() {
        return "tims:xmpp:muc";
    }

    public long getCreationDate() {
        return creationDate;
    }

    /**
     * Text that is not a number leaves the date at 0.
     */
    public void setCreationDate(String text) {
        try {
            creationDate = Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            creationDate = 0;
        }
    }
}

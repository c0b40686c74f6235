/*
 * A Smack packet extension carrying one sentTime long, written as <sentTime
 * xmlns="tims:xmpp:messageExtensions">value</sentTime>. parseSentTime fills the value from element
 * text.
 */
package unnamed;

import org.jivesoftware.smack.packet.PacketExtension;

public class SentTimeExtension implements PacketExtension {

    public long sentTime = 0;

    @Override
    public String toXML() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<").append(getElementName()).append(" xmlns=\"").append(
                getNamespace()).append("\">");
        // Zero is treated as unset and yields an empty element.
        if (getSentTime() != 0)
            stringBuilder.append(getSentTime());
        stringBuilder.append("</").append(getElementName()).append(">");
        return stringBuilder.toString();
    }

    @Override
    public String getElementName() {
        return "sentTime";
    }

    @Override
    public String getNamespace() {
        return "tims:xmpp:messageExtensions";
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long creationDate) {
        this.sentTime = creationDate;
    }

    public void parseSentTime(String nextText) {
        // Long.parseLong throws NumberFormatException on empty or non-numeric text.
        sentTime = Long.parseLong(nextText);
    }
}

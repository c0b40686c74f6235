/*
 * A Smack packet extension that carries one integer, time, and writes it as the text of its
 * element.
 */
package unnamed;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * Seconds a secret chat message stays readable: {@code <secret xmlns="tims:xmpp:messageExtensions">10</secret>}.
 */
public class SecretTimeExtension implements PacketExtension {

    public int time = 0;

    @Override
    public String toXML() {
        // The only value inserted is an int, so nothing needs escaping; a time of 0 gives the
        // element with the text 0.
        return "<" + getElementName() + " xmlns=\"" + getNamespace() + "\">" + time + "</" + getElementName() + ">";
    }

    @Override
    public String getElementName() {
        return "secret";
    }

    @Override
    public String getNamespace() {
        return "tims:xmpp:messageExtensions";
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}

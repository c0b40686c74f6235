package unnamed;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;

/**
 * Sends chat messages and reports their fate: onNack once the message is handed to the server
 * (or the server acknowledged it), onAck when it could not be delivered.
 */
public abstract class AckCallback {

    public static final String ACK_ELEMENT = "ack";
    public static final String ACK_NAMESPACE = "tims:xmpp:server";

    /** The message could not be delivered. */
    public abstract void onAck(String packetId);

    /** The message reached the server. */
    public abstract void onNack(String packetId);

    public void send(XMPPConnection connection, Message message) {
        try {
            connection.sendPacket(message);
            onNack(message.getPacketID());
        } catch (SmackException.NotConnectedException e) {
            onAck(message.getPacketID());
        }
    }

    /**
     * True for a server acknowledgement ({@code <ack xmlns="tims:xmpp:server" id="..."/>}); it is
     * consumed here and reported through onNack.
     */
    public boolean isHandled(Message message) {
        DefaultPacketExtension ack = (DefaultPacketExtension) message.getExtension(ACK_ELEMENT, ACK_NAMESPACE);
        if (ack == null) {
            return false;
        }
        String id = ack.getValue("id");
        onNack(id != null ? id : message.getPacketID());
        return true;
    }
}

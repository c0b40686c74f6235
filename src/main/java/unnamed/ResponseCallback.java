package unnamed;

import org.jivesoftware.smack.packet.Packet;

/**
 * Result of a request to the chat server: the reply packet, or the failure.
 */
public interface ResponseCallback {

    void onSuccess(Packet response);

    void onFailure(Exception exception);
}

package unnamed;

import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.packet.Packet;

/**
 * Receives the answer to a packet sent through {@link PacketManager}. A reply goes to onResponse,
 * which hands it to onSuccess and then onPacket; a failure goes to onFailure, which hands it to
 * onError. Subclasses override the one of each pair they use.
 */
public abstract class IqResponseHandler {

    /** Passed to onFailure when no reply came within the packet reply timeout. */
    public static final Exception TIMEOUT = new TimeoutException("No response from the server");

    public Logger logger = Logger.getLogger(IqResponseHandler.class);
    public Logger log = logger;

    public void onResponse(Packet response) {
        onSuccess(response);
    }

    public void onSuccess(Packet packet) {
        onPacket(packet);
    }

    public void onPacket(Packet packet) {
    }

    public void onFailure(Exception exception) {
        onError(exception);
    }

    public void onError(Exception exception) {
    }
}

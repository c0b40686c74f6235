package unnamed;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * The chat service's TCP connection; onCreated runs once the connection object is built.
 */
public abstract class XmppConnectionHandle extends XMPPTCPConnection {

    public XmppConnectionHandle(ConnectionConfiguration config) {
        super(config);
        onCreated();
    }

    public abstract void onCreated();

    /**
     * Closes the socket and the reader and writer threads without sending an unavailable
     * presence.
     */
    @Override
    public void shutdown() {
        super.shutdown();
    }
}

package unnamed;

/**
 * Base of the keep-alive pinger: its listener is registered when the connection is up and
 * removed when it goes down.
 */
public abstract class BasePingManager extends BaseXmppManager {

    public BasePingManager(SmackWrapper smackWrapper) {
        super(smackWrapper);
    }

    public abstract void registerListener3();

    public abstract void unregisterListener3();

    public void log(String message) {
        logger.debug(message);
    }
}

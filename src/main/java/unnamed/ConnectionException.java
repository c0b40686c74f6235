package unnamed;

/**
 * Thrown when a connection attempt ends without a usable, authenticated connection.
 */
public class ConnectionException extends Exception {

    public ConnectionException(String message) {
        super(message);
    }
}

/*
 * IOException subtype whose constructors take an optional message and an optional cause.
 */
package unnamed;

import java.io.IOException;

public class CacheIoException extends IOException {

    public static final long serialVersionUID = 1L;

    public CacheIoException() {
    }

    public CacheIoException(String message) {
        super(message);
    }

    /**
     * The cause is set through initCause after the no-argument super constructor, so getMessage
     * stays null instead of being taken from the cause.
     */
    public CacheIoException(Throwable cause) {
        initCause(cause);
    }

    public CacheIoException(String message, Throwable cause) {
        super(message);
        this.initCause(cause);
    }

}

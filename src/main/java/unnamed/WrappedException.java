/*
 * Checked exception that carries either a wrapped cause or a plain message.
 */
package unnamed;

public class WrappedException extends Exception {

    public static final long serialVersionUID = 1L;

    public WrappedException(Throwable e) {
        super(e);
    }

    public WrappedException(String message) {
        super(message);
    }
}

package unnamed;

/**
 * Told by a screen's pages when its content state flag turns on or off.
 */
public interface ContentStateListener {

    void enableFirstFlag();

    void disableFirstFlag();
}

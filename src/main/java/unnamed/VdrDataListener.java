package unnamed;

/**
 * Listens for VDR data updates.
 */
public interface VdrDataListener {
    /**
     * Invoked when VDR data is received.
     */
    void onVdrDataReceived(VdrData data);
}

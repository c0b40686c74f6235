package unnamed;

import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;

import java.util.List;

/**
 * Keeps the speed dial items: stores them in table_speed_dial and, when asked, sends them to the
 * server, reporting the outcome to a SpeedDialListener.
 */
public interface SpeedDialRepo {

    /**
     * A sync has started.
     */
    void notifyLoading();

    /**
     * The stored items are already up to date; the listener is told they changed.
     */
    void notifyLoaded(List<SpeedDialItem> items);

    /**
     * Replaces the stored items with these, and sends them to the server when remoteUpdate is true.
     */
    void updateItems(List<SpeedDialItem> items, boolean remoteUpdate);
}

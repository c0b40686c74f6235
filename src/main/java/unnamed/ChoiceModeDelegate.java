package unnamed;

import android.os.Bundle;

/**
 * Keeps which list positions are checked while a list is in choice mode, and saves them across a
 * configuration change.
 */
public interface ChoiceModeDelegate {

    void clearSelection();

    int getSelectedCount();

    void setItemChecked(int position, boolean value);

    boolean isPositionChecked(int position);

    void onSaveInstanceState(Bundle bundle);

    void restoreState(Bundle bundle);
}

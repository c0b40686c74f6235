package unnamed;

import android.os.Bundle;

/**
 * Selection state of a call log list in choice mode, kept by position, plus the reload request the
 * list's owner answers.
 */
public interface CallLogSelectionListener {

    void clearSelection();

    int getSelectedCount();

    void restoreState(Bundle bundle);

    void setItemChecked(int position, boolean value);

    boolean isPositionChecked(int position);

    void requestReload();

    void onSaveInstanceState(Bundle bundle);
}

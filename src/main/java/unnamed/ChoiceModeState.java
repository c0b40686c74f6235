/*
 * Keeps checked positions in a sparse map that holds only true entries, so its size is the
 * selected count. Saving writes the checked keys as an integer list under a single bundle key, and
 * restoring replaces the current set with that list.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

/**
 * The checked positions of a list in choice mode.
 */
public class ChoiceModeState implements ChoiceModeDelegate {

    public static final String STATE_CHECKED_POSITIONS = "choice_mode_checked_positions";

    public final SparseBooleanArray checkedPositions = new SparseBooleanArray();

    @Override
    public void clearSelection() {
        checkedPositions.clear();
    }

    @Override
    public int getSelectedCount() {
        return checkedPositions.size();
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        // Unchecking deletes the key instead of storing false, so size() counts only checked
        // positions.
        if (value) {
            checkedPositions.put(position, true);
        } else {
            checkedPositions.delete(position);
        }
    }

    @Override
    public boolean isPositionChecked(int position) {
        return checkedPositions.get(position, false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Keys are written in the array's ascending order; the values are all true and are not
        // saved.
        ArrayList<Integer> positions = new ArrayList<>(checkedPositions.size());
        for (int i = 0; i < checkedPositions.size(); i++) {
            positions.add(checkedPositions.keyAt(i));
        }
        bundle.putIntegerArrayList(STATE_CHECKED_POSITIONS, positions);
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Clearing first means a null bundle or a missing list leaves nothing checked.
        checkedPositions.clear();
        if (bundle == null) {
            return;
        }
        ArrayList<Integer> positions = bundle.getIntegerArrayList(STATE_CHECKED_POSITIONS);
        if (positions != null) {
            for (Integer position : positions) {
                checkedPositions.put(position, true);
            }
        }
    }
}

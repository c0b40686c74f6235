package unnamed;

import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a cursor whose consecutive rows are grouped into one item. The
 * subclass finds the groups in addGroups and reports each through onGroupChanged. getItem moves
 * the cursor to the first row of the item's group. At most the display limit of items is shown,
 * so a list can be revealed step by step.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    public Cursor cursor;

    /** Start row and size of each group, in cursor order. */
    public int[] groupStarts = new int[16];
    public int[] groupSizes = new int[16];
    public int groupCount;

    public int displayLimit = 0;

    public CursorRecyclerAdapter(Context context) {
        this.context = context;
    }

    /** Finds the groups of the new cursor; called whenever the data changes. */
    public abstract void addGroups(Cursor cursor);

    /** Replaces the cursor; the old one is closed. */
    public void changeCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        cursor = newCursor;
        if (old != null && !old.isClosed()) {
            old.close();
        }
        reloadData();
    }

    /** Groups the current cursor again and redraws the list. */
    public void reloadData() {
        groupCount = 0;
        if (cursor != null && !cursor.isClosed()) {
            addGroups(cursor);
        }
        notifyDataSetChanged();
    }

    public void onGroupChanged(int startPos, int groupSize, boolean groupValue) {
        if (groupCount == groupStarts.length) {
            int[] starts = new int[groupCount * 2];
            int[] sizes = new int[groupCount * 2];
            System.arraycopy(groupStarts, 0, starts, 0, groupCount);
            System.arraycopy(groupSizes, 0, sizes, 0, groupCount);
            groupStarts = starts;
            groupSizes = sizes;
        }
        groupStarts[groupCount] = startPos;
        groupSizes[groupCount] = groupSize;
        groupCount++;
    }

    @Override
    public int getItemCount() {
        return Math.min(groupCount, displayLimit);
    }

    /** The cursor on the first row of the item's group, or null when there is none. */
    public Object getItem(int position) {
        if (cursor == null || cursor.isClosed() || position < 0 || position >= groupCount) {
            return null;
        }
        return cursor.moveToPosition(groupStarts[position]) ? cursor : null;
    }

    public int getGroupSize(int position) {
        if (position < 0 || position >= groupCount) {
            return 0;
        }
        return groupSizes[position];
    }

    public int getDisplayLimit() {
        return displayLimit;
    }

    public void setDisplayLimit(int displayLimit) {
        this.displayLimit = Math.max(0, displayLimit);
    }

    /** Raises the limit by step, stopping at Integer.MAX_VALUE. */
    public void increaseDisplayLimit(int step) {
        long limit = (long) displayLimit + step;
        setDisplayLimit((int) Math.min(Integer.MAX_VALUE, limit));
    }
}

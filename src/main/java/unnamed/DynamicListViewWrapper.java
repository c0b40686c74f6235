/*
 * Adapts a DynamicListView to the ScrollableListView interface by forwarding each call unchanged
 * to the wrapped list. The list is fixed at construction and is also exposed through getListView.
 * The wrapper keeps no state of its own, so every result reflects the list's current layout and
 * scroll position.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

public class DynamicListViewWrapper implements ScrollableListView {

    @NonNull
    public final DynamicListView listView;

    public DynamicListViewWrapper(@NonNull final DynamicListView listView) {
        this.listView = listView;
    }

    @Override
    public int measureOffset(int x, int y) {
        // Returns the adapter position of the item under the point, or
        // AbsListView.INVALID_POSITION when no item is there, e.g. below the last row.
        return listView.pointToPosition(x, y);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        listView.setOnScrollListener(onScrollListener);
    }

    @NonNull
    @Override
    public DynamicListView getListView() {
        return listView;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return listView.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return listView.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return listView.computeVerticalScrollRange();
    }

    @Override
    public int getChildCount() {
        return listView.getChildCount();
    }

    @Override
    @Nullable
    public View getChildAt(int index) {
        return listView.getChildAt(index);
    }

    @Override
    public int getCount() {
        return listView.getCount();
    }

    @Override
    @Nullable
    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    @Override
    public int getHeaderViewsCount() {
        // Header views are counted in getCount and in every position, so callers subtract this to
        // reach data indices.
        return listView.getHeaderViewsCount();
    }

    @Override
    public int getPositionForView(@NonNull View view) {
        return listView.getPositionForView(view);
    }

    @Override
    public void smoothScrollBy(int distance, int duration) {
        listView.smoothScrollBy(distance, duration);
    }

    @Override
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

}

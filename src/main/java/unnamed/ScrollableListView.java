/*
 * Adds list scroll hooks to ScrollableView: a scroll listener, the vertical range, offset and
 * extent, and measureOffset.
 */
package unnamed;

import android.widget.AbsListView;

public interface ScrollableListView extends ScrollableView {
  int measureOffset(int index, int top);

  void setOnScrollListener(AbsListView.OnScrollListener listener);
  int computeVerticalScrollRange();
  int computeVerticalScrollOffset();
  int computeVerticalScrollExtent();
}

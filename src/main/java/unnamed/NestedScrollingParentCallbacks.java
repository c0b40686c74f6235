/*
 * Callbacks a parent view gets while a child scrolls: accept or decline the start, take its share
 * before scrolling via consumed, get leftover deltas, then stop.
 */
package unnamed;

import android.view.View;

public interface NestedScrollingParentCallbacks extends ju4 {
    boolean onStartNestedScroll(@ty4 View child, @ty4 View target, int axes, int type);

    void onNestedScrollAccepted(@ty4 View child, @ty4 View target, int axes, int type);

    void onStopNestedScroll(@ty4 View target, int type);

    void onNestedScroll(@ty4 View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedPreScroll(@ty4 View target, int dx, int dy, @ty4 int[] consumed, int type);
}

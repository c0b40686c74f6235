/*
 * Subclasses implement three hooks. This class calls them from RecyclerView scroll events: from
 * the sign of the vertical delta and from the start of a user drag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns RecyclerView scroll events into up/down and drag-start calls.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onScrolledUp();

    public abstract void onScrolledDown();

    public abstract void onScrollStarted();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only a touch drag counts as a start; a settling scroll does not call onScrollStarted.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            onScrollStarted();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A zero delta, as in a horizontal-only scroll, calls neither hook.
        if (dy > 0) {
            onScrolledDown();
        } else if (dy < 0) {
            onScrolledUp();
        }
    }
}

/*
 * Places every adapter view as a child, with pages set one view width apart, and shows a page by
 * scrolling the group to currentPage times its width. populate rebuilds all children whenever the
 * adapter is set or changes; onMeasure and onLayout give each child exactly one cell. Swipes are
 * claimed in onInterceptTouchEvent and turned into a page step on release in onTouchEvent. Drags
 * take the pressed cell out of layout, draw it on top, move it by each move's delta and pass the
 * drop to rearrange. The fields downX/downY, lastX/lastY, swiping and draggedIndex carry one
 * gesture's state between these calls.
 */
package com.sysabex.sesplus.sesplus.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

/**
 * A grid of adapter views laid out in pages of rowCount x colCount cells, paged by a horizontal
 * swipe. A tap or long press on a cell is reported like an AdapterView click (with a null
 * parent). In drag mode a cell follows the finger and, when dropped over another cell, takes its
 * place; an ArrayAdapter is reordered the same way and OnRearrangeListener is told.
 */
public class DraggableGridViewPager extends ViewGroup {

    /**
     * Called on a drop with the old and new child index; while a listener is set, rearrange leaves
     * the reordering to it.
     */
    public interface OnRearrangeListener {
        void onRearrange(int from, int to);
    }

    private static final int DEFAULT_COL_COUNT = 3;
    private static final int DEFAULT_ROW_COUNT = 3;

    /**
     * The setters keep both counts at least 1, so the cell and page divisions never divide by
     * zero.
     */
    private int colCount = DEFAULT_COL_COUNT;
    private int rowCount = DEFAULT_ROW_COUNT;
    /**
     * Zero-based page index; onLayout scrolls to it, and populate clamps it to the last page.
     */
    private int currentPage;

    private ListAdapter adapter;
    /**
     * Every adapter change rebuilds all children, so views are never recycled.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private OnRearrangeListener onRearrangeListener;

    /**
     * While set, cells report no clicks or long clicks, and a press on a cell starts a drag
     * instead of a swipe.
     */
    private boolean dragMode;
    /**
     * -1 means no drag; onLayout skips this child, so the offsets it gets while dragged remain
     * until the gesture ends.
     */
    private int draggedIndex = -1;
    /**
     * Gesture start point, used for swipe distance and direction; lastX/lastY hold the previous
     * event, used for per-move drag deltas.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Set once a move counts as a horizontal swipe; only then does ACTION_UP change the page.
     */
    private boolean swiping;
    private final int touchSlop;

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled to the display density; smaller moves count neither as swipe start nor as page
        // step.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Without this, getChildDrawingOrder is not consulted and the dragged cell could be drawn
        // under its neighbours.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setRowCount(int rowCount) {
        this.rowCount = Math.max(1, rowCount);
        requestLayout();
    }

    public void setColCount(int colCount) {
        this.colCount = Math.max(1, colCount);
        requestLayout();
    }

    public int getPageCount() {
        int perPage = rowCount * colCount;
        // Ceiling of children per page, at least 1: 10 children on 3 x 3 pages give (10 + 8) / 9 =
        // 2 pages; no children give 1 page.
        return Math.max(1, (getChildCount() + perPage - 1) / perPage);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter, so its changes no longer rebuild this grid.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        populate();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        this.onRearrangeListener = listener;
    }

    public void enableDragMode() {
        dragMode = true;
    }

    public void disableDragMode() {
        dragMode = false;
        // Drops any drag in progress and lays out again, so a dragged cell returns to its slot.
        draggedIndex = -1;
        requestLayout();
    }

    public boolean isDragMode() {
        return dragMode;
    }

    private void populate() {
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                // Passes no convertView, so each item gets a fresh view.
                View child = adapter.getView(i, null, this);
                child.setOnClickListener(v -> {
                    if (!dragMode && onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                });
                // Returns false in drag mode or without a listener, leaving the long press
                // unconsumed.
                child.setOnLongClickListener(v -> !dragMode && onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClick(null, v, position, adapter.getItemId(position)));
                addView(child);
            }
        }
        // Keeps the page in range after items go: with 10 items on page 1 cut to 9, one page
        // remains and currentPage becomes 0. getPageCount is at least 1, so this never goes
        // negative.
        currentPage = Math.min(currentPage, getPageCount() - 1);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division: 1080 pixels over 3 columns give 360-pixel cells, while 1000 pixels
        // give 333-pixel cells and leave one pixel unused at the right.
        int cellWidth = width / colCount;
        int cellHeight = height / rowCount;
        for (int i = 0; i < getChildCount(); i++) {
            // EXACTLY forces each child to one cell, whatever its own layout params.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cellWidth = width / colCount;
        int cellHeight = (b - t) / rowCount;
        int perPage = rowCount * colCount;
        for (int i = 0; i < getChildCount(); i++) {
            // Laying out the dragged child would snap it back to its slot on each pass.
            if (i == draggedIndex) {
                continue;
            }
            // Child i goes to page i / perPage, then row by row within the page. On 3 x 3 pages
            // 1080 wide, child 10 is page 1, cell 1: left = 1080 + 360 = 1440, top = 0.
            int page = i / perPage;
            int cell = i % perPage;
            int left = page * width + (cell % colCount) * cellWidth;
            int top = (cell / colCount) * cellHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
        // Scrolling by whole view widths brings the current page into view.
        scrollTo(currentPage * width, 0);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // The dragged cell is drawn last, above the others.
        if (draggedIndex < 0 || draggedIndex >= childCount) {
            return drawingPosition;
        }
        // The dragged child is drawn last, and later drawing positions shift down by one: with 4
        // children and child 1 dragged, the order is 0, 2, 3, 1.
        if (drawingPosition == childCount - 1) {
            return draggedIndex;
        }
        return drawingPosition >= draggedIndex ? drawingPosition + 1 : drawingPosition;
    }

    private int indexAt(float x, float y) {
        int width = getWidth();
        int cellWidth = width / colCount;
        int cellHeight = getHeight() / rowCount;
        // Both sizes are 0 before the first layout; no cell can be hit then.
        if (cellWidth == 0 || cellHeight == 0) {
            return -1;
        }
        // Clamped to the grid, so a point at or past the edge maps to the nearest cell. x is
        // relative to the view and ignores its scroll, which is why the current page's offset is
        // added below.
        int col = Math.min(colCount - 1, Math.max(0, (int) x / cellWidth));
        int row = Math.min(rowCount - 1, Math.max(0, (int) y / cellHeight));
        // For 3 x 3, page 1, row 2, column 0: 9 + 6 + 0 = 15, or -1 if there are only 12 children.
        int index = currentPage * rowCount * colCount + row * colCount + col;
        return index < getChildCount() ? index : -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                swiping = false;
                // In drag mode a press on a cell claims the whole gesture, so the children never
                // see it; a press on an empty cell is left to them.
                if (dragMode) {
                    draggedIndex = indexAt(ev.getX(), ev.getY());
                    return draggedIndex >= 0;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Outside drag mode, a move mostly horizontal and past the slop takes the gesture
                // from the children, which then receive a cancel.
                if (!dragMode && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                if (dragMode) {
                    draggedIndex = indexAt(ev.getX(), ev.getY());
                }
                // Returning true keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode && draggedIndex >= 0) {
                    View dragged = getChildAt(draggedIndex);
                    // Moves the view by the change since the last event; the fraction dropped by
                    // the int cast is lost on every move.
                    dragged.offsetLeftAndRight((int) (ev.getX() - lastX));
                    dragged.offsetTopAndBottom((int) (ev.getY() - lastY));
                    invalidate();
                }
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode && draggedIndex >= 0) {
                    // The drop target is the cell under the finger on the current page; a drop on
                    // no child or on the cell's own slot only lays out again, snapping it back.
                    int target = indexAt(ev.getX(), ev.getY());
                    int from = draggedIndex;
                    // Cleared before rearrange, so the next layout places every child, including
                    // the dropped one.
                    draggedIndex = -1;
                    if (target >= 0 && target != from) {
                        rearrange(from, target);
                    } else {
                        requestLayout();
                    }
                } else if (swiping) {
                    float dx = ev.getX() - downX;
                    // A release more than the slop to the left goes one page on, to the right one
                    // page back, whatever the distance, and never past the first or last page.
                    if (dx < -touchSlop && currentPage < getPageCount() - 1) {
                        currentPage++;
                    } else if (dx > touchSlop && currentPage > 0) {
                        currentPage--;
                    }
                    swiping = false;
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends any drag or swipe and lays out again, so a dragged cell
                // goes back to its slot.
                draggedIndex = -1;
                swiping = false;
                requestLayout();
                return true;
            default:
                // Other actions, such as extra pointers, go to the default handling.
                return super.onTouchEvent(ev);
        }
    }

    @SuppressWarnings("unchecked")
    private void rearrange(int from, int to) {
        // A rearrange listener moves the item in its own adapter; the grid moves it only without one.
        if (onRearrangeListener != null) {
            onRearrangeListener.onRearrange(from, to);
        } else if (adapter instanceof ArrayAdapter) {
            ArrayAdapter<Object> arrayAdapter = (ArrayAdapter<Object>) adapter;
            Object item = arrayAdapter.getItem(from);
            // Notifications are off during remove and insert, so the grid is rebuilt once, by the
            // explicit notifyDataSetChanged. Moving [A, B, C, D] from 0 to 2 gives [B, C, A, D].
            arrayAdapter.setNotifyOnChange(false);
            arrayAdapter.remove(item);
            arrayAdapter.insert(item, to);
            arrayAdapter.notifyDataSetChanged();
        } else {
            // Only the views move here; the adapter keeps its order, and the next populate builds
            // the views in that order again.
            View child = getChildAt(from);
            removeViewAt(from);
            addView(child, to);
        }
        // Lays out again so every cell, including the moved one, sits in its slot.
        requestLayout();
    }
}

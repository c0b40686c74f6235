/*
 * Moves a view hosted by the WindowManager by rewriting its LayoutParams x and y as the finger
 * moves, and calls Callback.onTap for a touch that never passed the touch slop. ACTION_DOWN
 * records the raw finger position and the params' start position, and each move offsets that start
 * by the raw delta. canDrag is asked once per gesture, when movement first passes the slop. A null
 * callback allows dragging and gets no taps.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Lets the user drag a view added to the WindowManager (the caller card) up and down, and reports
 * a touch that did not move as a tap.
 */
public class DragTouchListener implements View.OnTouchListener {

    public interface Callback {
        boolean canDrag(Object token);

        void onTap(View view, Object token);
    }

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final View view;
    private final Object token;
    private final Callback callback;
    private final int touchSlop;

    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;
    private boolean moved;

    public DragTouchListener(WindowManager windowManager, WindowManager.LayoutParams params, View view, Object token, Callback callback) {
        this.windowManager = windowManager;
        this.params = params;
        this.view = view;
        this.token = token;
        this.callback = callback;
        // System touch slop in pixels: movement at or under it on both axes still counts as a tap.
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The start comes from params, so the view follows the finger delta. Raw screen
                // coordinates are used because view-relative ones shift as the view itself moves.
                downX = params.x;
                downY = params.y;
                dragging = false;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    moved = true;
                    // moved is set even when canDrag refuses, so a refused drag ends without a tap
                    // and without moving the view.
                    dragging = callback == null || callback.canDrag(token);
                }
                if (dragging) {
                    // Example: a start of 100,200 and a finger delta of 30,-15 puts the view at
                    // 130,185.
                    params.x = downX + (int) dx;
                    params.y = downY + (int) dy;
                    // Skips the layout update when the view is not attached, since
                    // updateViewLayout requires a view currently added to the window manager.
                    if (view.getParent() != null) {
                        windowManager.updateViewLayout(view, params);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && !moved && callback != null) {
                    callback.onTap(view, token);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return false;
        }
    }
}

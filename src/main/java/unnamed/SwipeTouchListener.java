/*
 * Feeds each touch event to a GestureDetector and turns a fling into one swipe along its dominant
 * axis. The swipe fires only when both the travel and the velocity along that axis exceed 100. The
 * default handlers return false, so onFling reports swipes that no subclass handles as not
 * consumed.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns flings on a view into swipe callbacks. Subclasses override the directions they handle
 * and return true when they consumed the swipe.
 */
public class SwipeTouchListener implements View.OnTouchListener {
    /**
     * Travel is in pixels, and velocity is in pixels per second as the detector reports it.
     */
    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouch consume ACTION_DOWN, so the view keeps getting the
                // gesture's events and the fling can be seen.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // For dx 150 and dy -40 the swipe is horizontal, and with velocityX over 100 it
                // calls onSwipeRight; equal distances fall to the vertical branch.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        return diffX > 0 ? onSwipeRight() : onSwipeLeft();
                    }
                } else if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    return diffY > 0 ? onSwipeDown() : onSwipeUp();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public boolean onSwipeUp() {
        return false;
    }

    public boolean onSwipeDown() {
        return false;
    }

    public boolean onSwipeLeft() {
        return false;
    }

    public boolean onSwipeRight() {
        return false;
    }
}

package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A touch listener that reports where a gesture starts and ends, and can keep the parents of the
 * touched view from taking the gesture (shouldBlockParent) and keep the gesture from reaching the
 * view itself (shouldBlockChild).
 */
public abstract class BaseTouchListener implements View.OnTouchListener {

    protected final Context context;

    public BaseTouchListener(Context context) {
        this.context = context;
    }

    /** Called when a finger goes down; the result is what onTouch returns for that event. */
    public boolean onTouchStart() {
        return shouldBlockChild();
    }

    /** Called when the gesture ends or is cancelled. */
    public void onTouchEnd() {
    }

    public boolean shouldBlockParent() {
        return false;
    }

    public boolean shouldBlockChild() {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ViewParent parent = view.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (shouldBlockParent() && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return onTouchStart();
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (shouldBlockParent() && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                onTouchEnd();
                return shouldBlockChild();
            default:
                return shouldBlockChild();
        }
    }
}

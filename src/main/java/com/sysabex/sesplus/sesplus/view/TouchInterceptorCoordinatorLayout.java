/*
 * A CoordinatorLayout that controls touches for a floating action button, a floating actions menu
 * and the soft keyboard, all checked before its children see the touches. The host passes in the
 * fab and menu through the setters; if they stay null, their checks are skipped.
 * dispatchTouchEvent collapses an expanded menu when a press lands outside it. The fabPressed flag
 * ties onInterceptTouchEvent to onTouchEvent: a press on the fab is taken from the children, and
 * the click fires only when the finger lifts on the fab. Any other intercepted event hides the
 * keyboard.
 */
package com.sysabex.sesplus.sesplus.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.sesplus.sesplus.activities.TouchInterceptorViewPager;

import unnamed.CallLogAdapter;

public class TouchInterceptorCoordinatorLayout extends CoordinatorLayout {
    public final String className = getClass().getSimpleName();
    public FloatingActionButton fab;
    public FloatingActionsMenu fabMenu;
    public TouchInterceptorViewPager viewPager;
    public CallLogAdapter callLogAdapter;
    /**
     * Set when a down lands on the fab and cleared on up or cancel. While it is set, onTouchEvent
     * handles the gesture itself.
     */
    private boolean fabPressed;

    public TouchInterceptorCoordinatorLayout(Context context) {
        super(context);
    }

    public TouchInterceptorCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptorCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context is cast to Activity, so this layout must be inflated with an Activity context.
     * The method returns quietly when there is no input service or no focused view with a window
     * token.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        Activity activity = (Activity) getContext();
        if (activity == null
                || activity.getCurrentFocus() == null
                || activity.getCurrentFocus().getWindowToken() == null) {
            return;
        }
        imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Only ACTION_DOWN is checked. Raw screen coordinates are matched against each menu child's
     * global visible rect, so hits are found in screen space. The event is always passed on to
     * super, so the children still get the touch that collapsed the menu.
     */
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (fabMenu != null && fabMenu.isExpanded()) {
                Rect rect = new Rect();
                boolean found = false;
                for (int i = 0; i < fabMenu.getChildCount(); i++) {
                    fabMenu.getChildAt(i).getGlobalVisibleRect(rect);
                    if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                        found = true;
                        break;
                    }
                }
                // A touch outside the expanded menu collapses it
                if (!found) {
                    fabMenu.collapse();
                }
            }
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Compares the fab's parent-relative bounds with the event's local coordinates, counting the
     * edges as hits. For example, a fab at x=100 with width 56 accepts any x from 100 to 156.
     */
    private boolean isOnFab(MotionEvent ev) {
        return fab != null && fab.getVisibility() == VISIBLE && fab.getX() <= ev.getX() && fab.getX() + fab.getWidth() >= ev.getX() && fab.getY() <= ev.getY() && fab.getY() + fab.getHeight() >= ev.getY();
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean fabTouched = ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOnFab(ev);

        if (fabTouched) {
            // Returning true takes the gesture from the children, so the fab's click is fired from
            // onTouchEvent when the gesture ends on the fab.
            fabPressed = true;
            return true;
        } else {
            // Every event that reaches this branch, including moves, hides the keyboard before
            // normal intercept handling.
            hideKeyboard();
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a fab press, touch handling falls back to the default behaviour.
        if (!fabPressed) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            fabPressed = false;
            // A cancel only clears the flag. An up clicks the fab only if it ends inside the fab's
            // bounds, so dragging off the fab cancels the click.
            if (action == MotionEvent.ACTION_UP && isOnFab(ev)) {
                fab.performClick();
            }
        }
        // Returning true keeps the rest of the gesture coming here until it ends.
        return true;
    }

    public void setCallLogAdapter(final CallLogAdapter callLogAdapter) {
        this.callLogAdapter = callLogAdapter;
    }

    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    public void setFabMenu(FloatingActionsMenu fabMenu) {
        this.fabMenu = fabMenu;
    }

    public void setViewPager(TouchInterceptorViewPager viewPager) {
        this.viewPager = viewPager;
    }
    
}

/*
 * Supplies data binding with setters for View attributes it cannot map on its own. The
 * BindingMethods table on the class routes attributes to View setters of a different name. The
 * static adapters cover the other cases: they merge two attach callbacks into one
 * OnAttachStateChangeListener, swap layout-change listeners using old and new values, pair click
 * and long-click listeners with their enabled flags, and set fading edges. Each padding adapter
 * converts its float with dpToPixels and keeps the view's other three sides.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

/**
 * Each BindingMethod entry sends a layout attribute to the View setter that takes its value, for
 * attributes whose setter name does not follow from the attribute, such as android:fadeScrollbars
 * to setScrollbarFadingEnabled.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY})
@BindingMethods({@BindingMethod(attribute = "android:backgroundTint", method = "setBackgroundTintList", type = View.class), @BindingMethod(attribute = "android:fadeScrollbars", method = "setScrollbarFadingEnabled", type = View.class), @BindingMethod(attribute = "android:getOutline", method = "setOutlineProvider", type = View.class), @BindingMethod(attribute = "android:nextFocusForward", method = "setNextFocusForwardId", type = View.class), @BindingMethod(attribute = "android:nextFocusLeft", method = "setNextFocusLeftId", type = View.class), @BindingMethod(attribute = "android:nextFocusRight", method = "setNextFocusRightId", type = View.class), @BindingMethod(attribute = "android:nextFocusUp", method = "setNextFocusUpId", type = View.class), @BindingMethod(attribute = "android:nextFocusDown", method = "setNextFocusDownId", type = View.class), @BindingMethod(attribute = "android:requiresFadingEdge", method = "setVerticalFadingEdgeEnabled", type = View.class), @BindingMethod(attribute = "android:scrollbarDefaultDelayBeforeFade", method = "setScrollBarDefaultDelayBeforeFade", type = View.class), @BindingMethod(attribute = "android:scrollbarFadeDuration", method = "setScrollBarFadeDuration", type = View.class), @BindingMethod(attribute = "android:scrollbarSize", method = "setScrollBarSize", type = View.class), @BindingMethod(attribute = "android:scrollbarStyle", method = "setScrollBarStyle", type = View.class), @BindingMethod(attribute = "android:transformPivotX", method = "setPivotX", type = View.class), @BindingMethod(attribute = "android:transformPivotY", method = "setPivotY", type = View.class), @BindingMethod(attribute = "android:onDrag", method = "setOnDragListener", type = View.class), @BindingMethod(attribute = "android:onClick", method = "setOnClickListener", type = View.class), @BindingMethod(attribute = "android:onApplyWindowInsets", method = "setOnApplyWindowInsetsListener", type = View.class), @BindingMethod(attribute = "android:onCreateContextMenu", method = "setOnCreateContextMenuListener", type = View.class), @BindingMethod(attribute = "android:onFocusChange", method = "setOnFocusChangeListener", type = View.class), @BindingMethod(attribute = "android:onGenericMotion", method = "setOnGenericMotionListener", type = View.class), @BindingMethod(attribute = "android:onHover", method = "setOnHoverListener", type = View.class), @BindingMethod(attribute = "android:onKey", method = "setOnKeyListener", type = View.class), @BindingMethod(attribute = "android:onLongClick", method = "setOnLongClickListener", type = View.class), @BindingMethod(attribute = "android:onSystemUiVisibilityChange", method = "setOnSystemUiVisibilityChangeListener", type = View.class), @BindingMethod(attribute = "android:onTouch", method = "setOnTouchListener", type = View.class)})
public class BindingAdapters {

    // Single-method callback, so a layout can bind the attach event by itself; bindAttachListeners
    // wraps it with the detach callback in one OnAttachStateChangeListener.
    @TargetApi(12)
    public interface OnViewAttachedListener {
        void onViewAttachedToWindow(View p0);
    }

    // Detach counterpart of OnViewAttachedListener, joined with it by bindAttachListeners; either
    // one may be left unbound.
    @TargetApi(12)
    public interface OnViewDetachedListener {
        void onViewDetachedFromWindow(View p0);
    }

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    // With requireAll set to false, the adapter runs when either attribute is set, and the unset
    // one arrives as null. Both callbacks share one wrapper because a View reports attach and
    // detach through the same listener type.
    @androidx.databinding.BindingAdapter(requireAll = false, value = {"android:onViewDetachedFromWindow", "android:onViewAttachedToWindow"})
    public static void bindAttachListeners(View view, final OnViewDetachedListener onViewDetachedListener, final OnViewAttachedListener onViewAttachedListener) {
        View.OnAttachStateChangeListener onAttachListener;
        // With neither callback bound, no wrapper is built, so the steps below only detach the
        // earlier wrapper and attach nothing.
        if (onViewDetachedListener == null && onViewAttachedListener == null) {
            onAttachListener = null;
        } else {
            onAttachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // A wrapper can be built with only one attribute set, so each callback checks
                    // its captured listener for null before forwarding the view.
                    OnViewAttachedListener onViewAttachedListener2 = onViewAttachedListener;
                    if (onViewAttachedListener2 != null) {
                        onViewAttachedListener2.onViewAttachedToWindow(v);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    OnViewDetachedListener onViewDetachedListener2 = onViewDetachedListener;
                    if (onViewDetachedListener2 != null) {
                        onViewDetachedListener2.onViewDetachedFromWindow(v);
                    }
                }
            };
        }
        // Replace the previously tracked listener, if any, with the new one.
        View.OnAttachStateChangeListener onAttachListener2 = w14.b(view, onAttachListener, l46.g.g0);
        // The earlier wrapper comes off before the new one goes on; without this, each re-bind
        // would add another listener and the old callbacks would keep firing.
        if (onAttachListener2 != null) {
            view.removeOnAttachStateChangeListener(onAttachListener2);
        }
        if (onAttachListener != null) {
            view.addOnAttachStateChangeListener(onAttachListener);
        }
    }

    @androidx.databinding.BindingAdapter({"android:onClick", "android:clickable"})
    public static void bindClickableListener(View view, View.OnClickListener l, boolean clickable) {
        // The listener is set first because View.setOnClickListener also makes the view clickable;
        // calling setClickable afterwards keeps the bound flag in effect, so clickable false stays
        // false even with a listener.
        view.setOnClickListener(l);
        view.setClickable(clickable);
    }

    @androidx.databinding.BindingAdapter({"android:onClickListener", "android:clickable"})
    public static void bindClickListener(View view, View.OnClickListener l, boolean clickable) {
        // Same order as bindClickableListener, for the android:onClickListener attribute.
        view.setOnClickListener(l);
        view.setClickable(clickable);
    }

    @androidx.databinding.BindingAdapter({"android:onLayoutChange"})
    public static void bindLayoutChangeListeners(View view, View.OnLayoutChangeListener oldValue, View.OnLayoutChangeListener newValue) {
        // Data binding passes the previous and the current listener of this one attribute. The
        // previous one is removed first, so a re-bind leaves only one listener from this
        // attribute. Either value may be null on a first or cleared bind.
        if (oldValue != null) {
            view.removeOnLayoutChangeListener(oldValue);
        }
        if (newValue != null) {
            view.addOnLayoutChangeListener(newValue);
        }
    }

    @androidx.databinding.BindingAdapter({"android:onLongClick", "android:longClickable"})
    public static void bindLongClickableListener(View view, View.OnLongClickListener listener, boolean clickable) {
        // View.setOnLongClickListener also turns long-clicking on, so the bound flag is applied
        // after it to stay in effect.
        view.setOnLongClickListener(listener);
        view.setLongClickable(clickable);
    }

    @androidx.databinding.BindingAdapter({"android:onLongClickListener", "android:longClickable"})
    public static void bindLongClickListener(View view, View.OnLongClickListener l, boolean clickable) {
        view.setOnLongClickListener(l);
        view.setLongClickable(clickable);
    }

    @androidx.databinding.BindingAdapter({"android:background"})
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    @androidx.databinding.BindingAdapter({"android:padding"})
    public static void setPaddingAll(View view, float padding) {
        // The float is rounded to whole pixels by dpToPixels and applied to all four sides; for
        // example, 7.6 gives 8 on each side.
        int pixelsPadding = dpToPixels(padding);
        view.setPadding(pixelsPadding, pixelsPadding, pixelsPadding, pixelsPadding);
    }

    @androidx.databinding.BindingAdapter({"android:paddingBottom"})
    public static void setPaddingBottom(View view, float padding) {
        int pixelsPadding = dpToPixels(padding);
        // Only the bottom changes; the other three sides are read back from the view so their
        // current values stay.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), pixelsPadding);
    }

    @androidx.databinding.BindingAdapter({"android:paddingEnd"})
    public static void setPaddingEnd(View view, float padding) {
        int pixelsPadding = dpToPixels(padding);
        // Relative padding makes end follow layout direction, and start is read with
        // getPaddingStart, so a right-to-left view keeps its start side too.
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), pixelsPadding, view.getPaddingBottom());
    }

    @androidx.databinding.BindingAdapter({"android:paddingLeft"})
    public static void setPaddingLeft(View view, float padding) {
        // Absolute left padding; unlike setPaddingStart, this side does not swap in right-to-left
        // layouts.
        view.setPadding(dpToPixels(padding), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @androidx.databinding.BindingAdapter({"android:paddingRight"})
    public static void setPaddingRight(View view, float padding) {
        int pixelsPadding = dpToPixels(padding);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), pixelsPadding, view.getPaddingBottom());
    }

    @androidx.databinding.BindingAdapter({"android:paddingStart"})
    public static void setPaddingStart(View view, float padding) {
        view.setPaddingRelative(dpToPixels(padding), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }

    @androidx.databinding.BindingAdapter({"android:paddingTop"})
    public static void setPaddingTop(View view, float padding) {
        int pixelsPadding = dpToPixels(padding);
        view.setPadding(view.getPaddingLeft(), pixelsPadding, view.getPaddingRight(), view.getPaddingBottom());
    }

    @androidx.databinding.BindingAdapter({"android:requiresFadingEdge"})
    public static void setRequiresFadingEdge(View view, int fadingEdgeValue) {
        // Bit 1 enables the horizontal edge and bit 2 the vertical one: 3 enables both, 2 only
        // vertical, and 0 turns both off.
        boolean horizontal = (fadingEdgeValue & 1) != 0;
        view.setVerticalFadingEdgeEnabled((fadingEdgeValue & 2) != 0);
        view.setHorizontalFadingEdgeEnabled(horizontal);
    }

    // Rounds to the nearest pixel, never turning a non-zero value into zero.
    public static int dpToPixels(float dp) {
        // Adding 0.5 and casting truncates toward zero, so 2.4 gives 2 and 2.6 gives 3. Values
        // that round to zero fall to the checks below: 0.3 becomes 1, -0.3 becomes -1, and only an
        // exact 0 stays 0.
        int value = (int) (0.5f + dp);
        if (value != 0) {
            return value;
        }
        if (dp == 0.0f) {
            return 0;
        }
        if (dp > 0.0f) {
            return 1;
        }
        return -1;
    }
}

/*
 * A circle-or-rectangle profile view that holds a contact's name, number, shape and an
 * icon-visibility flag, all read by its drawing code. The show-icon flag and the shape come first
 * from XML attributes in the constructor. After that, each setter and each show/hide call stores
 * the value, then calls invalidate() and requestLayout() so the view redraws and measures again.
 * onDraw only does its name-based work when a non-empty name has been set.
 */
package com.sysabex.sesplus.sesplus.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sysabex.sesplus.R;

public class SesplusProfileImageView extends FrameLayout {


    public static final String NAMESPACE = "http://app.example/android/sesplustextview";

    public static final int $118_CONTACT = 2;
    public static final int LOCAL_CONTACT = 3;
    public static final int SESPLUS_CONTACT = 4;
    public static final int CIRCLE = 0;
    public static final int RECTANGLE = 1;

    public static final int SPAM_CONTACT = 0;
    public static final int CONTACT = 0;
    public static final int LOCATION = 1;
    public static final int EXCHANGE_CONTACT = 1;

    private int shape;

    //TODO this class don't have Tag value
    private String name;
    private String number;
    private boolean showSesplusIcon;
    private int contactSource;


    /**
     * Reads show_icon (default false) and shape (default CIRCLE) from the styled attributes, so
     * both are set before the first draw. The TypedArray is recycled in finally, so a failed read
     * still returns it to the pool.
     */
    public SesplusProfileImageView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.SesplusProfileImageView,
                defStyle, 0);
        try {
            showSesplusIcon = a.getBoolean(R.styleable.SesplusProfileImageView_show_icon, false);
            shape = a.getInteger(R.styleable.SesplusProfileImageView_shape, CIRCLE);
        } finally {
            a.recycle();
        }
        // A FrameLayout skips onDraw by default, so without this call onDraw would never run.
        setWillNotDraw(false);
    }

    /**
     * Clears the flag, then asks for a redraw and a new layout so the change shows.
     */
    public void hideSesplusIcon() {

        showSesplusIcon = false;
        invalidate();
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // A null or empty name ends drawing after the background the superclass drew.
        if (name == null || name.isEmpty()) {
            return;
        }

        String namesByLetters = getFirstLetters(name);

    }

    /**
     * Ignores its argument and returns the same string for every input.
     */
    public String getFirstLetters(String newName) {
        return "A B";
    }

    /**
     * Each setter here stores the value and then requests a redraw and a layout pass.
     */
    public void setName(String name) {
        this.name = name;
        invalidate();
        requestLayout();
    }

    public void setNumber(String number) {
        this.number = number;
        invalidate();
        requestLayout();
    }

    public void setShape(int shape) {
        this.shape = shape;
        invalidate();
        requestLayout();
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getShape() {
        return shape;
    }

    /**
     * Reverses hideSesplusIcon and refreshes the view the same way.
     */
    public void showSesplusIcon() {
        showSesplusIcon = true;
        invalidate();
        requestLayout();
    }

    public boolean isShowSesplusIcon() {
        return showSesplusIcon;
    }
}

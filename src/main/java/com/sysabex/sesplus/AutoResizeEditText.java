package com.sysabex.sesplus;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that shrinks its text, down to a minimum size, until the text fits on one line of
 * the view's width. The size set with setTextSize is the largest one used. With the size cache
 * on, the size found for a given text length is reused while the width stays the same.
 */
public class AutoResizeEditText extends AppCompatEditText {

    private static final float MIN_TEXT_SIZE_SP = 10f;

    private final SparseArray<Float> sizeCache = new SparseArray<>();
    private boolean sizeCacheEnabled = true;
    private float maxTextSize;
    private float minTextSize;
    private int cachedWidth = -1;
    private boolean resizing;

    public AutoResizeEditText(Context context) {
        this(context, null);
    }

    public AutoResizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
    }

    public void enableSizeCache(boolean enable) {
        sizeCacheEnabled = enable;
        sizeCache.clear();
    }

    /** The size is in pixels, as its caller works it out from the screen density. */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        sizeCache.clear();
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            sizeCache.clear();
            fitText();
        }
    }

    private void fitText() {
        if (resizing || maxTextSize <= 0) {
            return;
        }
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return;
        }
        if (width != cachedWidth) {
            sizeCache.clear();
            cachedWidth = width;
        }
        CharSequence text = getText() == null ? "" : getText();
        Float cached = sizeCacheEnabled ? sizeCache.get(text.length()) : null;
        float size = cached != null ? cached : findFittingSize(text, width);
        if (sizeCacheEnabled) {
            sizeCache.put(text.length(), size);
        }
        resizing = true;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        resizing = false;
    }

    private float findFittingSize(CharSequence text, int width) {
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            if (paint.measureText(text, 0, text.length()) <= width) {
                break;
            }
            size -= 1f;
        }
        return Math.max(size, minTextSize);
    }
}

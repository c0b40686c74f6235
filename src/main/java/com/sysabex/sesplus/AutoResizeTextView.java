/*
 * Measures the text with a copy of the view's paint, stepping the size down one pixel at a time
 * from the ceiling until the text fits the width inside the compound paddings, and applies the
 * result, never below 10sp. It refits after every text change, size change and setTextSize call.
 */
package com.sysabex.sesplus;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shrinks its text, down to a minimum size, until the text fits on one line of
 * the view's width. The size set with setTextSize is the largest one used.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 10f;

    private float maxTextSize;
    private final float minTextSize;
    private boolean resizing;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from the XML attributes or theme, in pixels, is the first ceiling.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Any unit becomes pixels; for example 20sp with a scaled density of 2 sets a 40px
        // ceiling.
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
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
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Also returns when super's constructor sets the text and calls onTextChanged, since
        // maxTextSize is still 0 then.
        if (resizing || width <= 0 || maxTextSize <= 0) {
            return;
        }
        CharSequence text = getText() == null ? "" : getText();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            if (paint.measureText(text, 0, text.length()) <= width) {
                break;
            }
            // If nothing fits, for example with a ceiling of 40.5 and a floor of 30, the loop
            // stops at 29.5 and Math.max below raises it to 30.
            size -= 1f;
        }
        resizing = true;
        // Calling super skips this class's override, so the fitted size does not replace
        // maxTextSize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
        resizing = false;
    }
}

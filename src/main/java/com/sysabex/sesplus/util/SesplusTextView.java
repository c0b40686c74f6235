package com.sysabex.sesplus.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysabex.sesplus.R;

import unnamed.FontApplier;

/**
 * {@link AppCompatTextView} that applies the app's font and shows placeholder text
 * in edit/preview mode when empty.
 */
public class SesplusTextView extends AppCompatTextView {
    public SesplusTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTextStyle(context, attrs);
    }

    public SesplusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextStyle(context, attrs);
    }

    public SesplusTextView(Context context) {
        super(context);
        setTextStyle(context, null);
    }

    // When set, the view reports itself as focused regardless of its real focus state.
    private boolean isFocusedSet = false;

    public void setFocusAttr(boolean isFocusSet) {
        isFocusedSet = isFocusSet;
    }

    /**
     * Only this query is overridden. Real focus, focus listeners and focus navigation are
     * unchanged.
     */
    @Override
    public boolean isFocused() {
        if (isFocusedSet)
            return true;
        return super.isFocused();
    }


    public void setTextStyle(Context context, AttributeSet attrs) {
        // At runtime only the font is applied and the text is never touched. In the layout editor,
        // empty text is filled with placeholder text so the view is visible there.
        if (!isInEditMode()) {
            setTypeface(FontApplier.resolveTypeface(this, context, attrs));
        } else if (getText().length() == 0) {
            setText(R.string.lorem_ipsum);
        }
    }
}

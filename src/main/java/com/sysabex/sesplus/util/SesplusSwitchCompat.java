/*
 * Switch that applies the FontApplier typeface and can change its checked state without notifying
 * its listener. It keeps its own reference to the listener because the superclass is given null
 * during a silent change, and the stored listener is put back afterwards.
 */
package com.sysabex.sesplus.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import unnamed.FontApplier;

public class SesplusSwitchCompat extends SwitchCompat {

    private OnCheckedChangeListener mOnCheckedChangeListener;

    // In Java to inflate
    public SesplusSwitchCompat(Context context) {
        super(context);
        setTextStyle(context, null);
    }

    // for XML to inflate
    public SesplusSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextStyle(context, attrs);
    }

    // for XML to inflate
    public SesplusSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextStyle(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setSilentChecked(boolean checked) {
        // Detaching through super leaves mOnCheckedChangeListener intact. Calling the override
        // here would overwrite the stored listener with null, so it could not be restored.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    public void setSilentReverse() {
        setSilentChecked(!isChecked());
    }

    public void setTextStyle(Context context, AttributeSet attrs) {
        if (!isInEditMode())
            setTypeface(FontApplier.resolveTypeface(this, context, attrs));

    }


}

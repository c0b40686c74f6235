/*
 * Edit text that applies the typeface FontApplier picks from its attributes and lets a caller take
 * over key events before the input method sees them. Every constructor calls setTextStyle, and the
 * font is skipped in the layout editor's preview.
 */
package com.sysabex.sesplus.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.FontApplier;

public class SesplusEditText extends AppCompatEditText {

    public SesplusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextStyle(context, attrs);
    }

    public interface KeyPreImeHandler {
        boolean handleKey(int keyCode, KeyEvent event);
    }

    private KeyPreImeHandler keyboardHandler;

    public SesplusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextStyle(context, attrs);
    }

    public SesplusEditText(Context context) {
        super(context);
        setTextStyle(context, null);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // A set handler fully replaces the default handling: its return value is used and the
        // superclass is not called.
        if (keyboardHandler != null)
            return keyboardHandler.handleKey(keyCode, event);

        return super.onKeyPreIme(keyCode, event);
    }

    public void setKeyboardHandler(KeyPreImeHandler keyboardHandler) {
        this.keyboardHandler = keyboardHandler;
    }

    public void setTextStyle(Context context, AttributeSet attrs) {
        if (!isInEditMode())
            setTypeface(FontApplier.resolveTypeface(this, context, attrs));
    }

}

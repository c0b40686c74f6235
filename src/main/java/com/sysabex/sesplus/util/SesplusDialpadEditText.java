/*
 * Dial pad text field built on SesplusEditText that logs each selection change and routes the cut,
 * copy and paste context-menu actions to optional callbacks. Each callback receives the text
 * length and the selection as they were before the action, and it may use getClipboardText to read
 * the clipboard. The three setters store the callbacks, which may be null; a null callback means
 * that action does only what the switch passes to the superclass.
 */
package com.sysabex.sesplus.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

public class SesplusDialpadEditText extends SesplusEditText {

    private static final String TAG = "SesplusDialpadEditText";

    public SesplusDialpadEditText(Context context) {
        super(context);
    }

    public SesplusDialpadEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SesplusDialpadEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // Only logs; the superclass is not called here.
        Log.i(TAG, String.format("%s %s", selStart, selEnd));
    }

    /**
     * Callers subclass this to react to a menu action. getClipboardText is a shared helper for
     * reading the current clip.
     */
    public abstract static class ClipboardCallback {
        public abstract void onTextAction(int length, int selectionStart, int selectionEnd);

        public String getClipboardText(ClipboardManager clipboard) {
            // Returns "" when there is no primary clip or the first item has no text.
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null) {
                CharSequence text = clip.getItemAt(0).getText();
                return text != null ? text.toString() : "";
            } else {
                return "";
            }
        }
    }

    private ClipboardCallback onCut;
    private ClipboardCallback onCopy;
    private ClipboardCallback onPaste;

    public void setOnCopy(ClipboardCallback onCopy) {
        this.onCopy = onCopy;
    }

    public void setOnCut(ClipboardCallback onCut) {
        this.onCut = onCut;
    }

    public void setOnPaste(ClipboardCallback onPaste) {
        this.onPaste = onPaste;
    }


    public boolean onTextContextMenuItem(int id) {
        boolean isHandled = true;
        // Captured before the switch so the cut callback sees the pre-cut state. With "12345" and
        // selection 1 to 3, it receives (5, 1, 3) even though the text is then "145".
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        int length = length();

        switch (id) {
            case android.R.id.cut:
                // Of these three, only cut is passed to the superclass. Copy and paste run just the callback, and
                // all three report the item as handled.
                isHandled = super.onTextContextMenuItem(id);
                if (onCut != null)
                    onCut.onTextAction(length, selectionStart, selectionEnd);
                break;
            case android.R.id.copy:
                if (onCopy != null)
                    onCopy.onTextAction(length, selectionStart, selectionEnd);
                break;
            case android.R.id.paste:
                if (onPaste != null)
                    onPaste.onTextAction(length, selectionStart, selectionEnd);
                break;
            default:
                isHandled = super.onTextContextMenuItem(id);
                break;
        }
        return isHandled;
    }
}

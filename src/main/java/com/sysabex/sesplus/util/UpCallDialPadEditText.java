/*
 * Dial pad text field on AppCompatEditText that applies the FontApplier typeface, formats text
 * passed to setText as a phone number, and routes cut, copy and paste menu actions to optional
 * callbacks. The callbacks receive the text length and the selection captured before the action.
 * The Share item is consumed and reported as handled without further action here.
 */
package com.sysabex.sesplus.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.FontApplier;

public class UpCallDialPadEditText extends AppCompatEditText {

    private static final String TAG = "SesplusDialpadEditText";

    public UpCallDialPadEditText(Context context) {
        super(context);
        setTextStyle(context, null);
    }

    public UpCallDialPadEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextStyle(context, attrs);
    }

    public UpCallDialPadEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextStyle(context, attrs);
    }

    public void setTextStyle(Context context, AttributeSet attrs) {
        if (!isInEditMode())
            setTypeface(FontApplier.resolveTypeface(this, context, attrs));
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // Logs the new selection only, without calling the superclass.
        Log.i(TAG, String.format("%s %s", selStart, selEnd));
    }

    public abstract static class ClipboardCallback {
        public abstract void onTextAction(int length, int selectionStart, int selectionEnd);

        public String getClipboardText(ClipboardManager clipboard) {
            // Returns "" when there is no primary clip or the first item has no text.
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null) {
                CharSequence clipText = clip.getItemAt(0).getText();
                return clipText != null ? clipText.toString() : "";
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

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null) {

            // Text of two characters or fewer passes through unformatted. For example, "12" stays
            // "12", while "123" goes through formatNumber.
            if (text.length() > 2) {
                String prefix = '+' == text.charAt(0) ? "+" : "";

                // Formatting uses region "TR" on the text after any leading '+'. A leading '+'
                // is added back through prefix.
                String number = PhoneNumberUtils.formatNumber(text.toString().substring(prefix.length()), "TR");

                // When formatNumber returns null, the field is set to an empty string, so text it
                // cannot format is cleared rather than shown as typed.
                if (number == null) {
                    number = "";

                } else {
                    number = prefix + number;
                }
                text = number;
            }
        }
        super.setText(text, type);
    }

    /**
     * Only delegates to the superclass. Its value is what the clipboard callbacks receive as
     * length.
     */
    @Override
    public int length() {
        return super.length();
    }

    public boolean onTextContextMenuItem(int id) {
        boolean isHandled = true;
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        // Read before the switch, so the cut callback sees the length and selection from before
        // the superclass removed the selected text.
        int length = length();

        switch (id) {
            case android.R.id.cut:
                // Of these three actions, only cut reaches the superclass. Copy and paste run just
                // their callback and still report the item as handled.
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
            case android.R.id.shareText:
                // The dial pad's action mode callback shares the text already.
                break;
            default:
                isHandled = super.onTextContextMenuItem(id);
                break;
        }
        return isHandled;
    }
}

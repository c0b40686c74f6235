/*
 * Wraps one Android Dialog built from the warning_dialog layout; the constructor fills the title
 * and message and wires both buttons once. show, dismiss and isShowing all forward to that one
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysabex.sesplus.R;

/**
 * A titled message with an OK button, and a Cancel button when a negative listener is given. The
 * listeners decide whether the dialog closes.
 */
public class WarningDialog {
    private final Dialog dialog;

    public WarningDialog(Context context, String title, String message, boolean cancelable,
                         View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.warning_dialog);
        // With cancelable false the back key and a touch outside do not close it, so only a
        // listener calling dismiss does.
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.warning_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.warning_dialog_message)).setText(message);
        // The positive button has no close action of its own, so a listener that does not call
        // dismiss leaves the dialog open.
        dialog.findViewById(R.id.warning_dialog_positive).setOnClickListener(positiveListener);
        View negative = dialog.findViewById(R.id.warning_dialog_negative);
        if (negativeListener != null) {
            negative.setOnClickListener(negativeListener);
        } else {
            // With no negative listener the Cancel button is set to GONE, so it takes no space in
            // the layout.
            negative.setVisibility(View.GONE);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}

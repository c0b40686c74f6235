/*
 * Wraps a full-screen translucent, title-less Dialog that shows the popup_loading layout, with
 * show and setCancelable returning this for chaining. dismiss clears the reference, so later show
 * calls do nothing and isShowing returns false.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.WindowManager;

import com.sysabex.sesplus.R;

public class ProgressDialog2 {
    public Dialog dialog;

    public ProgressDialog2(Activity activity) {
        Dialog theme = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.dialog = theme;
        theme.setContentView(R.layout.popup_loading);
    }

    public void dismiss() {
        try {
            // If dismiss throws, the exception is swallowed and the reference stays set.
            this.dialog.dismiss();
            this.dialog = null;
        } catch (Exception e) {
        }
    }

    public ProgressDialog2 show() {
        try {
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            Log.i("ShowProgressDialog", "Activity is null at showing");
        }
        return this;
    }

    public ProgressDialog2 setCancelable(boolean isCancelable) {
        // Must be called before dismiss, because dismiss sets dialog to null.
        this.dialog.setCancelable(isCancelable);
        return this;
    }

    public boolean isShowing() {
        Dialog dialog = this.dialog;
        return dialog != null && dialog.isShowing();
    }
}

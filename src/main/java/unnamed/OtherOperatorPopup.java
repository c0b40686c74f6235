package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.sysabex.sesplus.R;

/**
 * Tells a user of another operator that a feature is open only to the home operator's
 * subscribers.
 */
public class OtherOperatorPopup {

    private final Activity activity;
    private final int titleRes;
    private final int messageRes;

    public OtherOperatorPopup(Activity activity, int titleRes, int messageRes) {
        this.activity = activity;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(R.string.OK, (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .show();
    }
}

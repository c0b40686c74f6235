package unnamed;

import android.app.Activity;

import com.sysabex.sesplus.R;

/**
 * Tells a user of another operator that a feature is for the home operator's subscribers only.
 * Title and description are string resources; the single button closes the popup.
 */
public class NonSysabexPopup {
    public final Activity activity;

    public int titleRes;

    public int descriptionRes;

    public NonSysabexPopup(Activity activity) {
        this.activity = activity;
    }

    public NonSysabexPopup setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public NonSysabexPopup setDescription(int descriptionRes) {
        this.descriptionRes = descriptionRes;
        return this;
    }

    public void show() {
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle(activity.getString(titleRes));
        dialog.setMessage(activity.getString(descriptionRes));
        dialog.setPositiveButton(activity.getString(R.string.okButtonText), v -> dialog.dismiss());
        dialog.show();
    }
}

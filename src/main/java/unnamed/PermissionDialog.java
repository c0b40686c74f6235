package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.sysabex.sesplus.R;

/**
 * Shown when a permission was refused for good: it says why the permission is needed and offers
 * the app's system settings page. That page is opened with startActivityForResult under the
 * request code, so the activity can check the permissions again in onActivityResult.
 */
public class PermissionDialog {

    private final Activity activity;
    private int messageRes;
    private int requestCode;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public PermissionDialog setMessage(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public PermissionDialog setDescription(int descriptionRes) {
        return setMessage(descriptionRes);
    }

    public PermissionDialog setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_dialog_title)
                .setPositiveButton(R.string.permission_dialog_button_settings, (dialog, which) -> openAppSettings())
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        }
        builder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}

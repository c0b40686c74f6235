package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysabex.sesplus.R;

/**
 * Checks and requests runtime permissions for a fragment. Requests go through the fragment, so
 * the result comes back to its onRequestPermissionsResult; when the user has to be told why (or
 * has to grant in the system settings), the settings screen is opened with the request code and
 * the result comes back to the fragment's onActivityResult.
 */
public class PermissionUtilizer {
    private static final String PREFS_NAME = "permission_requests";

    public final Fragment fragment;
    public final Activity activity;

    public PermissionUtilizer(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPermission(String... permissions) {
        return hasPermissions(permissions);
    }

    /**
     * False once every missing permission was asked for before and the system no longer shows its
     * dialog for it ("don't ask again").
     */
    public boolean canRequestPermissions(String... permissions) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (!preferences.getBoolean(permission, false)
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
        fragment.requestPermissions(permissions, requestCode);
    }

    public void requestPermission(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /**
     * Explains with the given text why the permission is needed and offers the app's settings page,
     * where it can be granted. The tag names the screen asking, for the log.
     */
    public void requestWithDialog(int descriptionResId, int requestCode, String tag) {
        AppLog.logDebug("permission dialog " + requestCode + " for " + tag);
        showSettingsDialog(descriptionResId, requestCode);
    }

    public void requestWithInformation(int descriptionResId, int requestCode) {
        showSettingsDialog(descriptionResId, requestCode);
    }

    public void showPermissionRationale(int descriptionResId, int requestCode, String tag) {
        requestWithDialog(descriptionResId, requestCode, tag);
    }

    private void showSettingsDialog(int descriptionResId, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage(descriptionResId)
                .setPositiveButton(R.string.permission_dialog_go_to_settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    fragment.startActivityForResult(intent, requestCode);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}

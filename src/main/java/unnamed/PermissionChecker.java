package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks runtime permissions of an activity.
 */
public final class PermissionChecker {

    public static final PermissionChecker INSTANCE = new PermissionChecker();

    private PermissionChecker() {
    }

    /**
     * True when every permission is granted; an empty array counts as granted.
     */
    public boolean areAllPermissionsGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean areGranted(Activity activity, String[] permissions) {
        return areAllPermissionsGranted(activity, permissions);
    }

    /**
     * True when the system advises explaining any of the permissions before asking again.
     */
    public boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}

package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.sysabex.sesplus.BipApplication;

/**
 * Runtime permission checks against the application context, for code that has no context of
 * its own at hand.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasPermission(String permission) {
        Context context = BipApplication.getInstance();
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when every one of the permissions is granted (and for an empty list).
     */
    public static boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every grant result is PERMISSION_GRANTED. An empty array (a cancelled request)
     * counts as not granted.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    public static boolean areAllGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    public static boolean areAllResultsGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    public static boolean allResultsGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the call log can be read, the permission the call log screens need. */
    public static boolean isCallsPermissionGranted(Context context) {
        return isPermissionGranted(context, android.Manifest.permission.READ_CALL_LOG);
    }

    public static boolean areAllGranted(String[] permissions) {
        return hasPermissions(permissions);
    }

    public static boolean arePermissionsGranted(String... permissions) {
        return hasPermissions(permissions);
    }

    public static boolean allPermissionsGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    public static boolean isGranted(int[] grantResults) {
        return allGranted(grantResults);
    }
}

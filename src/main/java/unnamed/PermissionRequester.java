package unnamed;

import android.app.Activity;

/**
 * Asks for runtime permissions from an activity; the answer comes back to its
 * onRequestPermissionsResult under the request code. Each permission is marked as asked, so a
 * later rationale check can tell a first request from a refusal.
 */
public final class PermissionRequester {

    private PermissionRequester() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        PermissionUtil.INSTANCE.markAndRequestPermissions(activity, permissions, requestCode);
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}

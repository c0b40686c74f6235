package unnamed;

import android.os.Build;

/**
 * Platform version checks.
 */
public final class AndroidVersion {

    private AndroidVersion() {
    }

    /** Android 12 (API 31) or later. */
    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}

package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Runs from attachBaseContext, before any other initialization. The app's code is loaded by the
 * runtime's own multi-dex support (API 21+), so only the state is logged here.
 */
public final class BaseContextHelper {

    public static final String TAG = "BaseContextHelper";

    private BaseContextHelper() {
    }

    public static void install(Context context) {
        Log.i(TAG, "Installing into " + context.getPackageName() + " on API " + Build.VERSION.SDK_INT
                + ": the VM loads all dex files itself.");
    }
}

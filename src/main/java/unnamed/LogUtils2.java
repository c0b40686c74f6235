package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Keeps the one toast the app shows at a time: a new toast replaces the last, and screens clear it
 * when they go away or the connection changes.
 */
public final class LogUtils2 {
    private static Toast current;

    private LogUtils2() {
    }

    public static synchronized Toast makeToast(Context context, CharSequence text, ToastDuration duration) {
        clearToasts();
        current = Toast.makeText(context.getApplicationContext(), text, duration.length);
        return current;
    }

    public static Toast makeToast(Context context, int textRes, ToastDuration duration) {
        return makeToast(context, context.getString(textRes), duration);
    }

    public static synchronized void clearToasts() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    public static void flush() {
        clearToasts();
    }

    public static void close() {
        clearToasts();
    }
}

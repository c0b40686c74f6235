package com.obsalio;

import android.util.Log;

/**
 * Logcat writer for the SDK. Messages are written only while logging is enabled (the
 * configuration's logging flag); with format arguments the message is a String.format pattern.
 */
public class ObsalioLogger {

    private static final String TAG = "Obsalio";

    private volatile boolean enabled;

    public ObsalioLogger(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void d(String message, Object... args) {
        if (enabled) {
            Log.d(TAG, format(message, args));
        }
    }

    public void i(String message, Object... args) {
        if (enabled) {
            Log.i(TAG, format(message, args));
        }
    }

    public void e(String message, Object... args) {
        if (enabled) {
            Log.e(TAG, format(message, args));
        }
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}

package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Difference between the chat server's clock and the device's, learnt from the server time
 * messages and kept across restarts.
 */
public class ServerTimeSync {

    public static final String PREF_OFFSET = "server_time_offset";

    private static ServerTimeSync instance;

    private volatile long offset;

    private ServerTimeSync(long offset) {
        this.offset = offset;
    }

    public static synchronized ServerTimeSync getInstance(Context context) {
        if (instance == null) {
            instance = new ServerTimeSync(PreferenceManager.getDefaultSharedPreferences(context)
                    .getLong(PREF_OFFSET, 0));
        }
        return instance;
    }

    public static void persistOffset(Context context, long offset) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(PREF_OFFSET, offset).apply();
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /** A device time in milliseconds as the server's clock reads it. */
    public long toServerTime(long deviceTime) {
        return deviceTime + offset;
    }
}

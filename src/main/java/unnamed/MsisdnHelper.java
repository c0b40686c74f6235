package unnamed;

import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.GsonBuilder;

/**
 * App-wide helpers around the user's number and the intents built for it. Used as a Kotlin-style
 * object through INSTANCE.
 */
public final class MsisdnHelper {

    public static final MsisdnHelper INSTANCE = new MsisdnHelper();

    private MsisdnHelper() {
    }

    /** The app's Gson setup, as its REST clients read and write JSON. */
    public static GsonBuilder getGsonBuilder() {
        return new GsonBuilder().setExclusionStrategies(new com.sysabex.sesplus.imos.ImosHelper.ImosExclusionStrategy());
    }

    /**
     * PendingIntent flags chosen by mutability alone.
     */
    public static final class Flags {
        private Flags() {
        }

        /**
         * FLAG_IMMUTABLE (API 23+) when immutable is set, FLAG_MUTABLE (API 31+) otherwise.
         */
        public static int immutable(boolean immutable) {
            if (immutable) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            }
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        }
    }

    /**
     * The user's own number, stored at registration as the "username" preference; "" before
     * registration.
     */
    public static String getMsisdn(SharedPreferences preferences) {
        return preferences.getString("username", "");
    }

    /**
     * PendingIntent flags: an existing intent's extras are updated, and it is immutable unless
     * mutable is set (on API 23+ the platform asks for one or the other; API 31+ requires it).
     */
    public int getFlags(boolean mutable) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mutable) {
            flags |= PendingIntent.FLAG_MUTABLE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mutable) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    public int pendingIntentFlags(boolean mutable) {
        return getFlags(mutable);
    }

    public int getPendingIntentFlags(boolean mutable) {
        return getFlags(mutable);
    }

    /**
     * Clears the notifications the app has posted. SyncRepo calls it after removing stored caller
     * names, so no notification keeps showing a name that is gone.
     */
    public static void removeNotifications(android.content.Context context) {
        androidx.core.app.NotificationManagerCompat.from(context).cancelAll();
    }

    /** How long caller names found by the name search (solved numbers) are kept. */
    private static final long SOLVED_NUMBER_RETENTION_MS = 30L * 24 * 60 * 60 * 1000;
    private static final String KEY_SOLVED_NUMBER_LAST_DELETE = "SOLVED_NUMBER_LAST_DELETE";

    /**
     * True when the stored solved numbers are due for deletion: the retention period has passed
     * since the last deletion. The time is stored at once, so the next answer is false until the
     * period has passed again. The first call only starts the period.
     */
    public static boolean shouldDeleteSolvedNumber(android.content.Context context) {
        android.content.SharedPreferences preferences =
                android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        long lastDelete = preferences.getLong(KEY_SOLVED_NUMBER_LAST_DELETE, 0L);
        if (lastDelete == 0L) {
            preferences.edit().putLong(KEY_SOLVED_NUMBER_LAST_DELETE, now).apply();
            return false;
        }
        if (now - lastDelete < SOLVED_NUMBER_RETENTION_MS) {
            return false;
        }
        preferences.edit().putLong(KEY_SOLVED_NUMBER_LAST_DELETE, now).apply();
        return true;
    }

    /** GSM code that bars all incoming calls (3GPP TS 22.030 service code 35): do not disturb on. */
    public static String activateDndCode() {
        return "*35#";
    }

    /** GSM code that lifts the barring of incoming calls: do not disturb off. */
    public static String deactivateDndCode() {
        return "#35#";
    }

    private static final String[] SU_PATHS = {
        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    /**
     * True on a test-keys build or when an su binary is present.
     */
    public static boolean isRooted(android.content.Context context) {
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new java.io.File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A one-button alert; the listener runs when the button is pressed.
     */
    public static android.app.Dialog createDialog(android.content.Context context, String title, String message,
            String buttonText, android.content.DialogInterface.OnClickListener listener, boolean cancelable) {
        return new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .setCancelable(cancelable)
                .create();
    }
}

/*
 * Logging helpers whose log methods and reset all have empty bodies, so calling them has no
 * effect. Only truncate does work.
 */
package unnamed;

public final class LogUtils {
    public static final boolean DEBUG = false;
    public static final int MAX_TAG_LENGTH = 127;

    public static void reset() {
    }

    /**
     * Strings longer than 127 characters are cut to their first 126: a 200-character string comes
     * back with 126 characters, while one of exactly 127 is unchanged.
     */
    public static String truncate(String s) {
        if (s.length() > MAX_TAG_LENGTH) {
            s = s.substring(0, MAX_TAG_LENGTH - 1);
        }
        return s;
    }

    public static void logVerbose(String s) {
    }

    public static void logDebug(String s, Object cap) {
    }

    public static void logInfo(String tag, Object action, Object result) {}

    public static void logWarning(String title, Object alias, Object profilePhoto, Object isDeleted) {
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sysabex.sesplus.SplashScreen;

import org.apache.log4j.Logger;

/**
 * App-wide log facade: each line goes to logcat and to the log4j file log that
 * BipApplication.initLogging configures.
 */
public final class AppLog {

    public static final String TAG = "SesPlus";

    private static final Logger logger = Logger.getLogger(AppLog.class);

    private AppLog() {
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
        logger.debug("[" + tag + "] " + message);
    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
        logger.info("[" + tag + "] " + message);
    }

    public static void warn(String message) {
        warn(TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
        logger.warn("[" + tag + "] " + message);
    }

    public static void error(String message, Throwable t) {
        error(TAG, message, t);
    }

    public static void error(String message, String description) {
        error(TAG, message + ": " + description, null);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
        logger.error("[" + tag + "] " + message, t);
    }

    public static void log(String message) {
        debug(TAG, message);
    }

    public static void logDebug(String message) {
        debug(TAG, message);
    }

    public static void logMessage(String message) {
        info(TAG, message);
    }

    public static void logInfo(String message, String tag) {
        info(tag, message);
    }

    public static void logSuccess(String functionName) {
        info(TAG, functionName + " success");
    }

    public static void logWithTag(String tag, String message) {
        debug(tag, message);
    }

    public static void logError(String message) {
        error(TAG, message, null);
    }

    public static void logError(String tag, String message) {
        error(tag, message, null);
    }

    public static void logError(String message, Throwable t) {
        error(TAG, message, t);
    }

    public static void logNullParam(String paramName) {
        warn(TAG, paramName + " is null");
    }

    /**
     * Opens the start screen as a fresh task, so registration begins again from the saved state.
     */
    public static Intent createRegistrationIntent(Context context) {
        Intent intent = new Intent(context, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static boolean isGoogleProvider(Callbacks.MapProviderType type) {
        return type == Callbacks.MapProviderType.GOOGLE;
    }

    public static boolean isHuaweiProvider(Callbacks.MapProviderType type) {
        return type == Callbacks.MapProviderType.HUAWEI;
    }

    public static void logUnknownProvider(String tag) {
        warn(tag, "no known push provider is available");
    }

    /**
     * The first run of five digits in an SMS body, or null when it holds none.
     */
    public static String extractValidationCode(String message) {
        if (message == null) {
            return null;
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(?<!\\d)\\d{5}(?!\\d)").matcher(message);
        return matcher.find() ? matcher.group() : null;
    }

    public static String extractCode(String message) {
        return extractValidationCode(message);
    }

    public static void clearField(android.widget.EditText field) {
        if (field != null) {
            field.setText("");
        }
    }
    /**
     * A server flag given as a number: 1 is on, anything else is off.
     */
    public static boolean toBoolean(int value) {
        return value == 1;
    }

    /**
     * The icon of a premium service in lists, by service id; Upcall Statune (6) has its own.
     */
    public static int getServiceIcon(int serviceId) {
        return serviceId == 6 ? com.sysabex.sesplus.R.drawable.ic_cfg_play_wrapped : com.sysabex.sesplus.R.drawable.ic_premium_service;
    }

    /**
     * The product icon of a premium service on its orientation screen; the same as in lists.
     */
    public static int getPremiumServiceIcon(int serviceId) {
        return getServiceIcon(serviceId);
    }

    /** Shows the view, or takes it out of the layout (GONE). */
    public static void setVisible(android.view.View view, boolean visible) {
        view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}

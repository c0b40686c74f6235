package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Feature switches of the client config that RetrieveConfigTask stores in the default shared
 * preferences, and the permissions a call needs. A switch the server never sent is on.
 */
public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    public static final String KEY_GROUP_CALL_ENABLED = "group_call_enabled";
    public static final String KEY_BOTTOM_AREA_ENABLED = "bottom_area_enabled";

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isGroupCallEnabled() {
        return isEnabled(KEY_GROUP_CALL_ENABLED);
    }

    public boolean isBottomAreaEnabled() {
        return isEnabled(KEY_BOTTOM_AREA_ENABLED);
    }

    private boolean isEnabled(String key) {
        Context context = AppContainer.getInstance().getContext();
        if (context == null) {
            return true;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = preferences.getString(key, null);
        return value == null || Boolean.parseBoolean(value) || "1".equals(value);
    }

    /** The permissions needed to place a call: the same set as AppPermissions.CallPermissions. */
    public static final class CallPermissions {

        public static final CallPermissions INSTANCE = new CallPermissions();

        private static final String[] PERMISSIONS = AppPermissions.CallPermissions.requiredPermissions();

        private CallPermissions() {
        }

        public String[] getPermissions() {
            return PERMISSIONS;
        }

        public String[] getRequiredPermissions() {
            return PERMISSIONS;
        }
    }
}

package unnamed;

import android.content.SharedPreferences;

import okhttp3.Credentials;

/**
 * Builds the Basic Authorization header of the IMOS calls from the saved credentials.
 */
public class AuthHeaders {

    /** Public calls use the fixed public account, as the file uploader does. */
    private static final String PUBLIC_USERNAME = "clipubuser";
    private static final String PUBLIC_PASSWORD = "<public-password>";

    /**
     * PUBLIC: the fixed public account. PRIVATE_JID: the local part of the saved jabber id with the
     * saved password. PRIVATE_USERNAME: the saved username with the saved password.
     */
    public enum AuthType {
        PUBLIC,
        PRIVATE_JID,
        PRIVATE_USERNAME
    }

    public static String authorizationHeader(SharedPreferences prefs, AuthType authType) {
        String username;
        String password = prefs.getString("password", "");
        switch (authType) {
            case PRIVATE_JID:
                username = prefs.getString("account_jabberID", "").split("@")[0];
                break;
            case PRIVATE_USERNAME:
                username = prefs.getString("username", "");
                break;
            default:
                username = PUBLIC_USERNAME;
                password = PUBLIC_PASSWORD;
                break;
        }
        return Credentials.basic(username, password);
    }
}

/*
 * Asks ConnectivityManager for the active network to tell whether the device is online. The two
 * negative checks give the same inverted answer, and the dialog helper shows the no-connection
 * warning.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.sysabex.sesplus.R;

/**
 * Whether the device has a connected network, and the dialog that says it has none.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    public static boolean isOffline(Context context) {
        return !isNetworkAvailable(context);
    }

    public static void showNoNetworkDialog(Activity activity, Context context) {
        // A one-element array lets the click listener reach the dialog, which is not yet assigned
        // when the listener is built.
        final WarningDialog[] shown = new WarningDialog[1];
        shown[0] = new WarningDialog(activity, context.getString(R.string.warning),
                context.getString(R.string.noInternetConn), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shown[0].dismiss();
                    }
                }, null);
        shown[0].show();
    }
}

package unnamed;

import android.content.Context;

import com.sysabex.sesplus.imos.request.PushConfigRequestBean;

/**
 * Keeps the server's push config in step with the contacts permission: when the permission state
 * differs from the one last sent, the push token is requested again, which sends a new config.
 */
public class PushConfigController {
    public final Context context;

    public PushConfigController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void onPermissionStateChanged(boolean isGranted) {
        if (PushConfigRequestBean.isContactsPermissionDifferentFromCurrentPrefValue(context, isGranted)) {
            SesPlusUtils.requestPushTokenForContext(context);
        }
    }
}

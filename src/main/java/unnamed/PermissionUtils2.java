package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.imos.request.PushConfigRequestBean;

/**
 * Contacts permission checks against the application, and a process-wide watcher: when an
 * activity resumes with a contacts permission that differs from the one last sent in the push
 * config, the push token is requested again so the server learns the new state.
 */
public class PermissionUtils2 implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    public static boolean hasContactsPermission() {
        BipApplication application = BipApplication.getInstance();
        return application != null && PermissionUtil.INSTANCE.areAllPermissionsGranted(application,
                PermissionConstants.PermissionSets.INSTANCE.getReadContactsPermissions());
    }

    public static boolean isGranted() {
        return hasContactsPermission();
    }

    public static boolean isPermissionGranted() {
        return hasContactsPermission();
    }

    public void checkContactsPermissionChange(Activity activity) {
        if (PushConfigRequestBean.isContactsPermissionDifferentFromCurrentPrefValue(activity, hasContactsPermission())) {
            SesPlusUtils.requestPushTokenForContext(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        checkContactsPermissionChange(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}

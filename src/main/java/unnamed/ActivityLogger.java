/*
 * Logs each activity lifecycle callback at info level as the activity's simple class name followed
 * by the step. An instance must be registered with an Application to receive the callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.apache.log4j.Logger;

/**
 * Writes each activity lifecycle step to the given log4j logger.
 */
public class ActivityLogger implements Application.ActivityLifecycleCallbacks {

    public final Logger logger;

    public ActivityLogger(Logger logger) {
        this.logger = logger;
    }

    public void log(Activity activity, String step) {
        // For example, a restored activity of class Foo logs "Foo onCreate (restored)".
        logger.info(activity.getClass().getSimpleName() + " " + step);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A non-null saved state means the activity is being recreated, which the suffix marks.
        log(activity, "onCreate" + (savedInstanceState != null ? " (restored)" : ""));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log(activity, "onSaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroy");
    }
}

package com.sysabex.sesplus.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Android's finishAffinity finishes the activity and every one below it in its task; Robolectric
 * finishes only the caller, so the host notes the call and closes the rest of the task.
 */
@Implements(Activity.class)
public class HostActivityShadow extends ShadowActivity {
    /** The activity that last asked to finish its task, until the host has closed it. */
    static Activity finishedTask;

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void finishAffinity() {
        finishedTask = activity;
        super.finishAffinity();
    }
}

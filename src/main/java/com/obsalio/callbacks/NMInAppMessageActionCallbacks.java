package com.obsalio.callbacks;

import android.content.Context;

import com.obsalio.ObsalioInAppMessage;

/**
 * Told when an in-app message is shown, opened or dismissed.
 */
public interface NMInAppMessageActionCallbacks {
    void onInAppMessageShown(Context context, ObsalioInAppMessage obsalioInAppMessage);

    void onInAppMessageOpen(Context context, ObsalioInAppMessage obsalioInAppMessage);

    void onInAppMessageDismissed(Context context, ObsalioInAppMessage obsalioInAppMessage);
}

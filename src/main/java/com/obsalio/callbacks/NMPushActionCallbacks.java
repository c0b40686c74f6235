package com.obsalio.callbacks;

import android.content.Context;
import android.os.Bundle;

import com.obsalio.ObsalioCarouselObject;
import com.obsalio.ObsalioPushObject;

/**
 * Told about push registration and about each Obsalio push: received, opened, dismissed, a button
 * or a carousel item chosen.
 */
public interface NMPushActionCallbacks {
    /**
     * @param pushToken the token registered
     * @param provider  the provider that issued it ("google" or "huawei")
     */
    void onPushRegister(Context context, String pushToken, String provider);

    void onPushReceive(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject);

    void onPushOpen(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject);

    void onPushDismiss(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject);

    void onPushButtonClicked(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject);

    void onCarouselObjectSelected(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject,
                                  int position, ObsalioCarouselObject obsalioCarouselObject);
}

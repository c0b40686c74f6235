package com.obsalio.callbacks

import android.net.Uri

import com.obsalio.ObsalioPushObject

/**
 * Implemented by the app to receive a push's deep link. Either argument may be null.
 */
interface NMDeeplinkCallback {
    /**
     * Callback receiver for handling incoming deep link requests.
     *
     * This callback provides the deep link URI associated with the push notification.
     */

    /**
     * On deeplink open
     *
     * @param pushObject
     * @param uri
     */
    fun onDeeplinkOpen(
        pushObject: ObsalioPushObject?, uri: Uri?,
    )
}

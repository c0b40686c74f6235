/*
 * androidx.startup entry that registers NMFCMProvider with Obsalio after NMInitializer has run,
 * and reports the outcome to Logcat under the "NMProvider" tag. On a device where only HMS is
 * available it registers nothing.
 */
package com.obsalio.nmfcm

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.obsalio.NMInitializer
import com.obsalio.Obsalio
import com.obsalio.callbacks.NMProviderRegistrationCallback
import unnamed.NMFCMProvider

class NMFCMProviderInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // The Google provider is registered unless the device offers HMS without Google Play
        // services; that case is left to the HMS provider.
        if (!isHmsOnly(context)) {
            // If another provider was registered first, this one replaces it and onSuccessBySwitch
            // is logged.
            Obsalio.registerProviderComponent(
                NMFCMProvider(context),
                object : NMProviderRegistrationCallback {
                    override fun onSuccess() {
                        Log.i("NMProvider", "Obsalio FCM Component was initialized.")
                    }

                    override fun onSuccessBySwitch() {
                        Log.i("NMProvider", "Obsalio FCM Component was reselected as NMProvider.")
                    }

                    override fun onFailure(message: String?) {
                        Log.i("NMProvider", "Obsalio FCM Component was NOT initialized. Reason :: $message")
                    }
                }
            )
        } else {
            Log.i("NMProvider", "Obsalio FCM Component was NOT initialized. Reason :: Only HuaweiMobileServices are available on device.")
        }
    }

    /**
     * True only when HMS reports SUCCESS and Google Play services do not, so a device with both,
     * or with neither, keeps the Google provider.
     */
    private fun isHmsOnly(context: Context): Boolean {
        // Google Play services are asked only when HMS is present.
        val hmsAvailable = com.huawei.hms.api.HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(context) == com.huawei.hms.api.ConnectionResult.SUCCESS
        return hmsAvailable && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS
    }

    /**
     * Listing NMInitializer makes androidx.startup run it first, so Obsalio already has the
     * application context when the provider registers.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(NMInitializer::class.java)
    }
}

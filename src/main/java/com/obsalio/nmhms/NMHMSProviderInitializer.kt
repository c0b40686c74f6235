/*
 * Registers a Huawei Mobile Services push provider with Obsalio at app startup through
 * androidx.startup, but only when the device reports HMS as available. The provider is wrapped in
 * a registration callback whose three outcomes only write info logs. Nothing is retried, and
 * nothing is thrown back to the startup runner.
 */
package com.obsalio.nmhms

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.obsalio.NMInitializer
import com.obsalio.Obsalio
import com.obsalio.callbacks.NMProviderRegistrationCallback

class NMHMSProviderInitializer: Initializer<Unit> {
    override fun create(context: Context) {
        if (isHmsAvailable(context)){
            // The provider is built from the startup context passed to create(), so it holds
            // whatever Context androidx.startup supplies.
            Obsalio.registerProviderComponent(
                NMHMSProvider(context),
                object: NMProviderRegistrationCallback {
                    override fun onSuccess() {
                        Log.i("NMProvider", "Obsalio HMS Component was initialized.")
                    }

                    override fun onSuccessBySwitch() {
                        Log.i("NMProvider", "Obsalio HMS Component was reselected as NMProvider. This should not happen! Please inform Obsalio Support!!")
                    }

                    override fun onFailure(message: String?) {
                        Log.i("NMProvider", "Obsalio HMS Component was NOT initialized. Reason :: $message")
                    }
                }
            )
        }else{
            Log.i("NMProvider", "Obsalio HMS Component was NOT initialized. Reason :: HuaweiMobileServices are not available on device.")
        }
    }

    /**
     * A null context or any availability result other than ConnectionResult.SUCCESS counts as
     * unavailable, so create() skips registration and only logs.
     */
    private fun isHmsAvailable(context: Context?): Boolean{
        return context != null && (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS)
    }

    /**
     * Listing NMInitializer makes androidx.startup run it before create(), so Obsalio is set up
     * before this provider registers.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(NMInitializer::class.java)
    }
}

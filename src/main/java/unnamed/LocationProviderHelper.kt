/*
 * Wraps either the Google Play services or the Huawei HMS fused location client behind one set of
 * calls, choosing it once from providerType in the constructor. requestLastLocation first requires
 * both the GPS and network providers to be on, can offer a settings dialog, and then forwards the
 * client's last-location task results to a LocationResultListener. startLocationUpdates and
 * stopLocationUpdates pass the matching GMS or HMS request and callback from the wrapper objects
 * to that same client. Only the client matching providerType is initialized, so every call
 * branches on that value.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.huawei.hms.location.FusedLocationProviderClient
import com.sysabex.sesplus.R
import com.sysabex.sesplus.UCLocation.UCLocationCallback

class LocationProviderHelper(var context: Context, var providerType: Callbacks.MapProviderType) {

    /**
     * Set only when providerType is GOOGLE, and read only on GOOGLE branches.
     */
    private lateinit var gmsLocationClient: com.google.android.gms.location.FusedLocationProviderClient
    /**
     * Set in init for HUAWEI or replaced through setHmsClient; HUAWEI branches read it through
     * getHmsClient.
     */
    private lateinit var hmsLocationClient: FusedLocationProviderClient
    /**
     * Holds the listener from the latest requestLastLocation call.
     */
    private var locationTask: LocationResultListener? = null


    init {
        if (providerType == Callbacks.MapProviderType.GOOGLE) {
            gmsLocationClient = LocationServices.getFusedLocationProviderClient(context)
        } else if(providerType == Callbacks.MapProviderType.HUAWEI){
            hmsLocationClient = com.huawei.hms.location.LocationServices.getFusedLocationProviderClient(context)
        }
    }

    fun getHmsClient(): FusedLocationProviderClient {
        return hmsLocationClient
    }

    /**
     * Swaps the HMS client that every later HUAWEI call uses.
     */
    fun setHmsClient(client: FusedLocationProviderClient) {
        hmsLocationClient = client
    }

    fun requestLastLocation(locationTask: LocationResultListener, goToLocationSettings: Boolean = false) {
        this.locationTask = locationTask
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            // Both providers must be on. With GPS on but network off, the request stops here and
            // the listener only gets onCanceled.
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationTask.onCanceled()
                if (goToLocationSettings) {
                    // The dialog appears after onCanceled has already been delivered, so neither
                    // button retries the request.
                    createDialog(
                            context,
                            null,
                            context.getString(R.string.gps_message),
                            context.getString(R.string.gps_go_to_settings),
                            DialogInterface.OnClickListener { _, _ -> openLocationSettings() },
                            context.getString(R.string.gps_cancel),
                            DialogInterface.OnClickListener { _, _ -> onCancelClicked() }
                    ).show()
                }
                return
            }
        } catch (ignored: Exception) {
            // If the provider check throws, the exception is only logged and the last-location
            // request still goes ahead.
            AppLog.debug("guess location turn off is enabled ", "ex: ${ignored.cause}")
        }
        if (providerType == Callbacks.MapProviderType.GOOGLE) {
            // Exactly one of the three listeners fires when the task completes. A success can
            // still deliver a null location if the client has nothing cached.
            gmsLocationClient.lastLocation.addOnSuccessListener { location ->
                locationTask.onLocation(location)
            }.addOnFailureListener {
                locationTask.onError()
            }.addOnCanceledListener {
                locationTask.onCanceled()
            }
        } else if (providerType == Callbacks.MapProviderType.HUAWEI) {
            getHmsClient().lastLocation.addOnSuccessListener { location ->
                locationTask.onLocation(location)
            }.addOnFailureListener {
                locationTask.onError()
            }.addOnCanceledListener {
                locationTask.onCanceled()
            }
        }
    }

    /**
     * Both dialog actions cast context to Activity, so the helper must be built with an Activity
     * whenever goToLocationSettings is true.
     */
    private fun openLocationSettings() {
        val viewIntent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        ContextCompat.startActivity(context, viewIntent, null)
        (context as Activity).onBackPressed()
    }

    private fun onCancelClicked() {
        (context as Activity).onBackPressed()
    }

    fun stopLocationUpdates(ucLocationCallback: UCLocationCallback) {
        if (providerType == Callbacks.MapProviderType.GOOGLE) {
            gmsLocationClient.removeLocationUpdates(ucLocationCallback.gmsLocationCallback)
        } else if (providerType == Callbacks.MapProviderType.HUAWEI) {
            getHmsClient().removeLocationUpdates(ucLocationCallback.hmsLocationCallback)
        }
    }

    /**
     * The looper sets the thread on which the callback receives updates. Pass the same
     * UCLocationCallback to stopLocationUpdates to remove them.
     */
    fun startLocationUpdates(ucLocationRequest: LocationRequestBuilder, ucLocationCallback: UCLocationCallback, looper: Looper) {
        if (providerType == Callbacks.MapProviderType.GOOGLE) {
            gmsLocationClient.requestLocationUpdates(ucLocationRequest.getGmsLocationRequest(), ucLocationCallback.gmsLocationCallback, looper)
        } else if (providerType == Callbacks.MapProviderType.HUAWEI) {
            getHmsClient().requestLocationUpdates(ucLocationRequest.getHmsLocationRequest(), ucLocationCallback.hmsLocationCallback, looper)
        }
    }
}

/*
 * A one-shot callback: on the first result it unregisters itself from the handler's fused client
 * and passes the last location to the handler with the shared operation result.
 */
package app.location.callback

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.obsalio.LocationOperationResult
import unnamed.GeofenceHandler

class SingleLocationCallback(
    private val helper: GeofenceHandler,
    private val locationOperationResult: LocationOperationResult
) : LocationCallback() {

    public override fun onLocationResult(locationResult: LocationResult) {
        helper.fusedLocationClient?.removeLocationUpdates(this)

        helper.handleLocation(locationResult.lastLocation, locationOperationResult)
    }
}

package app.location.callback

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.obsalio.LocationOperationResult
import unnamed.LocationHelper

/**
 * One-shot callback: handles only the first location delivered.
 */
class SingleLocationCallback(
    private val helper: LocationHelper,
    private val locationOperationResult: LocationOperationResult
) : LocationCallback() {

    public override fun onLocationResult(locationResult: LocationResult) {
        // Stops further updates before handling. If the client is null, nothing is removed.
        helper.fusedLocationClient?.removeLocationUpdates(this)

        helper.handleLocation(locationResult.lastLocation, locationOperationResult)
    }
}

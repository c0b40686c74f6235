/*
 * A one-shot location callback: on its first result it stops further updates, passes the last
 * location to the handler, builds a location event from it, and then runs geofence handling with
 * the stored list and logger.
 */
package app.location.callback

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.obsalio.LocationOperationResult
import com.obsalio.ObsalioGeofence
import com.obsalio.ObsalioLogger
import unnamed.GeofenceHandler

class GeofenceLocationCallback(
    private val helper: GeofenceHandler,
    private val locationOperationResult: LocationOperationResult,
    private val geofenceList: List<ObsalioGeofence>,
    private val logger: ObsalioLogger
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {

        // Removal comes first so later fixes do not rerun geofence handling; if the handler has no
        // client, the safe call skips it.
        helper.fusedLocationClient?.removeLocationUpdates(this)

        helper.handleLocation(locationResult.lastLocation, locationOperationResult)

        locationOperationResult.prepareLocationEvent(locationResult.lastLocation)

        helper.handleGeofences(geofenceList, logger, locationOperationResult)
    }
}

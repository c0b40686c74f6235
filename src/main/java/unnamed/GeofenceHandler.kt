/*
 * Keeps Play services geofences in step with the region list passed in. monitorGeofences checks
 * the client and permission, records isRestart and asks for a single high-accuracy fix, handing
 * this handler to a GeofenceLocationCallback. handleGeofences sorts by lastLocation, which
 * handleLocation sets, so a location should be handled before regions are registered; with no
 * location, no controller region is added. registeredGeofenceIds holds the id set of the last
 * successful registration, so an unchanged set is skipped. Every geofence is registered against
 * one lazily built PendingIntent, so removing by that intent clears everything this handler added.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import app.location.callback.GeofenceLocationCallback
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.obsalio.LocationOperationResult
import com.obsalio.NMGeofenceUtil
import com.obsalio.ObsalioGeofence
import com.obsalio.ObsalioLogger

/**
 * Google side of the location work: reads the device location with the fused client and keeps
 * the nearest geofences registered with Play services. When there are more regions than
 * activeLimit, a controller region around the device covers the chosen ones; leaving it restarts
 * monitoring.
 */
class GeofenceHandler(val context: Context) {

    /**
     * Any exception while creating the client leaves it null, and monitorGeofences then reports a
     * failure instead of throwing.
     */
    val fusedLocationClient: FusedLocationProviderClient? = try {
        LocationServices.getFusedLocationProviderClient(context)
    } catch (e: Exception) {
        null
    }

    /**
     * Regions past this count are dropped after sorting by distance, and the controller region is
     * added on top, so up to activeLimit + 1 geofences are registered.
     */
    var activeLimit: Int = DEFAULT_ACTIVE_LIMIT

    val controllerRegionId: String = NMGeofenceUtil.CONTROLLER_REGION_ID

    private var lastLocation: Location? = null
    /**
     * Null means no known registration; it is cleared before each re-registration, so a failed add
     * does not block a retry with the same ids.
     */
    private var registeredGeofenceIds: Set<String>? = null
    /**
     * Set by monitorGeofences and read later by handleGeofences; it stays set until the next
     * monitorGeofences call.
     */
    private var isRestart = false

    private val geofencePendingIntent: PendingIntent by lazy {
        // The explicit package keeps the broadcast inside this app.
        val intent = Intent(NMGeofenceUtil.ACTION_GEOFENCE_TRANSITION).setPackage(context.packageName)
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // From Android 12 a PendingIntent must state its mutability; mutable lets Play services
        // add the event extras to the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags = flags or PendingIntent.FLAG_MUTABLE
        PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags)
    }

    private fun hasLocationPermission(context: Context): Boolean {
        // Either fine or coarse permission is enough to go on.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * A null location ends with a quiet failure; otherwise it becomes the last location and is
     * saved.
     */
    fun handleLocation(location: Location?, locationOperationResult: LocationOperationResult) {
        if (location == null) {
            locationOperationResult.onFailure("Location is not available", false)
            return
        }
        lastLocation = location
        locationOperationResult.saveLastLocation(location)
    }

    /**
     * The location a geofence event carries; a null one leaves the previous location in place.
     */
    fun handleTriggeringLocation(location: Location?, locationOperationResult: LocationOperationResult) {
        if (location != null) {
            handleLocation(location, locationOperationResult)
        }
    }

    /**
     * Asks for one fresh location; GeofenceLocationCallback then reports it and registers the
     * geofences around it. With isRestart the geofences are registered again even when the same
     * regions are already registered.
     */
    @SuppressLint("MissingPermission")
    fun monitorGeofences(context: Context, isRestart: Boolean, configGeofenceList: List<ObsalioGeofence>,
                         logger: ObsalioLogger, locationOperationResult: LocationOperationResult) {
        val client = fusedLocationClient
        if (client == null || !hasLocationPermission(context)) {
            logger.i("Could not perform location operations. Location permission or Play services location is missing.")
            locationOperationResult.onFailure("Location operations cannot be performed", false)
            return
        }
        // The location callback runs on the calling thread's looper, or on the main looper when
        // that thread has none.
        val looper = Looper.myLooper() ?: Looper.getMainLooper()
        this.isRestart = isRestart
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setNumUpdates(1)
        try {
            client.requestLocationUpdates(
                locationRequest,
                GeofenceLocationCallback(this, locationOperationResult, configGeofenceList, logger),
                looper
            )
        } catch (e: SecurityException) {
            // The permission can be revoked between the check above and this call.
            locationOperationResult.onFailure("Location updates cannot be requested. Reason :: ${e.message}")
        }
    }

    /**
     * Replaces the registered geofences with the nearest activeLimit regions (plus the controller
     * region when some are left out). An empty list only removes them.
     */
    @SuppressLint("MissingPermission")
    fun handleGeofences(geofences: List<ObsalioGeofence>, logger: ObsalioLogger,
                        locationOperationResult: LocationOperationResult) {
        // The ids of all given regions, not only the selected ones, are compared with the last
        // successful set.
        val ids = geofences.map { it.id }.toSet()
        if (!isRestart && ids == registeredGeofenceIds) {
            logger.i("Geofences are already being monitored.")
            return
        }
        val geofencingClient = LocationServices.getGeofencingClient(context)
        // Everything registered through this PendingIntent is removed before the new set is added.
        geofencingClient.removeGeofences(geofencePendingIntent)
        registeredGeofenceIds = null
        if (geofences.isEmpty()) {
            return
        }

        var selected = NMGeofenceUtil.sortByDistance(geofences, lastLocation)
        // Regions the device is already inside raise a dwell after the loitering delay, not an
        // enter.
        val requestBuilder = GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL)
        // Example: 120 regions with activeLimit 95 keep the 95 nearest, plus an exit-only
        // controller region centred on the device, so 96 geofences in all.
        if (selected.size > activeLimit) {
            logger.d("Select nearest %d regions among total %d regions.", activeLimit, selected.size)
            selected = selected.subList(0, activeLimit)
            val radius = NMGeofenceUtil.controllerRadius(selected, lastLocation)
            val location = lastLocation
            // Without a radius or a location, only the nearest regions are registered, with no
            // controller region.
            if (radius != null && location != null) {
                requestBuilder.addGeofence(
                    Geofence.Builder()
                        .setRequestId(controllerRegionId)
                        .setCircularRegion(location.latitude, location.longitude, radius)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build()
                )
            }
        }
        for (geofence in selected) {
            requestBuilder.addGeofence(
                Geofence.Builder()
                    .setRequestId(geofence.id)
                    .setCircularRegion(geofence.latitude, geofence.longitude, geofence.radius)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT or Geofence.GEOFENCE_TRANSITION_DWELL)
                    .setNotificationResponsiveness(NMGeofenceUtil.NOTIFICATION_RESPONSIVENESS)
                    .setLoiteringDelay(NMGeofenceUtil.LOITERING_DELAY)
                    .build()
            )
        }
        try {
            geofencingClient.addGeofences(requestBuilder.build(), geofencePendingIntent)
                .addOnSuccessListener {
                    // Recorded only on success, so the skip at the top only matches a set that is
                    // really registered.
                    registeredGeofenceIds = ids
                    logger.i("Geofence monitoring started for %d regions.", selected.size)
                }
                .addOnFailureListener { e ->
                    locationOperationResult.onFailure("Geofence monitoring cannot be started. Reason :: ${e.message}")
                }
        } catch (e: SecurityException) {
            // Thrown at once when the permission is missing at call time, apart from the
            // asynchronous failure above.
            locationOperationResult.onFailure("Geofence monitoring cannot be started. Reason :: ${e.message}")
        }
    }

    companion object {
        const val DEFAULT_ACTIVE_LIMIT = 95
        private const val REQUEST_CODE = 313
    }
}

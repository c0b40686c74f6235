/*
 * Location and geofence work for the HMS provider, with every outcome reported through
 * LocationOperationResult. performOperations reads the last location, stores it, reports it, and
 * then monitorGeofences replaces the registered geofence list with the nearest regions up to
 * activeLimit. Geofence broadcasts come back to handleGeofenceTransition, which turns dwells and
 * exits into events. On leaving the controller region it runs performOperations again, so the
 * selection follows the device. lastLocation and activeLimit are the state these calls share.
 */
package com.obsalio.nmhms

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.text.TextUtils
import com.huawei.hms.location.Geofence
import com.huawei.hms.location.GeofenceData
import com.huawei.hms.location.GeofenceRequest
import com.huawei.hms.location.LocationServices
import com.obsalio.GeofenceEventType
import com.obsalio.LocationOperationResult
import com.obsalio.NMGeofenceUtil
import com.obsalio.ObsalioGeofence
import com.obsalio.ObsalioLogger

/**
 * HMS side of the location work: reads the device location with the HMS fused client and keeps
 * the nearest geofences registered with the HMS geofence service. When there are more regions
 * than the active limit, a controller region around the device covers the chosen ones; leaving
 * it restarts monitoring.
 */
class NMLocationHelpers(val context: Context) {

    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    private val geofenceService = LocationServices.getGeofenceService(context)
    /**
     * Upper bound on the regions registered at once; changed only by setActiveGeofenceLimit and
     * read at the next monitorGeofences.
     */
    private var activeLimit = MAX_ACTIVE_LIMIT
    /**
     * Null until handleLocation gets a location; while null, regions keep their given order and no
     * controller region is made.
     */
    private var lastLocation: Location? = null

    /**
     * Created on first use and then reused, so delete and create refer to the same PendingIntent.
     */
    private val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(NMGeofenceUtil.ACTION_GEOFENCE_TRANSITION).setPackage(context.packageName)
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // From Android 12 a PendingIntent must state its mutability; it is mutable so the geofence
        // service can add the transition data to the broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags = flags or PendingIntent.FLAG_MUTABLE
        PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags)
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
        // Only non-null locations replace lastLocation, so a failed read keeps the previous
        // position for sorting.
        lastLocation = location
        locationOperationResult.saveLastLocation(location)
    }

    fun retrieveLastLocationAndSave(locationOperationResult: LocationOperationResult) {
        // Only reads and saves the location; no event is prepared and the geofences are not
        // touched.
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location -> handleLocation(location, locationOperationResult) }
            .addOnFailureListener { e ->
                locationOperationResult.onFailure("Last location cannot be retrieved. Reason :: ${e.message}")
            }
    }

    /**
     * Reads the location, reports it, then registers the geofences again around it. Without
     * location permission nothing is done.
     */
    fun performOperations(context: Context, hasPermission: Boolean, configGeofenceList: List<ObsalioGeofence>,
                          logger: ObsalioLogger, locationOperationResult: LocationOperationResult) {
        if (!hasPermission) {
            logger.i("Location operations skipped: location permission is not granted.")
            locationOperationResult.onFailure("Location permission is not granted", false)
            return
        }
        // Registration happens only inside the success listener; when the read itself fails, the
        // geofences stay as they were.
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                handleLocation(location, locationOperationResult)
                if (location != null) {
                    locationOperationResult.prepareLocationEvent(location)
                }
                // A null location still reaches this call, so the geofences are registered around
                // the previous lastLocation or, with none, in list order.
                monitorGeofences(configGeofenceList, logger, locationOperationResult)
            }
            .addOnFailureListener { e ->
                locationOperationResult.onFailure("Last location cannot be retrieved. Reason :: ${e.message}")
            }
    }

    private fun monitorGeofences(geofences: List<ObsalioGeofence>, logger: ObsalioLogger,
                                 locationOperationResult: LocationOperationResult) {
        // Removes what this PendingIntent registered before, so each call replaces the whole set;
        // an empty list leaves no geofences for this intent.
        geofenceService.deleteGeofenceList(geofencePendingIntent)
        val appMemory = NMHMSProvider.getAppMemory(context)
        if (geofences.isEmpty()) {
            appMemory.putHasControllerGeofence(false)
            return
        }

        // Regions are ordered by distance to their edge. A centre 300 m away with a 100 m radius
        // counts as 200 m, and a centre 50 m away with the same radius counts as 50 m.
        var selected = NMGeofenceUtil.sortByDistance(geofences, lastLocation)
        // DWELL as the initial conversion, so a region the device is already inside can be
        // reported once the dwell delay passes.
        val requestBuilder = GeofenceRequest.Builder().setInitConversions(GeofenceRequest.DWELL_INIT_CONVERSION)
        // A controller region is added only when regions are dropped: with the limit at 95 and 120
        // regions, the 95 nearest are kept.
        if (selected.size > activeLimit) {
            logger.d("Select nearest %d regions among total %d regions.", activeLimit, selected.size)
            selected = selected.subList(0, activeLimit)
            // The radius reaches the farthest kept edge. If the largest edge distance among the
            // kept regions is 200 m, the circle around the device is 200 m, and leaving it
            // triggers a new selection.
            val radius = NMGeofenceUtil.controllerRadius(selected, lastLocation)
            val location = lastLocation
            if (radius != null && location != null) {
                requestBuilder.createGeofence(
                    Geofence.Builder()
                        .setUniqueId(NMGeofenceUtil.CONTROLLER_REGION_ID)
                        .setRoundArea(location.latitude, location.longitude, radius)
                        .setValidContinueTime(Geofence.GEOFENCE_NEVER_EXPIRE)
                        .setConversions(Geofence.EXIT_GEOFENCE_CONVERSION)
                        .build()
                )
                appMemory.putHasControllerGeofence(true)
            } else {
                appMemory.putHasControllerGeofence(false)
            }
        }

        for (geofence in selected) {
            requestBuilder.createGeofence(
                Geofence.Builder()
                    .setUniqueId(geofence.id)
                    .setRoundArea(geofence.latitude, geofence.longitude, geofence.radius)
                    .setValidContinueTime(Geofence.GEOFENCE_NEVER_EXPIRE)
                    .setConversions(Geofence.EXIT_GEOFENCE_CONVERSION or Geofence.DWELL_GEOFENCE_CONVERSION)
                    .setDwellDelayTime(NMGeofenceUtil.LOITERING_DELAY)
                    .setNotificationInterval(NMGeofenceUtil.NOTIFICATION_RESPONSIVENESS)
                    .build()
            )
        }

        // A failure to register is passed on as a logged failure; on success only the number of
        // kept regions is logged.
        geofenceService.createGeofenceList(requestBuilder.build(), geofencePendingIntent)
            .addOnSuccessListener { logger.i("Geofence monitoring started for %d regions.", selected.size) }
            .addOnFailureListener { e ->
                locationOperationResult.onFailure("Geofence monitoring cannot be started. Reason :: ${e.message}")
            }
    }

    /**
     * Dwell is reported as ENTER. Leaving the controller region sends no event and restarts
     * monitoring once, after all regions are handled.
     */
    fun handleGeofenceTransition(intent: Intent?, geofences: List<ObsalioGeofence>, logger: ObsalioLogger,
                                 locationOperationResult: LocationOperationResult) {
        // A null intent, or one without geofence data, ends with a failure that is not logged.
        val geofenceData = if (intent == null) null else GeofenceData.getDataFromIntent(intent)
        if (geofenceData == null) {
            locationOperationResult.onFailure("Cannot handle geofence event", false)
            return
        }
        if (geofenceData.isFailure) {
            locationOperationResult.onFailure("Geofence transition failure! :: ${geofenceData.errorCode}")
            return
        }
        val triggeringGeofences = geofenceData.convertingGeofenceList
        if (triggeringGeofences.isNullOrEmpty()) {
            locationOperationResult.onFailure("Geofence transition failure! Reason: No matching geofence!")
            return
        }
        // The triggering location updates lastLocation. When it is null the unlogged failure is
        // reported, but the events below are still prepared.
        handleLocation(geofenceData.convertingLocation, locationOperationResult)

        // Other conversion values match neither branch and send nothing.
        when (geofenceData.conversion) {
            Geofence.DWELL_GEOFENCE_CONVERSION -> {
                triggeringGeofences.forEach {
                    logger.i("Send geofence ENTER event for id = ${it.uniqueId}")
                    locationOperationResult.prepareGeofenceEvent(it.uniqueId, GeofenceEventType.ENTER)
                }
            }
            Geofence.EXIT_GEOFENCE_CONVERSION -> {
                // Collected so that several controller entries in one broadcast still lead to a
                // single restart.
                var shouldRestartMonitoring = false
                triggeringGeofences.forEach {
                    if (TextUtils.equals(it.uniqueId, NMGeofenceUtil.CONTROLLER_REGION_ID)) {
                        shouldRestartMonitoring = true
                        logger.i("Exited controller region. Restarting geofence monitoring!")
                    } else {
                        logger.i("Send geofence EXIT event for id = ${it.uniqueId}")
                        locationOperationResult.prepareGeofenceEvent(it.uniqueId, GeofenceEventType.EXIT)
                    }
                }
                if (shouldRestartMonitoring) {
                    // Runs with hasPermission true, which skips the permission check, and reads
                    // the location again before registering.
                    performOperations(context, true, geofences, logger, locationOperationResult)
                }
            }
        }
    }

    /**
     * Accepts 1 to MAX_ACTIVE_LIMIT; other values are only logged and the previous limit stays.
     */
    fun setActiveGeofenceLimit(limit: Int, logger: ObsalioLogger, locationOperationResult: LocationOperationResult) {
        if (limit < 1 || limit > MAX_ACTIVE_LIMIT) {
            logger.i("Geofence active limit must be between 1 and $MAX_ACTIVE_LIMIT")
            return
        }
        // Takes effect at the next monitorGeofences; the geofences already registered are not
        // changed here.
        activeLimit = limit
    }

    companion object {
        /**
         * Default and upper bound of activeLimit.
         */
        const val MAX_ACTIVE_LIMIT = 95
        /**
         * A fixed request code, so each getBroadcast call names the same PendingIntent.
         */
        private const val REQUEST_CODE = 313
    }
}

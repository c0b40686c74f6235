package com.obsalio

import android.location.Location

/**
 * Geofence choice shared by the providers. Distances are measured from the device to a region's
 * edge: |distance to centre - radius|.
 */
object NMGeofenceUtil {

    /** Id of the controller region; leaving it restarts monitoring and is never reported. */
    const val CONTROLLER_REGION_ID = "netmeraGeofenceRequestId313"

    /** Milliseconds a device must stay inside a region before it counts as entered. */
    const val LOITERING_DELAY = 20000

    const val NOTIFICATION_RESPONSIVENESS = 20000

    /** Broadcast action of the PendingIntent the providers register geofences with. */
    const val ACTION_GEOFENCE_TRANSITION = "com.obsalio.action.GEOFENCE_TRANSITION"

    fun distanceToEdge(from: Location, geofence: ObsalioGeofence): Float {
        val centre = Location("")
        centre.latitude = geofence.latitude
        centre.longitude = geofence.longitude
        return Math.abs(from.distanceTo(centre) - geofence.radius)
    }

    /**
     * The regions nearest first; without a known location the order is kept.
     */
    fun sortByDistance(geofences: List<ObsalioGeofence>, lastLocation: Location?): List<ObsalioGeofence> {
        if (lastLocation == null) return geofences
        return geofences.sortedBy { distanceToEdge(lastLocation, it) }
    }

    /**
     * Radius of a circle around the device that reaches the farthest region edge of the given
     * regions, or null when the location is not known.
     */
    fun controllerRadius(geofences: List<ObsalioGeofence>, lastLocation: Location?): Float? {
        if (lastLocation == null || geofences.isEmpty()) return null
        return geofences.maxOf { distanceToEdge(lastLocation, it) }
    }
}

package com.obsalio;

/**
 * The transitions reported for a geofence; a dwell inside a region is reported as ENTER.
 */
public enum GeofenceEventType {
    ENTER,
    EXIT
}

// Stand-in for Huawei HMS location (com.huawei.hms:location, not served): GeofenceData read from an Intent.
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

import java.util.Collections;
import java.util.List;

/**
 * HMS Core never sends geofence intents here, so no intent carries geofence data: getDataFromIntent
 * answers null for every intent.
 */
public class GeofenceData {
    private final int errorCode;
    private final int conversion;
    private final List<Geofence> convertingGeofenceList;
    private final Location convertingLocation;

    private GeofenceData(int errorCode, int conversion, List<Geofence> list, Location location) {
        this.errorCode = errorCode;
        this.conversion = conversion;
        this.convertingGeofenceList = list == null ? Collections.<Geofence>emptyList() : list;
        this.convertingLocation = location;
    }

    public static GeofenceData getDataFromIntent(Intent intent) {
        return null;
    }

    public boolean isFailure() {
        return errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getConversion() {
        return conversion;
    }

    public List<Geofence> getConvertingGeofenceList() {
        return convertingGeofenceList;
    }

    public Location getConvertingLocation() {
        return convertingLocation;
    }
}

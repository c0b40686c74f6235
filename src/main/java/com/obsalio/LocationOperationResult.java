package com.obsalio;

import android.location.Location;

/**
 * Receives what the provider's location work produces: the device location to keep, the events to
 * send, and failures.
 */
public interface LocationOperationResult {

    /**
     * @param shouldLog false when the failure is expected and only needs to end the operation
     */
    void onFailure(String message, boolean shouldLog);

    default void onFailure(String message) {
        onFailure(message, true);
    }

    void saveLastLocation(Location location);

    void prepareLocationEvent(Location location);

    void prepareGeofenceEvent(String geofenceId, GeofenceEventType type);
}

/*
 * Value object for one circular region. NMGeofenceUtil reads it to order regions by distance, and
 * the HMS helper reads it to build its geofence requests.
 */
package com.obsalio;

/**
 * A circular region to monitor: its id, centre and radius in metres.
 */
public class ObsalioGeofence {

    private final String id;
    private final double latitude;
    private final double longitude;
    /**
     * Subtracted from the distance to the centre to get the distance to the edge.
     */
    private final float radius;

    public ObsalioGeofence(String id, double latitude, double longitude, float radius) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}

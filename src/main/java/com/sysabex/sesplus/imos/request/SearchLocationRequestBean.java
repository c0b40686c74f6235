package com.sysabex.sesplus.imos.request;

/**
 * Body of the location search.
 */
public class SearchLocationRequestBean extends BaseRequestBean {

    /** The text the user searches for. */
    private final String query;
    /** The device position the results are sorted by distance to; null when unknown. */
    private final Double latitude;
    private final Double longitude;

    public SearchLocationRequestBean(String query, Double latitude, Double longitude) {
        this.query = query;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getQuery() {
        return query;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}

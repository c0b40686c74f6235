// Stand-in for com.huawei.hms.maps.model.Marker (HMS maps, not served): a marker placed on a map.
package com.huawei.hms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }
}

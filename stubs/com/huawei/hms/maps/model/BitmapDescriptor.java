// Stand-in for com.huawei.hms.maps.model.BitmapDescriptor (HMS maps, not served): names the image of a marker.
package com.huawei.hms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}

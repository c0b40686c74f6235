// Stand-in for Huawei HMS location (com.huawei.hms:location, not served): LocationCallback.
package com.huawei.hms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}

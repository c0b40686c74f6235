// Stand-in for com.huawei.hms.maps.OnMapReadyCallback (HMS maps, not served).
package com.huawei.hms.maps;

public interface OnMapReadyCallback {

    void onMapReady(HuaweiMap huaweiMap);
}

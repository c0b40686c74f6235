// Stand-in for com.huawei.hms.maps.CameraUpdate (HMS maps, not served): a camera move to apply.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}

// Stand-in for Huawei HMS location (com.huawei.hms:location, not served): no HMS Core, so every call fails.
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.ApiException;

public class GeofenceService {
    private final Context context;

    public GeofenceService(Context context) {
        this.context = context;
    }

    /**
     * Fails on every device, with HMS Core or without it. The real service registers these
     * geofences with HMS Core.
     */
    public Task<Void> createGeofenceList(GeofenceRequest request, PendingIntent pendingIntent) {
        return Task.forException(new ApiException(ConnectionResult.SERVICE_MISSING, "HMS Core is not available"));
    }

    public Task<Void> deleteGeofenceList(PendingIntent pendingIntent) {
        return Task.forException(new ApiException(ConnectionResult.SERVICE_MISSING, "HMS Core is not available"));
    }
}

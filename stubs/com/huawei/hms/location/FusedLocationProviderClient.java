// Stand-in for Huawei HMS location (com.huawei.hms:location, not served): no HMS Core, so every call fails.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.ApiException;

/**
 * HMS Core is not present, so each task finishes with an ApiException (SERVICE_MISSING), as the
 * real client does on a device without HMS.
 */
public class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    private static <T> Task<T> missing() {
        return Task.forException(new ApiException(ConnectionResult.SERVICE_MISSING, "HMS Core is not available"));
    }

    public Task<Location> getLastLocation() {
        return missing();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return missing();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return missing();
    }
}

// Stand-in for Huawei HMS location (com.huawei.hms:location, not served): positions from the phone's location providers.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fuses the phone's own providers: the last position is the newest one any enabled provider
 * knows, and updates come from the GPS provider. Without HMS Core each task finishes with an
 * ApiException (SERVICE_MISSING), as the real client does on a device without HMS.
 */
public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    private boolean missing() {
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) != ConnectionResult.SUCCESS;
    }

    private static <T> Task<T> failed() {
        return Task.forException(new ApiException(ConnectionResult.SERVICE_MISSING, "HMS Core is not available"));
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        if (missing()) return failed();
        Location newest = null;
        try {
            for (String provider : manager().getProviders(true)) {
                Location fix = manager().getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
            }
        } catch (SecurityException e) {
            return Task.forException(e);
        }
        return Task.forResult(newest);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (missing()) return failed();
        LocationListener listener = fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        try {
            manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, looper);
        } catch (SecurityException e) {
            return Task.forException(e);
        }
        listeners.put(callback, listener);
        return Task.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        if (missing()) return failed();
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager().removeUpdates(listener);
        return Task.forResult(null);
    }
}

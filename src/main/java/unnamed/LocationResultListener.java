package unnamed;

import android.location.Location;

/**
 * Outcome of one last-known-location request: the location (null when the device has no fix),
 * an error, or a cancel (also sent when location services are off).
 */
public interface LocationResultListener {
    void onLocation(Location location);

    void onError();

    void onCanceled();
}

/*
 * Reports whether a GNSS measurement has a full inter-signal bias value.
 */
package unnamed;

import android.location.GnssMeasurement;

public final class GnssMeasurementUtil {

    public static boolean hasFullInterSignalBias(GnssMeasurement gnssMeasurement) {
        return gnssMeasurement.hasFullInterSignalBiasNanos();
    }
}

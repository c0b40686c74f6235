package unnamed;

import android.location.GnssStatus;

/**
 * Utilities for {@link GnssStatus}.
 */
public final class GnssStatusUtils {

    /**
     * See {@link GnssStatus#hasCarrierFrequencyHz(int)}.
     *
     * @param status         Instance of {@link GnssStatus}.
     * @param satelliteIndex See {@link GnssStatus#hasCarrierFrequencyHz(int)}'s param.
     * @return See {@link GnssStatus#hasCarrierFrequencyHz(int)}'s return.
     */
    public static boolean hasCarrierFrequency(GnssStatus status, int satelliteIndex) {
        // hasCarrierFrequencyHz needs API level 26 or higher. satelliteIndex must be between 0 and
        // getSatelliteCount() - 1.
        return status.hasCarrierFrequencyHz(satelliteIndex);
    }
}

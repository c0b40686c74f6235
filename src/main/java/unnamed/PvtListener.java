package unnamed;

import com.huawei.riemann.location.bean.obs.Pvt;

/**
 * Single-method listener. Implementations handle each Pvt passed to onPvtUpdate.
 */
public interface PvtListener {
    /**
     * PVT coordinate-related information
     *
     * @param pvt PVT coordinate
     */
    void onPvtUpdate(Pvt pvt);
}

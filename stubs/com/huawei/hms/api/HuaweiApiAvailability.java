// Stand-in for Huawei HMS base (com.huawei.hms:base, not served): HMS Core is never present here.
package com.huawei.hms.api;

import android.content.Context;

/**
 * HMS Core is not part of this build, so every device answers SERVICE_MISSING and the app takes
 * the Google path.
 */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}

// Stand-in for Huawei HMS base (com.huawei.hms:base, not served): HMS Core is present when its app is installed.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * HMS Core is the phone's HMS Core app (com.huawei.hwid): without it every call answers
 * SERVICE_MISSING and the app takes the Google path.
 */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();
    static final String HMS_CORE = "com.huawei.hwid";

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}

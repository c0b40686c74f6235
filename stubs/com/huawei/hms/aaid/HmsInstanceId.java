// Stand-in for Huawei HMS push (com.huawei.hms:push, not served): HmsInstanceId without HMS Core.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.ApiException;

/**
 * Without HMS Core no token can be issued, so getToken fails the way the real one does when the
 * service is missing.
 */
public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(ConnectionResult.SERVICE_MISSING, "HMS Core is not available");
    }
}

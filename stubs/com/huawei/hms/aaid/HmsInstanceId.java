// Stand-in for Huawei HMS push (com.huawei.hms:push, not served): HmsInstanceId, its token made on the phone.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

/**
 * HMS Core issues the app one push token and keeps it; without HMS Core installed getToken fails
 * the way the real one does when the service is missing.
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
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ApiException(ConnectionResult.SERVICE_MISSING, "HMS Core is not available");
        }
        SharedPreferences kept = context.getSharedPreferences("hms.aaid", Context.MODE_PRIVATE);
        String token = kept.getString(appId + scope, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            kept.edit().putString(appId + scope, token).apply();
        }
        return token;
    }
}

/*
 * Collects the user's number, device, OS version and app version at construction time. The log URL
 * is left null until setApplicationLogURL is called. The number comes from the stored
 * account_jabberID preference, and the device values come from android.os.Build. Only
 * applicationLogURL has accessors; the other four fields are reachable only through toString or by
 * reading the fields directly.
 */
package com.sysabex.sesplus.imos.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * What the web chat agent sees about the user: the number, the device, the app version and the
 * link of the uploaded log.
 */
public class WebChatInfoBean {

    private String msisdn;
    private String deviceModel;
    private String osVersion;
    private String appVersion;
    private String applicationLogURL;

    public WebChatInfoBean(Context context) {
        // Keeps the part before the first '@'. For example "12345@host" gives "12345", a value
        // with no '@' is kept whole, and a missing key gives "" because split on "" yields one
        // empty element.
        msisdn = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("account_jabberID", "").split("@")[0];
        // For example, manufacturer "Acme" and model "X1" give "Acme X1".
        deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        try {
            // Flag 0 asks for no extra package details, only the basic PackageInfo that holds
            // versionName.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty version instead of an exception leaving the
            // constructor.
            appVersion = "";
        }
    }

    public String getApplicationLogURL() {
        return applicationLogURL;
    }

    public void setApplicationLogURL(String applicationLogURL) {
        this.applicationLogURL = applicationLogURL;
    }

    @Override
    public String toString() {
        return "WebChatInfoBean{" +
                "msisdn='" + msisdn + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", applicationLogURL='" + applicationLogURL + '\'' +
                '}';
    }
}

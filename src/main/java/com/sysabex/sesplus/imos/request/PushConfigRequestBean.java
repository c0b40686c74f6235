/*
 * Collects the device and app details sent with a push-notification registration: token, app and
 * OS version, language, SIM operator codes, region, vendor, model and permission flags. The
 * constructor reads these from the system and preferences. shouldSendPC compares a new instance
 * against the values stored by setLastSuccessfulInstance, so the keys used by both must stay the
 * same. The static methods are synchronized on the class, so they never run at the same time.
 */
package com.sysabex.sesplus.imos.request;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.apache.log4j.Logger;

import unnamed.Callbacks;
import unnamed.DeviceInfoProvider;
import unnamed.PermissionUtils;

public class PushConfigRequestBean {
    public String txnid;
    public String appversion;
    public String ostype;
    public String osversion;
    public String pntoken;
    public String language;
    public String mobileServiceType;
    public String mcc;
    public String mnc;
    public String region;
    public String vendor;
    public String model;
    public String permpn;
    public String permcontacts;
    public String permdraw;
    /**
     * Transient, so standard serialization and Gson do not include the logger.
     */
    public transient Logger logger = Logger.getLogger("PushConfigRequestBean");

    public PushConfigRequestBean(String pntoken, Context mContext) {
        txnid = DeviceInfoProvider.getInstance().generateTxnId();
        try {
            // If the package cannot be found, the stack trace is printed and appversion stays
            // null.
            appversion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ostype = "A";
        // Appending "" turns the release into a String and also gives "null" rather than null if
        // the release is null.
        osversion = Build.VERSION.RELEASE + "";
        this.pntoken = pntoken;
        language = Locale.getDefault().getLanguage();
        mobileServiceType = Callbacks.mobileServiceResolver.resolve(mContext).getValue();

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator;
        // the MccMnc string is up to 6 decimal digits: MCC then MNC
        simOperator = tm.getSimOperator();
        if (simOperator != null) {
            // Splits after the third character; for example "12345" gives mcc "123" and mnc "45".
            // A value of three characters or fewer leaves both null.
            if (simOperator.length() > 3) {
                mcc = simOperator.substring(0, 3);
                mnc = simOperator.substring(3);
            }
        }

        // A missing preference gives "", and any "+" is dropped, so "+12" becomes "12".
        region = PreferenceManager.getDefaultSharedPreferences(mContext).getString("country_phone_code", "").replace("+", "");

        // Uppercasing with Locale.ENGLISH gives the same result whatever the device locale, which
        // keeps the value comparable with the stored copy.
        vendor = Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
        model = Build.MODEL.toUpperCase(Locale.ENGLISH);
        // Always "Y"; it is not one of the values compared in shouldSendPC.
        permpn = "Y";
        permcontacts = PermissionUtils.hasPermission(Manifest.permission.READ_CONTACTS) ? "Y" : "N";
        // Overlay permission can only be queried from API 23 (M). Older versions are reported as
        // "Y".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permdraw = Settings.canDrawOverlays(mContext) ? "Y" : "N";
        } else {
            permdraw = "Y";
        }

        logger.info(this.toString());
    }

    public static synchronized boolean shouldSendPC(PushConfigRequestBean pcwsInstance, SharedPreferences sharedPref) {
        // A null instance means there is nothing to send.
        if (pcwsInstance == null) return false;
        // non-short-circuit & compares every stored value; any difference means the config must be sent
        return !(sharedPref.getString("pcwsostype", "").equals(pcwsInstance.ostype)
                & sharedPref.getString("pcwsosversion", "").equals(pcwsInstance.osversion)
                & sharedPref.getString("pcwsappversion", "").equals(pcwsInstance.appversion)
                & sharedPref.getString("pcwspntoken", "").equals(pcwsInstance.pntoken)
                & sharedPref.getString("pcwslanguage", "").equals(pcwsInstance.language)
                & sharedPref.getString("pcwsmcc", "").equals(pcwsInstance.mcc == null ? "" : pcwsInstance.mcc)
                & sharedPref.getString("pcwsmnc", "").equals(pcwsInstance.mnc == null ? "" : pcwsInstance.mnc)
                & sharedPref.getString("pcwsregion", "").equals(pcwsInstance.region)
                & sharedPref.getString("pcwsvendor", "").equals(pcwsInstance.vendor)
                & sharedPref.getString("pcwsModel", "").equals(pcwsInstance.model)
                & sharedPref.getString("pcwsPermContacts", "").equals(pcwsInstance.permcontacts)
                & sharedPref.getString("pcwsPermDraw", "").equals(pcwsInstance.permdraw));
    }

    public static synchronized boolean isContactsPermissionDifferentFromCurrentPrefValue(Context mContext, boolean newPermissionStatus) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());

        // Preferences are read from the application context. If nothing was ever stored, ""
        // differs from both "Y" and "N", so the result is true.
        return !pref.getString("pcwsPermContacts", "").equals(newPermissionStatus ? "Y" : "N");

    }

    /**
     * Records the values that shouldSendPC later compares against, under the same key names it
     * reads. commit writes to disk synchronously before returning.
     */
    public static synchronized void setLastSuccessfulInstance(PushConfigRequestBean pcwsInstance, SharedPreferences.Editor pcwsEditor) {
        pcwsEditor.putString("pcwsostype", pcwsInstance.ostype);
        pcwsEditor.putString("pcwsosversion", pcwsInstance.osversion);
        pcwsEditor.putString("pcwsappversion", pcwsInstance.appversion);
        pcwsEditor.putString("pcwspntoken", pcwsInstance.pntoken);
        pcwsEditor.putString("pcwslanguage", pcwsInstance.language);
        pcwsEditor.putString("pcwsmcc", pcwsInstance.mcc);
        pcwsEditor.putString("pcwsmnc", pcwsInstance.mnc);
        pcwsEditor.putString("pcwsregion", pcwsInstance.region);
        pcwsEditor.putString("pcwsvendor", pcwsInstance.vendor);
        pcwsEditor.putString("pcwsModel", pcwsInstance.model);
        pcwsEditor.putString("pcwsPermContacts", pcwsInstance.permcontacts);
        pcwsEditor.putString("pcwsPermDraw", pcwsInstance.permdraw);
        pcwsEditor.commit();
    }

    @Override
    public String toString() {
        return "PushConfigRequestBean{" +
                "txnid='" + txnid + '\'' +
                ", appversion='" + appversion + '\'' +
                ", ostype='" + ostype + '\'' +
                ", osversion='" + osversion + '\'' +
                ", pntoken='" + pntoken + '\'' +
                ", language='" + language + '\'' +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", region='" + region + '\'' +
                ", vendor='" + vendor + '\'' +
                ", model='" + model + '\'' +
                ", permpn='" + permpn + '\'' +
                ", permcontacts='" + permcontacts + '\'' +
                ", permdraw='" + permdraw + '\'' +
                ", mobileServiceType='" + mobileServiceType + '\'' +
                '}';
    }
}

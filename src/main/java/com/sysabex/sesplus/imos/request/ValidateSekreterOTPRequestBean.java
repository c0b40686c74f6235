/*
 * Carries a setting type, action type and auth code together with the device language, a fixed
 * version string and a transaction id. All of these are captured once in the constructor, and
 * there are no setters.
 */
package com.sysabex.sesplus.imos.request;

import java.util.Locale;

import unnamed.DeviceInfoProvider;

public class ValidateSekreterOTPRequestBean {

    /**
     * Named values for actionType; the constructor does not check its argument against them.
     */
    public static final String ACTIVATE = "ACTIVATE";
    public static final String DEACTIVATE = "DEACTIVATE";
    private String lang;
    private String version;
    private String txnId;

    private String settingType;
    private String actionType;
    private String authCode;

    public ValidateSekreterOTPRequestBean(String settingType, String actionType, String authCode) {
        // The language is read when the object is built, so a later change of the default locale
        // does not affect an existing bean.
        this.lang = Locale.getDefault().getLanguage();
        this.version = "5.36.1";
        this.txnId = DeviceInfoProvider.getInstance().getTxnId();
        this.settingType = settingType;
        this.actionType = actionType;
        this.authCode = authCode;
    }

    @Override
    public String toString() {
        return "ValidateSekreterOTPRequestBean{" +
                "lang='" + lang + '\'' +
                ", version='" + version + '\'' +
                ", txnid='" + txnId + '\'' +
                ", settingType='" + settingType + '\'' +
                ", actionType='" + actionType + '\'' +
                ", authCode='" + authCode + '\'' +
                '}';
    }
}

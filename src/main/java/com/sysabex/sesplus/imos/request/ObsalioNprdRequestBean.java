/*
 * Carries a language, a fixed version string and a transaction id, all set when the object is
 * built. There are no accessors, and toString is the only reader in the shown code.
 */
package com.sysabex.sesplus.imos.request;

import java.util.Locale;

import unnamed.DeviceInfoProvider;

public class ObsalioNprdRequestBean {
    private String lang = Locale.getDefault().getLanguage();
    private String version = "5.36.1";
    private String txnid = DeviceInfoProvider.getInstance().generateTxnId();

    public ObsalioNprdRequestBean() {
    }

    @Override
    public String toString() {
        return "ObsalioNprdRequestBean{" +
                "lang='" + lang + '\'' +
                ", version='" + version + '\'' +
                ", txnid='" + txnid + '\'' +
                '}';
    }
}

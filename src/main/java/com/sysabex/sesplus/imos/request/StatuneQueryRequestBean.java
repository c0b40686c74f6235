/*
 * Builds a request that carries only the device language, a fixed version string and the
 * transaction id from DeviceInfoProvider, all read once in the constructor.
 */
package com.sysabex.sesplus.imos.request;

import java.util.Locale;

import unnamed.DeviceInfoProvider;

public class StatuneQueryRequestBean {

    private String lang;
    private String version;
    private String txnid;

    public StatuneQueryRequestBean() {
        this.lang = Locale.getDefault().getLanguage();
        // This is the same literal used by every other bean here that sends a version.
        this.version = "5.36.1";
        this.txnid = DeviceInfoProvider.getInstance().getTxnId();
    }

    @Override
    public String toString() {
        return "IsDndActiveRequestBean{" +
                "lang='" + lang + '\'' +
                ", version='" + version + '\'' +
                ", txnid='" + txnid + '\'' +
                '}';
    }
}

/*
 * Carries a language, a fixed version string and a transaction id, all set at construction, with
 * no accessors; in the shown code only toString reads them.
 */
package com.sysabex.sesplus.imos.request;

import java.util.Locale;

import unnamed.DeviceInfoProvider;

public class IsDndActiveRequestBean {
    private String lang = Locale.getDefault().getLanguage();
    private String version = "5.36.1";
    private String txnid = DeviceInfoProvider.getInstance().generateTxnId();

    @Override
    public String toString() {
        return "IsDndActiveRequestBean{" +
                "lang='" + lang + '\'' +
                ", version='" + version + '\'' +
                ", txnid='" + txnid + '\'' +
                '}';
    }
}

/*
 * Builds a request that carries only the default locale's language, a fixed version string and a
 * transaction id, all captured once in the no-argument constructor. There are no setters or
 * getters, so these values stay as they were captured.
 */
package com.sysabex.sesplus.imos.request;

import java.util.Locale;

import unnamed.DeviceInfoProvider;

public class SetCallForGoodOfferRequestBean {

    private String lang;
    private String version;
    private String txnId;

    public SetCallForGoodOfferRequestBean() {
        this.lang = Locale.getDefault().getLanguage();
        this.version = "5.36.1";
        this.txnId = DeviceInfoProvider.getInstance().getTxnId();
    }

    @Override
    public String toString() {
        return "SetOfferCallForGoodRequestBean{" +
                "lang='" + lang + '\'' +
                ", version='" + version + '\'' +
                ", txnId='" + txnId + '\'' +
                '}';
    }
}

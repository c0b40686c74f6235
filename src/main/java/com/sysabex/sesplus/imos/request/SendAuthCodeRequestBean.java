/*
 * Carries a msisdn and authcode in public fields, plus a txnid read from DeviceInfoProvider once,
 * when the object is built.
 */
package com.sysabex.sesplus.imos.request;

import unnamed.DeviceInfoProvider;

public class SendAuthCodeRequestBean {

    public String txnid;
    public String msisdn;
    public String authcode;

    public SendAuthCodeRequestBean(String msisdn, String authcode) {
        this.txnid=DeviceInfoProvider.getInstance().getTxnId();
        this.msisdn = msisdn;
        this.authcode = authcode;
    }

    @Override
    public String toString() {
        return "[txnId:"+this.txnid+", msisdn:"+this.msisdn+", authcode:"+this.authcode+"]";
    }
}

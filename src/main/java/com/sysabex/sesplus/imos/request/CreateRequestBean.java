/*
 * Request holding a number and a region, plus a transaction id generated per instance when the
 * object is built.
 */
package com.sysabex.sesplus.imos.request;

import unnamed.DeviceInfoProvider;

public class CreateRequestBean {
    public String txnid = DeviceInfoProvider.getInstance().generateTxnId();
    public String msisdn;
    public String region;

    public CreateRequestBean(String msisdn, String region) {
        this.msisdn = msisdn;
        this.region = region;
    }

    @Override
    public String toString() {
        return "[" + "txnId:" + txnid + ", " + "msisdn:" + msisdn + ", " + "region:" + region + "]";
    }
}

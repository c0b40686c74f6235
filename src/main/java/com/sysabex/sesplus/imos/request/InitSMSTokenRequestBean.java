package com.sysabex.sesplus.imos.request;

/**
 * Asks the server to send an SMS code to msisdn.
 */
public class InitSMSTokenRequestBean extends BaseRequestBean {
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}

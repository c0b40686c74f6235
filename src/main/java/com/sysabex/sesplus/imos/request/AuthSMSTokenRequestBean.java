package com.sysabex.sesplus.imos.request;

/**
 * The SMS code the user typed, for the number it was sent to.
 */
public class AuthSMSTokenRequestBean extends BaseRequestBean {
    private String msisdn;
    private String authCode;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}

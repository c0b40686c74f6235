/*
 * A mutable bean whose three fields start as null and are filled one by one through setters before
 * the request is sent.
 */
package com.sysabex.sesplus.imos.request;

/**
 * The premium services list request: the subscriber's number, language and app version.
 */
public class PremiumServicesReqBean {
    private String msisdn;
    private String lang;
    private String version;

    /**
     * Leaves every field null. A field whose setter is never called stays null in the request and
     * in toString.
     */
    public PremiumServicesReqBean() {
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "PremiumServicesReqBean{msisdn='" + msisdn + "', lang='" + lang + "', version='" + version + "'}";
    }
}

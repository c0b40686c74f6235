/*
 * Carries the user's number and language, set once by the constructor; the class has no setters.
 */
package com.sysabex.sesplus.imos.request;

/**
 * Asks for the numbers the user has blocked.
 */
public class NumberRestrictionBlackListReqBean {

    private String msisdn;
    private String lang;

    public NumberRestrictionBlackListReqBean(String msisdn, String lang) {
        this.msisdn = msisdn;
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public String getMsisdn() {
        return msisdn;
    }

    @Override
    public String toString() {
        return "NumberRestrictionBlackListReqBean{" +
                "msisdn='" + msisdn + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }
}

/*
 * Request holding a number and a language as public fields.
 */
package com.sysabex.sesplus.imos.request;

public class IsTacRequiredRequestBean {
    public String msisdn;
    public String lang;

    public IsTacRequiredRequestBean(String msisdn, String lang) {
        this.msisdn = msisdn;
        this.lang = lang;
    }

    @Override
    public String toString() {
        return "[" + "msisdn:" + msisdn + "]"
                + "[" + "lang:" + lang + "]";
    }
}

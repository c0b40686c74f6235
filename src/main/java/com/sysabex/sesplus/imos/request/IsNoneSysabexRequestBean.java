/*
 * Request holding one number in a public field.
 */
package com.sysabex.sesplus.imos.request;

public class IsNoneSysabexRequestBean {
    public String msisdn;

    public IsNoneSysabexRequestBean(String msisdn) {
        this.msisdn = msisdn;
    }

    @Override
    public String toString() {
        return "[" + "msisdn:" + msisdn + "]";
    }
}

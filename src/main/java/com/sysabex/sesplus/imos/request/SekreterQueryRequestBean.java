package com.sysabex.sesplus.imos.request;

/**
 * Asks for the secretary (voice mail) settings of the number.
 */
public class SekreterQueryRequestBean {

    private String msisdn;

    public SekreterQueryRequestBean(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    @Override
    public String toString() {
        return "SekreterQueryRequestBean{" +
                "msisdn='" + msisdn + '\'' +
                '}';
    }
}

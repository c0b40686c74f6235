/*
 * Pairs a number with an action string, set once by the constructor and never changed, since there
 * are no setters.
 */
package com.sysabex.sesplus.imos.request;

/**
 * Hides (ACTIVATE) or shows (DEACTIVATE) the caller's number on outgoing calls.
 */
public class HideMyNumberRequestBean {

    private String msisdn;
    private String actionType;

    /**
     * The arguments come in the order actionType then msisdn, the reverse of the field order. Both
     * are Strings, so swapping them still compiles.
     */
    public HideMyNumberRequestBean(String actionType, String msisdn) {
        this.actionType = actionType;
        this.msisdn = msisdn;
    }

    public String getActionType() {
        return actionType;
    }

    public String getMsisdn() {
        return msisdn;
    }

    @Override
    public String toString() {
        return "HideMyNumberRequestBean{" +
                "msisdn='" + msisdn + '\'' +
                ", actionType='" + actionType + '\'' +
                '}';
    }
}

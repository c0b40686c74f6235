/*
 * Holds the subscriber number, the action and the language for a request about usage abroad. The
 * constructor accepts only "ACTIVATE" or "DEACTIVATE" as the action, and the setters can later
 * replace any field without that check.
 */
package com.sysabex.sesplus.imos.request;

public class AllowUsageAbroadRequestBean {

    private String msisdn;
    private String actionType;
    private String lang;


    public AllowUsageAbroadRequestBean(String actionType, String msisdn, String lang) {
        // Any other actionType throws a RuntimeException, and null throws NullPointerException
        // from the String switch, so no instance exists with a different starting action.
        switch (actionType) {
            case "ACTIVATE":
            case "DEACTIVATE":
                this.actionType = actionType;
                break;
            default:
                throw new RuntimeException("Invalid action is defined for RestrictAnonymousCallRequestBean");
        }
        this.msisdn = msisdn;
        this.lang = lang;
    }

    public String getActionType() {
        return actionType;
    }

    public String getLang() {
        return lang;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @Override
    public String toString() {
        return "AllowUsageAbroadRequestBean{" +
                "msisdn='" + msisdn + '\'' +
                ", actionType='" + actionType + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }
}

/*
 * Holds the subscriber number, the action and the language for a request about calling abroad.
 * Only the actions "ACTIVATE" and "DEACTIVATE" are accepted at construction, and toString leaves
 * out the language when it is empty.
 */
package com.sysabex.sesplus.imos.request;

public class AllowCallingAbroadRequestBean {

    private String msisdn;
    private String actionType;
    private String lang;


    public AllowCallingAbroadRequestBean(String actionType, String msisdn, String lang) {
        // The switch restricts actionType to the two accepted values; any other string throws a
        // RuntimeException, and a null actionType throws NullPointerException because switching on
        // a String dereferences it.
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

    /**
     * This setter does no check, so the two-value rule on actionType holds only for the value
     * given to the constructor.
     */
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

        // Calls equals on lang, so lang must be non-null when toString runs. An empty lang selects
        // the shorter form without the lang field.
        if (!this.lang.equals("")) {
            return "AllowCallingAbroadRequestBean{" +
                    "msisdn='" + msisdn + '\'' +
                    ", actionType='" + actionType + '\'' +
                    ", lang='" + lang + '\'' +
                    '}';
        } else {
            return "AllowCallingAbroadRequestBean{" +
                    "msisdn='" + msisdn + '\'' +
                    ", actionType='" + actionType + '\'' +
                    '}';
        }


    }
}

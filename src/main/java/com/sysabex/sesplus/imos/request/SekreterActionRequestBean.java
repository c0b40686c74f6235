/*
 * Holds a msisdn, setting type, action type and language for a Sekreter action request; the
 * constructor fills all four and the setters replace them. It does not extend BaseRequestBean, so
 * nothing that base class adds is part of this bean.
 */
package com.sysabex.sesplus.imos.request;

public class SekreterActionRequestBean {

    /**
     * Named values for actionType. The constructor and setter accept any string, so these values
     * are not enforced.
     */
    public static final String ACTIVATE = "ACTIVATE";
    public static final String DEACTIVATE = "DEACTIVATE";
    private String msisdn;
    private String actionType;
    private String settingType;
    private String lang;

    /**
     * The argument order is msisdn, settingType, action, lang, which differs from the field order;
     * action is stored in actionType.
     */
    public SekreterActionRequestBean(String msisdn, String settingType, String action, String lang) {
        this.msisdn = msisdn;
        this.actionType = action;
        this.settingType = settingType;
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

    public String getSettingType() {
        return settingType;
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

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    @Override
    public String toString() {
        return "SekreterActionRequestBean{" +
                "msisdn='" + msisdn + '\'' +
                ", settingType='" + settingType + '\'' +
                ", actionType='" + actionType + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }
}

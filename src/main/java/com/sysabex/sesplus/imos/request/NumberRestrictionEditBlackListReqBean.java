/*
 * Holds the owner's number, the number being edited, the action and the language. All four are
 * fixed by the constructor, since the class has no setters.
 */
package com.sysabex.sesplus.imos.request;

/**
 * Adds a number to, or removes it from, the user's block list; action names which.
 */
public class NumberRestrictionEditBlackListReqBean {

    private String msisdn;
    private String blockedMsisdn;
    private String action;
    private String lang;

    /**
     * All four arguments are Strings in the order msisdn, blockedMsisdn, action, lang. A call that
     * mixes up two of them still compiles, so check the order at each call site.
     */
    public NumberRestrictionEditBlackListReqBean(String msisdn, String blockedMsisdn, String action, String lang) {
        this.msisdn = msisdn;
        this.blockedMsisdn = blockedMsisdn;
        this.action = action;
        this.lang = lang;
    }

    public String getAction() {
        return action;
    }

    public String getBlockedMsisdn() {
        return blockedMsisdn;
    }

    public String getLang() {
        return lang;
    }

    public String getMsisdn() {
        return msisdn;
    }

    @Override
    public String toString() {
        return "NumberRestrictionEditBlackListReqBean{" +
                "msisdn='" + msisdn + '\'' +
                ", blockedMsisdn='" + blockedMsisdn + '\'' +
                ", action='" + action + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }
}

/*
 * Builds a request to act on one statune by id, carrying the action type along with the device
 * language, a fixed version string and a transaction id captured at construction.
 */
package com.sysabex.sesplus.imos.request;

import java.util.Locale;

import unnamed.DeviceInfoProvider;

public class StatuneActionsRequestBean {

    /**
     * Named values for actionType; the constructor takes any string and does not check it against
     * them.
     */
    public static final String ACTION_ACTIVATE = "ACTIVATE";
    public static final String ACTION_DEACTIVATE = "DEACTIVATE";

    private String lang;
    private String version;
    private String txnid;

    private int statuneId;
    private String actionType;

    public StatuneActionsRequestBean(int statuneId, String actionType) {
        // getLanguage gives the language code of the default locale, for example en for an English
        // locale.
        this.lang = Locale.getDefault().getLanguage();
        this.version = "5.36.1";
        this.txnid = DeviceInfoProvider.getInstance().getTxnId();
        this.statuneId = statuneId;
        this.actionType = actionType;
    }

    @Override
    public String toString() {
        return "StatuneActionsRequestBean{" +
                "lang='" + lang + '\'' +
                ", version='" + version + '\'' +
                ", txnid='" + txnid + '\'' +
                ", statuneId=" + statuneId +
                ", actionType='" + actionType + '\'' +
                '}';
    }
}

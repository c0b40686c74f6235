/*
 * Holds a call-forwarding request: the action, the main subscriber number and the number to
 * forward to, with the network name fixed to "CFU" at construction. The forward number is passed
 * through TurkishPhoneNumbers.toDigitsOnly only in the constructor.
 */
package com.sysabex.sesplus.imos.request;

import unnamed.TurkishPhoneNumbers;

public class CallForwardRequestBean {
    private String networkName;
    private String action;
    private String mainMSISDN;
    private String fwdNum;

    public CallForwardRequestBean(String action, String mainMSISDN, String fwdNum) {
        this.action = action;
        this.mainMSISDN = mainMSISDN;
        // Normalisation happens only here; setFwdNum stores its argument unchanged, so a value set
        // later is not reduced to digits.
        this.fwdNum = TurkishPhoneNumbers.toDigitsOnly(fwdNum);
        // Set after the other fields and not taken from the caller; only setNetworkName can change
        // it.
        this.networkName = "CFU";
    }

    public String getAction() {
        return action;
    }

    public String getFwdNum() {
        return fwdNum;
    }

    public String getMainMSISDN() {
        return mainMSISDN;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFwdNum(String fwdNum) {
        this.fwdNum = fwdNum;
    }

    public void setMainMSISDN(String mainMSISDN) {
        this.mainMSISDN = mainMSISDN;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    @Override
    public String toString() {
        return "CallForwardRequestBean{" +
                "networkName='" + networkName + '\'' +
                ", action='" + action + '\'' +
                ", mainMSISDN='" + mainMSISDN + '\'' +
                ", fwdNum='" + fwdNum + '\'' +
                '}';
    }
}

/*
 * Holds a call-waiting request in the same four-field shape as the call-forward request, so the
 * same fields are filled for both. The forward number starts empty and the network name is fixed
 * to "CWAIT". The action is stored without any check.
 */
package com.sysabex.sesplus.imos.request;

public class CallWaitingRequestBean {
    private String networkName;
    private String action;
    private String mainMSISDN;
    private String fwdNum;

    public CallWaitingRequestBean(String action, String mainMSISDN) {
        this.action = action;
        this.mainMSISDN = mainMSISDN;
        // No number is forwarded for call waiting, so the field starts as an empty string rather
        // than null and toString prints it as ''.
        this.fwdNum = "";
        this.networkName = "CWAIT";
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
        return "CallWaitingRequestBean{" +
                "networkName='" + networkName + '\'' +
                ", action='" + action + '\'' +
                ", mainMSISDN='" + mainMSISDN + '\'' +
                ", fwdNum='" + fwdNum + '\'' +
                '}';
    }
}

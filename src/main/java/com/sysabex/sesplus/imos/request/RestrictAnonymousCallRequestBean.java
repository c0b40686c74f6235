/*
 * Holds an anonymous-call restriction request: the action, the main subscriber number, an empty
 * forward number and a network name fixed to "ACR", in the same four-field shape as the
 * call-forward request. Only "CREATE" or "DELETE" are accepted as the action when the object is
 * built.
 */
package com.sysabex.sesplus.imos.request;

public class RestrictAnonymousCallRequestBean {
    private String networkName;
    private String action;
    private String mainMSISDN;
    private String fwdNum;

    public RestrictAnonymousCallRequestBean(String action, String mainMSISDN) {
        // Any other action throws a RuntimeException, and a null action throws
        // NullPointerException from the String switch. setAction later does no such check.
        switch (action) {
            case "CREATE":
            case "DELETE":
                this.action = action;
                break;
            default:
                throw new RuntimeException("Invalid action is defined for RestrictAnonymousCallRequestBean");
        }
        // No number is forwarded for this service, so the field starts as an empty string rather
        // than null.
        this.fwdNum = "";
        this.mainMSISDN = mainMSISDN;
        this.networkName = "ACR";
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
        return "RestrictAnonymousCallRequestBean{" +
                "networkName='" + networkName + '\'' +
                ", action='" + action + '\'' +
                ", mainMSISDN='" + mainMSISDN + '\'' +
                ", fwdNum='" + fwdNum + '\'' +
                '}';
    }
}

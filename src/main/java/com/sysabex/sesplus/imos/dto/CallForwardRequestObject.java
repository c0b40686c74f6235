/*
 * Carries a call-forwarding request. The constructor takes the network, action, main number and
 * forward number, and every other field starts blank so a new object can be read or printed before
 * any status is filled in. Plain getters and setters expose all eleven fields, and toString lists
 * them all.
 */
package com.sysabex.sesplus.imos.dto;

public class CallForwardRequestObject {


    private String action;
    private int activationStatus;
    private int authorizationStatus;
    private String description;
    /**
     * msisdn and mainMSISDN are separate fields; the constructor fills only mainMSISDN and leaves
     * msisdn empty.
     */
    private String msisdn;
    private String mainMSISDN;
    private String fwdNum;
    private String networkName;
    private String networkNameDesc;
    private String statusCode;
    private String statusDesc;

    /**
     * The seven fields not passed in start as "" and 0 rather than null, so their getters on a new
     * object do not return null unless a setter later stores null.
     */
    public CallForwardRequestObject(String networkName, String action, String mainMSISDN, String fwdNum) {
        this.networkName = networkName;
        this.action = action;
        this.mainMSISDN = mainMSISDN;
        this.fwdNum = fwdNum;
        networkNameDesc = "";
        description = "";
        authorizationStatus = 0;
        activationStatus = 0;
        msisdn = "";
        statusCode = "";
        statusDesc = "";
    }


    public String getAction() {
        return action;
    }

    public int getActivationStatus() {
        return activationStatus;
    }

    public int getAuthorizationStatus() {
        return authorizationStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getFwdNum() {
        return fwdNum;
    }

    public String getMainMSISDN() {
        return mainMSISDN;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkNameDesc() {
        return networkNameDesc;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivationStatus(int activationStatus) {
        this.activationStatus = activationStatus;
    }

    public void setAuthorizationStatus(int authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFwdNum(String fwdNum) {
        this.fwdNum = fwdNum;
    }

    public void setMainMSISDN(String mainMSISDN) {
        this.mainMSISDN = mainMSISDN;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkNameDesc(String networkNameDesc) {
        this.networkNameDesc = networkNameDesc;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty value prints as '' and a null
        // one as 'null', while the two ints print bare.
        return "CallForwardRequestObject{" +
                "networkName='" + networkName + '\'' +
                ", networkNameDesc='" + networkNameDesc + '\'' +
                ", description='" + description + '\'' +
                ", authorizationStatus=" + authorizationStatus +
                ", activationStatus=" + activationStatus +
                ", msisdn='" + msisdn + '\'' +
                ", action='" + action + '\'' +
                ", mainMSISDN='" + mainMSISDN + '\'' +
                ", fwdNum='" + fwdNum + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                '}';
    }


}

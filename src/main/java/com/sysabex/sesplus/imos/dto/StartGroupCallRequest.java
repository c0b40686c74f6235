/*
 * Request body for starting a group call. It holds the owner, page, participants and a client
 * reference id, plus a service number and an end reason that are set separately.
 */
package com.sysabex.sesplus.imos.dto;

public class StartGroupCallRequest {

    private String confOwner;
    private String serviceNumber;
    private String endReason;
    private String page;
    private String[] participants;
    private String clientRefId;

    /**
     * serviceNumber and endReason stay null until their setters run.
     */
    public StartGroupCallRequest(String confOwner, String page, String[] participants, String clientRefId) {
        this.confOwner = confOwner;
        this.page = page;
        // Stores the caller's array itself, and getParticipants returns that same array, so later
        // changes to it show in the request.
        this.participants = participants;
        this.clientRefId = clientRefId;
    }

    public String getClientRefId() {
        return clientRefId;
    }

    public String getConfOwner() {
        return confOwner;
    }

    public String getEndReason() {
        return endReason;
    }

    public String getPage() {
        return page;
    }

    public String[] getParticipants() {
        return participants;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    public void setConfOwner(String confOwner) {
        this.confOwner = confOwner;
    }

    public void setEndReason(String endReason) {
        this.endReason = endReason;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setParticipants(String[] participants) {
        this.participants = participants;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }
}

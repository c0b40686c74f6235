/*
 * Analytics event with code "vrb" recording a channel under key "ea" and a message type under
 * "eb", both strings filled only through the setters since no constructor takes them.
 */
package com.sysabex.sesplus.sesplus.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class PNReceived extends ObsalioEvent {

    private static final String EVENT_CODE = "vrb";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }


    @SerializedName("ea")
    private String channel;
    @SerializedName("eb")
    private String messageType;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}

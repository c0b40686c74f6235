/*
 * Analytics event with code "udp" that carries a call type under JSON key "ef" and a call source
 * under "ea", both set through setters. The public string constants hold fixed labels such as
 * Contact, Keypad and GroupCall.
 */
package com.sysabex.sesplus.sesplus.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class Call extends ObsalioEvent {


    private static final String EVENT_CODE = "udp";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public final static String Contact = "Contact";
    public final static String Recent = "Recent";
    public final static String Keypad = "Keypad";
    public final static String Speed = "Recent";
    public final static String GroupCall = "GroupCall";
    public final static String Feedcard = "Feedcard";
    public final static String PN = "PN";
    public final static String PicturedCall = "PicturedCall";
    public final static String Normal = "Normal";

    @SerializedName("ef") //Call Type
    private String callType;

    /**
     * Serialized as "ea"; the key is local to this event, as other events use "ea" for a status or
     * a channel.
     */
    @SerializedName("ea")
    private String callSource;

    public void setCallSource(String callSource) {
        this.callSource = callSource;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }
}

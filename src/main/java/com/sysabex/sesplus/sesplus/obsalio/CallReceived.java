/*
 * Analytics event with code "lnm" holding four flags (group call, spam, caller found and pictured
 * call) as Integer 1 or 0 under keys ff, eo, fe and ed. The boolean constructor does that
 * conversion, while the no-arg constructor leaves all four null for the setters to fill with any
 * Integer.
 */
package com.sysabex.sesplus.sesplus.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class CallReceived extends ObsalioEvent {

    private static final String EVENT_CODE = "lnm";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public CallReceived() {

    }

    /**
     * Each true becomes 1 and each false 0, so (true, false, true, false) stores 1, 0, 1, 0.
     */
    public CallReceived(boolean isGroupCall, boolean isSpam, boolean isCallerFound, boolean isPicturedCall) {
        this.isGroupCall = isGroupCall ? 1 : 0;
        this.isSpam = isSpam ? 1 : 0;
        this.isCallerFound = isCallerFound ? 1 : 0;
        this.isPicturedCall = isPicturedCall ? 1 : 0;

    }

    @SerializedName("ff") //Is Group Call
    private Integer isGroupCall;
    @SerializedName("eo") //Is Spam
    private Integer isSpam;
    @SerializedName("fe") //Is Caller Found
    private Integer isCallerFound;
    @SerializedName("ed") //Is Pictured Call
    private Integer isPicturedCall;


    public void setIsCallerFound(Integer isCallerFound) {
        this.isCallerFound = isCallerFound;
    }

    public void setIsGroupCall(Integer isGroupCall) {
        this.isGroupCall = isGroupCall;
    }

    public void setIsPicturedCall(Integer isPicturedCall) {
        this.isPicturedCall = isPicturedCall;
    }

    public void setIsSpam(Integer isSpam) {
        this.isSpam = isSpam;
    }
}

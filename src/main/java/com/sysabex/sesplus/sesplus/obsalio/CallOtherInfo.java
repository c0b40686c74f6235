/*
 * Analytics event with code "gym" carrying a call duration as an Integer under key "ec" and a call
 * status string under "ea"; Success and Missed are string constants defined alongside them.
 */
package com.sysabex.sesplus.sesplus.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class CallOtherInfo extends ObsalioEvent {

    private static final String EVENT_CODE = "gym";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    public static final String Success = "Success";
    public static final String Missed = "Missed";


    @SerializedName("ec")
    private Integer callDuration;
    @SerializedName("ea")
    private String callStatus;

    public void setCallDuration(Integer callDuration) {
        this.callDuration = callDuration;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

}

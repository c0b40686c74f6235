package com.sysabex.sesplus.sesplus.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

import java.util.Date;

/**
 * The search quota was full: whether the user went on to the subscription page (under "ed")
 * and when (under "ef").
 */
public class SearchQuotaFull extends ObsalioEvent {

    private static final String EVENT_CODE = "sqf";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ed")
    private Boolean directedToSub;

    @SerializedName("ef")
    private Date date;

    public void setDirectedToSub(boolean directedToSub) {
        this.directedToSub = directedToSub;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}

/*
 * Analytics event with code "ygk" carrying one Boolean under key "fg", set through setDndWidget
 * and null until then.
 */
package com.sysabex.sesplus.sesplus.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class DNDWidget extends ObsalioEvent {

    private static final String EVENT_CODE = "ygk";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("fg")
    private Boolean dndWidget;

    public void setDndWidget(Boolean dndWidget) {
        this.dndWidget = dndWidget;
    }

}

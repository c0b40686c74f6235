/*
 * Analytics event with code "nvx" carrying a single Integer status under key "ec", null until
 * setStatus is called.
 */
package com.sysabex.sesplus.sesplus.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class DoNotDisturb extends ObsalioEvent {

    private static final String EVENT_CODE = "nvx";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }


    @SerializedName("ec")
    private Integer status;

    public void setStatus(Integer status) {
        this.status = status;
    }

}

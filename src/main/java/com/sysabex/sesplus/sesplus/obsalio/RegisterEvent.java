/*
 * Event with code "n:rg" carrying a user id under key "uid"; the id is given at construction, no
 * no-arg constructor is declared, and setUserId can replace it.
 */
package com.sysabex.sesplus.sesplus.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class RegisterEvent extends ObsalioEvent {

    private static final String EVENT_CODE = "n:rg";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("uid")
    private String userId;

    public RegisterEvent(String userId) {
        this.userId = userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

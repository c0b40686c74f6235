package com.sysabex.sesplus.sesplus.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

/**
 * One premium service shown in the list: its name under "ea" and its id under "eb".
 */
public class DisplayedServices extends ObsalioEvent {

    private static final String EVENT_CODE = "dsv";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String serviceName;

    @SerializedName("eb")
    private String serviceId;

    public DisplayedServices(String serviceName, String serviceId) {
        this.serviceName = serviceName;
        this.serviceId = serviceId;
    }
}

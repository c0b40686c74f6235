package com.sysabex.sesplus.sesplus.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

/**
 * A premium service subscription: the service id under "eb" and its name under "ea"; both stay
 * null until set.
 */
public class ServiceSubscribed extends ObsalioEvent {

    private static final String EVENT_CODE = "ssb";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String serviceName;

    @SerializedName("eb")
    private String serviceId;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}

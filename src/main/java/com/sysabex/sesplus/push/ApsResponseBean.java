package com.sysabex.sesplus.push;

import com.google.gson.annotations.SerializedName;

/**
 * The "aps" block of a push message.
 */
public class ApsResponseBean {

    @SerializedName("alert")
    public ApsAlertResponseBean alert = new ApsAlertResponseBean();

    @Override
    public String toString() {
        return "ApsResponseBean{alert=" + alert + "}";
    }
}

/*
 * Response holder for the notification preference, extending BaseResponse with one field the
 * getter reads and another the setter writes.
 */
package com.sysabex.sesplus.imos.dto;

import com.sysabex.sesplus.imos.response.BaseResponse;

public class NotificationPreference extends BaseResponse {
    private String getNotifPref;
    private String setNotifPref;

    public String getGetnotifpref() {
        return getNotifPref;
    }

    /**
     * Writes setNotifPref, so getGetnotifpref does not return a value stored here; toString shows
     * both.
     */
    public void setSetnotifpref(String setNotifPref) {
        this.setNotifPref = setNotifPref;
    }

    @Override
    public String toString() {
        return "NotificationPreference{" +
                "getNotifPref=" + getNotifPref +
                ", setNotifPref=" + setNotifPref +
                '}';
    }

}

/*
 * Analytics event with code "jiq" that declares no fields of its own.
 */
package com.sysabex.sesplus.sesplus.obsalio;

import com.obsalio.ObsalioEvent;

public class SPN extends ObsalioEvent {

    private static final String EVENT_CODE = "jiq";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }
}

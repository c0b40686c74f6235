/*
 * Analytics event with code "twb" that declares no fields of its own.
 */
package com.sysabex.sesplus.sesplus.obsalio;

import com.obsalio.ObsalioEvent;

public class OdemeliAra extends ObsalioEvent {

    private static final String EVENT_CODE = "twb";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }


}

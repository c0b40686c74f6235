package com.sysabex.sesplus.activities.adblocking;

import com.sysabex.sesplus.imos.request.BaseRequestBean;

/**
 * Turns the ad blocking service on or off.
 */
public class SetAdBlockRequest extends BaseRequestBean {

    private final boolean active;

    public SetAdBlockRequest(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}

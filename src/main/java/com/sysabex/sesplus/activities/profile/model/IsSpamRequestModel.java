package com.sysabex.sesplus.activities.profile.model;

import com.sysabex.sesplus.imos.request.BaseRequestBean;

/**
 * Asks whether the given number is reported as spam.
 */
public class IsSpamRequestModel extends BaseRequestBean {

    private final String msisdn;

    public IsSpamRequestModel(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }
}

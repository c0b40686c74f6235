/*
 * Both values are fixed by the constructor and only read back through getters, so a built request
 * stays as it was created.
 */
package com.sysabex.sesplus.activities.profile.model;

import com.sysabex.sesplus.imos.request.BaseRequestBean;

/**
 * Reports the given number as spam, or withdraws the report.
 */
public class SetSpamRequestModel extends BaseRequestBean {

    private final boolean isSpam;
    private final String msisdn;

    public SetSpamRequestModel(boolean isSpam, String msisdn) {
        this.isSpam = isSpam;
        this.msisdn = msisdn;
    }

    public boolean isSpam() {
        return isSpam;
    }

    public String getMsisdn() {
        return msisdn;
    }
}

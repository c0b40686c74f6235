/*
 * Wraps one msisdn in a request built on BaseRequestBean; the field is final and set only by the
 * constructor.
 */
package com.sysabex.sesplus.imos.request.callwithpicture;

import com.sysabex.sesplus.imos.request.BaseRequestBean;

public final class CheckCallWithPictureAbilityRequestBean extends BaseRequestBean {
    private final String msisdn;

    public CheckCallWithPictureAbilityRequestBean(String msisdn) {
        this.msisdn = msisdn;
    }
}

/*
 * Fixes the subscriber number, the offer id and the button action in the constructor; the fields
 * are final and there are no setters.
 */
package com.sysabex.sesplus.imos.request.premiumservices;

import com.sysabex.sesplus.imos.request.BaseRequestBean;

/**
 * Subscribes to or leaves a premium service; the server may ask for an OTP first.
 */
public class UpdateWithOTPRequestBean extends BaseRequestBean {

    private final String msisdn;
    private final String serviceOfferId;
    private final String serviceButtonAction;

    /**
     * The three Strings come in the order msisdn, serviceOfferId, serviceButtonAction. Swapping
     * two of them still compiles.
     */
    public UpdateWithOTPRequestBean(String msisdn, String serviceOfferId, String serviceButtonAction) {
        this.msisdn = msisdn;
        this.serviceOfferId = serviceOfferId;
        this.serviceButtonAction = serviceButtonAction;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getServiceButtonAction() {
        return serviceButtonAction;
    }

    public String getServiceOfferId() {
        return serviceOfferId;
    }

    @Override
    public String toString() {
        // Prints all three values, the number included.
        return "UpdateWithOTPRequestBean{" +
                "msisdn='" + msisdn + '\'' +
                ", serviceOfferId='" + serviceOfferId + '\'' +
                ", serviceButtonAction='" + serviceButtonAction + '\'' +
                '}';
    }
}

/*
 * Pairs the OTP with the offer it belongs to. Both values are final and set only by the
 * constructor.
 */
package com.sysabex.sesplus.imos.request.premiumservices;

import com.sysabex.sesplus.imos.request.BaseRequestBean;

/**
 * Sends the OTP the user typed for a premium service subscription.
 */
public class ValidateOTPRequestBean extends BaseRequestBean {

    private final String serviceOfferId;
    private final String otp;

    public ValidateOTPRequestBean(String serviceOfferId, String otp) {
        this.serviceOfferId = serviceOfferId;
        this.otp = otp;
    }

    public String getOtp() {
        return otp;
    }

    public String getServiceOfferId() {
        return serviceOfferId;
    }

    /**
     * Prints only serviceOfferId and leaves the otp out, so logging the request does not write the
     * code.
     */
    @Override
    public String toString() {
        return "ValidateOTPRequestBean{" +
                "serviceOfferId='" + serviceOfferId + '\'' +
                '}';
    }
}

/*
 * Holds one integer success code without extending BaseResponse, together with result-code
 * constants whose values match those in isTacRequiredResponseBean.
 */
package com.sysabex.sesplus.imos.response;

public class updateTacVersionResponceBean {

    /**
     * When never set it stays 0, which equals EC_SUCCESS.
     */
    public int successCode;

    public int getSuccessCode() {
        return successCode;
    }

    public void setSuccessCode(int sCode) {
        successCode = sCode;
    }

    public static final int EC_SUCCESS = 0;
    public static final int EC_BAD_MSISDN = 1;
    public static final int EC_BAD_AUTH_CODE = 2;
    public static final int EC_RETRY_EXCEEDED = 3;
    public static final int EC_REGISTRATION_REQUEST_NOT_FOUND = 4;

}

/*
 * Holds the result of an action as a code, a description, an info text and a two-factor flag, with
 * named codes 0 to 4. Fields are public and also have accessors.
 */
package com.sysabex.sesplus.imos.response;

public class SekreterActionResponseBean extends BaseResponse {

    public static final int EC_SUCCESS = 0;
    public static final int EC_BAD_MSISDN = 1;
    public static final int EC_BAD_AUTH_CODE = 2;
    public static final int EC_RETRY_EXCEEDED = 3;
    public static final int EC_REGISTRATION_REQUEST_NOT_FOUND = 4;

    /**
     * A primitive int, so an unset result code reads 0, which is the same value as EC_SUCCESS.
     */
    public int resultCode;
    public String resultDesc;
    public String resultInfoText;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getResultInfoText() {
        return resultInfoText;
    }

    /**
     * Defaults to false and is left out of toString, so logged output does not show it.
     */
    public boolean twoFARequired;

    public boolean isTwoFARequired() {
        return twoFARequired;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setResultInfoText(String resultInfoText) {
        this.resultInfoText = resultInfoText;
    }

    public void setTwoFARequired(boolean twoFARequired) {
        this.twoFARequired = twoFARequired;
    }

    @Override
    public String toString() {
        return "SekreterActionResponseBean{" +
                "resultCode=" + resultCode +
                ", resultDesc='" + resultDesc + '\'' +
                ", resultInfoText='" + resultInfoText + '\'' +
                '}';
    }
}

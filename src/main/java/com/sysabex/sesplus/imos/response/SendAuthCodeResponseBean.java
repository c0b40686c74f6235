/*
 * Holds the reply to an auth-code request: public agent, msisdn and password strings, an optional
 * app profile, a top-level error code and a nested Error object with its own code and detail text.
 */
package com.sysabex.sesplus.imos.response;

public class SendAuthCodeResponseBean {

    public String agent;
    public String msisdn;
    public String password;

    /**
     * Codes 0 to 4 share their values with the same-named constants in the other response beans.
     * CYPRUS_ERROR, at 11, lies outside that range.
     */
    public static final int EC_SUCCESS = 0;
    public static final int EC_BAD_MSISDN = 1;
    public static final int EC_BAD_AUTH_CODE = 2;
    public static final int EC_RETRY_EXCEEDED = 3;
    public static final int EC_REGISTRATION_REQUEST_NOT_FOUND = 4;

    public static int CYPRUS_ERROR = 11;

    /**
     * An Integer, so it stays null when no profile is present.
     */
    private Integer appProfile;
    private int errorCode;

    /**
     * Inner, non-static class whose errorCode is separate from the outer errorCode field. The two
     * are set independently and can hold different values.
     */
    public class Error {
        private int errorCode;
        private String errDescDetail;

        public String getErrDescDetail() {
            return errDescDetail;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrDescDetail(String errDescDetail) {
            this.errDescDetail = errDescDetail;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public String toString() {
            return "Error{" +
                    "errorCode=" + errorCode +
                    ", errDescDetail='" + errDescDetail + '\'' +
                    '}';
        }
    }

    private Error error;


    public String getAgent() {
        return agent;
    }

    public Integer getAppProfile() {
        return appProfile;
    }

    public Error getError() {
        return error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPassword() {
        return password;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAppProfile(Integer appProfile) {
        this.appProfile = appProfile;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}

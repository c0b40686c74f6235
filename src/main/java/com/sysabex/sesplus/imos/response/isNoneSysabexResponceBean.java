/*
 * Carries a single boolean, false unless set, along with codes 0 to 4 whose values match the
 * same-named constants in the other response beans.
 */
package com.sysabex.sesplus.imos.response;

public class isNoneSysabexResponceBean {

    public static final int EC_SUCCESS = 0;
    public static final int EC_BAD_MSISDN = 1;
    public static final int EC_BAD_AUTH_CODE = 2;
    public static final int EC_RETRY_EXCEEDED = 3;
    public static final int EC_REGISTRATION_REQUEST_NOT_FOUND = 4;

    public boolean noneturkcell;

    public boolean isNoneturkcell() {
        return noneturkcell;
    }

    public void setNoneturkcell(boolean noneturkcell) {
        this.noneturkcell = noneturkcell;
    }
}

/*
 * Holds four per-condition values read only through getters. VM_OUTGOING is an Integer that can be
 * null, while BUSY, NO_REPLY and NOT_REACHABLE are ints that read 0 when absent.
 */
package com.sysabex.sesplus.imos.response;

public class SekreterQueryResponseBean extends BaseResponse {

    /**
     * Codes 1 to 4 match the values of the same-named constants in the other response beans. This
     * class defines no code for 0.
     */
    public static final int EC_BAD_MSISDN = 1;
    public static final int EC_BAD_AUTH_CODE = 2;
    public static final int EC_RETRY_EXCEEDED = 3;
    public static final int EC_REGISTRATION_REQUEST_NOT_FOUND = 4;

    private Integer VM_OUTGOING;
    private int BUSY;
    private int NO_REPLY;
    private int NOT_REACHABLE;

    public int getBUSY() {
        return BUSY;
    }

    public int getNOT_REACHABLE() {
        return NOT_REACHABLE;
    }

    public int getNO_REPLY() {
        return NO_REPLY;
    }

    public Integer getVM_OUTGOING() {
        return VM_OUTGOING;
    }
}

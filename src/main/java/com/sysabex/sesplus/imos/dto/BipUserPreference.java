/*
 * Holds the result of a user-preference query, extending BaseResponse with a phone, a transaction
 * id and a user flag.
 */
package com.sysabex.sesplus.imos.dto;

import com.sysabex.sesplus.imos.response.BaseResponse;

import unnamed.DeviceInfoProvider;

public class BipUserPreference extends BaseResponse {

    private String getPhone;

    private String getTxnId;

    private boolean isbipuser;

    private String msisdn;

    private String txnid;

    public String getGetPhone() {
        return getPhone;
    }

    public String getGetTxnId() {
        // Returns the id held by DeviceInfoProvider, not the getTxnId field, which only toString
        // reads.
        return DeviceInfoProvider.getInstance().getTxnId();
    }

    public boolean isBipUser() {
        return isbipuser;

    }

    public void setSetPhone(String setPhone) {
        // The setters write msisdn and txnid, which are separate from the fields the getters read.
        this.msisdn = setPhone;
    }

    public void setSetTxnId(String setTxnId) {
        this.txnid = setTxnId;

    }

    @Override
    public String toString() {
        return "BipUserPreference{" +
                "getPhone=" + getPhone +
                ", setPhone=" + msisdn +
                ", getTxnId=" + getTxnId +
                ", setTxnId=" + txnid +
                ", QueryIsBipUser=" + isbipuser +
                '}';
    }
}

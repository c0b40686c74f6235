/*
 * Response bean that adds one transaction string to BaseResponse, with a getter, a setter and a
 * bracketed toString.
 */
package com.sysabex.sesplus.imos.response.register;

import com.sysabex.sesplus.imos.response.BaseResponse;

public class BaseRegisterResponseBean extends BaseResponse {
    private String responseTransaction;

    public String getResponseTransaction() {
        return responseTransaction;
    }

    public void setResponseTransaction(String responseTransaction) {
        this.responseTransaction = responseTransaction;
    }

    @Override
    public String toString() {
        // An unset value prints as [responseTransaction = null].
        return "[responseTransaction = " + responseTransaction + "]";
    }
 }

/*
 * Response bean that bundles a transaction string, a TACRegisterDocument, an ETKRegisterDocument
 * and a token string, each with a plain getter and setter.
 */
package com.sysabex.sesplus.imos.response.register;

import com.sysabex.sesplus.imos.response.BaseResponse;

public class AuthSMSTokenResponseBean extends BaseResponse {

    private String responseTransaction;

    private TACRegisterDocument tac;

    private ETKRegisterDocument etk;

    private String token;

    public ETKRegisterDocument getEtk() {
        return this.etk;
    }

    public String getResponseTransaction() {
        return this.responseTransaction;
    }

    public TACRegisterDocument getTac() {
        return this.tac;
    }

    public String getToken() {
        return this.token;
    }

    public void setEtk(ETKRegisterDocument etk) {
        this.etk = etk;
    }

    public void setResponseTransaction(String responseTransaction) {
        this.responseTransaction = responseTransaction;
    }

    public void setTac(TACRegisterDocument tac) {
        this.tac = tac;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The nested documents print through their own toString, so etk appears as [permitted =
        // ..., required = ...]; an unset field prints as null.
        return "ClassPojo [responseTransaction = " + responseTransaction + ", tac = " + tac + ", etk = " + etk + ", token = " + token + "]";
    }
}

/*
 * Request bean, although it sits in the response package, holding a permission flag, a token and a
 * signed version number as nullable wrapper types.
 */
package com.sysabex.sesplus.imos.response.register;

import com.sysabex.sesplus.imos.request.BaseRequestBean;

public class CreateWithTokenRequestBean extends BaseRequestBean {

    /**
     * A boxed Boolean, so an unset value stays null instead of false, and toString prints null.
     */
    private Boolean etkPermitted;

    private String token;

    /**
     * A boxed Integer; it stays null until set, so unboxing it without a check can throw.
     */
    private Integer signedTacVersion;

    public Boolean getEtkPermitted() {
        return this.etkPermitted;
    }

    public Integer getSignedTacVersion() {
        return this.signedTacVersion;
    }

    public String getToken() {
        return this.token;
    }

    public void setEtkPermitted(Boolean etkPermitted) {
        this.etkPermitted = etkPermitted;
    }

    public void setSignedTacVersion(Integer signedTacVersion) {
        this.signedTacVersion = signedTacVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "[etkPermitted = " + etkPermitted + ", token = " + token + ", signedTacVersion = " + signedTacVersion + "]";
    }
}

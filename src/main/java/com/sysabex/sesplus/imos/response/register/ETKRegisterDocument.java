/*
 * Serializable pair of nullable flags, permitted and required, that AuthSMSTokenResponseBean holds
 * as its etk field.
 */
package com.sysabex.sesplus.imos.response.register;

import java.io.Serializable;

public class ETKRegisterDocument implements Serializable {

    /**
     * Both flags are boxed, so each getter returns null until it is set, and unboxing that result
     * directly throws NullPointerException.
     */
    private Boolean isPermitted;
    private Boolean isRequired;

    public Boolean getPermitted() {
        return this.isPermitted;
    }

    public Boolean getRequired() {
        return this.isRequired;
    }

    public void setPermitted(Boolean permitted) {
        this.isPermitted = permitted;
    }

    public void setRequired(Boolean required) {
        this.isRequired = required;
    }

    @Override
    public String toString() {
        return "[permitted = " + isPermitted + ", required = " + isRequired + "]";
    }
}

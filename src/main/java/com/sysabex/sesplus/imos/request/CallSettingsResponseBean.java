/*
 * Holds one string value with a getter, a setter and a quoting toString; for value abc, toString
 * gives CallSettingsResponseBean{cliractions='abc'}.
 */
package com.sysabex.sesplus.imos.request;

public class CallSettingsResponseBean {

    private String cliractions;

    public String getCliractions() {
        return cliractions;
    }

    public void setCliractions(String cliractions) {
        this.cliractions = cliractions;
    }

    @Override
    public String toString() {
        return "CallSettingsResponseBean{" +
                "cliractions='" + cliractions + '\'' +
                '}';
    }
}

/*
 * Response bean carrying agent, username, password and app profile values together with a
 * transaction string. isValidResponse accepts the response only when the three credential strings
 * pass StringHelper.isNotEmpty and the profile is set. The transaction string plays no part in
 * that check.
 */
package com.sysabex.sesplus.imos.response.register;

import com.sysabex.sesplus.imos.response.BaseResponse;

import unnamed.StringHelper;

public class CreateWithTokenResponseBean extends BaseResponse {
    private String agent;

    private Integer appProfile;

    private String password;

    private String responseTransaction;

    private String username;

    public String getAgent() {
        return this.agent;
    }

    public Integer getAppProfile() {
        return this.appProfile;
    }

    public String getPassword() {
        return this.password;
    }

    public String getResponseTransaction() {
        return this.responseTransaction;
    }

    public String getUsername() {
        return this.username;
    }

    public boolean isValidResponse() {
        // appProfile only has to be non-null, so a profile of 0 still passes. For example, an
        // empty username with every other field set returns false.
        if (StringHelper.isNotEmpty(password) && StringHelper.isNotEmpty(agent) &&
                StringHelper.isNotEmpty(username) && appProfile != null)  return true;
        return false;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAppProfile(Integer appProfile) {
        this.appProfile = appProfile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setResponseTransaction(String responseTransaction) {
        this.responseTransaction = responseTransaction;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * A mutable request whose fields are all null until their setters run. It holds the
 * WebChatInfoBean by reference, so a change to that bean after setWebChatInfoBean shows up in this
 * request too.
 */
package com.sysabex.sesplus.imos.request;

/**
 * Asks for a web chat token; carries the last token and the user's chat info.
 */
public class WebChatInfoRequestBean {

    private String lang;
    private String version;
    private String token;
    private WebChatInfoBean webChatInfoBean;

    public String getLang() {
        return lang;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public WebChatInfoBean getWebChatInfoBean() {
        return webChatInfoBean;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Holds the last token the app received, or null when there is none yet.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWebChatInfoBean(WebChatInfoBean webChatInfoBean) {
        this.webChatInfoBean = webChatInfoBean;
    }
}

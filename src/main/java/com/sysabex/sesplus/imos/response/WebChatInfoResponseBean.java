/*
 * Exposes only the token; the error part comes from BaseResponse.
 */
package com.sysabex.sesplus.imos.response;

/**
 * Answer of the web chat token request.
 */
public class WebChatInfoResponseBean extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Appends the base response's own toString after the token.
        return "WebChatInfoResponseBean{" +
                "token='" + token + '\'' +
                ", " + super.toString() +
                '}';
    }
}

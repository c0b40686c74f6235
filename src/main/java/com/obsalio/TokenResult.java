package com.obsalio;

/**
 * Push token lookup result: a token with a null error, or a null token with the reason.
 */
public interface TokenResult {
    void onTokenReceived(String token, String error);
}

package com.obsalio;

/**
 * Advertising id lookup result: an id with a null error, or a null id with the reason.
 */
public interface AdIdResult {
    void onAdIdReceived(String adId, String error);
}

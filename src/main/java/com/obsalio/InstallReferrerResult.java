package com.obsalio;

import java.util.Map;

/**
 * Install referrer result: the referrer parameters with a null error, or null with the reason.
 */
public interface InstallReferrerResult {
    void onInstallReferrerReceived(Map<String, String> referrerParams, String error);
}

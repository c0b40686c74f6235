package com.obsalio;

import android.content.Context;
import android.text.TextUtils;

import unnamed.dr;

/**
 * Finds and clears identifiers left in two older preference files, and records in the settings
 * file that they were cleared.
 */
final class LegacyManager {

    private static final String LEGACY_GCM_PREFERENCES = "com.google.android.gcm";
    private static final String LEGACY_SETTINGS_PREFERENCES = "generalSettings";
    private static final String KEY_LEGACY_REGISTRATION_ID = "regId";
    private static final String KEY_LEGACY_INSTALLATION_ID = "appIIDStr";
    private static final String KEY_LEGACY_REMOVED = "legacyRmvd";

    /**
     * If application needs to clear legacy data, this method returns
     * {@link RequestRemoveLegacyData} instance. Otherwise, {@code null}
     * will be returned.
     */
    @dr
    static RequestRemoveLegacyData shouldHandleLegacyData(Context context) {

        // Get instance data
        String regId = context.getSharedPreferences(LEGACY_GCM_PREFERENCES, Context.MODE_PRIVATE).getString(KEY_LEGACY_REGISTRATION_ID, null);
        String appIIDStr = context.getSharedPreferences(LEGACY_SETTINGS_PREFERENCES, Context.MODE_PRIVATE).getString(KEY_LEGACY_INSTALLATION_ID, null);

        // Either value being non-empty is enough, so the request may carry one null field.
        if (!TextUtils.isEmpty(regId) || !TextUtils.isEmpty(appIIDStr)) {
            return new RequestRemoveLegacyData(regId, appIIDStr);
        }

        return null;
    }

    /**
     * Clears legacy data from device and application sets legacy data
     * removed (legacy removed) flag to shared preferences.
     */
    static void clearLegacyData(Context context) {
        context.getSharedPreferences(LEGACY_GCM_PREFERENCES, Context.MODE_PRIVATE).edit().remove(KEY_LEGACY_REGISTRATION_ID).apply();
        context.getSharedPreferences(LEGACY_SETTINGS_PREFERENCES, Context.MODE_PRIVATE).edit().remove(KEY_LEGACY_INSTALLATION_ID).apply();
        // The flag is written after both identifiers are removed. After this runs,
        // shouldHandleLegacyData returns null.
        context.getSharedPreferences(LEGACY_SETTINGS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_LEGACY_REMOVED, true).apply();
    }

    /**
     * Returns legacy removed (legacy data) flag value from shared
     * preferences.
     */
    static boolean checkLegacyRemoved(Context context) {
        // Defaults to false when the data was never cleared.
        return context.getSharedPreferences(LEGACY_SETTINGS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_LEGACY_REMOVED, false);
    }
}

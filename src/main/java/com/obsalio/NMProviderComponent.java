/*
 * Contract between the SDK core and one mobile-services back end. Obsalio keeps a single
 * registered implementation and calls it for push tokens, push parsing and the provider name. The
 * location and geofence methods hand their outcome to a LocationOperationResult instead of
 * returning it.
 */
package com.obsalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * What a mobile-services provider (Google or Huawei) supplies to the SDK: push token and message
 * parsing, advertising id, install referrer, location and geofences, in-app review.
 */
public interface NMProviderComponent {

    /**
     * Obsalio compares this name with "huawei" to pick the sender id, and passes it to
     * onPushRegister.
     */
    String getProvider();

    int getMainServiceVersionNr();

    String getMarketUrl();

    boolean isObsalioRemoteMsg(Object remoteMessage);

    void getBundleFromRemoteMsg(Object remoteMessage, RemoteMessageResult result);

    void getDeviceToken(String senderId, TokenResult result);

    void getAdId(Context context, AdIdResult result);

    void trackInstallReferrer(Context context, String preUrl, String preClickTime, InstallReferrerResult result);

    void retrieveLastLocationAndSave(LocationOperationResult locationOperationResult);

    /**
     * With hasPermission false the HMS helper only reports a failure that is not logged.
     */
    void performLocationOperations(Context context, boolean hasPermission, List<ObsalioGeofence> configGeofenceList,
                                   ObsalioLogger logger, LocationOperationResult locationOperationResult);

    void requestInAppReview(Activity activity, ObsalioLogger logger);

    void setActiveGeofenceLimit(int limit, ObsalioLogger logger, LocationOperationResult locationOperationResult);

    void handleGeofenceTransition(Intent intent, List<ObsalioGeofence> geofences, ObsalioLogger logger,
                                  LocationOperationResult locationOperationResult);
}

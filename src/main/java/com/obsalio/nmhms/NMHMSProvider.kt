/*
 * Implements the provider interface for HMS devices. It fetches the advertising ID, push token and
 * install referrer, recognizes and unpacks HMS push messages, and forwards every location and
 * geofence call to one NMLocationHelpers built from the constructor's context. Results go back
 * through callback objects rather than return values, and each error is a readable message in
 * place of the value. The companion keeps a single NMAppMem, created on the first getAppMemory
 * call.
 */
package com.obsalio.nmhms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.huawei.hms.push.RemoteMessage
import com.obsalio.AdIdResult
import com.obsalio.InstallReferrerResult
import com.obsalio.LocationOperationResult
import com.obsalio.NMProviderComponent
import com.obsalio.ObsalioGeofence
import com.obsalio.ObsalioLogger
import com.obsalio.RemoteMessageResult
import com.obsalio.TokenResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NMHMSProvider(context: Context) : NMProviderComponent {
    var context: Context
    private val locationHelper : NMLocationHelpers

    init {
        this.context = context
        locationHelper = NMLocationHelpers(context)
    }

    /**
     * Copies each data entry as a string extra, so an empty data map yields an empty Bundle.
     */
    private fun getBundleFromRemoteMessage(remoteMessage: RemoteMessage) : Bundle{
        val extras = Bundle()
        for(key in remoteMessage.dataOfMap.keys){
            extras.putString(key, remoteMessage.dataOfMap[key])
        }
        return extras
    }

    /**
     * Every path makes exactly one callback, with either the ID or an error message. Any exception
     * thrown by the availability check or the info lookup is reported through e.message.
     */
    override fun getAdId(context: Context, result: AdIdResult) {
        try {
            if(!AdvertisingIdClient.isAdvertisingIdAvailable(context)){
                result.onAdIdReceived(null, "AdId cannot be retrieved! " +
                        "Reason :: Advertising provider is not available.")
                return
            }

            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // The ID is passed on only when limit ad tracking is off; otherwise the callback gets
            // the error text instead.
            if (!advertisingIdInfo.isLimitAdTrackingEnabled){
                result.onAdIdReceived(advertisingIdInfo.id, null)
            }else{
                result.onAdIdReceived(null, "AdId cannot be retrieved! Reason :: Limit Ad Tracking is enabled.")
            }
        } catch (e : Exception)  {
            result.onAdIdReceived(null, "AdId cannot be retrieved! Error :: ${e.message}")
        }
    }

    /**
     * Three outcomes: not a RemoteMessage, null data, or success. On success the sender from
     * remoteMessage.from comes back with the data bundle.
     */
    override fun getBundleFromRemoteMsg(obj: Any?, result: RemoteMessageResult) {
        if (obj is RemoteMessage) {
            val remoteMessage = obj as RemoteMessage
            if(remoteMessage.data == null){
                result.onRemoteMessageParsed(null, null, "Received push data is null!")
                return
            }
            val bundle = getBundleFromRemoteMessage(remoteMessage)
            result.onRemoteMessageParsed(remoteMessage.from, bundle, null)
        }else {
            result.onRemoteMessageParsed(null, null,"Remote message does not belong to HMS.")
        }
    }

    override fun getDeviceToken(senderId: String, result: TokenResult) {
        // launch(Dispatchers.Default) overrides the scope's Main dispatcher, so the getToken call
        // and the result callback both run on a background thread.
        CoroutineScope(Dispatchers.Main).launch(Dispatchers.Default) {
            try {
                // A null token is reported as an error, not passed through as a value.
                val token: String? = HmsInstanceId.getInstance(context).getToken(senderId, "HCM")
                if (token != null) {
                    result.onTokenReceived(token, null)
                } else {
                    result.onTokenReceived(
                        null,
                        "Received HMS token was null"
                    )
                }
            } catch (e: Exception) {
                val err = "Cannot retrieve HMS token. Reason :: " + e.localizedMessage
                result.onTokenReceived(null, err)
            }
        }
    }

    override fun getMainServiceVersionNr(): Int {
        return 60900300
    }

    override fun getMarketUrl(): String {
        // Returns only the prefix that ends at "id=".
        return "appmarket://details?id="
    }

    override fun getProvider(): String {
        return "huawei"
    }

    /**
     * This and the other location methods below delegate unchanged to locationHelper, which holds
     * the constructor's context.
     */
    override fun handleGeofenceTransition(intent : Intent?, geofences: List<ObsalioGeofence>, logger: ObsalioLogger, locationOperationResult : LocationOperationResult){
        locationHelper.handleGeofenceTransition(intent, geofences, logger, locationOperationResult)
    }

    /**
     * Only the presence of the KEY_PUSH_DATA key is checked, not its value. Objects that are not a
     * RemoteMessage always return false.
     */
    override fun isObsalioRemoteMsg(obj: Any?): Boolean {
        if (obj is RemoteMessage) {
            val remoteMessage = obj as RemoteMessage
            if (remoteMessage.dataOfMap.containsKey(KEY_PUSH_DATA)) {
                return true
            }
        }
        return false
    }


    override fun performLocationOperations(context: Context, hasPermission : Boolean, configGeofenceList: List<ObsalioGeofence>, logger: ObsalioLogger, locationOperationResult : LocationOperationResult){
        locationHelper.performOperations(context, hasPermission, configGeofenceList, logger, locationOperationResult)
    }

    /**
     * Logs and does nothing else, so the logger is the only sign of the call.
     */
    override fun requestInAppReview(activity: Activity, logger: ObsalioLogger) {
       logger.i("InApp Review not supported with Huawei Devices.")
    }

    override fun retrieveLastLocationAndSave(locationOperationResult : LocationOperationResult){
        locationHelper.retrieveLastLocationAndSave(locationOperationResult)
    }

    override fun setActiveGeofenceLimit(limit : Int, logger: ObsalioLogger, locationOperationResult: LocationOperationResult) {
        locationHelper.setActiveGeofenceLimit(limit, logger, locationOperationResult)
    }

    /**
     * Uses the same Default dispatch as the token lookup, and the helper reports through result.
     */
    override fun trackInstallReferrer(context: Context, preUrl: String?, preClickTime: String?,result: InstallReferrerResult) {
        CoroutineScope(Dispatchers.Main).launch(Dispatchers.Default) {
            NMInstallReferrerHelper.trackInstallReferrer(context, preUrl, preClickTime, result)
        }
    }

    companion object {
        const val KEY_PUSH_DATA : String = "_nm"

        lateinit var appMemory: NMAppMem

        /**
         * The first caller's context builds the instance, and later contexts are ignored.
         */
        fun getAppMemory(context: Context) : NMAppMem{
            if(!::appMemory.isInitialized){
                appMemory = NMAppMem(context)
            }
            return appMemory
        }


    }
}

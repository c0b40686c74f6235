/*
 * Adapts Google services to the NMProviderComponent contract. It turns FCM messages into Bundles
 * and fetches push tokens from either a secondary or the default FirebaseApp. It also reads the
 * advertising id and install referrer on coroutines, and passes location and geofence work to one
 * shared GeofenceHandler. Results always go back through callback objects rather than return
 * values, so each callback may run on a different thread from the caller. Geofence calls rely on
 * state held by the handler, such as the active limit and the controller region id.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import app.location.callback.SingleLocationCallback
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.obsalio.AdIdResult
import com.obsalio.GeofenceEventType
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

class NMFCMProvider(private val context: Context) : NMProviderComponent {

    /**
     * A single handler per provider, built from the constructor context; the location, limit and
     * transition methods all use it.
     */
    private val geofenceHandler = GeofenceHandler(context)

    override fun getProvider(): String {
        return "google"
    }

    override fun getMainServiceVersionNr(): Int {
        // This is the client library constant, not the Play services version installed on the
        // device.
        return GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
    }

    override fun getMarketUrl(): String {
        // The prefix ends in an empty id query parameter.
        return "https://play.google.com/store/apps/details?id="
    }

    override fun isObsalioRemoteMsg(remoteMessage: Any?): Boolean {
        // Only an FCM RemoteMessage whose data holds the "_nm" key matches; null or any other type
        // gives false.
        return remoteMessage is RemoteMessage && remoteMessage.data.containsKey("_nm")
    }

    override fun getBundleFromRemoteMsg(remoteMessage: Any?, result: RemoteMessageResult) {
        if (remoteMessage is RemoteMessage) {
            // The data map is a platform type from Java, so it is null-checked before use.
            if (remoteMessage.data == null) {
                result.onRemoteMessageParsed(null, null, "Received push data is null!")
                return
            }

            val extras = Bundle()
            // Copies every data entry into the Bundle as a string, looking each value up by its
            // key.
            remoteMessage.data.keys.forEach { key ->
                extras.putString(key, remoteMessage.data[key])
            }

            // A null error argument marks success; the sender id travels with the extras.
            result.onRemoteMessageParsed(remoteMessage.senderId, extras, null)
        } else {
            // Reached for null and for any object that is not a RemoteMessage.
            result.onRemoteMessageParsed(null, null, "Remote message does not belong to FCM.")
        }
    }

    override fun getDeviceToken(senderId: String, result: TokenResult) {
        // Makes sure a default FirebaseApp exists before FirebaseMessaging.getInstance() is used
        // below.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }

        // Looks the resource up by name at run time; getIdentifier returns 0 when the app defines
        // no such string.
        val secondaryAppNameResourceId = context.resources.getIdentifier(
            "secondaryFirebaseAppName", "string", context.packageName
        )
        val secondaryApp = if (secondaryAppNameResourceId != 0) {
            val secondaryAppName = context.resources.getString(secondaryAppNameResourceId)
            // An empty name falls back to the default app; getInstance throws if no app with that
            // name has been initialized.
            if (TextUtils.isEmpty(secondaryAppName)) null
            else FirebaseApp.getInstance(secondaryAppName)
        } else null


        // If there is no secondary app, or it supplies no FirebaseMessaging component, the default
        // instance is used instead.
        val firebaseMessaging = secondaryApp?.get(FirebaseMessaging::class.java)
        if (firebaseMessaging != null) {
            // The token is fetched asynchronously; the secondary and default paths report through
            // different companion handlers, which word their errors differently.
            firebaseMessaging.token.addOnCompleteListener { onSecondaryTokenComplete(result, it) }
        } else {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { onTokenComplete(result, it) }
        }
    }

    override fun getAdId(context: Context, result: AdIdResult) {
        // Each call creates a new IO scope, because getAdvertisingIdInfo blocks and may not be
        // called on the main thread; the callback then runs on an IO worker.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val adId = AdvertisingIdClient.getAdvertisingIdInfo(context)
                if (adId.isLimitAdTrackingEnabled) {
                    result.onAdIdReceived(null, "AdId cannot be retrieved! Reason :: Limit Ad Tracking is enabled.")
                } else if (adId.id != "00000000-0000-0000-0000-000000000000") {
                    result.onAdIdReceived(adId.id, null)
                } else {
                    result.onAdIdReceived(
                        null,
                        "AdId cannot be retrieved! Reason :: Check if 'com.google.android.gms.permission.AD_ID' permission exists!"
                    )
                }
            } catch (e: Exception) {
                // Any failure, such as Play services being unavailable, is reported as a null id
                // with the exception message.
                result.onAdIdReceived(null, "AdId cannot be retrieved! Error :: ${e.message}")
            }
        }
    }

    override fun trackInstallReferrer(
        context: Context,
        referrer: String?,
        referrerExtra: String?,
        result: InstallReferrerResult
    ) {
        // The Default dispatcher passed to launch replaces the scope's IO dispatcher, so this
        // block runs on Default.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.Default) {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            try {
                // startConnection returns at once; the listener gets the client, the callback and
                // both referrer values so it can finish the work asynchronously.
                referrerClient.startConnection(ReferrerConnectionListener(referrerClient, result, referrer, referrerExtra))
            } catch (e: Exception) {
                result.onInstallReferrerReceived(
                    null,
                    "Failure on InstallReferrer occurred. Reason :: ${e.localizedMessage}"
                )
                // Closes the client when starting the connection threw, after the failure has been
                // reported.
                referrerClient?.endConnection()
            }
        }
    }

    override fun retrieveLastLocationAndSave(locationOperationResult: LocationOperationResult) {
        // Asks for one high-accuracy fix, which SingleLocationCallback passes to the handler and
        // the result callback.
        val locationRequest = LocationRequest.create()
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // On a thread without a Looper, or when the handler has no fused client, nothing is
        // requested and no callback ever fires.
        Looper.myLooper()
            ?.let { looper ->
                geofenceHandler.fusedLocationClient?.requestLocationUpdates(
                    locationRequest,
                    SingleLocationCallback(
                        geofenceHandler,
                        locationOperationResult
                    ),
                    looper
                )
            }
    }

    override fun performLocationOperations(
        context: Context,
        isRestart: Boolean,
        configGeofenceList: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult
    ) {
        geofenceHandler.monitorGeofences(context, isRestart,  configGeofenceList, logger, locationOperationResult)
    }

    override fun requestInAppReview(activity: Activity, logger: ObsalioLogger) {
        InAppReviewHelper.requestReview(activity, logger)
    }

    override fun setActiveGeofenceLimit(
        limit: Int,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult
    ) {
        // Accepts 1 to 95 inclusive. For example, 100 or 0 is only logged, the current limit stays
        // unchanged and the result callback is not called.
        if (limit < 1 || limit > 95) {
            logger.i("Geofence active limit must be between 1 and 95")
            return
        }
        geofenceHandler.activeLimit = limit
    }

    override fun handleGeofenceTransition(
        intent: Intent?,
        geofences: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult) {
        // A null intent, or one that holds no geofencing event, is reported with the false flag,
        // unlike the later failures, which use the single-argument overload.
        val geofencingEvent: GeofencingEvent? = if (intent == null) null else GeofencingEvent.fromIntent(intent)
        if (geofencingEvent == null) {
            locationOperationResult.onFailure("Cannot handle geofence event", false)
            return
        }

        if (geofencingEvent.hasError()) {
            locationOperationResult.onFailure(
                "Geofence transition failure! :: ${geofencingEvent.errorCode}"
            )
            return
        }

        val triggeringGeofences = geofencingEvent.triggeringGeofences
        // Covers both a null list and an empty list of triggering geofences.
        if (triggeringGeofences.isNullOrEmpty()) {
            locationOperationResult.onFailure(
                "Geofence transition failure! Reason: No matching geofence!"
            )
            return
        }
        // The triggering location reaches the handler before any event is prepared, for both DWELL
        // and EXIT.
        geofenceHandler.handleTriggeringLocation(geofencingEvent.triggeringLocation, locationOperationResult)

        // dwell transitions are reported as ENTER events
        when (geofencingEvent.geofenceTransition) {
            // Only DWELL and EXIT have branches; an ENTER or any other transition prepares no
            // events.
            Geofence.GEOFENCE_TRANSITION_DWELL -> {
                triggeringGeofences.forEach {
                    logger.i("Send geofence ENTER event for id = ${it.requestId}")
                    locationOperationResult.prepareGeofenceEvent(it.requestId, GeofenceEventType.ENTER)
                }
            }

            Geofence.GEOFENCE_TRANSITION_EXIT -> {
                // The flag lets several exits, including the controller region, trigger only one
                // restart after the loop.
                var shouldRestartMonitoring = false
                triggeringGeofences.forEach {
                    // TextUtils.equals tolerates nulls; leaving the controller region produces a
                    // restart rather than an EXIT event.
                    if (TextUtils.equals(it.requestId, geofenceHandler.controllerRegionId)) {
                        shouldRestartMonitoring = true
                        logger.i("Exited controller region. Restarting geofence monitoring!")
                    } else {
                        logger.i("Send geofence EXIT event for id = ${it.requestId}")
                        locationOperationResult.prepareGeofenceEvent(it.requestId, GeofenceEventType.EXIT)
                    }
                }

                if (shouldRestartMonitoring) {
                    // Restarts with isRestart set to true, using the handler's own context and the
                    // geofence list passed to this call.
                    geofenceHandler.monitorGeofences(geofenceHandler.context, true,  geofences, logger, locationOperationResult)
                }
            }
        }
    }

    companion object {
        /**
         * Companion functions that turn a finished token Task into one onTokenReceived call:
         * either the token, or null with a message.
         */
        fun onSecondaryTokenComplete(result: TokenResult, task: Task<String?>) {
            if (task.isSuccessful) result.onTokenReceived(task.result, null)
            else {
                var errorMessage = "Token cannot be retrieved for secondary FirebaseApp."
                val exception = task.exception
                // The reason is added only when the exception text is not empty; this path uses
                // localizedMessage, while onTokenComplete uses message.
                if (exception != null && !TextUtils.isEmpty(exception.localizedMessage)) {
                    errorMessage += " Reason :: ${exception.localizedMessage}"
                }
                result.onTokenReceived(null, errorMessage)
            }
        }

        fun onTokenComplete(result: TokenResult, task: Task<String?>) {
            if (task.isSuccessful) result.onTokenReceived(task.result, null)
            else {
                var errorMessage = "Token cannot be retrieved for FirebaseApp."
                val exception = task.exception
                // For example, a failure with message "X" gives "Token cannot be retrieved for
                // FirebaseApp. Reason :: X".
                if (exception != null && !TextUtils.isEmpty(exception.message)) {
                    errorMessage += " Reason :: ${exception.message}"
                }
                result.onTokenReceived(null, errorMessage)
            }
        }
    }
}

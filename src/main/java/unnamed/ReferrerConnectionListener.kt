/*
 * Reads a Google Play install referrer after the connection to the referrer service is set up, and
 * reports one result per read. NMInstallReferrerHelper parses the referrer string and checks it
 * against the previous referrer and click time. Each call to result passes either the parameter
 * map or a reason text, and the other argument is null. The connection is ended after every setup
 * callback, whatever the outcome.
 */
package unnamed

import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.obsalio.InstallReferrerResult
import com.obsalio.nmhms.NMInstallReferrerHelper

/**
 * Google Play install referrer listener: reads the referrer once the connection is set up and
 * reports its parameters, skipping a referrer already sent (preUrl / preClickTime). The same
 * rules as the Huawei path in NMInstallReferrerHelper apply.
 */
class ReferrerConnectionListener(
    private val referrerClient: InstallReferrerClient,
    private val result: InstallReferrerResult,
    private val preUrl: String?,
    private val preClickTime: String?
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Only OK is handled; any other code ends the connection without calling result.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                val response = referrerClient.installReferrer
                if (response == null) {
                    result.onInstallReferrerReceived(null, "InstallReferrer Response Data was null, skipping!!")
                } else {
                    val referrerUrl = response.installReferrer
                    // The click time is turned into a string so it can be compared with
                    // preClickTime and stored in the map; for example, 42 becomes "42".
                    val referrerClickTime = response.referrerClickTimestampSeconds.toString()
                    val referrerParams = NMInstallReferrerHelper.retrieveReferrerParams(referrerUrl)
                    // The repeat check runs before the key check, so an unchanged referrer is
                    // reported as "No change" even when it lacks the keys.
                    if (NMInstallReferrerHelper.shouldSkipInstallReferrer(referrerUrl, referrerClickTime, preUrl, preClickTime)) {
                        result.onInstallReferrerReceived(null, "No change on InstallReferrer, skipping!!")
                    } else if (referrerParams == null || !(referrerParams.containsKey(NMInstallReferrerHelper.KEY_FID)
                                && referrerParams.containsKey(NMInstallReferrerHelper.KEY_CAMPAIGN_ID))) {
                        result.onInstallReferrerReceived(null, "InstallReferrer :: KEY_FID or KEY_CAMPAIGN_ID not found")
                    } else {
                        // The parsed map gets three more entries and keeps the fid and campaign id
                        // it already had.
                        referrerParams["installTime"] = response.installBeginTimestampSeconds.toString()
                        referrerParams["clickTime"] = referrerClickTime
                        referrerParams["referrerLink"] = referrerUrl
                        result.onInstallReferrerReceived(referrerParams, null)
                    }
                }
            } catch (e: Exception) {
                // An exception is only logged, and result is not called for this read.
                Log.e("ReferrerConnection", "ReferrerDetails are not available!")
            }
        }
        // This is reached on every response code, including after a caught exception.
        referrerClient.endConnection()
    }

    /**
     * A lost connection is ignored: nothing retries and result is not called.
     */
    override fun onInstallReferrerServiceDisconnected() {}
}

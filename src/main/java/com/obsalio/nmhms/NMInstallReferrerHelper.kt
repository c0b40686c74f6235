/*
 * Reads the install referrer through the HMS install referrer client and reports it at most once
 * per click. trackInstallReferrer connects, and its setup callback checks the response against the
 * previously sent url and click time through shouldSkipInstallReferrer. It then parses the
 * referrer through retrieveReferrerParams and requires KEY_FID and KEY_CAMPAIGN_ID. On success the
 * map also carries installTime, clickTime and referrerLink. Every path that reaches a conclusion
 * ends the connection.
 */
package com.obsalio.nmhms

import android.content.Context
import android.util.Log
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener
import com.obsalio.InstallReferrerResult
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * Install referrer help methods.
 */

object NMInstallReferrerHelper {
    const val KEY_CAMPAIGN_ID: String = "nm_campid"
    const val KEY_CAMPAIGN_NAME: String = "nm_campname"
    const val KEY_FID: String = "nm_fid"
    const val KEY_MEDIUM: String = "nm_medium"
    const val KEY_SOURCE: String = "nm_source"
    const val KEY_DEEPLINK: String = "nm_deeplink"

    /**
     * Decodes first and then splits, so encoded separators in values become real ones. For
     * example, "nm_fid%3D12%26nm_campid%3D7" becomes {nm_fid=12, nm_campid=7}. A part with no "="
     * maps to null, "a=b=c" keeps only a→b, and a repeated key keeps its last value.
     */
    internal fun retrieveReferrerParams(referrerLink : String?) : HashMap<String, String?>?{
        if(referrerLink.isNullOrEmpty())
            return null

        val referrerParams = HashMap<String, String?>()
        var decodedReferrer: String = try {
            URLDecoder.decode(referrerLink, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // A decoding failure gives null, which the caller treats like missing keys.
            return null
        }
        val params = decodedReferrer.split("&").toTypedArray()
        for(param in params) {
            val paramKeyValue = param.split("=").toTypedArray()
            referrerParams[paramKeyValue[0]] = if (paramKeyValue.size > 1) paramKeyValue[1] else null
        }
        return referrerParams
    }

    /**
     * Returns true when the current url or click time is missing, or when both match what was sent
     * before. Example: preUrl " x " against "x" with click times "100" and "100" skips, while
     * "101" against "100" reports.
     */
    internal fun shouldSkipInstallReferrer(
        referrerUrl: String?,
        referrerClickTime: String?,
        preUrl: String?,
        preClickTime: String?
    ): Boolean {
        if (referrerUrl.isNullOrEmpty() || referrerClickTime.isNullOrEmpty())
            return true

        // The lambda trims characters up to the space code point from both ends, and the click
        // times must match exactly.
        return if (!preUrl.isNullOrEmpty()) {
            (preUrl.trim { it <= ' ' } == referrerUrl!!.trim { it <= ' ' }
                    && !preClickTime.isNullOrEmpty()
                    && preClickTime == referrerClickTime)
        } else {
            //no referrer was sent before, so it must not be skipped
            return false
        }
    }

    /**
     * This method starts a service that can get install referrer.
     * After finish, pushes values to the callback that came with the parameters.
     * Parameters should have data from the memory, in order not to receive
     * the same click of the user and the InstallReferrer multiple times.
     * @param preUrl : Old referrer url, that has sent before
     * @param preClickTime : Old referrer click time, that has sent before
     * @param result : Callback, that has an InstallReferrer map in it.
     */
    fun trackInstallReferrer(context: Context, preUrl: String?, preClickTime: String?, result : InstallReferrerResult) {
        // A new client is built on each call and ended inside the callback.
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        try {
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // Ends the connection and returns without calling result.
                            if (!referrerClient.isReady) {
                                referrerClient.endConnection()
                                return
                            }
                            try {
                                val response = referrerClient.installReferrer
                                if (response == null) {
                                    result.onInstallReferrerReceived(null, "InstallReferrer " +
                                            "Response Data ws null, skipping!!")
                                    referrerClient.endConnection()
                                    return
                                }
                                val referrerUrl = response.installReferrer
                                // Converts seconds to a string so that it compares with the stored
                                // preClickTime as text.
                                val referrerClickTime = response.referrerClickTimestampSeconds.toString()

                                if (shouldSkipInstallReferrer(referrerUrl, referrerClickTime, preUrl, preClickTime)) {
                                    result.onInstallReferrerReceived(null, "No change on InstallReferrer, skipping!!")
                                    referrerClient.endConnection()
                                    return
                                }

                                val referrerParams = retrieveReferrerParams(response.installReferrer)
                                // A null map from an empty referrer fails here as well.
                                if (referrerParams == null || !(referrerParams.containsKey(KEY_FID) && referrerParams.containsKey(KEY_CAMPAIGN_ID))) {
                                    result.onInstallReferrerReceived(null, "InstallReferrer :: KEY_FID or KEY_CAMPAIGN_ID not found")
                                    referrerClient.endConnection()
                                    return
                                }
                                // These keys overwrite any entries of the same name parsed from
                                // the referrer.
                                referrerParams["installTime"] = referrerClient.installReferrer.installBeginTimestampSeconds.toString()
                                referrerParams["clickTime"] = referrerClickTime
                                referrerParams["referrerLink"] = response.installReferrer

                                result.onInstallReferrerReceived(referrerParams, null)

                            } catch (e: Exception) {
                                // Only logs, so result is not called on this path.
                                Log.e("NMInstallReferrerHelper","ReferrerDetails are not available!")
                            }
                        }
                        else -> {
                        }
                    }
                    // Reached after success and for every non-OK response code. Non-OK codes leave
                    // result uncalled.
                    referrerClient.endConnection()
                }

                // Disconnects are ignored, with no retry and no callback.
                override fun onInstallReferrerServiceDisconnected() {}
            })
        } catch (e: Exception) {
            // Covers failures thrown by startConnection itself. It ends the client and reports the
            // localized message.
            referrerClient.endConnection()
            result.onInstallReferrerReceived(null, "Failure on InstallReferrer occurred. " +
                    "Reason :: ${e.localizedMessage}")
        }
    }

}

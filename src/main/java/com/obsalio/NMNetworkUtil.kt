/*
 * Answers two questions: whether the device has a Wi-Fi or cellular connection, and whether a
 * string matches an http or https URL pattern.
 */
package com.obsalio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Obsalio Network Util to check network connectivity
 */
object NMNetworkUtil {

    private val urlRegex = Regex("^https?://(www\\.)?[a-zA-Z0-9@:%.+~#?&/=]{2,256}\\.[a-z]{2,6}(\\b([-a-zA-Z0-9@:%+~#?&/=]*)?)?")

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and above only Wi-Fi or cellular transports count as online; other transports
        // such as Ethernet, or no active network at all, return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = mConnectivityManager.getNetworkCapabilities(mConnectivityManager.activeNetwork)
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
            return false
        } else {
            val activeNetwork = mConnectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting
        }
    }

    fun isValidUrl(potentialUrl : String?) : Boolean {
        if(potentialUrl == null){
            return false
        }
        val regex = urlRegex
        return regex.matches(potentialUrl)
    }
}

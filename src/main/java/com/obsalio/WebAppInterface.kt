/*
 * Bridge that lets JavaScript in a web view trigger native actions: executeNativeByEvent parses a
 * JSON message, reads eventType and sends it to the close, force-update, deeplink or URL handler.
 * A deeplink or URL goes to the host app's Obsalio.nmWebWidgetCallbacks only when those callbacks
 * exist and app_manage is true; otherwise it is started as an ACTION_VIEW intent from mContext.
 * Bad input is reported through requestSender.sendError, while a failed launch is sent as a log
 * event instead.
 */
package com.obsalio

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebStorage

import org.json.JSONObject

internal class WebAppInterface(
    var mContext: Context,
    var requestSender: RequestSender,
    var listener: WebActionListener?,
    var logger: ObsalioLogger
) {

    /**
     * Event names and JSON keys that the page must send; the when branch compares them exactly, so
     * the case must match.
     */
    companion object {
        const val EVENT_FORCE_UPDATE = "force_update"
        const val EVENT_CLOSE_WEB_VIEW = "close_webview"
        const val EVENT_OPEN_URL = "open_url"
        const val EVENT_OPEN_DEEPLINK = "open_deeplink"

        const val KEY_EVENT_TYPE = "eventType"
        const val KEY_DEEPLINK = "deeplink"
        const val KEY_URL = "url"
        const val KEY_APP_MANAGE = "app_manage"
    }

    /**
     * Clears all WebStorage data and every cookie in the shared CookieManager, not just those of
     * this page, before telling the listener "close". removeAllCookies with a null callback runs
     * without reporting completion, and flush writes the cookie state to storage.
     */
    private fun closeWebview() {
        WebStorage.getInstance().deleteAllData()

        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        listener?.onActionTriggered("close")
    }

    /**
     * Needs the provider component; without it this logs an error and returns with nothing opened.
     */
    private fun executeForceUpdate() {
        val cmp = Obsalio.nmProviderComponent
        if (cmp == null) {
            logger.e("Obsalio Provider component not found!! Force update will failed. Reason :: unable to find provider")
            return
        }

        val appPackageName = mContext.packageName
        if (!appPackageName.isNullOrEmpty()) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                // NEW_TASK lets startActivity work when mContext is not an Activity; the other
                // launchers set it for the same reason.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                // Reached when no app handles the market scheme; the package name is appended
                // directly to getMarketUrl(), so that base must already end where the id belongs.
                val marketUrl = Obsalio.nmProviderComponent!!.getMarketUrl()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl + appPackageName))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
            }
        }
    }

    private fun openDeeplink(deeplink: String) {
        val intent: Intent

        // Any exception while parsing or launching, such as no app for the scheme, becomes a log
        // event rather than an error.
        try {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // CLEAR_TOP closes activities above the target if it is already in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            requestSender.sendLog(
                ObsalioLogEvent(
                    "webWidget",
                    "Deeplink could not be opened because there is no matching scheme or application. (executeNativeByEvent)"
                )
            )
        }
    }

    /**
     * Same launch path as openDeeplink but without CLEAR_TOP; a failure is logged as a missing
     * browser.
     */
    private fun openWebUrl(url: String) {
        try {
            val webPage: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, webPage)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            requestSender.sendLog(
                ObsalioLogEvent(
                    "webWidget",
                    "There is no browser app found to open url. (executeNativeByEvent)"
                )
            )
        }
    }

    /**
     * Called from page script; WebView runs JavascriptInterface methods on its own background
     * thread, not the main thread.
     */
    @JavascriptInterface
    fun executeNativeByEvent(jsonData: String) {
        // Default text for unparseable JSON or a missing eventType; each branch that changes it
        // reports and returns at once.
        var message = "Invalid json received from template. (executeNativeByEvent)"

        try {
            val json = JSONObject(jsonData)
            // app_manage counts only when it reads as a boolean; org.json also accepts the strings
            // "true" or "false". Example: "yes" or a missing key gives false.
            val shouldAppManage = if (json.has(KEY_APP_MANAGE)) {
                try {
                    json.getBoolean(KEY_APP_MANAGE)
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }

            if (json.has(KEY_EVENT_TYPE)) {
                val eventType = json.getString(KEY_EVENT_TYPE)
                when (eventType) {
                    EVENT_OPEN_DEEPLINK -> {
                        // A missing deeplink key is reported as an error, and nothing is opened.
                        if (!json.has(KEY_DEEPLINK)) {
                            message = "Missing deeplink key! (executeNativeByEvent)"
                            requestSender.sendError("webWidget", message)
                            return
                        }

                        val deeplink = json.getString(KEY_DEEPLINK)

                        if (Obsalio.nmWebWidgetCallbacks != null && shouldAppManage) {
                            logger.i("Deeplink was handled by the app!")
                            Obsalio.nmWebWidgetCallbacks!!.onDeeplinkTriggered(deeplink)
                        } else {
                            /*
                             * Without app callbacks or app management the deeplink is opened natively
                             * */
                            openDeeplink(deeplink)
                        }
                    }

                    EVENT_CLOSE_WEB_VIEW -> closeWebview()
                    EVENT_FORCE_UPDATE -> executeForceUpdate()
                    EVENT_OPEN_URL -> {
                        if (!json.has(KEY_URL)) {
                            message = "Missing url key! (executeNativeByEvent)"
                            requestSender.sendError("webWidget", message)
                            return
                        }

                        val url = json.getString(KEY_URL)

                        if (Obsalio.nmWebWidgetCallbacks != null && shouldAppManage) {
                            logger.i("Url was handled by the app!")
                            Obsalio.nmWebWidgetCallbacks!!.onOpenUrlTriggered(url)
                        } else {
                            /*
                             * Without app callbacks or app management the url is opened natively
                             * */
                            openWebUrl(url)
                        }
                    }
                    else -> {
                        // An unknown eventType is reported as an error, and no action runs.
                        message = "Invalid key received from template. (executeNativeByEvent)"
                        requestSender.sendError("webWidget", message)
                        return
                    }
                }
            } else {
                // JSON without eventType is reported with the default message.
                requestSender.sendError("webWidget", message)
            }
        } catch (e: Exception) {
            // Catches parse failures and anything thrown by the handlers or app callbacks, usually
            // with the default message.
            logger.e(message, e)
            requestSender.sendError("webWidget", message)
        }
    }

}

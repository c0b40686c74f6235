/*
 * Switches and tracks do-not-disturb mode for the home widget, either through a remote service
 * call or by dialing a code. The latest state is kept in default shared preferences under
 * LATEST_DND_STATUS. toggleDnd reads that state, checks registration and the subscriber's
 * settings, then picks the dial path or the service path. Each path broadcasts
 * DND_MODE_RESULT_WAITING to DNDWidget before a result action, so the widget can show a pending
 * state in between. applyDndState stores a new state, updates the sticky notification and sends
 * analytics.
 */
package com.sysabex.sesplus.widget

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.preference.PreferenceManager
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.widget.Toast
import com.obsalio.Obsalio
import com.sysabex.sesplus.BipApplication
import com.sysabex.sesplus.R
import com.sysabex.sesplus.imos.ImosHelper
import com.sysabex.sesplus.imos.request.DndSetRequestBean
import com.sysabex.sesplus.imos.response.DndSetResponseBean
import com.sysabex.sesplus.sesplus.activities.OwnProfileActivity
import com.sysabex.sesplus.sesplus.obsalio.DoNotDisturb
import unnamed.AnalyticsTracker
import unnamed.AndroidVersion
import unnamed.AppLog
import unnamed.MsisdnHelper
import unnamed.NotificationUtils
import unnamed.SesPlusUtils
import unnamed.SubscriberSession
import retrofit2.Call
import androidx.work.WorkManager
import retrofit2.Response
import retrofit2.Callback
import androidx.annotation.RequiresApi
import androidx.work.NetworkType
import androidx.work.Constraints
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequest

object DndManager {

    const val CHANGE_ACTION = "DND_MODE_CHANGE"
    const val CHECK_ACTION = "DND_MODE_CHECK"

    /**
     * Announces the pending state before the asynchronous request, so the widget gets WAITING
     * ahead of any result broadcast.
     */
    @JvmStatic
    fun requestDndChange(context: Context, isDndActive: Boolean) {
        broadcastAction(context, "DND_MODE_RESULT_WAITING")
        changeDndMode(context, isDndActive)
    }

    // isDndActive is the current state; the service is asked to switch it
    @JvmStatic
    fun changeDndMode(context: Context, isDndActive: Boolean) {
        // The request asks for the opposite of the current state: isDndActive true sends
        // deactivate, and false sends activate. The new state comes from the response body rather
        // than being assumed.
        ImosHelper.getNonPublicApiService(context).setDnd(DndSetRequestBean(if (isDndActive) "deactivate" else "activate")).enqueue(object : Callback<DndSetResponseBean> {
            override fun onFailure(call: Call<DndSetResponseBean>, t: Throwable) {
                AppLog.logError("failure - callDNDChangeService", t)
                showToast(context, R.string.generalProblemOccuredErrorToastMessage)
                broadcastAction(context, "DND_MODE_CHANGE_RESULTED")
            }

            override fun onResponse(call: Call<DndSetResponseBean>, response: Response<DndSetResponseBean>) {
                // Success needs both an HTTP success and errorCode 0. If the body or its error
                // object is missing, the check fails, and a body whose isDndActive is not true is
                // applied as off.
                if (response.isSuccessful && response.body()?.error?.errorCode == 0) {
                    applyDndState(context, response.body()?.isDndActive == true)
                    broadcastAction(context, "DND_MODE_CHANGE_RESULTED")
                } else {
                    // A 401 opens registration instead of showing a toast. Every branch, failure
                    // included, ends with DND_MODE_CHANGE_RESULTED, so the widget leaves its
                    // waiting state.
                    if (response.code() == 401)
                        openLoginScreen(context)
                    else
                        showToast(context, R.string.generalProblemOccuredErrorToastMessage)
                    broadcastAction(context, "DND_MODE_CHANGE_RESULTED")
                }
            }
        })

    }

    @JvmStatic
    fun refreshDndStatus(context: Context) {
        broadcastAction(context, "DND_MODE_RESULT_WAITING")

        ImosHelper.getNonPublicApiService(context).dnd.enqueue(object : Callback<DndSetResponseBean> {
            override fun onFailure(call: Call<DndSetResponseBean>, t: Throwable) {
                AppLog.logError("failure - callGetDNDStatusService", t)
                broadcastAction(context, "DND_MODE_SERVER_CHECK_RESULTED")
            }

            override fun onResponse(call: Call<DndSetResponseBean>, response: Response<DndSetResponseBean>) {
                // Only the stored flag is updated here, with no notification or analytics. On
                // failure the stored value is kept, but the result broadcast is still sent.
                if (response.isSuccessful && response.body()?.error?.errorCode == 0) {
                    saveDndStatus(context, response.body()?.isDndActive == true)
                }
                broadcastAction(context, "DND_MODE_SERVER_CHECK_RESULTED")
            }
        })
    }

    // Switches DND by dialing the matching code; isDndActive is the current state
    @JvmStatic
    fun dialDndCode(context: Context, isDndActive: Boolean) {
        // Returns before the WAITING broadcast when the conditions fail, so this path does not
        // leave the widget pending.
        if (!checkCallConditions(context)) {
            AppLog.log("conditions are not available")
            return
        }
        broadcastAction(context, "DND_MODE_RESULT_WAITING")
        val callUri = Uri.parse("tel:" + (if (isDndActive) MsisdnHelper.deactivateDndCode() else MsisdnHelper.activateDndCode()))
        val callIntent = Intent(Intent.ACTION_CALL)
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        callIntent.data = callUri
        context.startActivity(callIntent)
        // On Android 12 and later, the outcome comes later from the call-forwarding indicator. On
        // older versions the flipped state is applied right after the call starts; for example, a
        // current state of true is stored as false.
        if (AndroidVersion.isAtLeastS()) {
            registerCallForwardingListener(context)
        } else {
            onDndChangeResult(context, !isDndActive)
        }
    }

    @JvmStatic
    fun toggleDnd(context: Context) {
        // A missing stored value counts as off, so the first toggle asks to activate.
        val isDndActive = getPreferences(context).getBoolean("LATEST_DND_STATUS", false)
        if (!isRegistered(context)) {
            openLoginScreen(context)
            return
        } else {
            val subscriberType = SubscriberSession.INSTANCE
            if (subscriberType.isDndEnabled()) {
                // Subscribers without DND enabled get no action and no broadcast.
                if (subscriberType.isDndByDialCode()) dialDndCode(context, isDndActive) else requestDndChange(context, isDndActive)
            } else AppLog.log("changeDnd else block, no action was taken")
        }
    }

    @JvmStatic
    fun checkCallConditions(context: Context): Boolean {
        // Without CALL_PHONE permission, the registration screen and a call-permission toast are
        // shown. With permission but no ready SIM, a general error toast is shown. Both cases
        // return false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            openLoginScreen(context)
            showToast(context, R.string.widget_permission_description_call)
        } else if (!SesPlusUtils.isSimReady(context)) {
            showToast(context, R.string.generalProblemOccuredErrorToastMessage)
        } else return true
        return false
    }

    /**
     * Holds the single registered callback, so a new registration can remove the previous one
     * first.
     */
    private var callForwardingCallback: DndTelephonyCallback? = null

    @RequiresApi(31)
    fun registerCallForwardingListener(context: Context) {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        callForwardingCallback?.let { telephonyManager.unregisterTelephonyCallback(it) }
        callForwardingCallback = DndTelephonyCallback(context).also {
            telephonyManager.registerTelephonyCallback(context.mainExecutor, it)
        }
    }

    class DndTelephonyCallback(private val context: Context) : TelephonyCallback(), TelephonyCallback.CallForwardingIndicatorListener {
        /**
         * The call-forwarding indicator value is applied directly as the new DND state.
         */
        override fun onCallForwardingIndicatorChanged(cfi: Boolean) {
            onDndChangeResult(context, cfi)
        }
    }

    /**
     * Shared by both dial paths: stores and applies the state, then ends the widget's waiting
     * state.
     */
    fun onDndChangeResult(context: Context, newValue: Boolean) {
        applyDndState(context, newValue)
        broadcastAction(context, "DND_MODE_CHANGE_RESULTED")
    }

    @JvmStatic
    fun openLoginScreen(context: Context) {
        context.startActivity(AppLog.createRegistrationIntent(context))
    }

    @JvmStatic
    fun applyDndState(context: Context, newValue: Boolean) {
        saveDndStatus(context, newValue)
        // Notification id 9 is used both to show and to cancel, so the sticky notice exists only
        // while DND is on. Tapping it opens OwnProfileActivity with FIRST_PAGE set.
        if (newValue) {
            resetLastIndex(context)
            val i = Intent(context, OwnProfileActivity::class.java).putExtra("FIRST_PAGE", true).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            NotificationUtils.showNotification(context, R.drawable.ic_dnd_mini, "offline_message_handler", context.getString(R.string.dnd_sticky_title), context.getString(R.string.dnd_sticky_message), 9, i)
        } else {
            NotificationUtils.cancelNotification(context, 9)
        }
        sendDndAnalytics(context, newValue)
    }

    @JvmStatic
    fun resetLastIndex(context: Context) {
        getPreferencesEditor(context).putInt("LAST_INDEX", 4).apply()
    }

    @JvmStatic
    fun saveDndStatus(context: Context, newValue: Boolean) {
        // commit writes synchronously, so the state is saved before the result broadcast that
        // follows in the callers.
        getPreferencesEditor(context).putBoolean("LATEST_DND_STATUS", newValue).commit()
    }

    @JvmStatic
    fun showToast(context: Context, message: Int) {
        Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun sendDndAnalytics(context: Context, newValue: Boolean) {
        AnalyticsTracker.logCategoryEvent(context, "Call Settings","Widget DND", if(newValue) "ON" else "OFF")
        Obsalio.sendEvent(DoNotDisturb().apply { setStatus(if(newValue) 1 else 0) })
        Obsalio.sendEvent(com.sysabex.sesplus.sesplus.obsalio.DNDWidget().apply { setDndWidget(newValue) })
    }

    @JvmStatic
    fun enqueueWidgetWork(context: Context, action: String) {
        // Runs DNDWidgetWorker once, only when a network connection is available, and passes the
        // action string as input data.
        WorkManager.getInstance(context).beginWith(OneTimeWorkRequest.Builder(DNDWidgetWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(DNDWidgetWorker.createInputData(action))
                .build()).enqueue()
    }

    fun broadcastAction(context: Context, action: String) {
        // An explicit intent, so these actions go only to DNDWidget.
        context.sendBroadcast(
                Intent(context, DNDWidget::class.java)
                        .setAction(action))
    }

    @JvmStatic
    fun getPreferences(context: Context)
            : SharedPreferences
            = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun getPreferencesEditor(context: Context)
            : SharedPreferences.Editor
            = getPreferences(context).edit()

    /**
     * All three must hold: a stored profile, a saved password and a last registration state of
     * REGISTERED.
     */
    @JvmStatic
    fun isRegistered(context: Context)
            : Boolean = BipApplication.getInstance().storedAppProfile != null
            && getPreferences(context).getString("password", null) != null
            && getPreferences(context).getString("user_last_registration_state", null) == "REGISTERED"
}

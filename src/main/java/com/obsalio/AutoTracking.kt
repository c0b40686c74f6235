/*
 * Turns screen views and view interactions into tracking events. On test devices each view or
 * action is sent with its raw path. Otherwise the path must match an entry in the app config's
 * tracked lists, and the event carries that entry's short code instead of the path. Action paths
 * are built from the activity, fragment and view resource names.
 */
package com.obsalio

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obsalio.events.tracking.ShowViewEvent
import com.obsalio.events.tracking.ShowViewTestEvent
import com.obsalio.events.tracking.ViewActionEvent
import com.obsalio.events.tracking.ViewActionTestEvent
import com.obsalio.events.tracking.ViewActionType

internal class AutoTracking {

    private val requestSender = NMSDKModule.getRequestSender()
    private val stateManager = NMSDKModule.getStateManager()

    fun trackView(viewPath : String){
        val appConfig = stateManager.getAppConfig()

        if(appConfig.isTestDevice){
            val viewEvent = ShowViewTestEvent().also{
                it.path = viewPath
            }

            requestSender.send(viewEvent)
        } else {
            val viewEvent = ShowViewEvent()
            val views = appConfig.trackedViews
            views?.let {
                // A path missing from the tracked list returns without sending, and a null
                // trackedViews also sends nothing; a null shortCode is sent as an empty code.
                val view = views.firstOrNull { it.path == viewPath } ?: return
                viewEvent.setCode(view.shortCode ?: "")

                requestSender.send(viewEvent)
            }
        }
    }

    fun trackViewAction(view : View, actionType : ViewActionType){
        // A view whose id has no resource entry (for example a generated id) gives null here, so
        // no event is sent.
        val viewPath = getViewResourceName(view) ?: return
        var viewActionPath : String = viewPath

        val fragmentName = getFragmentName(view)
        if (!fragmentName.isNullOrEmpty()) {
            viewActionPath = "$fragmentName|$viewActionPath"
        }

        val activity = view.context as? Activity
        val activityName = activity?.javaClass?.name ?: ""
        if (activityName.isNotEmpty()) {
            // The fragment is prefixed first and the activity after, giving for example
            // "MainActivity|HomeFragment|submit_button"; tracked action paths must match this
            // exact order.
            viewActionPath = "$activityName|$viewActionPath"
        }

        val appConfig = stateManager.getAppConfig()

        if(appConfig.isTestDevice){
            val viewActionEvent = ViewActionTestEvent().also {
                it.actionType = actionType
                it.path = viewActionPath
            }

            requestSender.send(viewActionEvent)
        } else {
            val viewActionEvent = ViewActionEvent()
            viewActionEvent.actionType = actionType

            val viewActions = appConfig.trackedActions
            viewActions?.let {
                val viewAction = viewActions.firstOrNull{ it.path == viewActionPath} ?: return
                viewActionEvent.setCode(viewAction.shortCode ?: "")

                requestSender.send(viewActionEvent)
            }
        }
    }

    private fun getFragmentName(view : View) : String? {
        return try {
            // findFragment throws when the view is not inside a fragment; that maps to null and
            // the path then has no fragment part.
            FragmentManager.findFragment<Fragment>(view).javaClass.name
        } catch (e : Exception){
            null
        }
    }

    private fun getViewResourceName(view: View) : String? {
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e : Exception){
            null
        }
    }
}

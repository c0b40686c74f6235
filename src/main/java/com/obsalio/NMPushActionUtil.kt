/*
 * Dispatches a push-related intent by its action: registration, notification open, interactive
 * button tap or carousel item open. Each branch parses the extras into a push object, lets the
 * push manager handle it, and then notifies the app's callback, which is skipped when none is set.
 * An intent without extras is logged and dropped; an unknown action is only logged.
 */
package com.obsalio

import android.content.Context
import android.content.Intent

internal object NMPushActionUtil {

    private val pushManager : PushManager = NMSDKModule.getPushManager()
    private val logger: ObsalioLogger = NMSDKModule.getLogger()

    fun executePush(context: Context, intent: Intent) {

        logger.i("Push message will be prepared for execution!")

        val pushCallback = Obsalio.nmPushActionCallbacks

        val action = intent.action
        val extras = intent.extras
        if (extras == null) {
            logger.e("Push couldn't be executed because of the empty bundle - OnReceive!! :: $action")
            return
        }

        // Bundle.getInt returns 0 when the key is absent, so a missing id is passed on as 0.
        val incomingNotificationId = extras.getInt("key.notification.id")

        when (action) {
            "com.obsalio.push.intent.REGISTER" ->
                pushCallback?.onPushRegister(context, extras.getString("key.sender.id"), extras.getString("key.token"))

            "com.obsalio.push.intent.OPEN" -> {
                val wo = PushObjectParser.parse(extras)
                pushManager.handleOpen(context, wo)
                pushCallback?.onPushOpen(context, extras, wo)
            }

            "com.obsalio.push.intent.BUTTON" -> {
                val wo = PushObjectParser.parse(extras)
                var interactiveAction: ObsalioInteractiveAction? = null
                if (wo != null) {
                    val selectedButtonIndex = extras.getInt("key.clicked.button.index")
                    // The tapped index picks the button. The push object's customJson and actionId
                    // are then overwritten with that button's values before handling, so the
                    // manager and the callback both see the button's data.
                    interactiveAction = wo.interactiveActions[selectedButtonIndex]
                    wo.customJson = interactiveAction.customJson
                    wo.actionId = interactiveAction.id
                }
                pushManager.handleButton(context, wo, interactiveAction, incomingNotificationId)
                pushCallback?.onPushButtonClicked(context, extras, wo)
            }

            "com.obsalio.push.intent.carousel.OPEN" -> {
                val wo = PushObjectParser.parse(extras)
                val selectedIndex = extras.getInt(NMCarouselManager.KEY_CAROUSEL_PUSH_START_INDEX)
                pushManager.handleCarousel(context, wo, incomingNotificationId, selectedIndex)
                pushCallback?.onPushOpen(context, extras, wo)

                // The selection callback fires only when the push style holds carousel objects,
                // and it gets the item at the same index the manager received.
                wo.pushStyle.carouselObjects?.let { carouselObjects ->
                    pushCallback?.onCarouselObjectSelected(context, extras, wo, selectedIndex, carouselObjects[selectedIndex])
                }
            }
            else -> logger.d("Unknown action has been received!")
        }
    }
}

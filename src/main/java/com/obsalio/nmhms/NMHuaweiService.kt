/*
 * Takes HMS push callbacks and forwards each received message and each new token to Obsalio on an
 * IO coroutine, so the callback returns without waiting.
 */
package com.obsalio.nmhms

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.obsalio.Obsalio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NMHuaweiService: HmsMessageService() {
    // Called when a message is received.
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // A new CoroutineScope is created on every call, and launch returns at once while the
        // forwarding runs on a background thread.
        CoroutineScope(Dispatchers.IO).launch {
            Obsalio.onObsalioPushMessageReceived(message)
        }

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        CoroutineScope(Dispatchers.IO).launch {
            Obsalio.onObsalioNewToken(token)
        }

    }
}

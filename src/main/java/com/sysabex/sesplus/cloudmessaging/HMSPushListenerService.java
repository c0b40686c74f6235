/*
 * Receives Huawei push callbacks. Each incoming data message is offered to the Obsalio library
 * when that library recognises it, and is then passed on to PushMessageHandler. Each new non-blank
 * token is forwarded to Obsalio and triggers a fresh push token request for this context.
 */
package com.sysabex.sesplus.cloudmessaging;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.obsalio.Obsalio;

import java.util.Map;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import unnamed.NotNullArgument;
import unnamed.PushMessageHandler;
import unnamed.SesPlusUtils;
import kotlin.text.StringsKt;

public final class HMSPushListenerService extends HmsMessageService {

    @NonNull
    public Logger logger;

    public HMSPushListenerService() {
        // The logger name is the class's toString, so it includes the "class " prefix; the Kotlin
        // check throws if getLogger returned null.
        Logger logger = Logger.getLogger(HMSPushListenerService.class.toString());
        Intrinsics.checkNotNullExpressionValue(logger, "getLogger(...)");
        this.logger = logger;
    }

    @Override
    public void onMessageReceived(@NotNullArgument RemoteMessage message) {
        super.onMessageReceived(message);
        if (message == null) {
            return;
        }
        // Obsalio messages are not filtered out here, so they reach PushMessageHandler as well.
        if (Obsalio.isObsalioRemoteMessage(message)) {
            Obsalio.onObsalioPushMessageReceived(message);
        }
        Map<String, String> map = message.getDataOfMap();
        new PushMessageHandler().handle(map, this, HMSPushListenerService.class);
    }

    @Override
    public void onNewToken(@NotNullArgument String token) {
        super.onNewToken(token);
        logger.info("onNewToken(token:" + token + ")' ON REGISTERED'");
        // Blank or null tokens are logged above but go no further.
        if (token == null || StringsKt.isBlank(token)) return;

        Obsalio.onObsalioNewToken(token);
        SesPlusUtils.requestPushTokenForContext(this);
    }

    @NonNull
    public final Logger getLogger() {
        return this.logger;
    }

    public final void setLogger(@NonNull Logger logger) {
        Intrinsics.checkNotNullParameter(logger, "<set-?>");
        this.logger = logger;
    }
}

/*
 * Holds the SDK state in static fields and routes work between the host app, the registered
 * provider and the RequestSender. NMInitializer supplies the context and a provider initializer
 * registers a component. Init then builds the sender, sends the events queued before it and asks
 * the provider for a push token. The token comes back through onObsalioNewToken, and push messages
 * go through the provider's parser to the push callbacks. Every method that changes the shared
 * state locks on the class.
 */
package com.obsalio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsalio.callbacks.NMProviderRegistrationCallback;
import com.obsalio.callbacks.NMPushActionCallbacks;

import unnamed.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the SDK, a stand-in: the SDK's own entry and core are not in the tree. Sent events
 * go to the SDK's server through the RequestSender; without a base URL in the configuration that
 * server is "obsalio/" under the app's server setting. Events sent before init are kept (up to
 * MAX_RECORDED_EVENTS) and sent once init runs.
 */
public final class Obsalio {

    /** How many events sent before init are kept; older ones are dropped first. */
    static final int MAX_RECORDED_EVENTS = 200;

    /**
     * Events sent before init, oldest first; guarded by the class lock and emptied by init once
     * they are sent.
     */
    private static final List<ObsalioEvent> pendingEvents = new ArrayList<>();
    private static final ObsalioLogger logger = new ObsalioLogger(false);

    /**
     * Set by attachContext only while still null, then overwritten by each init with the
     * configuration's context.
     */
    private static Context context;
    private static ObsalioConfiguration configuration;
    private static NMProviderComponent nmProviderComponent;
    /**
     * Null until init, and record depends on it, so sendEvent queues events while there is no
     * configuration.
     */
    private static RequestSender requestSender;
    private static boolean popupPresentationEnabled = true;
    /**
     * Last token passed to the push callbacks, used to drop repeats.
     */
    private static String pushToken;

    private Obsalio() {
    }

    public static ObsalioLogger logger() {
        return logger;
    }

    static synchronized void attachContext(Context ctx) {
        if (ctx != null && context == null) {
            // Keeps the application context so no Activity is held by the static field; the given
            // context is used when it has none.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static synchronized void init(ObsalioConfiguration config) {
        if (config == null) {
            return;
        }
        configuration = config;
        context = config.getContext();
        logger.setEnabled(config.isLogging());
        // Without a configured base URL the sender gets ServiceFactory.serverUrl() with "obsalio/"
        // appended. RequestSender then adds "events", so a base of "api" becomes "api/events".
        String baseUrl = config.getBaseUrl() != null ? config.getBaseUrl() : ServiceFactory.serverUrl() + "obsalio/";
        requestSender = new RequestSender(baseUrl, config.getApiKey());
        logger.i("Obsalio initialized. Base url :: %s", baseUrl);

        // Replay must follow the sender's creation, because record sends through requestSender,
        // which is null before this call.
        for (ObsalioEvent event : pendingEvents) {
            record(event);
        }
        pendingEvents.clear();

        requestDeviceToken();
    }

    /**
     * Asks the registered provider for a push token with the sender id that matches it.
     */
    private static void requestDeviceToken() {
        final NMProviderComponent provider = nmProviderComponent;
        if (provider == null) {
            logger.i("No provider component registered; push token is not requested.");
            return;
        }
        // Any name other than "huawei", null included, picks the Firebase sender id.
        String senderId = "huawei".equals(provider.getProvider())
                ? configuration.getHuaweiSenderId() : configuration.getFirebaseSenderId();
        // An exception thrown while asking is logged so init still completes; a failure reported
        // later arrives as the callback's error.
        try {
            provider.getDeviceToken(senderId, new TokenResult() {
                @Override
                public void onTokenReceived(String token, String error) {
                    if (token != null) {
                        onObsalioNewToken(token);
                    } else {
                        logger.e("Push token cannot be received :: %s", error);
                    }
                }
            });
        } catch (Exception e) {
            logger.e("Push token cannot be requested :: %s", e.getMessage());
        }
    }

    public static synchronized void registerProviderComponent(NMProviderComponent component,
                                                              NMProviderRegistrationCallback callback) {
        if (component == null) {
            if (callback != null) callback.onFailure("Provider component is null.");
            return;
        }
        // Any earlier provider, even the same object registered again, makes this a switch.
        boolean switched = nmProviderComponent != null;
        nmProviderComponent = component;
        if (callback != null) {
            if (switched) callback.onSuccessBySwitch();
            else callback.onSuccess();
        }
    }

    public static NMProviderComponent nmProviderComponent() {
        return nmProviderComponent;
    }

    public static NMPushActionCallbacks nmPushActionCallbacks() {
        return configuration == null ? null : configuration.getNmPushActionCallbacks();
    }

    /**
     * Sends the event with its attributes; before init it waits and is sent by init.
     */
    public static synchronized void sendEvent(ObsalioEvent event) {
        if (event == null) {
            return;
        }
        if (configuration == null) {
            pendingEvents.add(event);
            // Bounded queue: the 201st early event makes the size 201, so the oldest is removed
            // and the newest 200 remain.
            if (pendingEvents.size() > MAX_RECORDED_EVENTS) {
                pendingEvents.remove(0);
            }
            return;
        }
        record(event);
    }

    /**
     * Reached only after init has set requestSender: sendEvent checks the configuration first, and
     * init creates the sender before replaying.
     */
    private static void record(ObsalioEvent event) {
        logger.i("Event sent :: %s", event.toJson());
        requestSender.send(event);
    }

    public static synchronized void enablePopupPresentation() {
        popupPresentationEnabled = true;
    }

    public static synchronized void disablePopupPresentation() {
        popupPresentationEnabled = false;
    }

    public static synchronized boolean isPopupPresentationEnabled() {
        return popupPresentationEnabled;
    }

    public static boolean isObsalioRemoteMessage(Object remoteMessage) {
        NMProviderComponent provider = nmProviderComponent;
        return provider != null && provider.isObsalioRemoteMsg(remoteMessage);
    }

    /**
     * Parses the push with the provider and hands it to the push callbacks as received.
     */
    public static void onObsalioPushMessageReceived(Object remoteMessage) {
        NMProviderComponent provider = nmProviderComponent;
        if (provider == null) {
            logger.e("Push cannot be handled: no provider component registered.");
            return;
        }
        // The provider decides when this callback runs; a parse error is only logged and the push
        // callbacks are not told.
        provider.getBundleFromRemoteMsg(remoteMessage, new RemoteMessageResult() {
            @Override
            public void onRemoteMessageParsed(String from, Bundle extras, String error) {
                if (error != null) {
                    logger.e(error);
                    return;
                }
                logger.i("Push received from %s", from);
                // Before init there is no configuration, so the push is logged but reaches no
                // callback.
                NMPushActionCallbacks callbacks = nmPushActionCallbacks();
                if (callbacks != null) {
                    callbacks.onPushReceive(context, extras, new ObsalioPushObject(from, extras));
                }
            }
        });
    }

    /**
     * Keeps the new push token; an unchanged or empty token is ignored.
     */
    public static void onObsalioNewToken(String token) {
        NMPushActionCallbacks callbacks;
        // Only the compare-and-store is locked, and the callback below runs outside the class
        // lock. A second delivery of the same token returns here without notifying anyone.
        synchronized (Obsalio.class) {
            if (TextUtils.isEmpty(token) || token.equals(pushToken)) {
                return;
            }
            pushToken = token;
            callbacks = nmPushActionCallbacks();
        }
        logger.i("Push token registered.");
        if (callbacks != null) {
            NMProviderComponent provider = nmProviderComponent;
            // The provider name is null when no provider is registered.
            callbacks.onPushRegister(context, token, provider == null ? null : provider.getProvider());
        }
    }

    public static synchronized String getPushToken() {
        return pushToken;
    }
}

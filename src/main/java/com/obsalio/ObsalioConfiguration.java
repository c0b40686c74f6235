/*
 * Read-only settings filled through Builder and read by Obsalio.init and the push paths. A null
 * base URL makes init fall back to the server URL from ServiceFactory with "obsalio/" appended.
 * Init chooses between the two sender ids by the registered provider's name when it requests a
 * push token.
 */
package com.obsalio;

import android.content.Context;

import com.obsalio.callbacks.NMInAppMessageActionCallbacks;
import com.obsalio.callbacks.NMPushActionCallbacks;

/**
 * Settings given to Obsalio.init. A null base URL means there is no Obsalio backend to talk to:
 * events are then only recorded and logged.
 */
public class ObsalioConfiguration {

    private final Context context;
    private final String baseUrl;
    private final String apiKey;
    private final String huaweiSenderId;
    private final String firebaseSenderId;
    /**
     * Sets the logger's enabled flag at init; with false nothing is written to Logcat.
     */
    private final boolean logging;
    private final NMInAppMessageActionCallbacks nmInAppMessageActionCallbacks;
    private final NMPushActionCallbacks nmPushActionCallbacks;

    private ObsalioConfiguration(Context context, Builder builder) {
        // A null context fails here, since getApplicationContext is called on it; otherwise the
        // application context is kept when there is one.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Builder values are copied once, so changing the Builder after build does not affect this
        // object.
        this.baseUrl = builder.baseUrl;
        this.apiKey = builder.apiKey;
        this.huaweiSenderId = builder.huaweiSenderId;
        this.firebaseSenderId = builder.firebaseSenderId;
        this.logging = builder.logging;
        this.nmInAppMessageActionCallbacks = builder.nmInAppMessageActionCallbacks;
        this.nmPushActionCallbacks = builder.nmPushActionCallbacks;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Null means init uses its own fallback URL.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getHuaweiSenderId() {
        return huaweiSenderId;
    }

    public String getFirebaseSenderId() {
        return firebaseSenderId;
    }

    public boolean isLogging() {
        return logging;
    }

    public NMInAppMessageActionCallbacks getNmInAppMessageActionCallbacks() {
        return nmInAppMessageActionCallbacks;
    }

    public NMPushActionCallbacks getNmPushActionCallbacks() {
        return nmPushActionCallbacks;
    }

    /**
     * Unset fields stay null and logging stays false. Build can be called more than once, and each
     * call gives a separate configuration.
     */
    public static class Builder {
        private String baseUrl;
        private String apiKey;
        private String huaweiSenderId;
        private String firebaseSenderId;
        private boolean logging;
        private NMInAppMessageActionCallbacks nmInAppMessageActionCallbacks;
        private NMPushActionCallbacks nmPushActionCallbacks;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder huaweiSenderId(String huaweiSenderId) {
            this.huaweiSenderId = huaweiSenderId;
            return this;
        }

        public Builder firebaseSenderId(String firebaseSenderId) {
            this.firebaseSenderId = firebaseSenderId;
            return this;
        }

        public Builder logging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public Builder nmInAppMessageActionCallbacks(NMInAppMessageActionCallbacks callbacks) {
            this.nmInAppMessageActionCallbacks = callbacks;
            return this;
        }

        public Builder nmPushActionCallbacks(NMPushActionCallbacks callbacks) {
            this.nmPushActionCallbacks = callbacks;
            return this;
        }

        /**
         * The context must not be null; it is the context Obsalio.init later keeps.
         */
        public ObsalioConfiguration build(Context context) {
            return new ObsalioConfiguration(context, this);
        }
    }
}

// Stand-in for Huawei HMS ads-installreferrer (not served): the client never connects here.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

import java.io.IOException;

/**
 * The Huawei referrer service does not exist in this build: startConnection answers
 * SERVICE_UNAVAILABLE and the client is never ready.
 */
public class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient(context);
        }
    }

    private final Context context;

    InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public boolean isReady() {
        return false;
    }

    public ReferrerDetails getInstallReferrer() throws IOException {
        throw new IOException("Huawei install referrer service is not available");
    }

    public void endConnection() {
    }
}

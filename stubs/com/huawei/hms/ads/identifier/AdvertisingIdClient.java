// Stand-in for Huawei HMS ads-identifier (com.huawei.hms:ads-identifier, not served).
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * No Huawei advertising provider exists in this build, so the id is never available.
 */
public class AdvertisingIdClient {

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static boolean isAdvertisingIdAvailable(Context context) {
        return false;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Huawei advertising provider is not available");
    }
}

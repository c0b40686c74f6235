package unnamed;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;

/**
 * Which mobile services the device offers (Google or Huawei), used to pick maps, location and
 * push. Huawei is chosen only when HMS is present and Google Play services are not; every other
 * device takes the Google path.
 */
public final class Callbacks {

    public static final Callbacks INSTANCE = new Callbacks();

    /**
     * Resolves the provider whose value is sent as the push config's mobile service type.
     */
    public static final MobileServiceResolver mobileServiceResolver = ProviderResolver::resolve;

    private Callbacks() {
    }

    /**
     * Told which mobile services the device has: Google Play services, or Huawei's without them.
     * Callers override the steps they need: on Google the SMS user consent API is used and the
     * flow goes on once its permissions are allowed; on Huawei the plain SMS receiver is used and
     * the flow simply continues.
     */
    public abstract static class DialogCallback {
        public void onGoogle() {
            useConsentApi();
            onAllowed();
        }

        public void onHuawei() {
            useSmsReceiver();
            onContinue();
        }

        public void useConsentApi() {
        }

        public void useSmsReceiver() {
        }

        public void onAllowed() {
        }

        public void onContinue() {
        }
    }

    public enum MapProviderType {
        GOOGLE("GMS"),
        HUAWEI("HMS");

        private final String value;

        MapProviderType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public interface MobileServiceResolver {
        MapProviderType resolve(Context context);
    }

    public static final class ProviderResolver {

        private ProviderResolver() {
        }

        public static MapProviderType resolve(Context context) {
            // Google Play services are asked only when HMS is present.
            boolean hmsAvailable = HuaweiApiAvailability.getInstance()
                    .isHuaweiMobileServicesAvailable(context) == com.huawei.hms.api.ConnectionResult.SUCCESS;
            boolean hmsOnly = hmsAvailable && GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS;
            return hmsOnly ? MapProviderType.HUAWEI : MapProviderType.GOOGLE;
        }
    }

    public MapProviderType getMapProvider(Context context) {
        return ProviderResolver.resolve(context);
    }

    public MapProviderType getMapProviderType(Context context) {
        return ProviderResolver.resolve(context);
    }
}

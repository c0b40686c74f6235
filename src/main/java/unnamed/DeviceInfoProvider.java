package unnamed;

import android.provider.Settings;

import com.sysabex.sesplus.BipApplication;

import java.util.UUID;

/**
 * Device facts sent with the IMOS requests: transaction ids, the device id and the platform name.
 */
public class DeviceInfoProvider {

    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();
    private static final String PLATFORM = "android";

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    /**
     * A new transaction id on every call, so two requests never share one.
     */
    public String generateTxnId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Same as generateTxnId: each request bean takes its own id.
     */
    public String getTxnId() {
        return generateTxnId();
    }

    /**
     * The Android id of the device, or a fresh transaction id when it cannot be read.
     */
    public String getDeviceId() {
        String id = null;
        try {
            id = Settings.Secure.getString(BipApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // no application yet
        }
        return id != null ? id : generateTxnId();
    }

    public String getPlatform() {
        return PLATFORM;
    }
}

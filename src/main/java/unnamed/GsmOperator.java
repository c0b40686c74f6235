package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The operator of the SIM in the device, by the name the SIM reports.
 */
public final class GsmOperator {

    public static final String UNKNOWN = "UNKNOWN";

    private final String text;

    private GsmOperator(String text) {
        this.text = text;
    }

    public static GsmOperator from(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephonyManager != null ? telephonyManager.getSimOperatorName() : null;
        return new GsmOperator(name == null || name.isEmpty() ? UNKNOWN : name);
    }

    public String getText() {
        return text;
    }
}

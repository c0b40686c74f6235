package unnamed;

import android.app.Activity;

/**
 * Passes a one-time code typed by the user to the operation waiting for it (see
 * {@link SmsCodeRetriever}).
 */
public final class OtpSubmitter {
    public final Activity activity;

    public OtpSubmitter(Activity activity) {
        this.activity = activity;
    }

    public void submit(String code) {
        AppLog.logDebug("OTP submitted from " + activity.getClass().getSimpleName());
        SmsCodeRetriever.deliver(code);
    }
}

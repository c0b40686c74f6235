package unnamed;

import android.content.Context;

/**
 * Records the user's answer on a premium service (approved or refused) as an analytics event.
 */
public final class UpcallStatusLogger {
    private UpcallStatusLogger() {
    }

    public static void logUpcallStatus(Context context, String serviceName, boolean approved) {
        AnalyticsTracker.getInstance(context).sendLabeledEvent("Premium Services", approved ? "Approve" : "Deny", serviceName);
    }
}

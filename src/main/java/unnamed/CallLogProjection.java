package unnamed;

import android.provider.CallLog;

/**
 * Columns read from the native call log, in the order SyncRepo.syncNativeLogs reads them by
 * position: id, number, date, duration, type.
 */
public final class CallLogProjection {

    public static final String[] COLUMNS = {
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.TYPE
    };

    /** The same columns, in the order CallLogQueryHandler.insertCallLogs reads them. */
    public static final String[] PROJECTION = COLUMNS;

    private CallLogProjection() {
    }
}

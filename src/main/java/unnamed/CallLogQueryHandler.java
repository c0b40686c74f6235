package unnamed;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;

import com.obsalio.Obsalio;
import com.sysabex.sesplus.CallReceiver;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;
import com.sysabex.sesplus.sesplus.obsalio.CallOtherInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatches finished content queries by token. It copies native call-log rows into the app's
 * call-log table, and reads stored rows back or checks them for unread entries.
 *
 * Runs call log queries on a worker thread and passes each result cursor to a weakly held
 * listener. The listener returns true when it keeps the cursor, and the handler then leaves it
 * open.
 */
public class CallLogQueryHandler extends BaseQueryHandler {
    public static Logger logger;
    public final Context context;
    public CallLogQueryResults queryResults;
    public UnreadCallLogListener unreadListener;

    public CallLogQueryHandler(Context context) {
        super(context.getContentResolver());
        this.context = context;
        logger = Logger.getLogger(CallLogQueryHandler.class);
    }

    /**
     * Synchronized on the class, so inserts from every handler instance run one at a time. The
     * cursor has to stay open until contacts are updated from it, and it is closed only
     * afterwards.
     */
    public static synchronized void bulkInsertAndClose(Context context, Cursor cursor, final ContentValues[] callLogArray) {
        context.getContentResolver().bulkInsert(ChatProvider.CALL_LOG_URI, callLogArray);
        CallLogManager.updateContactsFromCursor(context, cursor);
        cursor.close();
    }

    public CallLogQueryHandler(Context context, CallLogQueryResults callLogQueryResults) {
        this(context);
        this.queryResults = callLogQueryResults;
    }

    public CallLogQueryHandler(Context context, UnreadCallLogListener unreadCallLogQueryResults) {
        this(context);
        this.unreadListener = unreadCallLogQueryResults;
    }

    @Override
    public void onQueryResult(int token, Object cookie, Cursor cursor) {
        switch (token) {
            case 155:
                // stores the newest native call log unless it is stored already
                if (!isCallLogExisting(cursor)) {
                    // isCallLogExisting puts the cursor back at its starting position, so
                    // insertCallLogs still walks every row.
                    insertCallLogs(cursor, true);
                } else {
                    cursor.close();
                }
                break;
            case 158:
                // The cursor is closed here whether or not a listener is set.
                if (unreadListener != null && hasUnreadCallLogs(cursor)) {
                    unreadListener.onUnreadCallLogs();
                }
                cursor.close();
                break;
            case 156:
                if (queryResults != null) {
                    queryResults.onCallLogsQueried(token, getLocalCallLogs(cursor));
                }
                cursor.close();
                break;
            case 157:
                if (queryResults != null) {
                    queryResults.onCallLogsQueried(token, getLocalCallLogs(cursor));
                }
                cursor.close();
                break;
            case 154:
                // Bulk path: no service-number skip, no subject, no event, and every row is stored
                // as read. The cursor is closed by bulkInsertAndClose, not here.
                insertAllCallLogs(cursor);
                break;
            default:
                // the listener queries (TOKEN_CALL_TYPE_QUERY, TOKEN_ALL_CALLS_QUERY)
                onCursorQueryComplete(token, cookie, cursor);
                break;
        }
    }

    public final void insertAllCallLogs(Cursor cursor) {
        insertCallLogs(cursor, false);
    }

    public final LinkedList<LocalCallLog> getLocalCallLogs(Cursor cursor) {
        LinkedList<LocalCallLog> localCallLogList = new LinkedList<>();
        // Column positions must match the projection of the query behind tokens 156 and 157. Index
        // 10 is never read.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            long nativeCallLogId = cursor.getLong(1);
            String number = cursor.getString(2);
            long duration = cursor.getLong(5);
            int callLogType = cursor.getInt(3);
            long date = cursor.getLong(4);
            String groupName = cursor.getString(7);
            String groupAvatar = cursor.getString(6);
            String groupId = cursor.getString(8);
            String groupRefId = cursor.getString(9);
            String callSubject = cursor.getString(11);
            String packetId = cursor.getString(12);
            LocalCallLog localCallLog = new LocalCallLog(id, nativeCallLogId, number, callLogType, duration, date, null, null, packetId, callSubject, groupRefId);
            localCallLog.setName(groupName);
            localCallLogList.add(localCallLog);
        }
        logger.debug("getLocalCallLogs - localCallLogList.size(): " + localCallLogList.size());
        return localCallLogList;
    }

    private void bulkInsertValues(Cursor cursor, ContentValues[] values) {
        bulkInsertAndClose(context, cursor, values);
    }

    @SuppressLint("ApplySharedPref")
    public final void insertCallLogs(final Cursor cursor, boolean isNewSingleCall) {
        int callLogType;
        logger.debug("insertCallLogs - cursor: " + cursor.getCount());
        ArrayList<ContentValues> callLogs = new ArrayList<>();
        // Columns 0 to 4 are read as native id, number, date, duration and type, so the query
        // projection must keep that order.
        while (cursor.moveToNext()) {
            long nativeCallLogId = cursor.getLong(0);
            String number = TurkishPhoneNumbers.formatNumber2International(cursor.getString(1));
            long date = cursor.getLong(2);
            long duration = cursor.getLong(3);
            callLogType = cursor.getInt(4);
            // Service numbers are dropped only for a new single call. The bulk path keeps them.
            if (isNewSingleCall && GroupCallParticipants.hasServiceNumber(context.getContentResolver(), number)) {
                continue;
            } else {
                // outgoing calls without duration and any other types are stored as type 4
                switch (callLogType) {
                    // Deliberate fall-through to the shared break. For example, an outgoing call
                    // with duration 0 is stored as 4, while one with duration 30 stays outgoing.
                    case CallLog.Calls.OUTGOING_TYPE:
                        if (duration <= 0) {
                            callLogType = 4;
                        }
                    case CallLog.Calls.INCOMING_TYPE:
                    case CallLog.Calls.MISSED_TYPE:
                        break;
                    default:
                        callLogType = 4;
                }
            }
            // Only incoming and missed calls produce an event. Outgoing calls and type 4 return
            // early in reportCallToObsalio.
            if (isNewSingleCall) {
                reportCallToObsalio(callLogType, duration);
            }
            // fill the cv
            ContentValues values = new ContentValues();
            values.put("native_call_log_id", nativeCallLogId);
            values.put("number", number);
            values.put("date", date);
            values.put("duration", duration);
            values.put("call_log_type", callLogType);
            values.put("call_subject", isNewSingleCall ? CallReceiver.readSubject(context.getContentResolver()) : "");
            // The group columns get placeholder values, -1 or empty, for rows copied from the
            // native log.
            values.put("group_id", -1);
            values.put("group_ref_id", "");
            values.put("group_avatar", "");
            values.put("group_name", "");
            values.put("group_participants_count", -1);

            // Only a newly arrived missed call starts unread (0). Bulk rows are stored with 1, so
            // hasUnreadCallLogs never reports them.
            if (isNewSingleCall && callLogType == CallLog.Calls.MISSED_TYPE) {
                values.put("CALL_LOG_READ_STATUS", 0);
            } else {
                values.put("CALL_LOG_READ_STATUS", 1);
            }

            callLogs.add(values);
        }

        if (callLogs.size() > 0) {
            final ContentValues[] callLogArray = callLogs.toArray(new ContentValues[callLogs.size()]);
            new Thread(() -> bulkInsertValues(cursor, callLogArray)).run();
        }
    }

    public final boolean isCallLogExisting(Cursor cursor) {
        boolean isExist = false;
        // Walks to the last row to take its native id, then restores the original position so the
        // next reader starts where it would have.
        int pos = cursor.getPosition();
        // If the cursor has no rows, the id stays 0 and id 0 is what gets looked up.
        long nativeCallLogId = 0;
        while (cursor.moveToNext()) {
            nativeCallLogId = cursor.getLong(0);
        }
        cursor.moveToPosition(pos);
        String selection = "native_call_log_id = ?";
        Cursor nativeCallLogIdCursor = context.getContentResolver().query(
                ChatProvider.CALL_LOG_URI,
                null,
                selection,
                new String[]{Long.toString(nativeCallLogId)}, null
        );
        if (nativeCallLogIdCursor != null) {
            isExist = nativeCallLogIdCursor.getCount() > 0;
            nativeCallLogIdCursor.close();
        }
        logger.debug("nativeCallLogId: " + nativeCallLogId + " nativeCallLogId: " + nativeCallLogId + " isExist: " + isExist);
        return isExist;
    }

    public final boolean hasUnreadCallLogs(Cursor cursor) {
        // A null cursor counts as having no unread entries. The scan stops at the first row whose
        // read status is 0.
        if (cursor != null) {
            int callLogReadStatusIndex = cursor.getColumnIndex("CALL_LOG_READ_STATUS");
            while (cursor.moveToNext()) {
                if (cursor.getInt(callLogReadStatusIndex) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void reportCallToObsalio(int callLogType, long callLogDuration) {
        CallOtherInfo callOtherInfo = new CallOtherInfo();
        switch (callLogType) {
            case CallLog.Calls.MISSED_TYPE:
                callOtherInfo.setCallStatus("Missed");
                break;
            case CallLog.Calls.INCOMING_TYPE:
                callOtherInfo.setCallStatus("Success");
                break;
            default:
                return;
        }
        // Integer division truncates. For example, 65999 becomes 65.
        callOtherInfo.setCallDuration((int) (callLogDuration / 1000));
        Obsalio.sendEvent(callOtherInfo);
    }

    public interface CallLogListener {
        boolean onFilteredCallsLoaded(final Cursor cursor);

        boolean onAllCallsLoaded(final Cursor cursor);
    }
    public static final String TAG = "CallLogQueryHandler";

    /**
     * Held weakly so a pending query does not keep the listener alive. Once the listener is
     * collected, results are dropped and their cursors closed.
     */
    public WeakReference<CallLogListener> listener;

    public static final int TOKEN_CALL_TYPE_QUERY = 54;

    public static final int TOKEN_ALL_CALLS_QUERY = 55;

    public Context appContext;

    public int limit = DEFAULT_LIMIT;

    public static final int DEFAULT_LIMIT = 1000;

    public static final int ANY_CALL_TYPE = -1;

    public CallLogQueryHandler(final Context context, final CallLogListener listener,
                               final int limit) {

        // Only the application context is kept, so the handler never holds on to the context
        // passed in.
        this(context.getApplicationContext());
        this.appContext = context.getApplicationContext();
        this.listener = new WeakReference<>(listener);
        this.limit = limit;
    }

    /**
     * Synchronized so two completions on this handler never run their callbacks at the same time.
     */
    @Override
    public synchronized void onCursorQueryComplete(final int token, final Object cookie, final Cursor cursor) {

        // the cursor stays open only when the listener has taken it over
        boolean result = false;
        try {
            switch (token) {
                case TOKEN_CALL_TYPE_QUERY:
                    result = handleFilteredCursor(cursor);
                    break;
                case TOKEN_ALL_CALLS_QUERY:
                    result = handleAllCursor(cursor);
                    break;
                default:
                    logger.error("Unknown query completed: ignoring: " + token);
                    break;
            }
        }
        finally {
            // This also runs when a listener throws, so a cursor the listener never took over is
            // still closed.
            if (!result && cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Selects rows whose call_log_type equals -1, newest first. The row cap here is always 10,
     * whatever the limit field says.
     */
    public final void queryUnknownCallType(
            final int token,
            final boolean sipCall,
            final long after
    ) {

        final StringBuilder selection = new StringBuilder();
        final List<String> selectionArgs = new ArrayList<>();

        selection.append(String.format("(%s = ?)", "call_log_type"));
        selectionArgs.add(Integer.toString(ANY_CALL_TYPE));

        // An after value of 0 or less adds no lower bound on date.
        if (after > 0) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(String.format("(%s >= ?)", "date"));
            selectionArgs.add(Long.toString(after));
        }

        final Uri contentUri = ChatProvider.CALL_LOG_URI.buildUpon()
                .appendQueryParameter("limit", Integer.toString(10))
                .build();

        startQuery(
                token,
                null,
                contentUri,
                ChatProjection.PROJECTION,
                selection.length() > 0 ? selection.toString() : null,
                selectionArgs.toArray(new String[selectionArgs.size()]),
                "date desc"
        );
    }

    public final void queryCallType(
            final int token,
            final int callType,
            final boolean sipCall,
            final long after
    ) {

        final StringBuilder selection = new StringBuilder();

        final List<String> selectionArgs = new ArrayList<>();

        if (callType == 3) {
            // type 3 selects every entry that is none of the following types
            selection.append(String.format("(%s != ?)", "call_log_type"));
            selectionArgs.add(Integer.toString(1));
            selection.append(" AND ");
            selection.append(String.format("(%s != ?)", "call_log_type"));
            selectionArgs.add(Integer.toString(2));
            selection.append(" AND ");
            selection.append(String.format("(%s != ?)", "call_log_type"));
            selectionArgs.add(Integer.toString(4));
            selection.append(" AND ");
            selection.append(String.format("(%s != ?)", "call_log_type"));
            selectionArgs.add(Integer.toString(1001));
            selection.append(" AND ");
            selection.append(String.format("(%s != ?)", "call_log_type"));
            selectionArgs.add(Integer.toString(10001));
            selection.append(" AND ");
            selection.append(String.format("(%s != ?)", "call_log_type"));
            selectionArgs.add(Integer.toString(10002));
            selection.append(" AND ");
            selection.append(String.format("(%s != ?)", "call_log_type"));
            selectionArgs.add(Integer.toString(10004));
        }
        else if (callType > ANY_CALL_TYPE) {
            // This branch is reached for any call type above -1 except 3. A call type of -1 or
            // lower adds no type filter.
            selection.append(String.format("(%s = ?)", "call_log_type"));
            selectionArgs.add(Integer.toString(callType));
        }

        // The date bound is joined with AND only when a type clause exists, so the selection never
        // starts with AND.
        if (after > 0) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(String.format("(%s >= ?)", "date"));
            selectionArgs.add(Long.toString(after));
        }

        // A limit of -1 means 1000 rows. Any other value, 0 included, is passed to the provider as
        // given.
        final int limitToSet = this.limit == -1 ? DEFAULT_LIMIT : this.limit;
        final Uri contentUri = ChatProvider.CALL_LOG_URI.buildUpon()
                .appendQueryParameter("limit", Integer.toString(limitToSet))
                .build();

        startQuery(
                token,
                null,
                contentUri,
                ChatProjection.PROJECTION,
                selection.length() > 0 ? selection.toString() : null,
                selectionArgs.toArray(new String[selectionArgs.size()]),
                "date desc"
        );
    }

    /**
     * Starts a query for call log entries for the given call type. This is an
     * asynchronous call: you will receive the results via
     * CallLogListener#onFilteredCallsLoaded(Cursor) after
     * calling this method.
     * @param callType a call log type, 3 to exclude a fixed set of types, or -1 to ignore
     *                 call type and get all calls
     */
    public void startCallLogQuery(final int callType, final long callTimeStart) {

        // Cancels an earlier filtered query that is still pending, so only the latest request
        // reports back.
        cancelPendingQuery();

        boolean callsPermissionGranted = PermissionUtils.isCallsPermissionGranted(appContext);

        if (callsPermissionGranted) {
            queryCallType(TOKEN_CALL_TYPE_QUERY, callType, false, callTimeStart);
        }
        else {
            // Without permission, the listener is still told, with a null cursor, on the calling
            // thread rather than the worker.
            handleFilteredCursor(null);
        }
    }

    public final boolean handleFilteredCursor(Cursor cursor) {

        boolean result = false;

        CallLogListener l = listener != null ? listener.get() : null;
        if (l != null) {
            result = l.onFilteredCallsLoaded(cursor);
        }

        return result;
    }

    public final boolean handleAllCursor(Cursor cursor) {

        boolean result = false;

        CallLogListener l = listener != null ? listener.get() : null;
        if (l != null) {
            result = l.onAllCallsLoaded(cursor);
        }

        return result;
    }

    /**
     * Only the filtered-query token is cancelled; an all-calls query keeps running.
     */
    public final void cancelPendingQuery() {
        cancelOperation(TOKEN_CALL_TYPE_QUERY);
    }

    @Override
    public Handler createHandler(final Looper looper) {
        return new CallLogWorkerHandler(looper);
    }

    /**
     * Worker that logs the listed SQLite, IllegalArgumentException and SecurityException failures
     * instead of letting them escape the worker thread. Any other exception type still propagates.
     */
    public class CallLogWorkerHandler extends AsyncQueryHandler.WorkerHandler {

        public CallLogWorkerHandler(final Looper looper) { super(looper); }

        @Override
        public void handleMessage(final Message msg) {

            try {
                super.handleMessage(msg);
            }
            catch (SQLiteDiskIOException |
                    SQLiteFullException |
                    SQLiteDatabaseCorruptException e) {

                // an exception on the background worker thread should not crash the
                // application
                CallLogQueryHandler.this.logger.error("Exception on background worker thread", e);
            }
            catch (final IllegalArgumentException e) {

                // ContactsProvider not present...
                CallLogQueryHandler.this.logger.error("ContactsProvider not present on device", e);
            }
            catch (final SecurityException e) {

                // no permission to access the ContactsProvider
                CallLogQueryHandler.this.logger.error("No permission to access ContactsProvider.", e);
            }
        }
    }

    public interface CallLogQueryResults {
        void onCallLogsQueried(int token, LinkedList<LocalCallLog> localCallLogs);
    }

    public interface UnreadCallLogListener {
        void onUnreadCallLogs();
    }

}

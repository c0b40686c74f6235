package unnamed;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sysabex.sesplus.data.ChatProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Runs call log queries on a worker thread and passes each result cursor to a weakly held
 * listener. The listener returns true when it keeps the cursor, and the handler then leaves it
 * open.
 */
public class CallLogQueryHandler extends BaseQueryHandler {

    public interface CallLogListener {
        boolean onFilteredCallsLoaded(final Cursor cursor);

        boolean onAllCallsLoaded(final Cursor cursor);
    }
    public static final String TAG = "CallLogQueryHandler";

    /**
     * Held weakly so a pending query does not keep the listener alive. Once the listener is
     * collected, results are dropped and their cursors closed.
     */
    public final WeakReference<CallLogListener> listener;

    public static final int TOKEN_CALL_TYPE_QUERY = 54;

    public static final int TOKEN_ALL_CALLS_QUERY = 55;

    public final Context appContext;

    public final Logger logger;

    public final int limit;

    public static final int DEFAULT_LIMIT = 1000;

    public static final int ANY_CALL_TYPE = -1;

    public CallLogQueryHandler(final Context context, final CallLogListener listener,
                               final int limit) {

        super(context.getContentResolver());

        // Only the application context is kept, so the handler never holds on to the context
        // passed in.
        this.appContext = context.getApplicationContext();
        this.listener = new WeakReference<>(listener);
        this.limit = limit;

        this.logger = Logger.getLogger(getClass());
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

        CallLogListener l = listener.get();
        if (l != null) {
            result = l.onFilteredCallsLoaded(cursor);
        }

        return result;
    }

    public final boolean handleAllCursor(Cursor cursor) {

        boolean result = false;

        CallLogListener l = listener.get();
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
}

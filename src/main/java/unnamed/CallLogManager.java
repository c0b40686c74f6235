/*
 * Keeps the app's call log in step with the platform call log and with contact data, through a
 * content provider for local rows and the platform provider for native rows. Static helpers delete
 * rows, cache the last entry in default preferences, mark entries read and rewrite the stored
 * contact fields on local rows. Instance methods build selection strings and hand them to a
 * CallLogQueryHandler, whose token tells each result apart. One preference flag makes the bulk
 * import of native history run once per install.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CallLog;

import androidx.annotation.Nullable;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

public class CallLogManager {

    public static final String TAG = "sb0";

    public Context context;
    public static Logger LOGGER;

    public static final String IS_FIRST_GET_CALL_LOGS_KEY = "isFirstGetCallLogs";
    /**
     * Used only as a lock in queryFirstCallLogs, so two calls on the same manager cannot both read
     * the first-run flag as true.
     */
    public final AtomicBoolean firstGetFlag = new AtomicBoolean();

    /**
     * Tokens passed to CallLogQueryHandler.startQuery so the handler can tell which query a result
     * belongs to.
     */
    public static final int TOKEN_FIRST_QUERY = 154;
    public static final int TOKEN_NEWEST_NATIVE_QUERY = 155;
    public static final int TOKEN_UNUSED = 156;
    /**
     * Used for local call log queries by number or by local ids
     */
    public static final int TOKEN_NUMBER_QUERY = 157;
    public static final int TOKEN_UNREAD_QUERY = 158;
    public static final int FIRST_QUERY_LIMIT = 1000;
    /**
     * Maximum ids per delete statement in deleteNativeCallLogs, which keeps the number of bound
     * arguments in each statement bounded.
     */
    public static final int BATCH_SIZE = 50;
    /**
     * Preference keys of the last call log entry cached by cacheNumber, cacheName and cacheDate.
     */
    public static final String CACHED_NUMBER_KEY = "callLogCachedNumber";
    public static final String CACHED_NAME_KEY = "callLogCachedName";
    public static final String CACHED_DATE_KEY = "callLogCachedDate";


    public CallLogManager(Context context) {
        this.context = context;
        LOGGER = Logger.getLogger(CallLogManager.class);
    }

    /**
     * Deletes the rows of the given uri whose column matches one of the given ids.
     *
     * @param context    Android Context
     * @param entryIDs   ids to delete
     */
    public static void deleteNativeCallLogs(Context context, Uri content_uri, String column_name, Object[] entryIDs) {
        // Check parameters
        // noinspection ConstantConditions
        if (entryIDs == null || entryIDs.length < 0) {
            return;
        }

        // Delete in batches
        for (Object[] batch : SesPlusUtils.partition(entryIDs, BATCH_SIZE)) {
            // The clause is the column name followed by the placeholder text for this batch, and
            // each id is bound through selectionArgs rather than pasted into the SQL.
            String where = column_name + ' ' + StringUtils.makePlaceholders(batch.length);
            String[] selectionArgs = StringUtils.toStringArray(batch);
            try {
                // A failing batch is logged and the loop goes on with the next one, so earlier
                // batches stay deleted; the log shows the whole id array, not just the failed
                // batch.
                context.getContentResolver().delete(content_uri, where, selectionArgs);
            } catch (Exception e) {
                LOGGER.error("Deleting native call logs failed logIds=" + Arrays.toString(entryIDs), e);
            }
        }
    }

    /**
     * Delete local call log entry
     *
     * @param context
     * @param localId {@link Long}
     */
    public static void deleteLocalCallLog(Context context, long localId) {
        String where = "_id = ?";
        String[] selectionArgs = {Long.toString(localId)};
        try {
            // Matches on the local provider's row id; a count of 0 in the log means no row had
            // that id.
            int deletedRowCount = context.getContentResolver().delete(ChatProvider.CALL_LOG_URI, where, selectionArgs);
            LOGGER.info("delete call log count : " + deletedRowCount + " for localCallLogId: " + localId);
        } catch (Exception e) {
            LOGGER.error("Deleting local call logs failed localCallLogId=" + localId, e);
        }
    }

    /**
     * Deletes the app's own record of a call log entry: the message it was delivered with. A null
     * id or the -1 default (an entry from the platform call log) deletes nothing.
     *
     * @param context         Android Context
     * @param sesplusCallLogId see {@link com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog#getSesplusCallLogId()}
     */
    public static void deleteSesplusCallLog(Context context, @Nullable String sesplusCallLogId) {
        if (sesplusCallLogId == null || sesplusCallLogId.isEmpty() || sesplusCallLogId.equals("-1")) {
            return;
        }
        deleteMessagesByPacketId(context, sesplusCallLogId);
    }

    /**
     * Keeps the number of the last call log entry in the default preferences.
     */
    public static void cacheNumber(Context context, @Nullable String number) {
        // apply() writes in the background, so a read right after this call in the same process
        // sees the new value while the disk write may still be pending.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CACHED_NUMBER_KEY, number).apply();
    }

    /**
     * Keeps the name of the last call log entry in the default preferences.
     */
    public static void cacheName(Context context, @Nullable String name) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CACHED_NAME_KEY, name).apply();
    }

    /**
     * Keeps the date (ms) of the last call log entry in the default preferences.
     */
    public static void cacheDate(Context context, long date) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(CACHED_DATE_KEY, date).apply();
    }

    /**
     * Deletes messages with the given packet ID.
     *
     * @param context  Android Context
     * @param packetId packetId
     */
    public static void deleteMessagesByPacketId(Context context, String packetId) {
        String where = "pid = ?";
        String[] selectionArgs = {packetId};
        try {
            // Every message whose pid equals the packet id is removed, not only the first.
            context.getContentResolver().delete(ChatProvider.MESSAGES_URI, where, selectionArgs);
        } catch (Exception e) {
            LOGGER.error("Deleting messages failed packetId=" + packetId, e);
        }
    }

    /**
     * Deletes native call logs with the native call log ID.
     * See {@link CallLog.Calls#_ID}
     *
     * @param context          Android Context
     * @param nativeCallLogId nativeCallLogId
     */
    public static void deleteNativeCallLog(Context context, long nativeCallLogId) {
        String where = CallLog.Calls._ID + " = ?";
        String[] selectionArgs = {Long.toString(nativeCallLogId)};
        try {
            context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, where, selectionArgs);
        } catch (Exception e) {
            LOGGER.error("Deleting native call logs failed nativeCallLogId=" + nativeCallLogId, e);
        }
    }

    /**
     * Changes the read flag of unread call logs (0) to read (1)
     *
     * @param context Android Context
     */
    public static void markCallLogsRead(Context context) {
        ContentValues values = new ContentValues();
        values.put("CALL_LOG_READ_STATUS", Integer.valueOf(1));
        String where = "CALL_LOG_READ_STATUS = ?";
        String[] selectionArgs = {String.valueOf(0)};
        // Unlike the delete helpers, this update is not wrapped in try/catch, so a provider
        // exception reaches the caller.
        context.getContentResolver().update(ChatProvider.CALL_LOG_URI, values, where, selectionArgs);
    }

    /**
     * Updates the contacts info which are in the call Logs cursor
     *
     * @param callsCursor the cursor which will query the call logs
     */
    public static void updateContactsFromCursor(Context context, Cursor callsCursor) {
        Set<String> numbers = new HashSet<>();
        // Column 1 of the cursor is taken as the phone number; numbers are normalized before going
        // into the set, so two spellings of the same number trigger only one update. A null or
        // empty cursor gives an empty set, and the loop leaves the cursor past its last row.
        if (callsCursor != null && callsCursor.moveToFirst()) {
            do {
                String normalizedNumber = TurkishPhoneNumbers.formatNumber2International(callsCursor.getString(1));
                numbers.add(normalizedNumber);
            } while (callsCursor.moveToNext());
        }
        updateContacts(context, numbers);

    }

    /**
     * Updates given call logs with contact info
     *
     * @param numbers Set of call log numbers
     */
    public static void updateContacts(Context context, Set<String> numbers) {
        // Without the call log and contact permissions nothing is updated, even for a non-empty
        // set.
        if (!PermissionUtil.INSTANCE.areAllPermissionsGranted(context, PermissionConstants.PermissionSets.INSTANCE.getCallLogContactPermissions())) {
            return;
        }
        for (String number : numbers) {
            Contact contact = ContactSyncHelper.getAnyContact(context, number);
            final ContentValues values = new ContentValues();
            values.put("contact_name", contact.getName());
            // The photo uri is always written as the empty string, and the where clause compares
            // it against the empty string as well.
            values.put("contact_photo_uri", "");
            values.put("contact_type", contact.getContactType());
            values.put("contact_where_found", contact.getWhereFound());
            StringBuilder whereBuilder = new StringBuilder();
            String[] selectionArgs;
            int argsIndex = 0;
            whereBuilder.append("number");
            whereBuilder.append(" = ?");
            whereBuilder.append(" AND ");

            whereBuilder.append("(");
            // The OR group limits the update to rows for this number whose stored contact fields
            // are null or differ from the new ones, so rows already up to date are not rewritten.
            whereBuilder.append("contact_name")
                    .append(" is null OR ")
                    .append("contact_name")
                    .append(" <> ? OR ")
                    .append("contact_photo_uri")
                    .append(" is null OR ")
                    .append("contact_photo_uri")
                    .append(" <> ? OR ")
                    .append("contact_type")
                    .append(" is null OR ")
                    .append("contact_type")
                    .append(" <> ?");

            // For contact type 1 the where_found column is neither compared nor given an argument,
            // so four arguments are bound; any other type adds the fifth comparison and argument.
            // Placeholder count and array size must stay equal when clauses change.
            if (contact.getContactType() != 1) {
                whereBuilder.append(" OR ")
                        .append("contact_where_found")
                        .append(" is null OR ")
                        .append("contact_where_found")
                        .append(" <> ?");

                selectionArgs = new String[5];
                selectionArgs[argsIndex++] = number;
                // A null name is bound as the empty string because a bind argument cannot be null.
                selectionArgs[argsIndex++] = contact.getName() == null ? "" : contact.getName();
                selectionArgs[argsIndex++] = "";
                selectionArgs[argsIndex++] = String.valueOf(contact.getContactType());
                selectionArgs[argsIndex++] = contact.getWhereFound() == null ? "" : contact.getWhereFound();
            } else {
                selectionArgs = new String[4];
                selectionArgs[argsIndex++] = number;
                selectionArgs[argsIndex++] = contact.getName() == null ? "" : contact.getName();
                selectionArgs[argsIndex++] = "";
                selectionArgs[argsIndex++] = String.valueOf(contact.getContactType());
            }
            whereBuilder.append(")");
            context.getContentResolver().update(ChatProvider.CALL_LOG_URI, values, whereBuilder.toString(), selectionArgs);
        }
    }

    /**
     * Queries for a call logs with given number
     *
     * @param number the number which will be looked up
     */
    public void queryCallLogsByNumber(String number, CallLogQueryHandler.CallLogQueryResults callLogQueryResults) {
        if (number == null) {
            return;
        }
        // The number is normalized the same way as in updateContactsFromCursor, so it matches the
        // format stored in the number column.
        startCallLogQuery(TOKEN_NUMBER_QUERY, callLogQueryResults, TurkishPhoneNumbers.formatNumber2International(number),
                null, null, null, null);
    }

    /**
     * Queries the newest native call log
     */
    public void insertNewestNativeCallLog() {
        // Permission check
        final PermissionUtil instance = PermissionUtil.INSTANCE;
        // Without the call log and contact permissions no query starts.
        if (!instance.areAllPermissionsGranted(context, PermissionConstants.PermissionSets.INSTANCE.getCallLogContactPermissions())) {
            return;
        }

        LOGGER.info("insertNewestNative2LocalCallLog");
        CallLogQueryHandler handler = new CallLogQueryHandler(context);
        // No results callback is given to the handler, so nothing is reported back to this caller.
        // The row cap travels in the sort-order argument: rows come in descending _ID order with
        // at most one row.
        handler.startQuery(
                TOKEN_NEWEST_NATIVE_QUERY,
                null,
                CallLog.Calls.CONTENT_URI,
                CallLogProjection.PROJECTION,
                null,
                null,
                CallLog.Calls._ID + " DESC" + " LIMIT " + "1"
        );

    }

    /**
     * On the first run, queries the last 1000 non-voicemail events from native call logs
     */
    public void queryFirstCallLogs() {

        // Without the call log permissions the method returns before touching the first-run flag,
        // so a later call with permissions granted can still run the import.
        if (!PermissionUtils.areAllGranted(PermissionConstants.PermissionSets.INSTANCE.getCallLogPermissions())) {
            return;
        }

        boolean isFirstGetCallLogs;
        synchronized (firstGetFlag) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            isFirstGetCallLogs = preferences.getBoolean(IS_FIRST_GET_CALL_LOGS_KEY, true);
            LOGGER.info("isFirstGetCallLogs: " + isFirstGetCallLogs
                    + " Build.VERSION.SDK_INT: " + android.os.Build.VERSION.SDK_INT);
            // The flag is cleared with a synchronous commit inside the lock, before the query is
            // started, so the import is not retried even if the query later fails.
            preferences.edit().putBoolean(IS_FIRST_GET_CALL_LOGS_KEY, false).commit();
        }

        if (isFirstGetCallLogs) {
            StringBuilder where = new StringBuilder();
            // Exclude voicemail entries
            where.append(" NOT ");
            where.append("(");
            where.append(CallLog.Calls.TYPE).append(" = ").append(CallLog.Calls.VOICEMAIL_TYPE);
            where.append(")");

            final CallLogQueryHandler handler = new CallLogQueryHandler(context);
            final String whereString = where.length() > 0 ? where.toString() : null;
            // Sorted by date, newest first, with the 1000-row cap carried in the sort-order
            // string, so only the most recent non-voicemail entries are read.
            handler.startQuery(TOKEN_FIRST_QUERY, null, CallLog.Calls.CONTENT_URI,
                    CallLogProjection.PROJECTION, whereString, null,
                    android.provider.CallLog.Calls.DATE + " DESC LIMIT " + Integer.toString(FIRST_QUERY_LIMIT));
        }
    }

    public void startCallLogQuery(int token, @Nullable CallLogQueryHandler.CallLogQueryResults callLogQueryResults, @Nullable String number,
                                  @Nullable Long olderThan, @Nullable ArrayList<Integer> queryCallTypeList, @Nullable List<Long> localCallLogList,
                                  @Nullable Integer limit) {
        LOGGER.debug("token: " + token + " callLogQueryResults: " + callLogQueryResults + " number: " + number + " olderThan: " + olderThan +
                " queryCallTypeList: " + queryCallTypeList + " localCallLogList: " + localCallLogList + " limit: " + limit);
        // Each optional filter is added only when present and joined with AND, and its values go
        // into selectionArgs in the same order as the placeholders. For example, number X,
        // olderThan 100 and types [1, 3] give "number = ? AND date <= ? AND (call_log_type = ? OR
        // call_log_type = ? )" with arguments X, "100", "1", "3" (without the space before the
        // last parenthesis).
        StringBuilder where = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();
        // Query by number
        if (number != null && !number.isEmpty()) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append("number").append(" = ?");
            selectionArgs.add(number);
        }
        // Last before..
        if (olderThan != null && olderThan > 0) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(android.provider.CallLog.Calls.DATE).append(" <= ?");
            selectionArgs.add(olderThan.toString());
        }
        // Filter by call types
        if (queryCallTypeList != null && !queryCallTypeList.isEmpty()) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append("(");
            for (int i = 0; i < queryCallTypeList.size(); i++) {
                where.append("call_log_type").append(" = ?");
                if (i != (queryCallTypeList.size() - 1)) {
                    where.append(" OR ");
                }
                selectionArgs.add(queryCallTypeList.get(i).toString());
            }
            where.append(")");
        }
        // Array of local Call Log DB IDs
        if (localCallLogList != null && !localCallLogList.isEmpty()) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append("(");
            for (int i = 0; i < localCallLogList.size(); i++) {
                where.append("_id").append(" = ?");
                if (i != (localCallLogList.size() - 1)) {
                    where.append(" OR ");
                }
                selectionArgs.add(localCallLogList.get(i).toString());
            }
            where.append(")");
        }


        // A null limit means no row cap. When all filters are absent, the where string is empty
        // and every local call log row is returned, newest first.
        String strLimit = "";
        if (limit != null) {
            strLimit = " LIMIT " + limit.toString();
        }
        CallLogQueryHandler handler = new CallLogQueryHandler(context, callLogQueryResults);
        handler.startQuery(token, null, ChatProvider.CALL_LOG_URI, ChatProjection.CALL_LOG_PROJECTION, where.toString(),
                selectionArgs.toArray(new String[selectionArgs.size()]),
                android.provider.CallLog.Calls.DATE  + " desc" + strLimit);

    }

    public void queryUnreadCallLogs(CallLogQueryHandler.UnreadCallLogListener unreadCallLogQueryResults) {
        CallLogQueryHandler handler = new CallLogQueryHandler(context, unreadCallLogQueryResults);
        // Only the read-status column is projected and no filter is set, so the listener receives
        // one row per local call log entry, read or not.
        handler.startQuery(TOKEN_UNREAD_QUERY, null, ChatProvider.CALL_LOG_URI, new String[]{"CALL_LOG_READ_STATUS"},
                null, null, null);
    }

    public void queryCallLogsByIds(Long[] localCallLogIds, CallLogQueryHandler.CallLogQueryResults callLogQueryResults) {
        // Reuses the number-query token. An empty id array adds no id clause, so the query then
        // returns all local call log rows.
        List<Long> callLogIds = Arrays.asList(localCallLogIds);
        startCallLogQuery(TOKEN_NUMBER_QUERY, callLogQueryResults, null, null, null, callLogIds, null);
    }
}

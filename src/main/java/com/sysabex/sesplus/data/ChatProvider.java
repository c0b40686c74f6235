/*
 * Exposes the app's SQLite tables (messages, users, groups, call log, contacts and others) to
 * content-resolver clients through content URIs. A static UriMatcher turns each URI path into an
 * integer match code; every CRUD method switches on that code, resolves the table through
 * getTableName or getQueryTableName and runs the SQL on the helper's database. Inserts that hit a
 * constraint fall back, for some tables, to an update keyed on a natural column such as jid, pid
 * or number. Every successful write records its URI in a shared pending set, which a throttled
 * Handler flush turns into ContentResolver change notifications. The nested classes hold column
 * names and the list of columns insert requires per table; databaseHelper is only set in onCreate,
 * so no CRUD call can work before it.
 */
package com.sysabex.sesplus.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ChatProvider extends ContentProvider
{
   public static final String QUERY_PARAM_GROUP_BY = "group_by";
   public static final String QUERY_PARAM_HAVING = "having";
   public static final String QUERY_PARAM_LIMIT = "limit";
   /**
    * Only query() handles this code; it returns a one-row, one-column cursor holding count(*) over
    * the messages table.
    */
   public static final int MESSAGES_COUNT_MATCH = 11;
   public static final int MESSAGES_MATCH = 1;
   public static final int MESSAGE_ID_MATCH = 2;
   public static final String MESSAGES_COUNT_PATH = "MESSAGES_COUNT";
   public static final int GROUPS_MATCH = 3;
   public static final int GROUP_ID_MATCH = 4;
   public static final int GROUP_PARTICIPANTS_MATCH = 5;
   public static final int GROUP_PARTICIPANT_ID_MATCH = 6;
   public static final int USERS_MATCH = 9;
   public static final int USER_ID_MATCH = 10;
   // Match codes that are not registered with the URI matcher but still handled by the switch statements
   public static final int UNREGISTERED_MATCH_12 = 12;
   public static final int UNREGISTERED_DIR_MATCH_13 = 13;
   public static final int UNREGISTERED_DIR_MATCH_14 = 14;
   public static final int UNREGISTERED_ITEM_MATCH_15 = 15;
   public static final int GROUP_CALLS_MATCH = 16;
   public static final int GROUP_CALL_ID_MATCH = 17;
   public static final int FAVORITES_MATCH = 18;
   public static final int TEMP_CONTACTS_MATCH = 19;
   public static final int PHOTO_LOAD_FAILED_MATCH = 20;
   public static final int CALL_LOG_MATCH = 21;
   public static final int CALL_SUBJECT_MATCH = 22;
   public static final int INCOMING_CALL_INFO_MATCH = 23;
   public static final int PUSH_NOTIFICATIONS_MATCH = 24;
   public static final int SPEED_DIAL_MATCH = 28;
   public static final int CAMPAIGN_MATCH = 29;
   /**
    * addURI uses this constant, but each URI below repeats the same literal, so changing the
    * authority means changing every one of those strings too.
    */
   public static final String AUTHORITY = "com.sysabex.sesplus.provider.Chats";
   /**
    * Base collection URIs; insert() returns these with a row id appended, and markChanged() is
    * given them so observers of the collection are told.
    */
   public static final Uri USERS_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/users").toString());
   public static final Uri FAVORITES_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/favorites").toString());
   public static final Uri MESSAGES_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/messages").toString());
   public static final Uri MESSAGES_COUNT_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/").append("MESSAGES_COUNT").toString());
   public static final Uri GROUPS_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/groups").toString());
   public static final Uri GROUP_PARTICIPANTS_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/group_participants").toString());
   public static final Uri TEMP_CONTACTS_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/temp_contacts").toString());
   public static final Uri GROUP_CALLS_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/group_calls").toString());
   public static final Uri PHOTO_LOAD_FAILED_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/table_photo_load_failed_list").toString());
   public static final Uri CALL_LOG_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/call_log").toString());
   public static final Uri CALL_SUBJECT_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/call_subject").toString());
   public static final Uri INCOMING_CALL_INFO_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/table_incoming_call_info").toString());
   public static final Uri PUSH_NOTIFICATIONS_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/table_push_notifications").toString());
   public static final Uri SPEED_DIAL_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/table_speed_dial").toString());
   public static final Uri CAMPAIGN_URI = Uri.parse((new StringBuilder()).append("content://").append("com.sysabex.sesplus.provider.Chats").append("/table_campaign").toString());
   
   /**
    * Null until onCreate() runs; every CRUD method dereferences it without a check.
    */
   public SQLiteOpenHelper databaseHelper;
   /**
    * -1 is UriMatcher.NO_MATCH, so an unregistered path yields -1 and lands in each switch's
    * default branch.
    */
   public static final UriMatcher URI_MATCHER = new UriMatcher(-1);
   /**
    * URIs waiting for a change notification; being a set, ten writes to one URI between flushes
    * produce one notification. Guarded by notifyLock, filled by markChanged() and drained by
    * notifyRunnable.
    */
   public HashSet<Uri> pendingNotifyUris = new HashSet();
   /**
    * The no-argument Handler binds to the Looper of the thread that constructs the provider, so
    * delayed flushes run on that thread.
    */
   public Handler notifyHandler = new Handler();
   /**
    * Time in milliseconds of the last flush run inline by scheduleNotify(); delayed flushes posted
    * to the handler do not update it.
    */
   public long lastNotifyTime = 0L;
   /**
    * Must be reentrant: markChanged() holds it while scheduleNotify() may call
    * notifyRunnable.run() inline, which locks it again on the same thread.
    */
   public Lock notifyLock = new ReentrantLock();
   
   /**
    * Flushes the pending set: called inline by scheduleNotify() or posted to notifyHandler, and
    * takes notifyLock itself so it is also correct when run from the handler thread.
    */
   public Runnable notifyRunnable = new Runnable()
   {
	   
     public void run()
         {
           ChatProvider.this.notifyLock.lock();
           try
           {
             Iterator iterator  = ChatProvider.this.pendingNotifyUris.iterator();
        
             while (iterator.hasNext())
             {
               Uri uri = (Uri)iterator.next();
        
               LOG.info((new StringBuilder()).append("*** notifyChanged() url ").append(uri).toString());
        
               // A null observer means no registered observer is excluded from the notification.
               ChatProvider.this.getContext().getContentResolver().notifyChange(uri, null);
             }
        
             // Emptied under the same lock so the next flush starts from only the URIs written
             // after this one.
             ChatProvider.this.pendingNotifyUris.clear();
           }
           finally
           {
             ChatProvider.this.notifyLock.unlock();
           }
         }
     };
   
   /**
    * Instance logger keyed on the runtime class.
    */
   public final Logger LOG = Logger.getLogger(getClass());
   
  static{
	
	  // Each table gets a collection path and, for some, a "/#" item path; "#" matches only a
	  // numeric segment, so the id parsing later on always sees digits for matched URIs.
	  URI_MATCHER.addURI(AUTHORITY, "messages", MESSAGES_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "messages/#", MESSAGE_ID_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "groups", GROUPS_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "groups/#", GROUP_ID_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "group_participants", GROUP_PARTICIPANTS_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "group_participants/#", GROUP_PARTICIPANT_ID_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "users", USERS_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "users/#", USER_ID_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "MESSAGES_COUNT", MESSAGES_COUNT_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "group_calls", GROUP_CALLS_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "group_calls/#", GROUP_CALL_ID_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "favorites", FAVORITES_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "temp_contacts", TEMP_CONTACTS_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "table_photo_load_failed_list", PHOTO_LOAD_FAILED_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "call_log", CALL_LOG_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "call_subject", CALL_SUBJECT_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "table_incoming_call_info", INCOMING_CALL_INFO_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "table_push_notifications", PUSH_NOTIFICATIONS_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "table_speed_dial", SPEED_DIAL_MATCH);
	  URI_MATCHER.addURI(AUTHORITY, "table_campaign", CAMPAIGN_MATCH);
  }
  
   /**
    * Only messages, users, temp_contacts and call_log support bulk insert; any other URI throws
    * before the database is opened. Synchronized, so it cannot interleave with the other CRUD
    * methods on this provider.
    */
   public synchronized int bulkInsert(Uri uri, ContentValues[] values)
   {
     int match = URI_MATCHER.match(uri);
     String table = null;
     switch (match)
     {
     case MESSAGES_MATCH:
       table = "messages";
       break;
     case USERS_MATCH:
       table = "users";
       break;
     case TEMP_CONTACTS_MATCH:
       table = "temp_contacts";
       break;
     case CALL_LOG_MATCH:
         table = "call_log";
         break;
     default:
       throw new IllegalArgumentException("bulkInsert is not implemented for this url : " + uri);
     }
     // The match code is passed along because the constraint fallback inside bulkInsertInto
     // differs per table.
     return bulkInsertInto(match, table, uri, values);
   }
   
   /**
    * Inserts every value set inside one transaction and returns how many inserts produced a
    * positive row id. A failure that is rethrown rolls back the whole batch and returns 0 instead
    * of propagating.
    */
   public final int bulkInsertInto(int match, String table, Uri uri, ContentValues[] values)
   {
     LOG.info((new StringBuilder()).append("** bulk started. Table:").append(table).append(" TID:").append(Thread.currentThread().getId()).toString());
     // Taken outside the try, so a failure to open the database propagates to the caller rather
     // than returning 0.
     SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
     int ret = 0;
     try
     {
       // All rows commit together only when setTransactionSuccessful() is reached; any rethrown
       // exception skips it and endTransaction rolls everything back.
       db.beginTransaction();
       long id = -1L;
       for (ContentValues value : values)
       {
         ContentValues initialValues;
         // A null array entry is turned into an empty value set; otherwise the entry is copied so
         // the caller's ContentValues are not touched.
         if (value == null) {
           initialValues = new ContentValues();
         } else {
           initialValues = new ContentValues(value);
         }
         try
         {
           // insertOrThrow rather than insert so a duplicate key surfaces as
           // SQLiteConstraintException and can be retried as an update below.
           id = db.insertOrThrow(table, null, initialValues);
         }
         catch (SQLiteConstraintException e)
         {
           // For users a duplicate is resolved by updating the existing row with the same jid; if
           // no row has that jid the original constraint error is rethrown and the whole batch
           // fails.
           if (match == USERS_MATCH)
           {
             LOG.info("*** ghost user detected, trying to update");
             String jid = initialValues.getAsString("jid");
             // Goes through this provider's own update(), re-entering the synchronized monitor
             // already held, which also queues a change notification for USERS_URI.
             int nupdated = update(USERS_URI, initialValues, "jid = ?", new String[] { jid });
             if (nupdated == 0) {
               throw e;
             }
           }
           else
           {
             // For call_log neither branch below applies, so a constraint failure on that table is
             // swallowed and the loop continues with the next row.
             if (match == MESSAGES_MATCH)
             {
               // Existing secret messages are skipped instead of being overwritten
               if ((initialValues.containsKey(Messages.IS_SECRET)) && (initialValues.getAsInteger(Messages.IS_SECRET).intValue() > 0)) {
                 // The row is skipped entirely: the existing message keeps its values and the
                 // count is not touched for this entry by the skip itself.
                 continue;
               }
               String pid = initialValues.getAsString("pid");
               // A duplicate message is matched on its pid column and overwritten with the new
               // values; zero updated rows rethrows the constraint error.
               int nupdated = update(MESSAGES_URI, initialValues, "pid = ?", new String[] { pid });
               if (nupdated == 0) {
                 throw e;
               }
             }
             else if (match == TEMP_CONTACTS_MATCH)
             {
               // Temp contacts are deduplicated on their number column, e.g. a second row for the
               // same number updates the first instead of failing.
               String phoneNumber = initialValues.getAsString("number");
               int nupdated = update(TEMP_CONTACTS_URI, initialValues, "number = ?", new String[] { phoneNumber });
               if (nupdated == 0) {
                 throw e;
               }
             }
           }
         }
         // Only positive row ids count toward the returned total.
         if (id > 0L) {
           ret++;
         }
       }
       db.setTransactionSuccessful();
     }
     catch (Exception e)
     {
       // Reached for a rethrown constraint error or any other failure; the transaction is not
       // marked successful, so nothing from this batch is kept.
       LOG.error("registered There was a problem with the bulk insert: ", e);
       return 0;
     }
     finally
     {
       // Guarded so endTransaction is not called on a database that has been closed in the
       // meantime.
       if (db.isOpen()) {
         db.endTransaction();
       }
     }
     // Runs only on success; the failure path returned 0 above without queueing a notification.
     markChanged(URI_MATCHER.match(uri), uri);
     return ret;
   }
   
   /**
    * Deletes rows in the URI's table and returns the count; an item URI restricts the delete to
    * one _id, and a URI not listed below throws IllegalArgumentException.
    */
   public synchronized int delete(Uri url, String where, String[] whereArgs)
   {
     SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
     // Resolved before the match is checked; for an unknown URI it is null, but the default branch
     // throws before it is used.
     String tableName = getTableName(url);
     int count = 0;
     int match = URI_MATCHER.match(url);
     switch (match)
     {
     case CALL_LOG_MATCH:
       count = db.delete(tableName, where, whereArgs);
       break;
     case MESSAGE_ID_MATCH:
     case GROUP_ID_MATCH:
     case GROUP_PARTICIPANT_ID_MATCH:
     case USER_ID_MATCH:
     case UNREGISTERED_ITEM_MATCH_15:
       // The id is the second path segment, e.g. messages/42 with where "status = ?" becomes
       // "_id=42 AND (status = ?)"; an empty where yields just "_id=42". The caller's clause is
       // parenthesised so an OR inside it cannot widen the id filter.
       String rowID = (String)url.getPathSegments().get(1);
       where = TextUtils.isEmpty(where) ? "_id=" + rowID : "_id=" + rowID + " AND (" + where + ')';
       count = db.delete(tableName, where, whereArgs);
       break;
     case MESSAGES_MATCH:
     case GROUPS_MATCH:
     case GROUP_PARTICIPANTS_MATCH:
     case USERS_MATCH:
     case UNREGISTERED_DIR_MATCH_14:
     case GROUP_CALLS_MATCH:
     case FAVORITES_MATCH:
     case TEMP_CONTACTS_MATCH:
     case PHOTO_LOAD_FAILED_MATCH:
     case CALL_SUBJECT_MATCH:
     case INCOMING_CALL_INFO_MATCH:
     case PUSH_NOTIFICATIONS_MATCH:
     case SPEED_DIAL_MATCH:
     case CAMPAIGN_MATCH:
   	  count = db.delete(tableName, where, whereArgs);
       break;
     default:
       throw new IllegalArgumentException("Cannot delete from URL: " + url);
     }
     // No notification is queued when nothing was deleted.
     if (count > 0) {
       markChanged(match, url);
     }
     return count;
   }
   
   /**
    * Throttles change notifications: flushes at once if more than delayNotification ms passed
    * since the last inline flush, otherwise posts one flush for the remaining time. Example with
    * delay 1000: last inline flush at 10000, now 10300, elapsed 300 is not over 1000, so the flush
    * is posted 700 ms later. Called only with notifyLock held.
    */
   public final void scheduleNotify(int delayNotification)
   {
     // Cancels any flush already posted, so a burst of writes collapses into the one scheduled
     // here rather than stacking delayed runs.
     this.notifyHandler.removeCallbacks(this.notifyRunnable);
     long now = System.currentTimeMillis();
     if (now - this.lastNotifyTime > delayNotification)
     {
       // Runs on the calling thread; the lock it takes inside is already held by markChanged(),
       // which ReentrantLock allows.
       this.notifyRunnable.run();
       this.lastNotifyTime = now;
     }
     else
     {
       this.notifyHandler.postDelayed(this.notifyRunnable, delayNotification - (now - this.lastNotifyTime));
     }
   }
   
   /**
    * Queues a URI for notification and schedules a flush; messages use a 400 ms throttle window
    * and every other table 1000 ms, so message lists refresh sooner during bursts.
    */
   public final void markChanged(int match, Uri url)
   {
     this.notifyLock.lock();
     try
     {
       this.pendingNotifyUris.add(url);
       if (match == MESSAGES_MATCH) {
         scheduleNotify(400);
       } else {
         scheduleNotify(1000);
       }
     }
     finally
     {
       this.notifyLock.unlock();
     }
   }
   
   /**
    * Only messages, groups, group participants, group calls and users have MIME types here; every
    * other code, including registered ones such as favorites or call_log, reaches the throw below.
    */
   public String getType(Uri url)
   {
     int match = URI_MATCHER.match(url);
     switch (match)
     {
     case MESSAGES_MATCH:
     case GROUP_PARTICIPANTS_MATCH:
     case GROUPS_MATCH:
     case GROUP_CALLS_MATCH:
       return "vnd.android.cursor.dir/vnd.yaxim.chat";
     case MESSAGE_ID_MATCH:
     case GROUP_ID_MATCH:
     case GROUP_PARTICIPANT_ID_MATCH:
     case GROUP_CALL_ID_MATCH:
       return "vnd.android.cursor.item/vnd.yaxim.chat";
     case USERS_MATCH:
       return "vnd.android.cursor.dir/vnd.yaxim.roster";
     case USER_ID_MATCH:
       return "vnd.android.cursor.item/vnd.yaxim.roster";
     }
     throw new IllegalArgumentException("Unknown URL");
   }
   
   /**
    * Validates required columns, inserts one row and returns its URI with the row id appended. On
    * a constraint failure some tables retry as an update keyed on a natural column; the rest throw
    * SQLException.
    */
   public synchronized Uri insert(Uri url, ContentValues initialValues)
   {
     int match = URI_MATCHER.match(url);
     Uri contentUri;
     ArrayList<String> requiredColumns = null;
     switch (match)
     {
     case MESSAGES_MATCH:
       requiredColumns = Messages.getRequiredColumns();
       contentUri = MESSAGES_URI;
       break;
     case USERS_MATCH:
       requiredColumns = Users.getRequiredColumns();
       contentUri = USERS_URI;
       break;
     case GROUP_PARTICIPANTS_MATCH:
       requiredColumns = GroupParticipants.getRequiredColumns();
       contentUri = GROUP_PARTICIPANTS_URI;
       break;
     case GROUPS_MATCH:
       requiredColumns = Groups.getRequiredColumns();
       contentUri = GROUPS_URI;
       break;
     case GROUP_CALLS_MATCH:
       requiredColumns = GroupCalls.getRequiredColumns();
       contentUri = GROUP_CALLS_URI;
       break;
     case FAVORITES_MATCH:
       requiredColumns = Favorites.getRequiredColumns();
       contentUri = FAVORITES_URI;
       break;
     case TEMP_CONTACTS_MATCH:
       requiredColumns = TempContacts.getRequiredColumns();
       contentUri = TEMP_CONTACTS_URI;
       break;
     case PHOTO_LOAD_FAILED_MATCH:
       requiredColumns = PhotoLoadFailedList.getRequiredColumns();
       contentUri = PHOTO_LOAD_FAILED_URI;
       break;
     case CALL_LOG_MATCH:
       requiredColumns = CallLog2.getRequiredColumns();
       contentUri = CALL_LOG_URI;
       break;
     case CALL_SUBJECT_MATCH:
       requiredColumns = CallSubject.getRequiredColumns();
       contentUri = CALL_SUBJECT_URI;
       break;
     case INCOMING_CALL_INFO_MATCH:
       requiredColumns = IncomingCallInfo2.getRequiredColumns();
       contentUri = INCOMING_CALL_INFO_URI;
       break;
     case PUSH_NOTIFICATIONS_MATCH:
         requiredColumns = PushNotifications.getRequiredColumns();
         contentUri = PUSH_NOTIFICATIONS_URI;
         break;
     case SPEED_DIAL_MATCH:
         requiredColumns = SpeedDial.getRequiredColumns();
         contentUri = SPEED_DIAL_URI;
         break;
     case CAMPAIGN_MATCH:
         requiredColumns = Campaign2.getRequiredColumns();
         contentUri = CAMPAIGN_URI;
         break;
     default:
       throw new IllegalArgumentException("Cannot insert into URL: " + url);
     }
     ContentValues values;
     // Copied so that the caller's ContentValues are never modified by the insert; a null argument
     // becomes an empty set, which then fails the required-column check for any table whose list
     // is not empty.
     if (initialValues != null) {
       values = new ContentValues(initialValues);
     } else {
       values = new ContentValues();
     }
     // Only presence of the key is checked, not its value, so a column explicitly put as null
     // passes. Groups returns an empty list, so any values pass for groups.
     for (String colName : requiredColumns) {
       if (!values.containsKey(colName)) {
         throw new IllegalArgumentException("Missing column: " + colName);
       }
     }
     SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
     long rowId = -1L;
     try
     {
       // "date" is the null-column hack for messages, letting an otherwise empty row be inserted;
       // in practice the required-column check above already demands date for messages.
       rowId = db.insertOrThrow(getTableName(url), match == MESSAGES_MATCH ? "date" : null, values);
     }
     catch (SQLiteConstraintException e)
     {
       // When tryUpdate stays true the row is updated through update() with the clause chosen
       // below; zero updated rows turns into SQLException.
       boolean tryUpdate = true;
       String whereClause = null;
       String[] whereArgs = null;
       switch (match)
       {
       case PHOTO_LOAD_FAILED_MATCH:
         whereClause = "number = ?";
         whereArgs = new String[] { values.getAsString("number") };
         break;
       case TEMP_CONTACTS_MATCH:
    	 // An existing contact is overwritten only when its where_found differs from
    	 // "FOUND_AT_CALL_KIT"; if the only match has that value, nothing is updated and the
    	 // insert fails with SQLException.
    	 String[] tempContactArgs = {values.getAsString("number"), "FOUND_AT_CALL_KIT"};
         whereArgs = tempContactArgs;
         whereClause = "number = ? AND where_found != ?";
         break;
       case INCOMING_CALL_INFO_MATCH:
         whereClause = "calling_number = ?";
         whereArgs = new String[] { values.getAsString("calling_number") };
         break;
       case PUSH_NOTIFICATIONS_MATCH:
    	   // A duplicate notification only increments its counter, the row itself is not updated
    	   String[] params = {values.getAsString("number"), values.getAsString("notification_id")};
           // Both values are bound as arguments; after this increment tryUpdate is false, so the
           // other columns of the existing notification row are left as they were.
           db.execSQL("UPDATE table_push_notifications SET notification_count = notification_count + 1 WHERE number = ? AND notification_id = ?", params);
           whereClause = "number = ? AND notification_id = ?";
           whereArgs =params;
           tryUpdate = false;
         break;
       case CAMPAIGN_MATCH:
           whereClause = "campaign_id = ?";
           whereArgs = new String[] { values.getAsString("campaign_id") };
         break;
       // Messages, users, groups and the other tables not listed above have no update fallback for
       // duplicates.
       default:
         throw new SQLException("Failed to insert row into: " + url, e);
       }
       if (tryUpdate)
       {
         // Re-enters the synchronized update() on this same provider, which queues its own change
         // notification when rows change.
         int nupdated = update(url, values, whereClause, whereArgs);
         if (nupdated == 0) {
           throw new SQLException("Failed to insert row into: " + url, e);
         }
       }
     }
     // When the row was resolved by update rather than insert, rowId is still -1, so the returned
     // URI ends in /-1 rather than the existing row's id.
     Uri uri = ContentUris.withAppendedId(contentUri, rowId);
     // Notifies the collection URI for the table, not the URI the caller passed.
     markChanged(match, contentUri);
     return uri;
   }
   
   /**
    * Returns a cursor for the URI's table, filtered by row id for item URIs, with per-table
    * default sort orders and optional limit, group_by and having taken from the URI query string.
    * The message count and grouped users paths build raw SQL instead of using the query builder.
    */
   public synchronized Cursor query(Uri url, String[] projectionIn, String selection, String[] selectionArgs, String sortOrder)
   {
     SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
     int match = URI_MATCHER.match(url);
     // Answered before the query builder is set up, because MESSAGES_COUNT has no entry in
     // getQueryTableName.
     if (match == MESSAGES_COUNT_MATCH)
     {
       SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
       StringBuilder sql = new StringBuilder();
       sql.append("select count(*) from ").append("messages");
       if (selection != null) {
         sql.append(" where ").append(selection);
       }
       // No notification URI is set on this cursor, so it is not re-queried automatically when
       // messages change.
       return db.rawQuery(sql.toString(), selectionArgs);
     }
     // For an unknown URI this sets a null table, but the switch below throws before any query
     // runs.
     qBuilder.setTables(getQueryTableName(url));
     switch (match)
     {
     case MESSAGE_ID_MATCH:
     case GROUP_ID_MATCH:
     case GROUP_PARTICIPANT_ID_MATCH:
     case USER_ID_MATCH:
     case UNREGISTERED_ITEM_MATCH_15:
     case GROUP_CALL_ID_MATCH:
       // Restricts the builder to one row, e.g. users/7 adds _id=7; the caller's selection is then
       // combined with it by the builder.
       qBuilder.appendWhere("_id=");
       qBuilder.appendWhere((CharSequence)url.getPathSegments().get(1));
       break;
     default:
       throw new IllegalArgumentException("Unknown URL " + url);
     case CAMPAIGN_MATCH:
     case SPEED_DIAL_MATCH:
     case PUSH_NOTIFICATIONS_MATCH:
     case INCOMING_CALL_INFO_MATCH:
     case CALL_SUBJECT_MATCH:
     case CALL_LOG_MATCH:
     case PHOTO_LOAD_FAILED_MATCH:
     case TEMP_CONTACTS_MATCH:
     case FAVORITES_MATCH:
     case GROUP_CALLS_MATCH:
     case UNREGISTERED_DIR_MATCH_14:
     case UNREGISTERED_DIR_MATCH_13:
     case USERS_MATCH:
     case GROUP_PARTICIPANTS_MATCH:
     case GROUPS_MATCH:
     case MESSAGES_MATCH:
       break;
     }
     // Defaults apply only when the caller gives no order: messages by _id, users by alias with a
     // localized then case-insensitive collation, group calls newest first; other tables stay
     // unsorted.
     if ((sortOrder == null) || (sortOrder.length() <= 0)) {
    	 if (match == MESSAGES_MATCH || match == MESSAGE_ID_MATCH){
    		sortOrder = Messages._ID;
    	 } else if (match == USERS_MATCH || match == USER_ID_MATCH) {
    		 sortOrder = "alias COLLATE LOCALIZED ASC, alias COLLATE NOCASE ";
    	 } else if (match == GROUP_CALLS_MATCH) {
    		 sortOrder = GroupCalls.GROUP_CALL_DATE + " DESC";
    	 }
     }
     String defaultOrder = sortOrder;
     String limit = url.getQueryParameter(QUERY_PARAM_LIMIT);
     String groupBy = url.getQueryParameter(QUERY_PARAM_GROUP_BY);
     String having = url.getQueryParameter(QUERY_PARAM_HAVING);
     SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
     // Grouped users query built as raw SQL: rows are first ordered by is_tims_user ascending in a
     // subquery, then grouped, ordered and limited. Example with groupBy "phone" and projection
     // {alias}: select * from (select raw_id, alias from users where ... order by is_tims_user
     // ASC) group by phone order by ....
     if ((groupBy != null) && (match == USERS_MATCH))
     {
       // Grouped user query: non-app users are ordered first inside the subquery before grouping
       StringBuilder sql = new StringBuilder();
       sql.append("select * from  (select ");
       sql.append("raw_id");
       String[] columns;
       // projectionIn must be non-null here, since its length is read directly; raw_id is always
       // prepended as the first column.
       int j = (columns = projectionIn).length;
       for (int i = 0; i < j; i++)
       {
         String col= columns[i];
         sql.append(", ");
         sql.append(col);
       }
       sql.append(" from ").append("users");
       // selection is placed inside the subquery, so selectionArgs bind to its placeholders;
       // having and limit are appended as given.
       if (selection != null) {
         sql.append(" where ").append(selection);
       }
       sql.append("  order by ").append("is_tims_user").append(" ASC ) ");
       sql.append(" group by ").append(groupBy);
       if (having != null) {
         sql.append(" having ").append(having);
       }
       sql.append(" order by ").append(defaultOrder);
       if (limit != null) {
         sql.append(" limit ").append(limit);
       }
       
       Cursor cursor = db.rawQuery(sql.toString(), selectionArgs);
       // Tied to USERS_URI, the URI that users writes notify through markChanged().
       cursor.setNotificationUri(getContext().getContentResolver(), USERS_URI);
       return cursor;
     }
     // groupBy, having and limit are passed through for every table other than the grouped users
     // case above.
     Cursor ret = qBuilder.query(db, projectionIn, selection, selectionArgs, groupBy, having, defaultOrder, limit);
     if (ret == null) {
       LOG.info("ChatProvider.query: failed");
     } else {
       // Observers of this exact URI get re-query notifications from notifyChange on it.
       ret.setNotificationUri(getContext().getContentResolver(), url);
     }
     return ret;
   }
   
   /**
    * Updates rows for a collection URI with the caller's selection, or one row for an item URI,
    * returning the count; a URI not listed below throws UnsupportedOperationException.
    */
   public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
   {
     int count = 0;
     int match = URI_MATCHER.match(uri);
     SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
     String table = getTableName(uri);
     switch (match)
     {
     case CAMPAIGN_MATCH:
     case SPEED_DIAL_MATCH:
     case PUSH_NOTIFICATIONS_MATCH:
     case INCOMING_CALL_INFO_MATCH:
     case CALL_SUBJECT_MATCH:
     case CALL_LOG_MATCH:
     case PHOTO_LOAD_FAILED_MATCH:
     case TEMP_CONTACTS_MATCH:
     case FAVORITES_MATCH:
     case GROUP_CALLS_MATCH:
     case UNREGISTERED_DIR_MATCH_14:
     case USERS_MATCH:
     case GROUP_PARTICIPANTS_MATCH:
     case GROUPS_MATCH:
     case MESSAGES_MATCH:
    	 
       count = db.update(table, values, selection, selectionArgs);
       break;
     case MESSAGE_ID_MATCH:
     case GROUP_ID_MATCH:
     case GROUP_PARTICIPANT_ID_MATCH:
     case USER_ID_MATCH:
     case UNREGISTERED_ITEM_MATCH_15:
      
       // The caller's selection and arguments are ignored for item URIs; only the id from the path
       // filters the update, e.g. users/12 updates _id=12.
       count = db.update(table, values, "_id=" + Long.parseLong((String)uri.getPathSegments().get(1)), null);
       break;
     default:
       throw new UnsupportedOperationException("Cannot update URL: " + uri);
     }
     // Notifies only when rows actually changed, so a fallback update that matched nothing also
     // queues no notification.
     if (count > 0) {
       markChanged(match, uri);
     }
     return count;
   }
   
   /**
    * Maps a match code to its table name; both collection and item codes of a table map to the
    * same name, and any unknown code yields null.
    */
   public String getTableName(Uri url)
   {
     int match = URI_MATCHER.match(url);
     switch (match)
     {
     case MESSAGES_MATCH:
     case MESSAGE_ID_MATCH:
       return "messages";
     case GROUP_PARTICIPANTS_MATCH:
     case GROUP_PARTICIPANT_ID_MATCH:
       return "group_participants";
     case USERS_MATCH:
     case USER_ID_MATCH:
       return "users";
     case GROUPS_MATCH:
     case GROUP_ID_MATCH:
       return "groups";
     case GROUP_CALLS_MATCH:
     case GROUP_CALL_ID_MATCH:
       return "group_calls";
     case FAVORITES_MATCH:
       return "favorites";
     case TEMP_CONTACTS_MATCH:
       return "temp_contacts";
     case PHOTO_LOAD_FAILED_MATCH:
       return "table_photo_load_failed_list";
     case CALL_LOG_MATCH:
       return "call_log";
     case CALL_SUBJECT_MATCH:
       return "call_subject";
     case INCOMING_CALL_INFO_MATCH:
       return "table_incoming_call_info";
     case PUSH_NOTIFICATIONS_MATCH:
    	 return "table_push_notifications";
     case SPEED_DIAL_MATCH:
         return "table_speed_dial";
     case CAMPAIGN_MATCH:
         return "table_campaign";
     }
     return null;
   }
   
   /**
    * Table or view name used for reads; it currently returns the same names as getTableName for
    * every code.
    */
   public String getQueryTableName(Uri url)
   {
     int match = URI_MATCHER.match(url);
     switch (match)
     {
     case MESSAGES_MATCH:
     case MESSAGE_ID_MATCH:
       return "messages";
     case GROUP_PARTICIPANTS_MATCH:
     case GROUP_PARTICIPANT_ID_MATCH:
       return "group_participants";
     case USERS_MATCH:
     case USER_ID_MATCH:
       return "users";
     case GROUPS_MATCH:
     case GROUP_ID_MATCH:
       return "groups";
     case GROUP_CALLS_MATCH:
     case GROUP_CALL_ID_MATCH:
       return "group_calls";
     case FAVORITES_MATCH:
       return "favorites";
     case TEMP_CONTACTS_MATCH:
       return "temp_contacts";
     case PHOTO_LOAD_FAILED_MATCH:
       return "table_photo_load_failed_list";
     case CALL_LOG_MATCH:
       return "call_log";
     case CALL_SUBJECT_MATCH:
       return "call_subject";
     case INCOMING_CALL_INFO_MATCH:
       return "table_incoming_call_info";
     case PUSH_NOTIFICATIONS_MATCH:
         return "table_push_notifications";
  
     case SPEED_DIAL_MATCH:
         return "table_speed_dial";
     case CAMPAIGN_MATCH:
         return "table_campaign";
     }
     return null;
   }
   
   /**
    * Takes the shared database helper from TimsDatabaseHelper; returning true tells the platform
    * the provider loaded.
    */
   public boolean onCreate()
   {
     this.databaseHelper = TimsDatabaseHelper.getInstance(getContext());
     return true;
   }
   
   /**
    * Column names of the messages table plus value codes for direction, message type and status.
    */
   public static final class Messages implements BaseColumns
   {
     public static final String PACKET_ID = "pid";
     public static final String GROUP_JID = "group_jid";
     public static final String DATE = "date";
     public static final String DIRECTION = "direction";
     public static final int DIRECTION_INCOMING = 0;
     public static final int DIRECTION_OUTGOING = 1;
     public static final String COMPANION_JID = "companion_jid";
     public static final String MESSAGE_BODY = "message_body";
     public static final String M_TEXT = "m_text";
     public static final String MESSAGE_TYPE = "message_type";
     public static final int MESSAGE_TYPE_NORMAL = 0;
     public static final int MESSAGE_TYPE_CONFERENCE = 1;
     public static final int MESSAGE_TYPE_BROADCAST = 2;
     public static final String STATUS = "status";
     public static final int STATUS_0 = 0;
     public static final int STATUS_1 = 1;
     public static final int STATUS_2 = 2;
     public static final int STATUS_3 = 3;
     public static final String DATE_ASC_ORDER = "date ASC";
     public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.yaxim.chat";
     public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.yaxim.chat";
     public static final String CONTEXT = "context";
     public static final String EXTRA_A = "extra_a";
     public static final String EXTRA_B = "extra_b";
     public static final String COMMAND = "command";
     public static final String OTHER_PARTY_ID = "otherPartyId";
     public static final String CALLER_ID = "caller_ID";
     public static final String LOOKUP_URI = "lookupUri";
     public static final String CALL_STATUS = "callstatus";
     public static final String C_TITLE = "c_title";
     public static final String JOB_TITLE = "job_title";
     public static final String EMAIL = "email";
     public static final String BUSINESS_PHONE = "business_phone";
     public static final String MVPN = "mvpn";
     public static final String SIMATEL_NUMBER = "simatel_number";
     public static final String WHOIS = "whois";
     public static final String MEDIA_RATIO = "media_ratio";
     public static final String IS_SECRET = "is_secret";
     public static final String SECRET_COUNTDOWN_STEP = "secret_countdown_step";
     public static final String FTS_VID_COMP_IN_PRG = "fts_vid_comp_in_prg";
     public static final String FTS_PERCENT = "fts_percent";
     public static final String INFO1 = "info1";
     public static final String INFO2 = "info2";
     public static final String INFO3 = "info3";
     public static final String INFO4 = "info4";
     public static final String INFO5 = "info5";
     public static final String INFO6 = "info6";
     public static final String IS_FEED = "isFeed";
     public static final int VALUE_0 = 0;
     public static final int VALUE_3 = 3;
     public static final int VALUE_4 = 4;
     public static final int VALUE_7 = 7;
     public static final int VALUE_8 = 8;
     
     public static int getMessageType(String groupJID)
     {
       if (groupJID.contains("conference.")) {
         return 1;
       }
       if (groupJID.contains("broadcast.")) {
         return 2;
       }
       return 0;
     }
     
     /**
      * Columns insert() demands for messages; a new list is built on each call, so callers may
      * modify it freely.
      */
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("date");
       tmpList.add("direction");
       tmpList.add("group_jid");
       tmpList.add("companion_jid");
       tmpList.add("message_body");
       tmpList.add("message_type");
       return tmpList;
     }
   }
   
   public static final class Groups implements BaseColumns
   {
     public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.yaxim.chat";
     public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.yaxim.chat";
     public static final String GROUP_NAME = "group_name";
     public static final String GROUP_JID = "group_jid";
     public static final String GROUP_OWNER_JID = "group_owner_jid";
     public static final String GROUP_NAME_UPPER = "group_name_upper";
     public static final String IS_BLOCKED = "is_blocked";
     public static final String UNREAD_MSG_COUNT = "unread_msg_count";
     public static final String AVATAR = "avatar";
     public static final String UNREAD_MSG_LABEL_PID = "unread_msg_label_pid";
     public static final String CREATION_DATE = "creation_date";
     public static final String IS_BROADCAST_LIST = "is_broadcast_list";
     public static final String IS_VCARD_NOT_FETCHED = "is_vcard_not_fetched";
     
     /**
      * Empty, so insert() accepts group rows without checking any column.
      */
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       return tmpList;
     }
   }
   
   public static final class GroupParticipants implements BaseColumns
   {
     public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.yaxim.chat";
     public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.yaxim.chat";
     public static final String GROUP_NAME = "group_name";
     public static final String GROUP_ID = "group_id";
     public static final String SELECTED_MSISDN = "selected_msisdn";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("group_name");
       tmpList.add("selected_msisdn");
       return tmpList;
     }
   }
   
   public static final class GroupCalls implements BaseColumns
   {
     public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.yaxim.chat";
     public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.yaxim.chat";
     public static final String GROUP_NAME = "group_name";
     public static final String GROUP_ID = "GROUP_ID";
     public static final String GROUP_REF_ID = "group_ref_id";
     public static final String SERVICE_NUMBER = "service_number";
     public static final String IS_PARTICIPANT_JOINED = "is_participant_joined";
     public static final String PARTICIPANTS_DURATION = "participants_duration";
     public static final String PARTICIPANT_STATUS = "participant_status";
     public static final String GROUP_CALL_DATE = "group_call_date";
     public static final String GROUP_CALL_STATE = "group_call_state";
     public static final String IS_ANY_PARTICIPANT_ANSWERED = "is_any_participant_answered";
     public static final String SELECTED_MSISDN = "selected_msisdn";
     public static final String GROUP_AVATAR = "group_avatar";
     public static final String GROUP_CALL_CLIENT_PAGE = "group_call_client_page";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("group_ref_id");
       tmpList.add("group_name");
       tmpList.add("selected_msisdn");
       return tmpList;
     }
   }
   
   /**
    * Column names of the users table; jid is the key the bulk insert fallback updates by.
    */
   public static final class Users implements BaseColumns
   {
	 
     public static final long NO_ID = -1L;
     public static final String JID = "jid";
     public static final String ALIAS = "alias";
     /**
      * The same string query() uses as the default order for users.
      */
     public static final String ALIAS_SORT_ORDER = "alias COLLATE LOCALIZED ASC, alias COLLATE NOCASE ";
     public static final String STATUS_MESSAGE = "status_message";
     public static final String NICKNAME = "nickname";
     public static final String NAME_NUMBER = "nameNumber";
     public static final String OS_TYPE = "os_type";
     public static final String ORDER_ID = "order_id";
     public static final String MAIL = "mail";
     public static final String PHONE = "phone";
     public static final String PHONES = "phones";
     public static final String RAW_ID = "raw_id";
     public static final String IS_TIMS_USER = "is_tims_user";
     public static final String PROFILE_PHOTO = "profile_photo";
     public static final String IS_BLOCKED = "is_blocked";
     public static final String IS_FAVORITE = "is_favorite";
     public static final String IS_VCARD_NOT_FETCHED = "is_vcard_not_fetched";
     public static final String UNREAD_MSG_COUNT = "unread_msg_count";
     public static final String UNREAD_MSG_LABEL_PID = "unread_msg_label_pid";
     public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.yaxim.roster";
     public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.yaxim.roster";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("jid");
       tmpList.add("phone");
       tmpList.add("alias");
       return tmpList;
     }
   }
   
   /**
    * Column names of temp_contacts; number is the key both insert fallbacks match on, and
    * where_found takes part in the single-insert fallback.
    */
   public static final class TempContacts implements BaseColumns
   {
     public static final String CONTACT_TYPE = "contact_type";
     public static final String NAME = "name";
     public static final String WHERE_FOUND = "where_found";
     public static final String WHERE_NAME_FOUND_STR = "where_name_found_str";
     public static final String NUMBER = "number";
     public static final String PHOTO_URI = "photo_uri";
     public static final String THUMBNAIL_PHOTO_URI = "thumbnail_photo_uri";
     public static final String EMAIL = "email";
     public static final String TITLE = "title";
     public static final String COMPANY = "company";
     public static final String BUSINESS_PHONE = "business_phone";
     public static final String MVPN = "mvpn";
     public static final String SIMATEL_NUMBER = "simatel_number";
     public static final String VERIFIED_CALL = "verified_call";
     public static final String VERIFIED_CALL_IMG_URL = "verified_call_img_url";
     public static final String CALL_INSERT_DATE = "call_insert_date";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("contact_type");
       tmpList.add("name");
       tmpList.add("number");
       return tmpList;
     }
   }
   
   /**
    * number is both required and the key insert() updates by on a duplicate.
    */
   public static final class PhotoLoadFailedList implements BaseColumns
   {
     public static final String NUMBER = "number";
     public static final String PHOTO_URI = "photo_uri";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("number");
       return tmpList;
     }
   }
   
   /**
    * Columns of call_log; insert() requires number, call_log_type and date.
    */
   public static final class CallLog2 implements BaseColumns
   {
     public static final String NATIVE_CALL_LOG_ID = "native_call_log_id";
     public static final String NUMBER = "number";
     public static final String CALL_LOG_TYPE = "call_log_type";
     public static final String DURATION = "duration";
     public static final String DATE = "date";
     public static final String VM_URL = "vm_url";
     public static final String SHORT_TEXT = "short_text";
     public static final String FULL_TEXT = "full_text";
     public static final String PACKET_ID = "packet_id";
     public static final String CALL_SUBJECT = "call_subject";
     public static final String GROUP_ID = "group_id";
     public static final String GROUP_REF_ID = "group_ref_id";
     public static final String GROUP_NAME = "group_name";
     public static final String GROUP_PARTICIPANTS = "group_participants";
     public static final String GROUP_PARTICIPANTS_COUNT = "group_participants_count";
     public static final String GROUP_AVATAR = "group_avatar";
     public static final String CONTACT_NAME = "contact_name";
     public static final String CONTACT_TYPE = "contact_type";
     public static final String CONTACT_PHOTO_URI = "contact_photo_uri";
     public static final String CONTACT_WHERE_FOUND = "contact_where_found";
     public static final String CALL_LOG_READ_STATUS = "CALL_LOG_READ_STATUS";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("number");
       tmpList.add("call_log_type");
       tmpList.add("date");
       return tmpList;
     }
   }
   
   public static final class CallSubject implements BaseColumns
   {
     public static final String SUBJECT = "subject";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("subject");
       return tmpList;
     }
   }
   
   /**
    * calling_number is required and is the key a duplicate insert updates by.
    */
   public static final class IncomingCallInfo2 implements BaseColumns
   {
     public static final String CALLING_NUMBER = "calling_number";
     public static final String CALLING_NAME = "calling_name";
     public static final String IS_SPAM = "is_spam";
     public static final String SPAM_COUNT = "spam_count";
     public static final String EXCHANGE_COMPANY = "exchange_company";
     public static final String EXCHANGE_TITLE = "exchange_title";
     public static final String EXCHANGE_PHOTO = "exchange_photo";
     public static final String DATE_TIME = "date_time";
     public static final String CALL_SUBJECT = "call_subject";
     public static final String WHERE_FOUND = "where_found";
     public static final String WHERE_FOUND_INFO_STR = "where_found_info_str";
     public static final String GROUP_CALL_PARTICIPANT_COUNT = "group_call_participant_count";
     public static final String IMAGE_URI = "image_uri";
     public static final String VERIFIED_CALL = "verified_call";
     public static final String VERIFIED_CALL_IMG_URL = "verified_call_img_url";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("calling_number");
       return tmpList;
     }
   }
   
   /**
    * A duplicate number and notification_id pair only increments notification_count in insert().
    */
   public static final class PushNotifications implements BaseColumns
   {
     public static final String NUMBER = "number";
     public static final String NOTIFICATION_ID = "notification_id";
     public static final String NOTIFICATION_COUNT = "notification_count";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("number");
       tmpList.add("notification_id");
       return tmpList;
     }
   }
   
   /**
    * Columns of table_speed_dial; insert() requires type and home_order and has no duplicate
    * fallback for this table.
    */
   public static final class SpeedDial implements BaseColumns
   {
     public static final String TYPE = "type";
     public static final String GROUP_ID = "group_id";
     public static final String NAME = "name";
     public static final String PHONE_NUMBER = "phone_number";
     public static final String HOME_ORDER = "home_order";
     public static final String PHOTO_URL = "photo_url";
     public static final String PARTICIPANTS = "participants";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("type");
       tmpList.add("home_order");
       return tmpList;
     }
   }
   
   /**
    * campaign_id is required and is the key a duplicate insert updates by.
    */
   public static final class Campaign2 implements BaseColumns
   {
     public static final String CAMPAIGN_ID = "campaign_id";
     public static final String END_DATE = "end_date";
     public static final String CAMPAIGN_URL = "campaign_url";
     public static final String CAMPAIGN_UPDATE_TIME = "campaign_update_time";
     public static final String IS_SEEN = "is_seen";
     public static final String IS_DISMISSED = "is_dismissed";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("campaign_id");
       return tmpList;
     }
   }
   
   
   /**
    * Favorites have no duplicate fallback in insert(), so a constraint failure there throws
    * SQLException.
    */
   public static final class Favorites implements BaseColumns
   {
     public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.yaxim.chat";
     public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.yaxim.chat";
     public static final String ANDROID_CONTACT_ID = "android_contact_id";
     
     public static ArrayList<String> getRequiredColumns()
     {
       ArrayList<String> tmpList = new ArrayList();
       tmpList.add("android_contact_id");
       return tmpList;
     }
   }
   
   /**
    * Plain integer constants; values such as 1 and 9 equal the provider's MESSAGES_MATCH and
    * USERS_MATCH codes.
    */
   public static final class MatchCodes
   {
     public static final int MATCH_1 = 1;
     public static final int MATCH_2 = 2;
     public static final int MATCH_3 = 3;
     public static final int MATCH_4 = 4;
     public static final int MATCH_5 = 5;
     public static final int MATCH_6 = 6;
     public static final int MATCH_7 = 7;
     public static final int MATCH_8 = 8;
     public static final int MATCH_9 = 9;
     public static final int MATCH_10 = 10;
     public static final int MATCH_11 = 11;
     public static final int MATCH_13_CODE = 13;
     public static final int MATCH_12_CODE = 12;
     public static final int MATCH_16 = 16;
     public static final int MATCH_17 = 17;
     public static final int MATCH_18 = 18;
     public static final int MATCH_19 = 19;
     public static final int MATCH_20 = 20;
     public static final int MATCH_23 = 23;
     public static final int MATCH_24 = 24;
   }
}

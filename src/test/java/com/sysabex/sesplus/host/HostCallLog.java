/*
 * Stands in for the phone's call log provider: onCreate builds one in-memory SQLite table, add
 * writes a call through the resolver so it reaches insert, and both query forms turn their
 * arguments into one SQLite query on that table. Insert and delete notify observers of
 * CallLog.Calls.CONTENT_URI, so the app's observers hear of new and removed calls. The table lives
 * only as long as this provider instance.
 */
package com.sysabex.sesplus.host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.CallLog;

/**
 * The phone's own call log: a device always has one, Robolectric has none. Rows live in an
 * in-memory table with the columns the app reads; the host adds the calls the phone makes and gets.
 */
public class HostCallLog extends ContentProvider {
    /**
     * The in-memory database made in onCreate; every other method expects onCreate to have run
     * first.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts with an empty
        // log.
        db = SQLiteDatabase.create(null);
        // Column names are the ones CallLog.Calls names (number, date, duration, type, new,
        // is_read...); rows that add inserts get new = 1, is_read = 0 and presentation = 1 from
        // the defaults.
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT, new INTEGER DEFAULT 1,"
                + " is_read INTEGER DEFAULT 0, countryiso TEXT, voicemail_uri TEXT, presentation INTEGER DEFAULT 1)");
        return true;
    }

    /** A call the phone made or got: type is one of CallLog.Calls' *_TYPE, duration in seconds. */
    public static Uri add(ContentResolver resolver, String number, int type, long duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DURATION, duration);
        // Wall-clock milliseconds, so a call added later sorts as newer under "date DESC".
        values.put(CallLog.Calls.DATE, System.currentTimeMillis());
        // Goes through the resolver rather than the table, so the row reaches whichever provider
        // holds the call-log authority and its observers are told.
        return resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String limit = null;
        // Callers may put a limit inside the sort order, and SQLiteDatabase.query takes it as a
        // separate argument: "date DESC LIMIT 1" becomes order "date DESC" and limit "1".
        if (order != null && order.toUpperCase().contains(" LIMIT ")) {
            int at = order.toUpperCase().indexOf(" LIMIT ");
            // Seven is the length of " LIMIT ", so the substring starts just after the keyword.
            limit = order.substring(at + 7).trim();
            order = order.substring(0, at);
        }
        return db.query("calls", projection, selection, args, null, null, order, limit);
    }

    /** The Bundle form that callers on Android 8 and later use: selection, sort columns and limit. */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle q, CancellationSignal signal) {
        // With no Bundle, the plain form runs with no selection, order or limit.
        if (q == null) return query(uri, projection, null, null, null);
        String order = q.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        String[] columns = q.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        // A raw SQL sort order wins; otherwise the sort columns are joined, each given DESC when
        // the direction is descending: {date, number} descending gives "date DESC, number DESC".
        if (order == null && columns != null) {
            boolean desc = q.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
            order = String.join(desc ? " DESC, " : ", ", columns) + (desc ? " DESC" : "");
        }
        // The limit is read only when its key is present, since a missing key would make getInt
        // return 0 and the query LIMIT 0.
        String limit = q.containsKey(ContentResolver.QUERY_ARG_LIMIT) ? String.valueOf(q.getInt(ContentResolver.QUERY_ARG_LIMIT)) : null;
        return db.query("calls", projection, q.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                q.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null, order, limit);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, which is appended to CallLog.Calls.CONTENT_URI to give
        // the row's Uri.
        Uri row = ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, db.insert("calls", null, values));
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // A null selection deletes every row; the count SQLite reports is returned after observers
        // are notified.
        int n = db.delete("calls", selection, args);
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("calls", values, selection, args);
    }
}

/*
 * Keeps a prefix index of contacts in two SQLite tables: SMARTDIAL_SEARCH holds one row per
 * contact id with name, first number and the sync time that wrote it, and SMARTDIAL_PREFIX holds
 * prefix rows pointing back to that id. syncContacts runs the whole update under a static lock. It
 * deletes removed, stale and updated rows, inserts added and updated contacts with number
 * prefixes, adds name prefixes for rows stamped with this sync's time, builds indexes, runs
 * ANALYZE, and then stores the time in default shared preferences. search matches a typed prefix
 * and returns the first match and the match count, or an empty result while the static IS_UPDATING
 * flag is set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sysabex.sesplus.dialpad.DialpadContact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactNumber;
import com.sysabex.sesplus.sesplus.contact.entity.RawContact;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SmartDialDatabase {
    public static final String TAG = "DialerDatabaseHelper";
    public static final String PREFERENCES_NAME = "com.sysabex.sesplus";
    public static final String LAST_UPDATED_MILLIS_KEY = "last_updated_millis";
    public static final String DATABASE_VERSION_KEY = "database_version";
    public static final int DATABASE_VERSION = 20;
    /**
     * Static, so syncs started from any instance in the process run one at a time.
     */
    public static final Object LOCK = new Object();
    /**
     * Static and read by search: true while syncContacts rewrites the tables, so searches return
     * an empty result rather than half-updated rows.
     */
    public static final AtomicBoolean IS_UPDATING = new AtomicBoolean(false);
    public SQLiteOpenHelper dbHelper;
    public Context context;

    public SmartDialDatabase(SQLiteOpenHelper dbHelper, Context context) {
        this.dbHelper = dbHelper;
        this.context = context;
    }

    /**
     * This method looks for a contact whose prefix matches the query
     *
     * @param query Prefix to search for
     *
     * @return Search result
     */
    public SearchResult search(String query) {
        // Return an empty search result if contacts are still being synced to smart dial database
        final SearchResult searchResult = new SearchResult();
        if (IS_UPDATING.get()) {
            return searchResult;
        }

        final SQLiteDatabase db = getReadableDb();
        // The inner select finds each contact id with a stored prefix that begins with the query,
        // since the query is bound as query plus %; "56" matches a prefix such as "567". The outer
        // select returns distinct name and number pairs for those ids, sorted by name and then
        // number. A % or _ in the query acts as a LIKE wildcard.
        Cursor cursor = db.rawQuery("SELECT "
                                    + " DISTINCT "
                                    + "display_name, "
                                    + "number"
                                    + " FROM SMARTDIAL_SEARCH"
                                    + " WHERE "
                                    + "_id IN "
                                    + " (SELECT DISTINCT contact_id"
                                    + " FROM SMARTDIAL_PREFIX"
                                    + " WHERE SMARTDIAL_PREFIX.prefix LIKE ?)"
                                    + "  ORDER BY"
                                    + " SMARTDIAL_SEARCH.display_name, SMARTDIAL_SEARCH.number ASC", new String[]{query + "%"});

        if (cursor == null) {
            return searchResult;
        }

        try {
            int numberColumnIndex, nameColumnIndex;
            numberColumnIndex = cursor
                    .getColumnIndex("number");
            nameColumnIndex = cursor.getColumnIndex("display_name");
            // Only the first sorted row becomes the result contact; getCount reports how many
            // distinct pairs matched in all.
            if (cursor.moveToFirst()) {
                String name = cursor.getString(nameColumnIndex);
                String number = cursor.getString(numberColumnIndex);
                int contactId = findContactId(db, number, name);
                int matchedCount = cursor.getCount();
                DialpadContact dialerContactResult = new DialpadContact(contactId, name, number);

                return new SearchResult(dialerContactResult, matchedCount);
            }
        } finally {
            cursor.close();
        }
        return searchResult;
    }

    public final int findContactId(final SQLiteDatabase db, String phoneNumber, String contactName) {
        // Stays -1 when no row has exactly this name and number; if several ids share them, the
        // first one the cursor yields is used.
        int contactId = -1;
        // Contact name may contain apostrophe character
        // In order to avoid query error, single quote character should be escaped
        Cursor cursor = db.rawQuery("SELECT DISTINCT _id FROM SMARTDIAL_SEARCH WHERE display_name = '"
                + contactName.replace("'", "''") + "' AND number = '" + phoneNumber.replace("'", "''") + "'", new String[]{});

        if (cursor != null) {
            if (cursor.moveToNext()) {
                contactId = cursor.getInt(cursor
                        .getColumnIndex("_id"));
            }
            cursor.close();
        }
        return contactId;
    }

    public final String getFirstPhoneNumber(RawContact dialerContact) {
        List<ContactNumber> contactNumbers = dialerContact.getContactNumbers();
        // An empty string, not null, stands for no number, and insertContacts skips a contact on
        // it.
        if (contactNumbers == null || contactNumbers.isEmpty()) {
            return "";
        }
        // Only the first entry is checked; if its number is empty, the result is empty even when
        // later entries have numbers.
        String phoneNumber = contactNumbers.get(0).getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        return phoneNumber;
    }

    /**
     * Every distinct non-empty number of the contact, in its order.
     */
    public final Set<String> getContactNumberSet(RawContact dialerContact) {
        // A LinkedHashSet keeps first-seen order and drops repeats: "123", "", "123", "456" give
        // {"123", "456"}.
        Set<String> numbers = new LinkedHashSet<>();
        List<ContactNumber> contactNumbers = dialerContact.getContactNumbers();
        if (contactNumbers != null) {
            for (ContactNumber contactNumber : contactNumbers) {
                if (!TextUtils.isEmpty(contactNumber.getPhoneNumber())) {
                    numbers.add(contactNumber.getPhoneNumber());
                }
            }
        }
        return numbers;
    }

    /**
     * Inserts the name prefixes of the contacts updated at the given time into the database
     *
     * @param db  Writable database instance
     * @param currentMillis Timestamp used in last update column
     */
    public void insertPrefixes(SQLiteDatabase db, final long currentMillis) {
        // Selects only rows whose time equals currentMillis. syncContacts passes the value it gave
        // insertContacts, so these are the rows written in this sync, and older rows do not get
        // their name prefixes again.
        final Cursor cursor = db.rawQuery("SELECT DISTINCT "
                        + "display_name, "
                        + "_id"
                        + " FROM SMARTDIAL_SEARCH"
                        + " WHERE "
                        + "last_smartdial_update_time"
                        + " = " + Long.toString(currentMillis),
                new String[]{});

        if (cursor == null) {
            return;
        }
        try {
            final int displayNameIndex = cursor.getColumnIndex("display_name");
            final int idIndex = cursor.getColumnIndex("_id");
            // All prefix inserts share one transaction; if one throws, endTransaction runs without
            // setTransactionSuccessful and none are kept.
            db.beginTransaction();
            try {
                SQLiteStatement prefixInsert = db.compileStatement("INSERT INTO "
                        + "SMARTDIAL_PREFIX ("
                        + "contact_id, "
                        + "prefix"
                        + ")  VALUES (?, ?)");
                while (cursor.moveToNext()) {
                    String name = cursor.getString(displayNameIndex);
                    List<String> allPrefixes = ContactPrefixes.generateNamePrefixes(name);
                    for (String token : allPrefixes) {
                        // The id is bound again on every pass because clearBindings after each
                        // insert resets both parameters.
                        prefixInsert.bindLong(1, cursor.getLong(idIndex));
                        prefixInsert.bindString(2, token);
                        prefixInsert.executeInsert();
                        prefixInsert.clearBindings();
                    }
                }
                prefixInsert.close();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Inserts new contacts and their fast dialer prefix into the database
     *
     * @param db           Writable database instance
     * @param updatedContacts Latest list of contacts
     * @param currentMillis  Timestamp to use in last update column
     */
    public void insertContacts(SQLiteDatabase db, List<RawContact> updatedContacts, Long currentMillis) {
        db.beginTransaction();
        try {
            SQLiteStatement insert = db.compileStatement("INSERT INTO "
                    + "SMARTDIAL_SEARCH ("
                    + "_id, "
                    + "display_name, "
                    + "number, "
                    + "last_smartdial_update_time"
                    + ")  VALUES (?, ?, ?, ?)");

            SQLiteStatement prefixInsert = db.compileStatement("INSERT INTO "
                    + "SMARTDIAL_PREFIX ("
                    + "contact_id, "
                    + "prefix"
                    + ")  VALUES (?, ?)");

            for (RawContact contact : updatedContacts) {

                insert.clearBindings();

                // A contact is skipped, with nothing written, when it has no first number, no
                // name, or an id of zero or less.
                String dialerContactNumber = getFirstPhoneNumber(contact);
                if (dialerContactNumber == null || dialerContactNumber.isEmpty()) {
                    continue;
                }

                String dialerContactName = contact.getBestName();
                if (dialerContactName == null || dialerContactName.isEmpty()) {
                    continue;
                }

                int contactId = contact.getContactId();
                if (contactId <= 0) {
                    continue;
                }

                insert.bindLong(1, contactId);
                insert.bindString(2, dialerContactName);
                insert.bindString(3, dialerContactNumber);
                insert.bindLong(4, currentMillis);

                insert.executeInsert();

                // Prefixes come from every distinct number of the contact, while the search row
                // keeps only the first; name prefixes are added later by insertPrefixes.
                for (String dialerContactPhoneNumber : getContactNumberSet(contact)) {
                    List<String> numberPrefixes = ContactPrefixes.generateNumberPrefixes(dialerContactPhoneNumber);


                    for (String token : numberPrefixes) {
                        prefixInsert.bindLong(1, contactId);
                        prefixInsert.bindString(2, token);
                        prefixInsert.executeInsert();
                        prefixInsert.clearBindings();
                    }
                }

            }
            insert.close();
            prefixInsert.close();
            // Marked successful only after the loop finishes, so an exception inside it rolls back
            // every row of this call.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes deleted contacts from the database
     *
     * @param db               Writable database instance
     * @param deletedContacts List of deleted contacts
     */
    public void deleteRemovedContacts(SQLiteDatabase db, List<RawContact> deletedContacts) {

        db.beginTransaction();

        try {
            for (RawContact contactId : deletedContacts) {
                int rawContactId = contactId.getContactId();
                // Removes the search row and its prefix rows, with the contact id written into
                // each where clause.
                db.delete("SMARTDIAL_SEARCH", "_id=" + rawContactId, null);
                db.delete("SMARTDIAL_PREFIX", "contact_id=" + rawContactId, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes entries updated after the last sync
     *
     * @param db         Writable database instance
     * @param lastUpdate Rows with a last update time after <code>lastUpdate</code> are removed
     */
    public final void deleteStaleEntries(SQLiteDatabase db, String lastUpdate) {
        // Prefix rows go first because their subquery finds ids through SMARTDIAL_SEARCH; deleting
        // search rows first would leave these prefix rows behind. Rows later than lastUpdate come
        // from a sync whose time was never saved, since syncContacts stores its time only after
        // finishing. With lastUpdate "0", every row with a positive time goes.
        db.delete("SMARTDIAL_PREFIX", "contact_id IN "
                + "(SELECT _id FROM SMARTDIAL_SEARCH WHERE "
                + "last_smartdial_update_time > " + lastUpdate + ")", null);
        db.delete("SMARTDIAL_SEARCH", "last_smartdial_update_time"
                + " > " + lastUpdate, null);
    }

    /**
     * Removes updated contacts from the database
     *
     * @param db              Writable database instance
     * @param updatedContacts List of updated contacts
     */
    public void deleteUpdatedContacts(SQLiteDatabase db, List<RawContact> updatedContacts) {
        db.beginTransaction();

        try {
            for (RawContact contact : updatedContacts) {
                int rawContactId = contact.getContactId();
                // Old rows of updated contacts are removed so insertContacts can write them again
                // without their earlier prefixes.
                db.delete("SMARTDIAL_SEARCH", "_id=" + rawContactId, null);
                db.delete("SMARTDIAL_PREFIX", "contact_id=" + rawContactId, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Storing 0 makes the next syncContacts clear every row with a positive time in
     * deleteStaleEntries and skip deleteUpdatedContacts.
     */
    public final void resetLastUpdated() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong(LAST_UPDATED_MILLIS_KEY, 0);
        editor.commit();
    }

    public void syncContacts(SyncedContacts syncedContacts) {
        final SQLiteDatabase db = getWritableDb();
        synchronized (LOCK) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Kept as a string because it is concatenated into the stale-entry SQL and compared
            // with "0" below; with no saved value it is "0".
            final String lastUpdateMillis = String.valueOf(sharedPrefs.getLong(LAST_UPDATED_MILLIS_KEY, 0));
            // One timestamp stamps every row this sync writes, and insertPrefixes finds those rows
            // by it.
            final Long currentMillis = System.currentTimeMillis();
            // Mark the database as being updated so that searches return an empty result meanwhile
            IS_UPDATING.getAndSet(true);
            try {

            // Clears deleted contacts from database
            if (syncedContacts.hasDeletedContacts()) {
                deleteRemovedContacts(db, syncedContacts.getDeletedContacts());
            }

            deleteStaleEntries(db, lastUpdateMillis);

            // Deletes contacts from database that have been updated
            if (!lastUpdateMillis.equals("0")) {
                if (syncedContacts.hasUpdatedContacts()) {
                    deleteUpdatedContacts(db, syncedContacts.getUpdatedContacts());
                }
            }

            List<RawContact> result = new LinkedList<>();

            // Added and updated contacts take the same insert path; updated ones lost their old
            // rows above unless the saved time was 0.
            result.addAll(syncedContacts.getAddedContacts());
            result.addAll(syncedContacts.getUpdatedContacts());

            insertContacts(db, result, currentMillis);
            // Must follow insertContacts, since it finds its rows by the timestamp insertContacts
            // wrote.
            insertPrefixes(db, currentMillis);

            // Create indices after smartdial_search table has been updated.
            db.execSQL("CREATE INDEX IF NOT EXISTS smartdial_contact_id_index ON "
                    + "SMARTDIAL_SEARCH (_id);");
            db.execSQL("CREATE INDEX IF NOT EXISTS smartdial_last_update_index ON "
                    + "SMARTDIAL_SEARCH (last_smartdial_update_time);");
            db.execSQL("CREATE INDEX IF NOT EXISTS smartdial_sort_index ON SMARTDIAL_SEARCH"
                    + " (display_name, _id);");
            db.execSQL("CREATE INDEX IF NOT EXISTS nameprefix_index ON "
                    + "SMARTDIAL_PREFIX (prefix);");
            db.execSQL("CREATE INDEX IF NOT EXISTS nameprefix_contact_id_index ON "
                    + "SMARTDIAL_PREFIX ("
                    + "contact_id);");
            // Analyze the tables and indices.
            db.execSQL("ANALYZE " + "SMARTDIAL_SEARCH");
            db.execSQL("ANALYZE " + "SMARTDIAL_PREFIX");
            db.execSQL("ANALYZE " + "smartdial_contact_id_index");
            db.execSQL("ANALYZE " + "smartdial_last_update_index");
            db.execSQL("ANALYZE " + "nameprefix_index");
            db.execSQL("ANALYZE " + "nameprefix_contact_id_index");

            } finally {
                // Cleared even when a step throws, so search does not keep returning empty results
                // after a failed sync.
                IS_UPDATING.getAndSet(false);
            }

            // Updates last modified
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putLong(LAST_UPDATED_MILLIS_KEY, currentMillis);
            editor.commit();
        }
    }

    public final SQLiteDatabase getReadableDb() {
        return dbHelper.getReadableDatabase();
    }

    public final SQLiteDatabase getWritableDb() {
        return dbHelper.getWritableDatabase();
    }
}

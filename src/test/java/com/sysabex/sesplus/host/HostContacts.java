/*
 * Stands in for the contacts provider with three in-memory SQLite tables (raw contacts, data rows,
 * groups) and two views: contacts, one row per undeleted raw contact whose id is also the contact
 * id, and view_data, each data row joined to its raw contact. query maps each matched Uri to a
 * view or table plus a where clause of its own, ANDed with the caller's selection; insert, update
 * and delete reach the three tables through table and byId. Inserting a raw contact sets its
 * contact_id to its own _id, and writing a structured-name row copies the name onto the raw
 * contact, so the views show it. Every write ends in changed; add and remove drive these same
 * paths through a ContentResolver.
 */
package com.sysabex.sesplus.host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

/**
 * The phone's contacts (ContactsContract): a device always has a contacts app, Robolectric has
 * none. One raw contact is one contact with the same id; raw contacts, their data rows and groups
 * live in in-memory tables, with views giving the columns the app reads. The host adds the
 * contacts a run asks for; the app reads, writes and deletes them like any other.
 */
public class HostContacts extends ContentProvider {
    /**
     * Phone rows are told apart by this mimetype in the views, the phone filters, add and remove.
     */
    private static final String PHONE = Phone.CONTENT_ITEM_TYPE;
    /**
     * Codes MATCHER returns; query, table and byId switch on them.
     */
    private static final int CONTACTS = 1, CONTACT = 2, CONTACT_FILTER = 3, RAW = 4, RAW_ONE = 5, DATA = 6, DATA_ONE = 7,
            PHONES = 8, PHONE_FILTER = 9, EMAILS = 10, LOOKUP = 11, GROUPS = 12, CONTACT_DATA = 13;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts", CONTACTS);
        // "#" matches only a numeric segment and "*" any one segment, so contacts/5 is CONTACT,
        // contacts/5/photo is CONTACT_DATA and contacts/filter/x is CONTACT_FILTER.
        MATCHER.addURI(a, "contacts/#", CONTACT);
        MATCHER.addURI(a, "contacts/#/*", CONTACT_DATA);
        // A filter Uri with no term maps to CONTACTS and so lists every contact.
        MATCHER.addURI(a, "contacts/filter", CONTACTS);
        MATCHER.addURI(a, "contacts/filter/*", CONTACT_FILTER);
        MATCHER.addURI(a, "raw_contacts", RAW);
        MATCHER.addURI(a, "raw_contacts/#", RAW_ONE);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/#", DATA_ONE);
        MATCHER.addURI(a, "data/phones", PHONES);
        MATCHER.addURI(a, "data/phones/filter/*", PHONE_FILTER);
        MATCHER.addURI(a, "data/emails", EMAILS);
        MATCHER.addURI(a, "phone_lookup/*", LOOKUP);
        MATCHER.addURI(a, "groups", GROUPS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder data = new StringBuilder();
        // Builds the data1 to data14 TEXT columns; data15 is added separately as a BLOB.
        for (int i = 1; i <= 14; i++) data.append(", data").append(i).append(" TEXT");
        // deleted defaults to 0, and the contacts view shows only rows with deleted = 0.
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, display_name TEXT,"
                + " sourceid TEXT, version INTEGER DEFAULT 1, dirty INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0, sync1 TEXT,"
                + " sync2 TEXT, sync3 TEXT, sync4 TEXT, account_name TEXT, account_type TEXT, starred INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
                + " is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0, data_version INTEGER DEFAULT 0" + data
                + ", data15 BLOB)");
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, account_name TEXT, account_type TEXT,"
                + " group_visible INTEGER DEFAULT 1, group_is_read_only INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)");
        // Shared by both views: the lookup key is the contact id as text, the photo columns are
        // NULL, and has_phone_number is 1 when the raw contact has any phone data row, else 0.
        String contactColumns = "display_name, display_name AS display_name_primary, display_name AS display_name_alt,"
                + " CAST(contact_id AS TEXT) AS lookup, NULL AS photo_uri, NULL AS photo_thumb_uri, NULL AS photo_id, starred,"
                + " CAST(EXISTS (SELECT 1 FROM data p WHERE p.raw_contact_id = r._id AND p.mimetype = '" + PHONE + "') AS INTEGER) AS has_phone_number";
        // _id also serves as name_raw_contact_id because each contact is exactly one raw contact.
        db.execSQL("CREATE VIEW contacts AS SELECT _id, _id AS name_raw_contact_id, " + contactColumns
                + " FROM raw_contacts r WHERE deleted = 0");
        // An inner join, so a data row whose raw contact is gone drops out of the view.
        db.execSQL("CREATE VIEW view_data AS SELECT d.*, contact_id, sourceid, version, dirty, deleted, sync1, sync2,"
                + " account_name, account_type, " + contactColumns + " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id");
        return true;
    }

    /** A contact the phone's owner saved: a name and one mobile number; a saved number gets the new name. */
    public static Uri add(ContentResolver resolver, String number, String name) {
        // Finds a phone row with exactly this stored text, so "0532..." and "+90532..." count as
        // different numbers here.
        try (Cursor saved = resolver.query(ContactsContract.Data.CONTENT_URI, new String[] {ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.Data.MIMETYPE + " = ? AND " + Phone.NUMBER + " = ?", new String[] {PHONE, number}, null)) {
            // A saved number keeps its contact; only its structured-name row is updated, and since
            // the values carry a mimetype, update reruns nameRawContact and the contacts view
            // shows the new name.
            if (saved.moveToFirst()) {
                ContentValues renamed = new ContentValues();
                renamed.put(ContactsContract.Data.RAW_CONTACT_ID, saved.getLong(0));
                renamed.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
                renamed.put(StructuredName.DISPLAY_NAME, name);
                resolver.update(ContactsContract.Data.CONTENT_URI, renamed, ContactsContract.Data.RAW_CONTACT_ID + " = ? AND "
                        + ContactsContract.Data.MIMETYPE + " = ?", new String[] {saved.getString(0), StructuredName.CONTENT_ITEM_TYPE});
                // The raw contact id doubles as the contact id, so it names the contact.
                return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, saved.getLong(0));
            }
        }
        // An empty raw contact comes first; insert sets its contact_id to its own _id, and its id
        // is needed for both data rows.
        Uri raw = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        long id = ContentUris.parseId(raw);
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        // The structured-name row gives the raw contact its display name through nameRawContact.
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, PHONE);
        values.put(Phone.NUMBER, number);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
    }

    /** The phone's owner deletes the contact holding the number; returns how many went. */
    public static int remove(ContentResolver resolver, String number) {
        try (Cursor saved = resolver.query(ContactsContract.Data.CONTENT_URI, new String[] {ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.Data.MIMETYPE + " = ? AND " + Phone.NUMBER + " = ?", new String[] {PHONE, number}, null)) {
            // Only the first raw contact holding the number goes; deleting through its raw-contact
            // Uri removes its data rows too, so the result is 0 or 1.
            return saved.moveToFirst() ? resolver.delete(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI,
                    saved.getLong(0)), null, null) : 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String table;
        String where = null;
        String[] whereArgs = null;
        // Each case picks a table or view and, where needed, its own where clause and arguments;
        // the caller's selection is joined to them below.
        switch (MATCHER.match(uri)) {
            case CONTACTS: table = "contacts"; break;
            case CONTACT: table = "contacts"; where = "_id = " + ContentUris.parseId(uri); break;
            case CONTACT_DATA:
                table = "view_data";
                where = "contact_id = " + Long.parseLong(uri.getPathSegments().get(1)) + " AND 0";
                break;
            // The term is matched anywhere in the display name: filter/ali finds "Alice" and
            // "Kalina".
            case CONTACT_FILTER: table = "contacts"; where = "display_name LIKE ?"; whereArgs = new String[] {"%" + uri.getLastPathSegment() + "%"}; break;
            case RAW: table = "raw_contacts"; break;
            case RAW_ONE: table = "raw_contacts"; where = "_id = " + ContentUris.parseId(uri); break;
            case DATA: table = "view_data"; break;
            case DATA_ONE: table = "view_data"; where = "_id = " + ContentUris.parseId(uri); break;
            case PHONES: table = "view_data"; where = "mimetype = '" + PHONE + "'"; break;
            case EMAILS: table = "view_data"; where = "mimetype = '" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'"; break;
            case PHONE_FILTER:
            case LOOKUP:
                String digits = uri.getLastPathSegment().replaceAll("[^0-9]", "");
                // "+90 (532) 111-22-33" gives digits 905321112233 and tail 5321112233; a
                // three-digit number such as "112" keeps all three.
                String tail = digits.substring(Math.max(0, digits.length() - 10));
                // phone_lookup rows are reshaped so _id is the contact id and number, type and
                // label come from data1 to data3.
                table = MATCHER.match(uri) == LOOKUP
                        ? "(SELECT contact_id AS _id, display_name, display_name_primary, lookup, photo_uri, photo_thumb_uri, has_phone_number,"
                                + " starred, mimetype, data1, data1 AS number, data2 AS type, data3 AS label FROM view_data)"
                        : "view_data";
                // A number matches on its last ten digits (or all, if it has fewer), whatever its
                // prefix and punctuation: 0532..., +90532... and 90532... are one number.
                where = "mimetype = '" + PHONE + "' AND substr(replace(replace(replace(replace(replace(data1, ' ', ''), '-', ''),"
                        + " '(', ''), ')', ''), '+', ''), -" + Math.max(1, tail.length()) + ") = ?";
                // The stored number, stripped of spaces, dashes, brackets and plus, is compared on
                // its last tail-length characters with this tail.
                whereArgs = new String[] {tail};
                break;
            case GROUPS: table = "groups"; break;
            // Any other path fails at once rather than giving an empty cursor.
            default: throw new IllegalArgumentException("unknown contacts uri " + uri);
        }
        if (where != null) {
            // The provider's clause comes first, so its arguments (only the filters have any) must
            // come before the caller's; concat keeps that order.
            selection = selection == null ? where : "(" + where + ") AND (" + selection + ")";
            args = concat(whereArgs, args);
        }
        // The LOCALIZED collation is taken out of sort orders, so "display_name COLLATE LOCALIZED
        // ASC" sorts plainly by display_name.
        return db.query(table, projection, selection, args, null, null, order == null ? null : order.replace("COLLATE LOCALIZED", ""));
    }

    /**
     * Joins two argument arrays in order; when either is null the other is returned as is, and two
     * nulls give null.
     */
    private static String[] concat(String[] a, String[] b) {
        if (a == null) return b;
        if (b == null) return a;
        String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /**
     * Maps a Uri to the table writes go to: phone and email Uris write to data like any data Uri,
     * while contacts, filter and lookup Uris throw.
     */
    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case RAW: case RAW_ONE: return "raw_contacts";
            case DATA: case DATA_ONE: case PHONES: case EMAILS: return "data";
            case GROUPS: return "groups";
            default: throw new IllegalArgumentException("can't change " + uri);
        }
    }

    /**
     * Only raw_contacts/# and data/# add an id test, placed ahead of the caller's selection:
     * raw_contacts/7 with "deleted = 0" gives "_id = 7 AND (deleted = 0)".
     */
    private static String byId(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        if (match != RAW_ONE && match != DATA_ONE) return selection;
        String id = "_id = " + ContentUris.parseId(uri);
        return selection == null ? id : id + " AND (" + selection + ")";
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        // "_id" as the null-column hack lets empty values, as add sends for a raw contact, still
        // insert a row.
        long id = db.insert(table, "_id", values);
        if (table.equals("raw_contacts")) {
            // Each raw contact is its own contact, which the contacts view and the Uri add returns
            // rely on.
            db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", new Object[] {id});
        } else if (table.equals("data")) {
            nameRawContact(values);
        }
        changed();
        // The id is appended to the Uri given, so a raw_contacts insert returns raw_contacts/<id>.
        return ContentUris.withAppendedId(uri, id);
    }

    /** A contact's name is its structured name's display name, else its given and family names. */
    private void nameRawContact(ContentValues values) {
        // Only structured-name rows rename; any other mimetype leaves the raw contact alone.
        if (!StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) return;
        String name = values.getAsString(StructuredName.DISPLAY_NAME);
        if (name == null) {
            String given = values.getAsString(StructuredName.GIVEN_NAME), family = values.getAsString(StructuredName.FAMILY_NAME);
            // Falls back to "given family", or whichever of the two is set; with neither, the name
            // becomes null.
            name = given == null ? family : family == null ? given : given + " " + family;
        }
        // The raw contact is found by the values' raw_contact_id, so an update that renames must
        // carry it too.
        db.execSQL("UPDATE raw_contacts SET display_name = ? WHERE _id = ?",
                new Object[] {name, values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID)});
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String table = table(uri);
        int n;
        if (table.equals("raw_contacts")) {
            // The Uri's id test is folded into the selection once, so both statements below act on
            // the same raw contacts.
            selection = byId(uri, selection);
            // Data rows go first because the subquery finds them only while their raw contacts
            // still exist; null args become an empty array for execSQL.
            db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts"
                    + (selection == null ? "" : " WHERE " + selection) + ")", args == null ? new Object[0] : args);
            n = db.delete(table, selection, args);
        } else {
            n = db.delete(table, byId(uri, selection), args);
        }
        changed();
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // As in delete, a single-row Uri narrows the caller's selection to its id.
        int n = db.update(table(uri), values, byId(uri, selection), args);
        // A data update carrying a mimetype reruns the naming, so editing a structured name
        // changes the contact's display name.
        if (table(uri).equals("data") && values.containsKey(ContactsContract.Data.MIMETYPE)) nameRawContact(values);
        changed();
        return n;
    }

    /** A change is announced, and the sync manager asks each account's contacts sync to upload it. */
    private void changed() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        // A contacts sync is requested for each account the account manager lists, whatever its
        // type.
        for (android.accounts.Account account : android.accounts.AccountManager.get(getContext()).getAccounts()) {
            ContentResolver.requestSync(account, ContactsContract.AUTHORITY, new android.os.Bundle());
        }
    }
}

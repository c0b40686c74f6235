/*
 * Reads and writes contact data in two places: the Android contacts provider and the app's own
 * ChatProvider tables for speed-dial items and temporary contacts. For sync, getDirtyContacts and
 * buildSyncChanges compare raw contacts held by other accounts with the sync account's copies,
 * keyed by SyncKey, and produce insert, update and delete lists. updateContacts, clearSyncFlags
 * and updatePresences then queue provider operations into a BatchOperations, flushing whenever 50
 * or more are pending. For caller lookup, getAnyContact tries the emergency list, then the native
 * contacts database, then the temp table, and falls back to a dummy contact. The emergency list is
 * a static cache loaded lazily under CONTACT_CACHE_LOCK, and all logging goes through the shared
 * static LOGGER.
 */
package unnamed;

import android.Manifest;
import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.provider.ContactsContract.StatusUpdates;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.data.TimsDatabaseHelper;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactEmail;
import com.sysabex.sesplus.sesplus.contact.entity.ContactNumber;
import com.sysabex.sesplus.sesplus.contact.entity.RawContact;
import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;

import ezvcard.Ezvcard;
import ezvcard.VCard;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * All members are static, so callers never create an instance; the shared state is the static
 * contact lists and the logger.
 */
public class ContactResolver {
    public static final String TAG = "ContactManager";

    /**
     * Request code used when opening a contact in the contacts application
     */
    public static final int CONTACT_ACTIVITY_REQUEST_CODE = 102;


    /**
     * Title of the group looked up, or created, in the sync account by getOrCreateUpCallGroupId.
     */
    public static final String UP_CALL_GROUP_TITLE = "UpCall";
    /**
     * buildSyncChanges checks power-save mode only once the total of inserts, updates and deletes
     * reaches this value. For example, 600 + 300 + 100 = 1000 triggers the check, while 999 never
     * does.
     */
    public static final int POWER_SAVE_CONTACT_THRESHOLD = 1000;


    /**
     * Written as the custom protocol name on every status-update row that updatePresence queues.
     */
    public static final String PRESENCE_PROTOCOL_NAME = "UpCallAdapter";

    /**
     * Monitor for the double-checked load of emergencyContacts in getEmergencyContactByNumber.
     */
    public static final Object CONTACT_CACHE_LOCK = new Object();
    public static ArrayList<Contact> localContacts = new ArrayList<>();
    /**
     * The field is volatile so that a thread checking isEmpty() outside the lock sees the list
     * that another thread assigned inside it.
     */
    public static volatile ArrayList<Contact> emergencyContacts = new ArrayList<>();
    /**
     * Logger keyed by the simple class name; logInfo, logDebug and logError forward to it.
     */
    public static Logger LOGGER = Logger.getLogger(ContactResolver.class.getSimpleName());


    /**
     * Query pieces for the RawContacts table. Each *_INDEX constant is a position in PROJECTION,
     * so reordering the array without updating the indexes makes the readers pick up the wrong
     * columns.
     */
    public static final class RawContactQuery {

        public static final Uri RAW_CONTACTS_URI = ContactsContract.RawContacts.CONTENT_URI;

        /**
         * getOtherAccountRawContactMap reads positions 0 to 2 (id, contact id, version).
         * getInterestedRawContactMap reads id, SYNC1 and SYNC2, where the sync account stores the
         * source raw contact id and its version.
         */
        public static final String[] PROJECTION = {
                ContactsContract.RawContacts._ID,
                ContactsContract.RawContacts.CONTACT_ID,
                ContactsContract.RawContacts.VERSION,
                ContactsContract.RawContacts.SYNC1,
                ContactsContract.RawContacts.SYNC2
        };
        public static final int ID_INDEX = 0;
        public static final int CONTACT_ID_INDEX = 1;
        public static final int VERSION_INDEX = 2;
        public static final int SYNC1_INDEX = 3;
        public static final int SYNC2_INDEX = 4;

        /**
         * Two placeholders, bound in order to the account name and the account type string.
         */
        public static final String ACCOUNT_SELECTION = "account_name =? AND account_type =?";
        /**
         * The IS NULL branches let raw contacts with no account pass the filter, because a plain
         * != comparison against NULL would drop them. Rows flagged deleted are excluded.
         */
        public static final String OTHER_ACCOUNT_SELECTION = "(account_name IS NULL OR account_name !=?) AND (account_type IS NULL OR account_type !=?) AND deleted != 1";

        /**
         * Ascending ids matter: getOtherAccountRawContactMap keeps only the first raw contact it
         * sees for each contact id, which is then the lowest id.
         */
        public static final String ID_SORT_ORDER = ContactsContract.RawContacts._ID + " ASC";
    }

    /**
     * Constants for listing aggregated contacts that have a display name and at least one phone
     * number.
     */
    public static final class ContactListQuery {

        /**
         * Case-insensitive ordering by display name
         */
        public static final String NAME_SORT_ORDER = "UPPER(" + ContactsContract.Contacts.DISPLAY_NAME + ") COLLATE LOCALIZED ASC";

        public static final Uri CONTACTS_URI = ContactsContract.Contacts.CONTENT_URI;

        /** Index of the _ID column on the projection. */
        public static final int ID_INDEX = 0;
        /** Index of the display name column on the projection. */
        public static final int NAME_INDEX = 1;
        /** Index of the photo uri column on the projection. */
        public static final int PHOTO_URI_INDEX = 2;
        /** Index of the has phone number value in the selection arguments. */
        public static final int HAS_PHONE_ARG_INDEX = 1;

        /**
         * Three conditions with two placeholders. SELECTION_ARGS binds the empty string to the
         * name comparison and "1" to the has-phone flag, which is why HAS_PHONE_ARG_INDEX is 1.
         */
        public static final String HAS_PHONE_SELECTION = ContactsContract.Contacts.DISPLAY_NAME + " IS NOT NULL AND " +
                ContactsContract.Contacts.DISPLAY_NAME + " != ? AND " +
                ContactsContract.Contacts.HAS_PHONE_NUMBER + " = ?";

        public static final String[] SELECTION_ARGS = {"", "1"};

        /**
         * Column order matches ID_INDEX, NAME_INDEX and PHOTO_URI_INDEX.
         */
        public static final String[] PROJECTION2 = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI};
    }

    /**
     * Finds the app's profile data row, which has its own mimetype and the user id in data1.
     */
    public static final class ProfileQuery {
        public static final String[] PROJECTION = {
                ContactsContract.Data._ID,
        };
        public static final int ID_INDEX = 0;

        /**
         * The mimetype is written into the SQL, so the only bound argument is the data1 value.
         */
        public static final String PROFILE_SELECTION = "mimetype='vnd.android.cursor.item/vnd.sesplus.profile' AND data1=?";

    }

    /**
     * Reads every Data row of one raw contact. The generic DATA columns mean different things
     * depending on the mimetype, which is why several aliases below share the same position.
     */
    public static final class RawDataQuery {
        public static final Uri DATA_URI = ContactsContract.Data.CONTENT_URI;

        /**
         * Positions 0 to 8 here must stay in step with ID_INDEX through CONTACT_ID_INDEX.
         */
        public static final String[] PROJECTION = {
                ContactsContract.RawContactsEntity._ID,
                ContactsContract.RawContacts.SOURCE_ID,
                ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.DATA1,
                ContactsContract.CommonDataKinds.StructuredName.DATA2,
                ContactsContract.CommonDataKinds.StructuredName.DATA3,
                ContactsContract.CommonDataKinds.StructuredName.DATA15,
                "data_sync1",
                ContactsContract.Data.CONTACT_ID,
        };
        public static final int ID_INDEX = 0;
        public static final int SOURCE_ID_INDEX = 1;
        public static final int MIMETYPE_INDEX = 2;

        public static final int DATA1_INDEX = 3;

        public static final int DATA2_INDEX = 4;

        public static final int DATA3_INDEX = 5;
        public static final int DATA15_INDEX = 6;
        public static final int DATA_SYNC1_INDEX = 7;
        public static final int CONTACT_ID_INDEX = 8;


        /**
         * For phone and email rows, DATA1 holds the value and DATA2 the type code.
         */
        public static final int PHONE_DATA_INDEX = DATA1_INDEX;
        public static final int PHONE_TYPE_INDEX = DATA2_INDEX;

        public static final int EMAIL_DATA_INDEX = DATA1_INDEX;
        public static final int EMAIL_TYPE_INDEX = DATA2_INDEX;

        /**
         * These resolve to DATA1 and DATA2. getRawContact stores the DATA1 value as the full name
         * and the DATA2 value as the given name, reading the family name separately from DATA3.
         */
        public static final int NAME_GIVEN_INDEX = DATA1_INDEX;
        public static final int NAME_FAMILY_INDEX = DATA2_INDEX;


        public static final int PHOTO_INDEX = DATA3_INDEX;

        public static final int PHOTO_BLOB_INDEX = DATA_SYNC1_INDEX;


        /**
         * Bound to the raw contact id as a string.
         */
        public static final String RAW_CONTACT_SELECTION = ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=?";
    }

    /**
     * Finds the sync account's raw contacts that the provider has flagged dirty since they were
     * last marked clean.
     */
    public static final class DirtyContactQuery {
        /**
         * The appended CALLER_IS_SYNCADAPTER=true parameter marks this request as coming from a
         * sync adapter.
         */
        public static final Uri RAW_CONTACT_URI = RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        public static final String[] PROJECTION = {RawContacts._ID, RawContacts.CONTACT_ID, RawContacts.SOURCE_ID, RawContacts.DIRTY, RawContacts.DELETED, RawContacts.VERSION};
        /**
         * Filters on the dirty flag, the app's account type and the account name. Deleted rows
         * that are also dirty match too, and getDirtyContacts turns them into delete entries.
         */
        public static final String DIRTY_SELECTION = "dirty=1 AND account_type='com.sysabex.sesplus.accountsync' AND account_name=?";

        public static final int ID_INDEX = 0;
        public static final int CONTACT_ID_INDEX = 1;
        public static final int SOURCE_ID_INDEX = 2;
        public static final int DIRTY_INDEX = 3;
        public static final int DELETED_INDEX = 4;
        public static final int VERSION_INDEX = 5;
    }

    /**
     * Identity of one raw contact inside the sync maps. rawContactId is a row in the sync account,
     * aggregatedRawContactId is the source raw contact it was copied from, and version is that
     * source's version.
     */
    public static final class SyncKey {
        public final long rawContactId;
        public final long aggregatedRawContactId;
        public final long version;

        /**
         * Leaves rawContactId at 0. getOtherAccountRawContactMap uses this form and passes the raw
         * contact's own id as the aggregated id.
         */
        public SyncKey(long aggRawId, long version) {
            rawContactId = 0L;
            aggregatedRawContactId = aggRawId;
            this.version = version;
        }

        // Two keys match when they point to the same source raw contact with the same version
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The exact class comparison means an instance of any subclass never equals a plain
            // SyncKey.
            if (o != null && SyncKey.class == o.getClass()) {
                SyncKey other = (SyncKey) o;
                // rawContactId is left out of the comparison. For example, a local key (0, 42, 3)
                // equals a server key (977, 42, 3), so a matching source id and version counts as
                // already in sync.
                return aggregatedRawContactId == other.aggregatedRawContactId && version == other.version;
            }
            return false;
        }

        /**
         * Used for sync account rows, and by buildSyncChanges to build update keys that carry the
         * server row id together with the local source id and version.
         */
        public SyncKey(long rawId, long aggRawId, long version) {
            rawContactId = rawId;
            aggregatedRawContactId = aggRawId;
            this.version = version;
        }
    }

    /**
     * Walks the dirty rows of the account. A deleted row becomes a lightweight deleted RawContact
     * carrying its raw id and source id. A dirty row is reloaded in full through getRawContact and
     * skipped when that returns null. A null cursor yields an empty list, and the cursor is closed
     * in finally even if a read throws.
     */
    public static List<RawContact> getDirtyContacts(Context context, Account account) {
        logInfo("*** Looking for local dirty contacts");
        List<RawContact> dirtyContacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor c = resolver.query(DirtyContactQuery.RAW_CONTACT_URI, DirtyContactQuery.PROJECTION,
                DirtyContactQuery.DIRTY_SELECTION, new String[]{account.name}, null);
        try {
            if (c != null) {
                while (c.moveToNext()) {
                    long rawContactId = c.getLong(DirtyContactQuery.ID_INDEX);
                    // The source id column is read as a number, so a non-numeric or null source id
                    // comes back as 0 from getLong.
                    long serverContactId = c.getLong(DirtyContactQuery.SOURCE_ID_INDEX);
                    // The flags are compared as strings against "1", so any other value, including
                    // null, counts as false.
                    boolean isDirty = "1".equals(c.getString(DirtyContactQuery.DIRTY_INDEX));
                    boolean isDeleted = "1".equals(c.getString(DirtyContactQuery.DELETED_INDEX));
                    long version = c.getLong(DirtyContactQuery.VERSION_INDEX);
                    logInfo("Dirty Contact: " + Long.toString(rawContactId));
                    logInfo("Contact Version: " + Long.toString(version));
                    // Deletion is tested first, so a row that is both dirty and deleted produces
                    // only a delete entry and getRawContact is never called for it.
                    if (isDeleted) {
                        logInfo("Contact is marked for deletion");
                        dirtyContacts.add(RawContact.createDeletedContact(rawContactId, serverContactId));
                    } else if (isDirty) {
                        RawContact rawContact = getRawContact(context, rawContactId);
                        if (rawContact != null) {
                            logInfo("Contact Name: " + rawContact.getBestName());
                            dirtyContacts.add(rawContact);
                        }
                    }
                }
            }
        } finally {
            if (c != null) c.close();
        }
        return dirtyContacts;
    }

    /**
     * The outer isEmpty() check avoids taking the lock on every lookup, and the recheck inside the
     * lock stops two threads from both loading the list. If the resource arrays are empty, the
     * list stays empty and a load is retried on every call. Matching is exact string equality
     * against each cached contact's first number, so the caller's format must match the resource
     * strings.
     */
    static public Contact getEmergencyContactByNumber(Context context, String phoneNumber) {
        if (emergencyContacts.isEmpty()) {
            synchronized (CONTACT_CACHE_LOCK) {
                if (emergencyContacts.isEmpty()) emergencyContacts = loadEmergencyContacts(context);
            }
        }
        String formattedNumber = phoneNumber;
        for (Contact contact : emergencyContacts) {
            String cachedNumber = contact.getFirstNumber();
            if (cachedNumber.equals(formattedNumber)) return contact;
        }
        return null;
    }


    /**
     * Returns the speed-dial row for a group id, taking the lowest home_order when several rows
     * match. It returns null when the cursor is null or no row exists. Column positions are looked
     * up by name, so they do not depend on the projection order.
     */
    public static SpeedDialItem getSpeedDialItemByGroupId(ContentResolver contentResolver, int groupId) {
        String[] projection = { "_id", "type", "group_id", "phone_number", "name", "home_order", "photo_url", "participants" };
        String selection = "group_id = ?";
        String[] selectionArgs = { String.valueOf(groupId) };
        String sortOrder = "home_order";
        Cursor cursor = contentResolver.query(ChatProvider.SPEED_DIAL_URI, projection, selection, selectionArgs, sortOrder);

        SpeedDialItem speedDialItem = null;

        if (cursor != null) {
            int iId = cursor.getColumnIndex("_id");
            int iType = cursor.getColumnIndex("type");
            int iGroupId = cursor.getColumnIndex("group_id");
            int iPhoneNumber = cursor.getColumnIndex("phone_number");
            int iName = cursor.getColumnIndex("name");
            int iHomeOrder = cursor.getColumnIndex("home_order");
            int iPhotoUrl = cursor.getColumnIndex("photo_url");
            int iParticipants = cursor.getColumnIndex("participants");

            // Only the first row is read, and any further rows for the same group id are ignored.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(iId);
                int type = cursor.getInt(iType);
                int gId = cursor.getInt(iGroupId);
                String phoneNumber = cursor.getString(iPhoneNumber);
                String name = cursor.getString(iName);
                int homeOrder = cursor.getInt(iHomeOrder);
                String photoUrl = cursor.getString(iPhotoUrl);
                String participants = cursor.getString(iParticipants);

                // type 1 is a single contact, anything else is a group
                if (type == 1) {
                    speedDialItem = new SpeedDialItem(type, phoneNumber, name, photoUrl);
                } else {
                    speedDialItem = new SpeedDialItem(type, gId, name, photoUrl);
                    speedDialItem.setParticipantsFromJsonStr(participants);
                }

                speedDialItem.setId(id);

                // The colour seed is name plus phone number. Java turns a null part into the text
                // "null", so name "Team" with no number seeds "Teamnull".
                speedDialItem.setItemColorInt(SesPlusUtils.avatarColorRes(name + phoneNumber));

                speedDialItem.setHomeOrder(homeOrder);
            }

            cursor.close();
        }

        return speedDialItem;

    }


    /**
     * Rows from other accounts are keyed by their own raw id, and sync account rows are keyed by
     * the source id kept in SYNC1. For example, local {5 v2, 8 v1} and server {5→row 30 v1, 9→row
     * 31 v4} give an insert for 8, an update of row 30 to version 2 of source 5, and a delete of
     * row 31. The result is empty when power-save mode is on and the change count reaches the
     * threshold.
     */
    public static ContactSyncChanges buildSyncChanges(final Context context, Account account) {
        logInfo("*** Looking for local newly created contacts that are needed to sync");

        // Load the local contacts from other accounts
        Map<Long, SyncKey> localList = getOtherAccountRawContactMap(context, account);

        // Load the server-side contact list
        Map<Long, SyncKey> serverList = getInterestedRawContactMap(context, account);

        // Calculate the difference
        List<SyncKey> serverInserts = new ArrayList<>();
        // The lists are named from the diff's point of view; serverInserts become inserts,
        // localInserts become updates and localDelete become deletes in the returned changes.
        List<SyncKey> localInserts = new ArrayList<>();
        List<SyncKey> localDelete = new ArrayList<>();
        for (Map.Entry<Long, SyncKey> localEntry : localList.entrySet()) {
            Long localKey = localEntry.getKey();
            SyncKey server = serverList.get(localKey);
            if (server == null) {
                serverInserts.add(localEntry.getValue());
            } else {
                SyncKey local = localEntry.getValue();
                // Only the source id and version are compared, so a differing version means the
                // source was edited after the last sync. The update key takes the server's row id
                // so that the existing sync copy is rewritten.
                if (!local.equals(server))
                    localInserts.add(new SyncKey(server.rawContactId, local.aggregatedRawContactId, local.version));
            }
        }
        // A sync copy whose source raw contact no longer appears among the other accounts, for
        // example because it was deleted there, is queued for deletion.
        for (Map.Entry<Long, SyncKey> serverEntry : serverList.entrySet()) {
            Long serverKey = serverEntry.getKey();
            SyncKey local = localList.get(serverKey);
            if (local == null) {
                localDelete.add(serverEntry.getValue());
            }
        }

        ContactSyncChanges syncChanges = new ContactSyncChanges();

        int contactChange = serverInserts.size() + localInserts.size() + localDelete.size();
        boolean isPowerSaveModeEnable = false;
        // PowerManager is queried only above the threshold, so smaller syncs proceed whatever the
        // power state.
        if (contactChange >= POWER_SAVE_CONTACT_THRESHOLD) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            isPowerSaveModeEnable = powerManager.isPowerSaveMode();
        }

        // In power-save mode nothing is queued and the empty changes are returned. The toast is
        // posted to the main looper so it appears even when the sync runs on a background thread.
        if (isPowerSaveModeEnable) {
            ContactResolver.logError("onPerformSync: , Sync contact started with over in power save mode with over " + POWER_SAVE_CONTACT_THRESHOLD + " contact different", null);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.power_saving_mode_warning), Toast.LENGTH_SHORT).show();
                }
            });

        } else {

            // Handle all items locally inserted since last sync
            for (SyncKey syncKey : serverInserts) {
                // Build a raw contact with the intent of storing on the server
                RawContact rawContact = getRawContact(context, syncKey.aggregatedRawContactId);
                // A source with no data rows makes getRawContact return null and is skipped.
                if (rawContact != null) {
                    // Create an updated rawContact indicating previous local source id
                    RawContact contact = new RawContact(rawContact.getBestName(), rawContact.getFullName(), rawContact.getFirstName(), rawContact.getLastName(),
                            rawContact.getContactNumbers(), rawContact.getContactEmails(), "", rawContact.getPhotoBlob(), false, -1,
                            0, syncKey.aggregatedRawContactId, syncKey.version, -1, true, rawContact.getContactId());
                    // The constructor arguments match the update path except the raw contact id
                    // slot, which is 0 here because no sync account row exists yet. The source id
                    // and version come from the key so they can later be written to SYNC1 and
                    // SYNC2.
                    syncChanges.addInsert(contact);

                }
            }

            // Handle all locally updated items since last sync
            for (SyncKey syncKey : localInserts) {
                // Build a raw contact with the intent of storing on the server
                RawContact rawContact = getRawContact(context, syncKey.aggregatedRawContactId);
                if (rawContact != null) {
                    // Create an updated rawContact with the server contact id & sync info
                    RawContact contact = new RawContact(rawContact.getBestName(), rawContact.getFullName(), rawContact.getFirstName(), rawContact.getLastName(),
                            rawContact.getContactNumbers(), rawContact.getContactEmails(), "", rawContact.getPhotoBlob(), false, -1,
                            syncKey.rawContactId, syncKey.aggregatedRawContactId, syncKey.version, -1, true, rawContact.getContactId());
                    // Here the raw contact id slot carries the sync account row id from the update
                    // key, so updateContacts edits that existing row.
                    syncChanges.addUpdate(contact);
                }
            }
            // Handle all locally deleted items since last sync
            for (SyncKey syncKey : localDelete) {
                // The delete targets the sync account row id; -1 fills the source id slot.
                syncChanges.addDelete(RawContact.createDeletedContact(syncKey.rawContactId, -1));
            }
        }
        return syncChanges;
    }


    // parse vcard and return its formatted name
    public static String parseVCardName(String vCardStr) {
        // Null or empty input is parsed as empty text. With no card found, first() yields null and
        // the method returns an empty string, as it also does when the card has no formatted name.
        if (StringUtils.isEmpty(vCardStr)) vCardStr = "";
        VCard vCard = Ezvcard.parse(vCardStr).first();
        if (vCard != null && vCard.getFormattedName() != null) return vCard.getFormattedName().getValue();
        return "";
    }

    // Get native contact info
    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    public static Contact getContactByAndroidId(ContentResolver phoneDb, Integer androidId) {
        // Builds one native Contact (type 1) from the phone rows of a contact id. Each number has
        // its whitespace stripped and is passed through formatNumber2International, and rows with
        // no number are skipped. The result is null when the cursor is null or no row has a
        // number.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        final String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID +
                " = ?";
        final String[] selectionArgs =
                {
                        androidId.toString()
                };

        final String[] projection =
                {
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.IS_PRIMARY,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
                };

        Contact contact = null;

        Cursor cursor = phoneDb.query(uri, projection, selection, selectionArgs, null);

        if (cursor != null) {
            // Duplicates are detected after normalisation, so "0532 111 22 33" and "05321112233"
            // become one entry.
            HashSet<String> normalizedNumbersAlreadyFound = new HashSet<>();
            while (cursor.moveToNext()) {

                // Cursor positions follow the projection: 0 contact id, 1 name, 2 number, 3 type,
                // 4 primary flag, 5 photo, 6 thumbnail.
                String number = cursor.getString(2);
                if (number != null && !number.isEmpty()) {
                    number = TurkishPhoneNumbers.formatNumber2International(number.replaceAll("\\s+", ""));
                } else continue;

                // The contact is built from the first row that has a number, and its emails are
                // fetched once at that point, not for each row.
                if (contact == null) {
                    int id = cursor.getInt(0);
                    String nameLabel = cursor.getString(1);
                    String sPhotoUri = cursor.getString(5);
                    String sPhotoUriThumb = cursor.getString(6);
                    // contact type 1: native contact
                    contact = new Contact(1, id, nameLabel, sPhotoUri, sPhotoUriThumb);
                    ArrayList<ContactEmail> contactEmailList = getContactEmails(phoneDb, id);
                    if (contactEmailList != null && !contactEmailList.isEmpty()) {
                        contact.addEmails(contactEmailList);
                    }
                }

                // Any non-zero IS_PRIMARY value marks the number as primary.
                boolean primary = (cursor.getInt(4) != 0);
                int numberType = cursor.getInt(3);
                // When normalised numbers repeat, the first row's type and primary flag are kept.
                if (!normalizedNumbersAlreadyFound.contains(number)) {
                    contact.addNumber(number, numberType, primary);
                    normalizedNumbersAlreadyFound.add(number);
                }
            }
            cursor.close();
        } else {
            logError("phoneDb cursor is null!!!" , null);
        }
        return contact;
    }

    /**
     * Collects non-deleted raw contacts outside the sync account, keeping one per aggregated
     * contact id. Rows arrive in ascending id order, so the lowest raw id wins; for example, rows
     * (10, c3), (11, c3), (12, c4) give keys 10 and 12. Each value is SyncKey(0, rawId, version).
     */
    public static Map<Long, SyncKey> getOtherAccountRawContactMap(Context context, Account account) {
        logInfo("Get list of raw contact ids that are not in interested account");
        ContentResolver resolver = context.getContentResolver();

        // Get only contacts from non-interested accounts, and merge the aggregate values
        Map<Long, SyncKey> localList = new HashMap<>();
        // aggregate ids already taken
        List<Long> aggregateIdList = new ArrayList<>();
        Cursor c = resolver.query(RawContactQuery.RAW_CONTACTS_URI,
                RawContactQuery.PROJECTION, RawContactQuery.OTHER_ACCOUNT_SELECTION,
                new String[]{account.name, "com.sysabex.sesplus.accountsync"},
                RawContactQuery.ID_SORT_ORDER);
        try {
            if (c != null) {
                int i = 0;
                int totalRowCount = c.getCount();
                while (c.moveToNext()) {
                    ++i;
                    try {
                        long rawContactId = c.getLong(0);
                        long aggregateRawContactId = c.getLong(1);
                        long version = c.getLong(2);
                        // aggregateIdList tracks which contact ids are already represented; the
                        // raw contact's own id becomes the map key.
                        if (!aggregateIdList.contains(aggregateRawContactId)) {
                            aggregateIdList.add(aggregateRawContactId);
                            localList.put(rawContactId, new SyncKey(rawContactId, version));
                        }
                    } catch (IllegalStateException e) {
                        // The catch is per row, so a row that cannot be read is logged with its
                        // position and skipped while the rest still load.
                        ContactResolver.LOGGER.error("getOtherAccountsRawContactIds -- Row is too big to handle. Row-id : " + i + " total row count: " + totalRowCount);
                        // The crash report call has its own catch so that a failure inside it does
                        // not break out of the cursor loop.
                        try {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        } catch (Exception e1) {
                            if (e1.getMessage() != null)
                                Log.e("Fabric must init", e1.getMessage());
                        }
                    }
                }
            }
        } finally {
            if (c != null) c.close();
        }
        return localList;
    }


    /**
     * Loads every Data row of one raw contact into a RawContact. Name rows fill full, given and
     * family names from DATA1, DATA2 and DATA3. Phone and email rows append value and type, a
     * photo row sets the blob from DATA15, and other mimetypes are ignored. The result is null
     * when the cursor is null or the raw contact has no rows.
     */
    public static RawContact getRawContact(Context context, long localContactID) {
        // Load the raw contact to get all fields
        List<ContactNumber> phones = new ArrayList<>();
        List<ContactEmail> emails = new ArrayList<>();

        byte[] photoBlob = null;
        String fullName = null;
        String givenName = null;
        String familyName = null;
        // The value -1 means no positive source id was found on any row.
        long sourceId = -1;
        int androidContactId = -1;
        ContentResolver resolver = context.getContentResolver();
        Cursor c2 = resolver.query(RawDataQuery.DATA_URI, RawDataQuery.PROJECTION,
                RawDataQuery.RAW_CONTACT_SELECTION, new String[]{String.valueOf(localContactID)}, null);
        try {
            if (c2 != null) {
                int count = c2.getCount();
                while (c2.moveToNext()) {
                    String mimeType = c2.getString(RawDataQuery.MIMETYPE_INDEX);
                    long dataSourceId = c2.getLong(RawDataQuery.SOURCE_ID_INDEX);
                    // The contact id is taken from the first row only, since every row of one raw
                    // contact belongs to the same aggregated contact.
                    if(androidContactId == -1){
                        androidContactId = c2.getInt(RawDataQuery.CONTACT_ID_INDEX);
                    }
                    // Only positive source ids are kept, so a later row with 0 or a null source id
                    // does not overwrite an earlier valid one.
                    if (dataSourceId > 0) {
                        sourceId = dataSourceId;
                    }
                    // The first switch maps a mimetype to a small code (0 name, 1 phone, 2 email,
                    // 3 photo), and the second switch reads that kind's columns; -1 matches
                    // neither case.
                    int dataType = -1;
                    // Determine the mime type for this record...expect data fields to be the following:
                    switch (mimeType) {
                        case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
                            // DATA1 == FULL NAME
                            // DATA2 == GIVEN NAME
                            // DATA3 == FAMILY NAME
                            dataType = 0;
                            break;
                        case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE:
                            // DATA1 == PHONE NUMBER
                            // DATA2 == PHONE NUMBER TYPE
                            dataType = 1;
                            break;
                        case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE:
                            dataType = 2;
                            break;
                        case ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE:
                            dataType = 3;
                            break;
                    }

                    switch (dataType) {
                        case 0:
                            fullName = c2.getString(RawDataQuery.NAME_GIVEN_INDEX);
                            givenName = c2.getString(RawDataQuery.NAME_FAMILY_INDEX);
                            familyName = c2.getString(RawDataQuery.DATA3_INDEX);
                            break;
                        case 1:
                            int phoneType = c2.getInt(RawDataQuery.PHONE_TYPE_INDEX);
                            String phoneNumber = c2.getString(RawDataQuery.PHONE_DATA_INDEX);
                            phones.add(new ContactNumber(phoneNumber, phoneType));
                            break;
                        case 2:
                            int emailType = c2.getInt(RawDataQuery.EMAIL_TYPE_INDEX);
                            String emailAddress = c2.getString(RawDataQuery.EMAIL_DATA_INDEX);
                            emails.add(new ContactEmail(emailAddress, emailType));
                            break;
                        case 3:
                            photoBlob = c2.getBlob(RawDataQuery.DATA15_INDEX);
                            break;

                    }
                }

                // The row count is checked after the loop, so a raw contact with no rows returns
                // null and callers skip it.
                if (count == 0) {
                    return null;
                }
                // The status argument is null and the dirty flag false; localContactID becomes the
                // raw contact id of the result.
                return RawContact.create(fullName, givenName, familyName, phones, emails, null, photoBlob, false, localContactID, sourceId, androidContactId);
            }
        } finally {
            if (c2 != null) c2.close();
        }
        return null;
    }


    /**
     * Looks up the temp contacts table by exact number text and builds a Contact from the first
     * match, with android id -1. The main number is added first, then the business, mvpn and
     * simatel columns with the type codes shown. It returns null when nothing matches or the
     * cursor is null.
     */
    public static Contact getTempContactByNumber(ContentResolver phoneDb, String formattedPhoneNumber) {
        String tempDbSelection = "number" +
                " = ?";
        final String[] tempDbSelectionArgs =
                {
                        formattedPhoneNumber
                };

        final String[] tempDbProjection =
                {
                        "contact_type",
                        "name",
                        "where_found",
                        "where_name_found_str",
                        "number",
                        "photo_uri",
                        "thumbnail_photo_uri",
                        "email",
                        "title",
                        "company",
                        "business_phone",
                        "mvpn",
                        "simatel_number",
                        "verified_call",
                        "verified_call_img_url",
                        "call_insert_date"
                };

        Contact calculatedContact = null;
        Cursor tempDbCursor = phoneDb.query(ChatProvider.TEMP_CONTACTS_URI, tempDbProjection, tempDbSelection, tempDbSelectionArgs, null);
        if (tempDbCursor != null) {
            int typeIndex = tempDbCursor.getColumnIndex("contact_type");
            int nameIndex = tempDbCursor.getColumnIndex("name");
            int whereFoundIndex = tempDbCursor.getColumnIndex("where_found");
            int whereNameFoundIndex = tempDbCursor.getColumnIndex("where_name_found_str");
            int numberIndex = tempDbCursor.getColumnIndex("number");
            int photoUriIndex = tempDbCursor.getColumnIndex("photo_uri");
            int thumbnailPhotoUriIndex = tempDbCursor.getColumnIndex("thumbnail_photo_uri");
            int emailIndex = tempDbCursor.getColumnIndex("email");
            int titleIndex = tempDbCursor.getColumnIndex("title");
            int companyIndex = tempDbCursor.getColumnIndex("company");
            int businessIndex = tempDbCursor.getColumnIndex("business_phone");
            int mvpnIndex = tempDbCursor.getColumnIndex("mvpn");
            int simatelNumberIndex = tempDbCursor.getColumnIndex("simatel_number");
            int verifiedCallIndex = tempDbCursor.getColumnIndex("verified_call");
            int verifiedCallImgUrlIndex = tempDbCursor.getColumnIndex("verified_call_img_url");
            int callInsertDateIndex = tempDbCursor.getColumnIndex("call_insert_date");

            if (tempDbCursor.moveToFirst()) {
                int type = tempDbCursor.getInt(typeIndex);
                String name = tempDbCursor.getString(nameIndex);
                String whereNameFound = tempDbCursor.getString(whereNameFoundIndex);
                String whereFound = tempDbCursor.getString(whereFoundIndex);
                String number = tempDbCursor.getString(numberIndex);
                String photo = tempDbCursor.getString(photoUriIndex);
                String thumbnailPhoto = tempDbCursor.getString(thumbnailPhotoUriIndex);
                String email = tempDbCursor.getString(emailIndex);
                String title = tempDbCursor.getString(titleIndex);
                String company = tempDbCursor.getString(companyIndex);
                String business = tempDbCursor.getString(businessIndex);
                String mvpn = tempDbCursor.getString(mvpnIndex);
                String simatelNumber = tempDbCursor.getString(simatelNumberIndex);
                int verifiedCall = tempDbCursor.getInt(verifiedCallIndex);
                // verified_call is stored as an integer, and only the value 1 counts as true.
                boolean verifiedCallBoolean = verifiedCall == 1;
                String verifiedCallImgUrl = tempDbCursor.getString(verifiedCallImgUrlIndex);
                Long callInsertDate = tempDbCursor.getLong(callInsertDateIndex);

                calculatedContact = new Contact(type, -1, name, photo, thumbnailPhoto, title, company, whereNameFound);
                calculatedContact.setWhereFound(whereFound);
                calculatedContact.addEmail(email);
                calculatedContact.addNumber(number);
                calculatedContact.addNumber(business, 17);
                calculatedContact.addNumber(mvpn, 17);
                calculatedContact.addNumber(simatelNumber, 3);
                calculatedContact.setVerifiedCall(verifiedCallBoolean);
                calculatedContact.setVerifiedCallImgUrl(verifiedCallImgUrl);
                calculatedContact.setCallInsertDate(callInsertDate);
            }

            tempDbCursor.close();
        } else {
            logError("Temp Db cursor is null!!!" , null);
        }
        return calculatedContact;
    }

    /**
     * Returns the _ID of the first profile data row whose data1 equals the given id, or 0 when
     * there is none. Despite the parameter name, updateRawContact and updatePresence both pass a
     * server user id.
     */
    public static long getProfileDataId(ContentResolver resolver, long androidId) {
        long profileDataId = 0;

        Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI,
                ProfileQuery.PROJECTION,
                ProfileQuery.PROFILE_SELECTION,
                new String[]{String.valueOf(androidId)}, null);
        try {
            if (c != null && c.moveToFirst()) {
                profileDataId = c.getLong(ProfileQuery.ID_INDEX);
            }
        } finally {
            if (c != null) c.close();
        }
        return profileDataId;
    }


    /**
     * Opens the system contact editor pre-filled from a contact. A contact without numbers gets
     * the plain new-contact screen. A contact with numbers gets ACTION_INSERT_OR_EDIT, which lets
     * the user pick an existing contact to merge into or create a new one.
     */
    public static void openInsertContactIntent(Context context, Contact contact) {
        Intent insertContactIntent;

        if (!contact.doesContactHaveAnyNumber()) {
            insertContactIntent = new Intent(ContactsContract.Intents.Insert.ACTION,
                    ContactsContract.Contacts.CONTENT_URI);
            insertContactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        } else {
            insertContactIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            insertContactIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);

        }

        insertContactIntent.putExtra(ContactsContract.Intents.Insert.NAME, contact.getName());
        insertContactIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, contact.getCompany());
        insertContactIntent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contact.getTitle());

        // An activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof Activity))
            insertContactIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Numbers fill the primary, secondary and tertiary phone extras in list order, and the
        // loop stops after three. A contact with five numbers passes only the first three.
        int numberCount = 0;
        for (ContactNumber contactNumber : contact.getContactNumberList()) {
            switch (numberCount) {
                case 0:
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, contactNumber.getPhoneNumber());
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, contactNumber.getNumberType());
                    break;
                case 1:
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, contactNumber.getPhoneNumber());
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, contactNumber.getNumberType());
                    break;
                case 2:
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, contactNumber.getPhoneNumber());
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, contactNumber.getNumberType());
                    break;
            }
            numberCount++;
            if (numberCount > 2) {
                break;
            }
        }

        // Emails follow the same pattern, so at most three are passed as primary, secondary and
        // tertiary.
        int emailCount = 0;
        for (ContactEmail contactEmail : contact.getContactEmailList()) {
            switch (emailCount) {
                case 0:
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, contactEmail.getEmail());
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, contactEmail.getEmailType());
                    break;
                case 1:
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, contactEmail.getEmail());
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE, contactEmail.getEmailType());
                    break;
                case 2:
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL, contactEmail.getEmail());
                    insertContactIntent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE, contactEmail.getEmailType());
                    break;
            }
            emailCount++;
            if (emailCount > 2) {
                break;
            }
        }
        context.startActivity(insertContactIntent);
    }

    /**
     * Writes the vCard text with the platform default charset to the contacts directory as contact
     * followed by the current milliseconds and .vcf, replacing any file of that name. It returns
     * the absolute path, or null after printing the stack trace on any exception.
     */
    public static String writeVCardFile(String vCard) {
        try {
            String filePath = AppStorage.getInstance().getContactDir().getAbsolutePath()
                    + "/contact" + String.valueOf(System.currentTimeMillis()) + ".vcf";
            // try-with-resources closes the stream before the path is returned, including when
            // write throws.
            try (FileOutputStream fos = new FileOutputStream(filePath, false)) {
                fos.write(vCard.getBytes());
            }
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    // Update raw contact data on the contact provider
    public static void updateRawContact(Context context, ContentResolver resolver, RawContact rawContact, boolean updateServerId, boolean isKukuSync, long androidId, BatchOperations batchOperation) {
        // Queues, without executing, the operations that make the provider's raw contact androidId
        // match rawContact. The name row is rewritten with old and new values. Existing phone and
        // email rows absent from rawContact are deleted by data row URI, and numbers and emails
        // not already stored are added. The sync version, the source id and a missing profile row
        // are queued when their conditions hold.
        List<ContactNumber> phones = new ArrayList<>();
        List<ContactEmail> emails = new ArrayList<>();

        // Build a query to get all details on this raw contact
        Cursor c2 = resolver.query(RawDataQuery.DATA_URI, RawDataQuery.PROJECTION,
                RawDataQuery.RAW_CONTACT_SELECTION, new String[]{String.valueOf(androidId)}, null);
        // The builder is created before the cursor is read, so every operation it queues goes into
        // the caller's batch.
        ContactOperationBuilder builder = ContactOperationBuilder.forRawContact(context, androidId, isKukuSync, batchOperation);

        try {
            if (c2 != null) {
                // Iterate WITH the cursor to build the update
                while (c2.moveToNext()) {
                    long id = c2.getLong(RawDataQuery.ID_INDEX);
                    String mimeType = c2.getString(RawDataQuery.MIMETYPE_INDEX);
                    // Each data row's own URI is what deleteRawContactByUri targets when that
                    // value has been removed.
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id);

                    int dataType = -1;
                    switch (mimeType) {
                        case ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
                            // DATA1 == FULL NAME
                            // DATA2 == GIVEN NAME
                            // DATA3 == FAMILY NAME
                            dataType = 0;
                            break;
                        case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE:
                            // DATA1 == PHONE NUMBER
                            // DATA2 == PHONE NUMBER TYPE
                            dataType = 1;
                            break;
                        case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE:
                            dataType = 2;
                            break;
                        case ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE:
                            dataType = 3;
                            break;
                    }

                    switch (dataType) {
                        case 0:
                            // The current given, family and full names (DATA2, DATA3, DATA1) are
                            // passed alongside the new first, last and full names.
                            builder.updateName(uri, c2.getString(RawDataQuery.DATA2_INDEX),
                                    c2.getString(RawDataQuery.DATA3_INDEX),
                                    c2.getString(RawDataQuery.DATA1_INDEX),
                                    rawContact.getFirstName(),
                                    rawContact.getLastName(),
                                    rawContact.getFullName());
                            break;
                        case 1:
                            int phoneType = c2.getInt(RawDataQuery.PHONE_TYPE_INDEX);
                            String phoneNumber = c2.getString(RawDataQuery.PHONE_DATA_INDEX);
                            ContactNumber tmpNumber = new ContactNumber(phoneNumber, phoneType);
                            phones.add(tmpNumber);
                            // Membership relies on ContactNumber.equals, so a stored row counts as
                            // kept only if it equals an entry in the new list.
                            if (!rawContact.getContactNumbers().contains(tmpNumber)) {
                                deleteRawContactByUri(uri, batchOperation);
                            } else {
                                phones.add(tmpNumber);
                            }
                            break;
                        case 2:
                            int emailType = c2.getInt(RawDataQuery.EMAIL_TYPE_INDEX);
                            String emailAddress = c2.getString(RawDataQuery.EMAIL_DATA_INDEX);
                            ContactEmail tmpEmail = new ContactEmail(emailAddress, emailType);
                            emails.add(tmpEmail);
                            if (!rawContact.getContactEmails().contains(tmpEmail)) {
                                deleteRawContactByUri(uri, batchOperation);
                            } else {
                                emails.add(tmpEmail);
                            }

                            break;
                        case 3:
                            // The photo is read but not applied
                            c2.getBlob(RawDataQuery.DATA15_INDEX);
                            break;
                    }
                }
            }
        } finally {
            if (c2 != null) c2.close();
        }

        // Only versions of 0 or more are written back to the raw contact row; a negative version
        // skips this step.
        if (rawContact.getAggregatedRawContactVersion() >= 0) {
            Uri syncUri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, androidId);
            builder.setSyncVersion(rawContact.getAggregatedRawContactVersion(), syncUri);
        }


        // Add phone nodes
        for (ContactNumber contactNumber : rawContact.getContactNumbers()) {
            // phones holds every number already stored for this raw contact, so only the new ones
            // are added here.
            if (!phones.contains(contactNumber)) {
                builder.addPhone(contactNumber);
            }
        }

        // Add email nodes
        for (ContactEmail contactEmail : rawContact.getContactEmails()) {
            if (!emails.contains(contactEmail)) {
                builder.addEmail(contactEmail);
            }
        }

        // updateContacts passes false, so the source id on the row is left unchanged during those
        // updates.
        if (updateServerId) {
            Uri uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI,
                    androidId);
            builder.setSourceId(rawContact.getServerContactId(), uri);
        }
        long userId = rawContact.getServerContactId();

        // The profile action is queued only when no profile row exists yet for this server id, so
        // repeated updates do not add a second one.
        if (getProfileDataId(resolver, userId) <= 0) {
            builder.addProfileAction(userId);
        }

    }

    public static void updatePresence(Context context, RawContact rawContact, BatchOperations batchOperation) {
        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();

        // The server id serves three purposes: finding the profile row, the IM handle, and in
        // getProfileDataId the data1 match.
        long serverId = rawContact.getServerContactId();
        String name = rawContact.getUserName();
        String status = rawContact.getStatus();

        long profileDataId = getProfileDataId(resolver, serverId);
        // Without a profile row for this user, nothing is queued.
        if (profileDataId > 0) {
            values.put(StatusUpdates.DATA_ID, profileDataId);
            values.put(StatusUpdates.STATUS, status);
            values.put(StatusUpdates.PROTOCOL, ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM);
            values.put(StatusUpdates.CUSTOM_PROTOCOL, PRESENCE_PROTOCOL_NAME);
            values.put(StatusUpdates.IM_ACCOUNT, name);
            values.put(StatusUpdates.IM_HANDLE, serverId);
            values.put(StatusUpdates.STATUS_RES_PACKAGE, context.getPackageName());
            values.put(StatusUpdates.STATUS_ICON, R.drawable.ic_launcher);
            // The icon and label are stored as resource ids, resolved against the package name set
            // on the line above.
            values.put(StatusUpdates.STATUS_LABEL, R.string.app_name);

            batchOperation.add(ContactOperationBuilder.newInsertOperation(StatusUpdates.CONTENT_URI, false, true).withValues(values).build());
        }
    }


    /**
     * Updates all local contacts with server-side contact list
     *
     * @param context         the context to use
     * @param account         the sync account name
     * @param syncContacts    the sync contacts to parse
     * @param rawContactGroup the group id to base rawContacts on
     * @param lastSyncMarker  the marker for syncing
     * @return the sync marker
     */
    public static synchronized long updateContacts(Context context, String account, ContactSyncChanges syncContacts, long rawContactGroup, long lastSyncMarker) {
        // Applies the sync changes in the order inserts, updates, deletes, and returns the highest
        // sync state seen, starting from lastSyncMarker. For example, marker 100 with states 120
        // and 90 returns 120. The method is synchronized on the class, so concurrent syncs run one
        // at a time. Any exception is logged, and the marker computed so far is still returned.
        long refreshTime = lastSyncMarker;
        ContentResolver resolver = context.getContentResolver();
        BatchOperations batchOperations = new BatchOperations(resolver);

        try {
            logDebug("In updateContacts");

            // Handle new items
            List<RawContact> inserts = syncContacts.getInserts();
            for (RawContact rawContact : inserts) {
                long refreshSetting = rawContact.getSyncState();
                if (refreshSetting > refreshTime) {
                    refreshTime = refreshSetting;
                }
                addRawContact(context, account, rawContact, rawContactGroup, true,
                        batchOperations);
                // One contact can queue several operations, so a batch may go past 50 before this
                // check flushes it.
                if (batchOperations.size() >= 50) {
                    batchOperations.execute();
                }
            }

            // Handle updated rawContact
            List<RawContact> updates = syncContacts.getUpdates();
            for (RawContact rawContact : updates) {
                long refreshSetting = rawContact.getSyncState();
                if (refreshSetting > refreshTime) {
                    refreshTime = refreshSetting;
                }
                // Passes false for updateServerId and true for isKukuSync; the target row is the
                // change's raw contact id.
                updateRawContact(context, resolver, rawContact, false, true,
                        rawContact.getRawContactId(), batchOperations);

                if (batchOperations.size() >= 50) {
                    batchOperations.execute();
                }
            }

            // Handle Deleted contacts
            List<RawContact> deletes = syncContacts.getDeletes();
            for (RawContact rawContact : deletes) {
                long refreshSetting = rawContact.getSyncState();
                if (refreshSetting > refreshTime) {
                    refreshTime = refreshSetting;
                }
                deleteRawContact(rawContact.getRawContactId(), batchOperations);
                if (batchOperations.size() >= 50) {
                    batchOperations.execute();
                }
            }
            // The final execute flushes whatever stayed below the threshold.
            batchOperations.execute();
        } catch (Exception e) {
            logError("updateContacts failed", e);
        }

        return refreshTime;
    }

    public static void updateSpeedDialItem(ContentResolver contentResolver, SpeedDialItem speedDialItem) {
        // Every column is overwritten for the row with this id. Null phone, name and photo values
        // become empty strings, and participants are stored as the item's JSON text.
        ContentValues values = new ContentValues();
        values.put("type", speedDialItem.getType());
        values.put("group_id", speedDialItem.getGroupId());
        values.put("phone_number", speedDialItem.getPhoneNumber() == null ? "" : speedDialItem.getPhoneNumber());
        values.put("name", speedDialItem.getName() == null ? "" : speedDialItem.getName());
        values.put("home_order", speedDialItem.getHomeOrder());
        values.put("photo_url", speedDialItem.getPhotoUrl() == null ? "" : speedDialItem.getPhotoUrl());
        values.put("participants", speedDialItem.getParticipantsJsonStr());
        contentResolver.update(ChatProvider.SPEED_DIAL_URI,
                values,
                "_id =?",
                new String[]{String.valueOf(speedDialItem.getId())});
    }

    public static boolean updatePhotoUrl(ContentResolver contentResolver, String phoneNumber, @NonNull String newUrl) {
        // Rewrites the photo of speed-dial rows with this phone number whose URL differs, and
        // returns true if at least one row changed. With two rows, one already holding newUrl,
        // only the other is updated and the result is true.
        ContentValues values = new ContentValues();
        values.put("photo_url", newUrl);
        return contentResolver.update(ChatProvider.SPEED_DIAL_URI,
                values,
                "phone_number = ? AND photo_url != ?",
                new String[]{phoneNumber, newUrl}) > 0;
    }


    /**
     * Update / Insert presence status on the contact provider
     *
     * @param context the application context to use
     * @param users   the list of users into to add
     */
    public static void updatePresences(Context context, List<RawContact> users) {
        // Queues a status update for each user that has a profile row, flushing every 50
        // operations and once more at the end.
        ContentResolver resolver = context.getContentResolver();
        BatchOperations batchOperations = new BatchOperations(resolver);

        for (RawContact rawContact : users) {
            updatePresence(context, rawContact, batchOperations);
            if (batchOperations.size() >= 50) {
                batchOperations.execute();
            }
        }
        batchOperations.execute();
    }


    // Add a raw contact to the contact provider
    public static void addRawContact(Context context, String account, RawContact rawContact, long rawContactGroup,
                                      boolean isKukuSync, BatchOperations batchOperation) {
        // Queues the inserts for a new raw contact in the sync account. The aggregated raw contact
        // id is passed twice along with its version, so the copy records its source. Name, emails,
        // phones and group membership are added in one chain, and nothing executes until the
        // caller's batch runs.
        ContactOperationBuilder builder = ContactOperationBuilder.forNewRawContact(context, rawContact.getAggregatedRawContactId(), rawContact.getAggregatedRawContactId(),
                rawContact.getAggregatedRawContactVersion(), account, isKukuSync, batchOperation);

        builder.addName(rawContact.getFullName(), rawContact.getFirstName(), rawContact.getLastName())
                .addEmails(rawContact.getContactEmails())
                .addPhones(rawContact.getContactNumbers())
                .addGroupMembership(rawContactGroup);

        long userId = rawContact.getServerContactId();

        // A profile action is added only for a positive server id.
        if (userId > 0) {
            builder.addProfileAction(userId);
        }
    }

    public static int insertSpeedDialItem(ContentResolver contentResolver, SpeedDialItem speedDialItem) {
        // When isNewItem() is true, the method returns 0 and inserts nothing.
        if (speedDialItem.isNewItem()) return 0;
        // The analytics label is GROUP for a positive group id and CONTACT otherwise.
        AnalyticsTracker.logCategoryEvent(BipApplication.getInstance(), "Speed Dial", "Add", speedDialItem.getGroupId() > 0 ? "GROUP" : "CONTACT");
        ContentValues values = new ContentValues();
        values.put("type", speedDialItem.getType());
        values.put("group_id", speedDialItem.getGroupId());
        values.put("phone_number", speedDialItem.getPhoneNumber() == null ? "" : speedDialItem.getPhoneNumber());
        values.put("name", speedDialItem.getName() == null ? "" : speedDialItem.getName());
        values.put("home_order", speedDialItem.getHomeOrder());
        values.put("photo_url", speedDialItem.getPhotoUrl() == null ? "" : speedDialItem.getPhotoUrl());
        values.put("participants", speedDialItem.getParticipantsJsonStr());
        Uri uri = contentResolver.insert(ChatProvider.SPEED_DIAL_URI, values);
        // The new row id is parsed from the last path segment of the returned URI, so the provider
        // must return a URI ending in a numeric id.
        return Integer.valueOf(uri.getLastPathSegment());
    }

    public static void insertTempContact(ContentResolver phoneDb, Contact contact) {
        // Contacts with no numbers are skipped. Types 0 and 1 are the dummy and native kinds built
        // by getAnyContact and getContactByAndroidId, so only other kinds reach the table.
        if (contact.getContactNumberList() == null || contact.getContactNumberList().size() <= 0) {
            logError("Contact has no number, skipping." , null);
            return;
        }

        // types 0 and 1 are not stored as temp contacts
        if (contact.getContactType() == 0 ||
                contact.getContactType() == 1) {
            logError("Contact type: " + contact.getContactType() + ", skipping." , null);
            return;
        }

        // A name with exactly one '|' keeps only the part before it, so "Desk|Office" stores
        // "Desk"; zero or two or more separators keep the whole name.
        String[] nameParts = contact.getName().split("\\|");
        String contactName;
        if (nameParts.length == 2) {
            contactName = nameParts[0];
        } else {
            contactName = contact.getName();
        }

        ContentValues values = new ContentValues();
        values.put("contact_type", contact.getContactType());
        values.put("name", contactName);
        values.put("where_found", contact.getWhereFound());
        values.put("where_name_found_str", contact.getWhereNameFoundStr());
        values.put("photo_uri", contact.getPhotoUri());
        values.put("thumbnail_photo_uri", contact.getThumbnailPhotoUri());
        values.put("email", contact.getFirstEmail());
        values.put("title", contact.getTitle());
        values.put("company", contact.getCompany());
        // The flag is stored as 1 or 0, which matches the == 1 test in getTempContactByNumber.
        values.put("verified_call", contact.isVerifiedCall() ? 1 : 0);
        values.put("verified_call_img_url", contact.getVerifiedCallImgUrl());

        values.put("call_insert_date", DateFormatter.getCurrentTime());

        // Up to four numbers map to fixed columns by position, and the loop stops after the
        // fourth. Slot 0 uses getFirstNumber() instead of the loop element.
        int index = 0;
        for (ContactNumber contactNumber : contact.getContactNumberList()) {
            switch (index) {
                case 0:
                    values.put("number", TurkishPhoneNumbers.formatNumber2International(contact.getFirstNumber()));
                    break;
                case 1:
                    values.put("business_phone", TurkishPhoneNumbers.formatNumber2International(contactNumber.getPhoneNumber()));
                    break;
                case 2:
                    values.put("mvpn", TurkishPhoneNumbers.formatNumber2International(contactNumber.getPhoneNumber()));
                    break;
                case 3:
                    values.put("simatel_number", TurkishPhoneNumbers.formatNumber2International(contactNumber.getPhoneNumber()));
                    break;
            }
            index++;
            if (index > 3) {
                break;
            }
        }
        // Insert failures are swallowed, so the caller gets no signal that the row was not stored.
        try {
            phoneDb.insert(ChatProvider.TEMP_CONTACTS_URI, values);
        } catch (Exception e) {
            // insert failures are ignored
        }


    }

    public static void bulkInsertTempContacts(ContentResolver phoneDb, ArrayList<Contact> scannedContactList) {
        // Applies the same skip rules, name split and number-column mapping as insertTempContact
        // to each contact, then sends all qualifying rows in one bulkInsert.
        List<ContentValues> contentValueList = new ArrayList<>();
        for (Contact contact : scannedContactList) {
            if (contact.getContactNumberList() == null || contact.getContactNumberList().size() <= 0) {
                logError("Contact has no number, skipping." , null);
                continue;
            }

            // types 0 and 1 are not stored as temp contacts
            if (contact.getContactType() == 0 ||
                    contact.getContactType() == 1) {
                logError("Contact type: " + contact.getContactType() + ", skipping." , null);
                continue;
            }

            String[] nameParts = contact.getName().split("\\|");
            String contactName;
            if (nameParts.length == 2) {
                contactName = nameParts[0];
            } else {
                contactName = contact.getName();
            }

            ContentValues values = new ContentValues();
            values.put("contact_type", contact.getContactType());
            values.put("name", contactName);
            values.put("where_found", contact.getWhereFound());
            values.put("where_name_found_str", contact.getWhereNameFoundStr());
            values.put("photo_uri", contact.getPhotoUri());
            values.put("thumbnail_photo_uri", contact.getThumbnailPhotoUri());
            values.put("email", contact.getFirstEmail());
            values.put("title", contact.getTitle());
            values.put("company", contact.getCompany());
            // The boolean is put directly, where insertTempContact stores 1 or 0.
            values.put("verified_call", contact.isVerifiedCall());
            values.put("verified_call_img_url", contact.getVerifiedCallImgUrl());
            values.put("call_insert_date", DateFormatter.getCurrentTime());

            int index = 0;
            for (ContactNumber contactNumber : contact.getContactNumberList()) {
                switch (index) {
                    case 0:
                        values.put("number",
                                TurkishPhoneNumbers.formatNumber2International(contact.getFirstNumber()));
                        break;
                    case 1:
                        values.put("business_phone",
                                TurkishPhoneNumbers.formatNumber2International(contactNumber.getPhoneNumber()));
                        break;
                    case 2:
                        values.put("mvpn",
                                TurkishPhoneNumbers.formatNumber2International(contactNumber.getPhoneNumber()));
                        break;
                    case 3:
                        values.put("simatel_number",
                                TurkishPhoneNumbers.formatNumber2International(contactNumber.getPhoneNumber()));
                        break;
                }
                index++;
                if (index > 3) {
                    break;
                }
            }
            contentValueList.add(values);
        }
        // If every contact was skipped, no bulk insert is attempted.
        if (contentValueList.size() < 1) {
            return;
        }
        try {
            phoneDb.bulkInsert(ChatProvider.TEMP_CONTACTS_URI,
                    contentValueList.toArray(new ContentValues[contentValueList.size()]));
        } catch (Exception e) {
            // insert failures are ignored
        }
    }

    public static void updateSpeedDialHomeOrder(ContentResolver contentResolver, SpeedDialItem speedDialItem) {

        // The home_order != ? condition leaves rows whose order already matches untouched.
        ContentValues values = new ContentValues();
        values.put("home_order", speedDialItem.getHomeOrder());
        contentResolver.update(ChatProvider.SPEED_DIAL_URI,
                values,
                "_id = ? AND home_order != ?",
                new String[]{String.valueOf(speedDialItem.getId()), String.valueOf(speedDialItem.getHomeOrder())});
    }


    public static void markRawContactClean(Context context, long androidId, BatchOperations batchOperation) {
        // Queues a change that clears the dirty flag on the raw contact, using the builder in sync
        // mode so the write goes into the caller's batch.
        ContactOperationBuilder builder = ContactOperationBuilder.forRawContact(context, androidId, true, batchOperation);
        Uri uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, androidId);
        builder.setDirty(false, uri);
    }

    /**
     * Clear all sync related flags in the contact provider prior to a sync
     */
    public static void clearSyncFlags(Context context, List<RawContact> rawContacts) {
        // Deleted contacts are removed, dirty ones are marked clean, and contacts that are neither
        // queue nothing. The batch is flushed every 50 operations and at the end.
        logInfo("*** Clearing Sync-related Flags");
        ContentResolver contentResolver = context.getContentResolver();
        BatchOperations batchOperations = new BatchOperations(contentResolver);

        for (RawContact rawContact : rawContacts) {
            if (rawContact.isDeleted()) {
                logInfo("Deleting contact: " + Long.toString(rawContact.getRawContactId()));
                deleteRawContact(rawContact.getRawContactId(), batchOperations);
            } else {
                if (rawContact.isDirty()) {
                    logInfo("Clearing dirty flag for: " + rawContact.getBestName());
                    markRawContactClean(context, rawContact.getRawContactId(), batchOperations);
                }
            }

            if (batchOperations.size() >= 50) {
                batchOperations.execute();
            }
        }
        batchOperations.execute();
    }

    public static void deleteContact(final Context context, final Contact contact, final boolean showToast) {
        // Deletes a native contact immediately, not through a batch. Null contacts and contacts of
        // any type other than 1 are logged and ignored.
        if (contact == null) {
            logError("deleteContact is trying to delete not exist contact." , null);
            return;
        }

        // only native contacts (type 1) can be deleted
        if (contact.getContactType() != 1) {
            logError("deleteContact is trying to delete non native contact. contact: " + contact.toString() , null);
            return;
        }


        try {
            // The selection removes every raw contact whose CONTACT_ID matches, so all accounts'
            // parts of the aggregated contact go.
            ContentProviderOperation operation = ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                    .withSelection(ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contact.getAndroidContactId())})
                    .build();
            final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            operations.add(operation);
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
            // The toast is shown only after applyBatch returns without throwing.
            if (showToast) {
                Toast.makeText(context, context.getString(R.string.contact_is_removed_successfully,
                        contact.getName()), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            logError("DeleteContact: " + contact.getName() + " failed with RemoteException", e);
        } catch (OperationApplicationException e) {
            logError( "DeleteContact: " + contact.getName() + " failed with OperationApplicationException" , e);
        } catch (RuntimeException e) {
            logError("DeleteContact: " + contact.getName() + " failed with RuntimeException", e);
        }
    }

    /**
     * Queues a delete of one raw contact by id.
     */
    public static void deleteRawContact(long androidId, BatchOperations batchOperation) {
        Uri uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, androidId);
        batchOperation.add(ContactOperationBuilder.newDeleteOperation(uri, true, true).build());
    }

    /**
     * Queues a delete of any URI; updateRawContact uses it for single data rows.
     */
    public static void deleteRawContactByUri(Uri uri, BatchOperations batchOperation) {
        batchOperation.add(ContactOperationBuilder.newDeleteOperation(uri, true, true).build());
    }


    /**
     * Logs the analytics event before the delete, labelled GROUP for a positive group id and
     * CONTACT otherwise.
     */
    public static void deleteSpeedDialItem(ContentResolver contentResolver, SpeedDialItem speedDialItem) {
        AnalyticsTracker.logCategoryEvent(BipApplication.getInstance(), "Speed Dial", "Remove", speedDialItem.getGroupId() > 0 ? "GROUP" : "CONTACT");
        contentResolver.delete(ChatProvider.SPEED_DIAL_URI, "_id = ?", new String[]{String.valueOf(speedDialItem.getId())});

    }

    public static void deleteAllSpeedDialItems(ContentResolver contentResolver) {
        // A null selection matches every row, so the whole speed-dial table is cleared.
        contentResolver.delete(ChatProvider.SPEED_DIAL_URI, null, null);

    }

    public static void removeNumbers(Context context, List<ContactEntity> numbersList) {
        // Copies each entry's number into an array for the database helper; an empty list makes no
        // call.
        int i = 0;
        String[] numberArray = new String[numbersList.size()];
        for (ContactEntity number : numbersList) {
            numberArray[i] = number.getNumber();
            i++;
        }
        if (numberArray.length > 0) {
            TimsDatabaseHelper.getInstance(context).deleteTempContacts(numberArray);
        }
    }

    public static void viewContact(Context context, Contact contact) {
        // Opens the contact by its android id. From an Activity the result comes back through
        // onActivityResult with CONTACT_ACTIVITY_REQUEST_CODE; from any other context the activity
        // starts in a new task.
        Intent viewContactIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.getAndroidContactId()));
        viewContactIntent.setData(uri);

        if (!(context instanceof Activity)) {
            viewContactIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewContactIntent);
        } else {
            ((Activity) context).startActivityForResult(viewContactIntent, CONTACT_ACTIVITY_REQUEST_CODE);
        }
    }

    public static long getOrCreateUpCallGroupId(Context context, Account account) {
        // Returns the id of the group with this title in the given account, creating it when
        // missing.
        final ContentResolver contentResolver = context.getContentResolver();

        // Zero doubles as "not found", both after the query and when the insert returns no URI.
        long groupId = 0;

        // See if the group exists
        final Cursor cursor = contentResolver.query(
                ContactsContract.Groups.CONTENT_URI,
                new String[]{ContactsContract.Groups._ID},
                ContactsContract.Groups.ACCOUNT_NAME + "=? AND " +
                        ContactsContract.Groups.ACCOUNT_TYPE + "=? AND " +
                        ContactsContract.Groups.TITLE + "=?",
                new String[]{account.name, account.type, UP_CALL_GROUP_TITLE}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    groupId = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }

        if (groupId == 0) {
            // Group does not exist, create it
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Groups.ACCOUNT_NAME, account.name);
            values.put(ContactsContract.Groups.ACCOUNT_TYPE, account.type);
            values.put(ContactsContract.Groups.TITLE, UP_CALL_GROUP_TITLE);
            // The new group is created read-only and not visible.
            values.put(ContactsContract.Groups.GROUP_IS_READ_ONLY, 1);
            values.put(ContactsContract.Groups.GROUP_VISIBLE, 0);
            Uri groupUri = contentResolver.insert(ContactsContract.Groups.CONTENT_URI, values);
            if (groupUri != null) {
                groupId = ContentUris.parseId(groupUri);
            }
        }

        return groupId;

    }


    public static ArrayList<Contact> loadEmergencyContacts(Context context) {
        // Names and numbers are parallel arrays read by index. The names array sets the count, so
        // the numbers array must be at least as long.
        Resources resources = context.getResources();
        String[] emergencyNames = resources.getStringArray(R.array.emergencyNames);
        String[] emergencyNumbers = resources.getStringArray(R.array.emergencyNumbers);
        ArrayList<Contact> localEmergencyContactList = new ArrayList<>();

        for (int i = 0; i < emergencyNames.length; i++) {
            // contact type 4: emergency contact
            Contact contact = new Contact(4, -150);
            // Each entry is type 4 with id -150 and exactly one number taken straight from
            // resources, without formatting.
            contact.setName(emergencyNames[i]);
            contact.addNumber(emergencyNumbers[i]);
            localEmergencyContactList.add(contact);
        }
        return localEmergencyContactList;
    }


    public static Map<Long, SyncKey> getInterestedRawContactMap(Context context, Account account) {
        // Maps each source raw id (from SYNC1) to the sync account row that copies it, with the
        // version from SYNC2. Unlike the other-account query, deleted rows are not filtered out.
        // Without a sort order, when two rows share a SYNC1 value the one read later replaces the
        // earlier.
        logInfo("Get raw contact ids of interested account");
        ContentResolver resolver = context.getContentResolver();

        // Get all local contacts that are associated with our account
        Map<Long, SyncKey> serverList = new HashMap<>();
        Cursor c = resolver.query(RawContactQuery.RAW_CONTACTS_URI,
                RawContactQuery.PROJECTION, RawContactQuery.ACCOUNT_SELECTION,
                new String[]{account.name, "com.sysabex.sesplus.accountsync"}, null);
        try {
            if (c != null) {
                while (c.moveToNext()) {
                    long rawContactId = c.getLong(RawContactQuery.ID_INDEX);
                    long aggregateRawContactId = c.getLong(RawContactQuery.SYNC1_INDEX);
                    long version = c.getLong(RawContactQuery.SYNC2_INDEX);
                    serverList.put(aggregateRawContactId, new SyncKey(rawContactId, aggregateRawContactId, version));
                }
            }
        } finally {
            if (c != null) c.close();
        }

        return serverList;
    }

    public static List<SpeedDialItem> getAllSpeedDialItems(ContentResolver contentResolver) {
        // Loads every speed-dial row in home_order order, built the same way as in
        // getSpeedDialItemByGroupId. The result is empty when the cursor is null.
        String[] projection = { "_id", "type", "group_id", "phone_number", "name", "home_order", "photo_url", "participants" };
        String sortOrder = "home_order";
        Cursor cursor = contentResolver.query(ChatProvider.SPEED_DIAL_URI, projection, null, null, sortOrder);
        List<SpeedDialItem> speedDialItemList = new ArrayList<>();

        if (cursor != null) {
            int iId = cursor.getColumnIndex("_id");
            int iType = cursor.getColumnIndex("type");
            int iGroupId = cursor.getColumnIndex("group_id");
            int iPhoneNumber = cursor.getColumnIndex("phone_number");
            int iName = cursor.getColumnIndex("name");
            int iHomeOrder = cursor.getColumnIndex("home_order");
            int iPhotoUrl = cursor.getColumnIndex("photo_url");
            int iParticipants = cursor.getColumnIndex("participants");

            while (cursor.moveToNext()) {
                int id = cursor.getInt(iId);
                int type = cursor.getInt(iType);
                int gId = cursor.getInt(iGroupId);
                String phoneNumber = cursor.getString(iPhoneNumber);
                String name = cursor.getString(iName);
                int homeOrder = cursor.getInt(iHomeOrder);
                String photoUrl = cursor.getString(iPhotoUrl);
                String participants = cursor.getString(iParticipants);

                SpeedDialItem speedDialItem;

                // type 1 is a single contact, anything else is a group
                if (type == 1) {
                    speedDialItem = new SpeedDialItem(type, phoneNumber, name, photoUrl);
                } else {
                    speedDialItem = new SpeedDialItem(type, gId, name, photoUrl);
                    speedDialItem.setParticipantsFromJsonStr(participants);
                }

                speedDialItem.setId(id);

                speedDialItem.setItemColorInt(SesPlusUtils.avatarColorRes(name + phoneNumber));

                speedDialItem.setHomeOrder(homeOrder);

                speedDialItemList.add(speedDialItem);
            }

            cursor.close();
        }

        return speedDialItemList;
    }


    /**
     * Resolves a number to a contact by trying the emergency list, then the native contacts (only
     * when all listed permissions are granted), then the temp table. Exceptions are logged and
     * fall through to the fallback, so the method never returns null. The fallback is a type-0
     * contact with id -1 holding only the formatted number.
     */
    @SuppressLint("MissingPermission")
    public static Contact getAnyContact(final Context context, final String phoneNumber) {
        // The number is formatted once, and every lookup below uses this form.
        String formattedPhoneNumber = TurkishPhoneNumbers.formatNumber2International(phoneNumber);

        Contact calculatedContact = null;
        try {
            //Check emergency contacts
            calculatedContact = getEmergencyContactByNumber(context, formattedPhoneNumber);
            if (calculatedContact != null) {
                ContactResolver.logDebug("contact found in emergency contacts");
            }

            //Check Phone Contacts
            if (calculatedContact == null && PermissionUtils.hasPermissions(PermissionConstants.PermissionSets.all.getPermissions())) {
                calculatedContact = getContactByNumberFromNativeDb(context.getContentResolver(), formattedPhoneNumber);
                ContactResolver.logDebug("contact found in native db");
            }

            //Check temp contact
            if (calculatedContact == null) {
                calculatedContact = getTempContactByNumber(context.getContentResolver(), formattedPhoneNumber);
                ContactResolver.logDebug("contact found in temp db");
            }
        } catch (Exception e) {
            ContactResolver.logError("getAnyContactIfExist has an exception", e);
        }

        if (calculatedContact == null) {
            // ...generate dummy contact
            calculatedContact = new Contact(0, -1);
            calculatedContact.addNumber(formattedPhoneNumber);
        }
        return calculatedContact;
    }

    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    public static Contact getContactByNumberFromNativeDb(final ContentResolver phoneDb, final String phoneNumber) {
        // A null number is logged and returns null before any query.
        if (phoneNumber == null) {

            AppLog.logNullParam("phone number");
            return null;
        }

        // Uri.encode keeps the number a single path segment, turning a leading '+' into %2B.
        final String uriNumber = Uri.encode(phoneNumber);
        Uri uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                uriNumber);
        final String[] projection =
                {
                        ContactsContract.PhoneLookup._ID,
                };
        Cursor contactLookupCursor = null;
        if (uri != null) {
            try {
                // A failing query is logged and leaves the cursor null, which the else branch
                // below reports.
                contactLookupCursor = phoneDb.query(
                        uri,
                        projection,
                        null,
                        null,
                        ContactsContract.PhoneLookup._ID + " COLLATE LOCALIZED ASC");
            } catch (Exception e) {
                logError("getContactByNumberFromNativeDB phoneDb try/catch" , e);
            }
        }

        Contact calculatedContact = null;
        if (contactLookupCursor != null) {
            int idIndex = contactLookupCursor.getColumnIndex(ContactsContract.PhoneLookup._ID);
            // Only the first match is used; its contact id is expanded into a full Contact with
            // numbers and emails.
            if (contactLookupCursor.moveToFirst()) {
                int androidId = contactLookupCursor.getInt(idIndex);
                calculatedContact = getContactByAndroidId(phoneDb, androidId);
            }
            contactLookupCursor.close();


        } else {
            logError("phoneDb cursor is null for getting contact with number" , null);
        }

        logDebug((calculatedContact != null) ? calculatedContact.toString() : "Getting contact with number from phone contact is null");
        return calculatedContact;
    }


    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    public static Cursor queryContactsByName(ContentResolver phoneDb, String filterText) {

        // With a null or empty filter, all contacts are listed; otherwise the provider's name
        // filter URI is used. The caller owns the returned cursor and must close it.
        Uri baseUri = ContactsContract.Contacts.CONTENT_URI;
        if (filterText != null && !filterText.isEmpty()) {
            String encodeFilterText = Uri.encode(filterText);
            baseUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI,
                    encodeFilterText);
        }
        final String[] projection =
                new String[]
                        {
                                Contacts._ID,
                                Contacts.DISPLAY_NAME,
                                Contacts.PHOTO_URI,
                        };

        // Only contacts with at least one phone number are returned.
        String selection = Contacts.HAS_PHONE_NUMBER + " = ?";
        final String[] selectionArgs =
                {
                        "1"
                };
        Cursor contractLookupCursor = phoneDb.query(
                baseUri,
                projection,
                selection,
                selectionArgs,
                Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        return contractLookupCursor;
    }

    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    public static Cursor queryContactsByNumber(ContentResolver phoneDb, String filterText) {
        // Looks up contacts by number through PhoneLookup. For filters of seven or more
        // characters, each matched contact's numbers are checked: if any number ends with the same
        // seven characters as the filter, the cursor is closed and null is returned. For example,
        // "+905551234567" and "05551234567" both end in "1234567", which produces null.
        final String uriNumber = Uri.encode(filterText);
        Uri uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                uriNumber);
        final String[] projection =
                new String[]
                        {
                                Contacts._ID,
                                Contacts.DISPLAY_NAME,
                                Contacts.PHOTO_URI,
                        };
        String selection = PhoneLookup.HAS_PHONE_NUMBER + " = ?";
        // These are the conditions of the selection
        final String[] selectionArgs =
                {
                        "1"
                };
        Cursor contractLookupCursor = phoneDb.query(

                uri,
                projection,
                selection,
                selectionArgs,
                PhoneLookup.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        // Filters shorter than seven characters return the lookup cursor without the suffix check.
        if (filterText.length() < 7) {
            return contractLookupCursor;
        }
        // Nothing is returned when a contact number ends with the same last seven digits
        while (contractLookupCursor.moveToNext()) {
            // Position 0 is the first projected column, the contact id.
            int contactId = contractLookupCursor.getInt(0);
            Contact contact = getContactByAndroidId(phoneDb, contactId);
            if (contact == null) continue;
            List<ContactNumber> contactNumberList = contact.getContactNumberList();
            for (ContactNumber contactNumber : contactNumberList) {
                String phoneNumber = contactNumber.getPhoneNumber();
                // Numbers shorter than seven characters are never compared.
                if (phoneNumber.length() >= 7
                        && phoneNumber.substring(phoneNumber.length() - 7).equals(filterText.substring(filterText.length() - 7))) {
                    contractLookupCursor.close();
                    return null;
                }
            }
        }

        return contractLookupCursor;
    }

    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    public static MergeCursor searchContactsCursor(ContentResolver phoneDb, String filterText) {
        Cursor numberLookupCursor = null;
        // A number search runs only when the filter is non-empty and all digits after at most one
        // leading '+'. For example, "+90555" qualifies, while "Ana" gets only the name search.
        if (filterText != null && !filterText.isEmpty() && TextUtils.isDigitsOnly(filterText.replaceFirst("^\\+", ""))) {
            numberLookupCursor = queryContactsByNumber(phoneDb, filterText);
        }

        Cursor contactNameCursor = queryContactsByName(phoneDb, filterText);
        MergeCursor mergeCursor;
        // Name results come first in the merged cursor, followed by number results. A null number
        // cursor leaves only the name results, and an empty MergeCursor is built when both are
        // null.
        if (numberLookupCursor != null && contactNameCursor != null) {
            // → Add to MergeCursor
            mergeCursor = new MergeCursor(new Cursor[]{contactNameCursor, numberLookupCursor});
        } else if (contactNameCursor == null && numberLookupCursor == null) {
            // → Create a empty MergeCursor when all cursors is null
            mergeCursor = new MergeCursor(new Cursor[]{});
        } else {
            // → Add to MergeCursor when only one of the cursors is null
            mergeCursor = new MergeCursor(new Cursor[]{(contactNameCursor != null) ? contactNameCursor : numberLookupCursor});
        }
        return mergeCursor;
    }

    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    public static ArrayList<ContactEmail> getContactEmails(ContentResolver phoneDb, Integer androidId) {
        // Returns the contact's non-empty email addresses with their type codes, or an empty list
        // when none exist or the cursor is null.
        Uri uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
        String selection = ContactsContract.CommonDataKinds.Email.DATA1 +
                " IS NOT NULL AND " +
                ContactsContract.CommonDataKinds.Email.DATA1 +
                " != ? AND " +
                ContactsContract.CommonDataKinds.Email.CONTACT_ID +
                " = ?";

        final String[] selectionArgs =
                {
                        "", androidId.toString()
                };

        final String[] projection =
                {
                        ContactsContract.CommonDataKinds.Email.DATA1,
                        ContactsContract.CommonDataKinds.Email.DATA2,
                };

        Cursor emailCursor = phoneDb.query(uri, projection, selection, selectionArgs, null);
        ArrayList<ContactEmail> listContactEmail = new ArrayList<>();
        if (emailCursor != null) {
            while (emailCursor.moveToNext()) {
                // Columns are found by name on each row, so the projection order does not matter
                // here.
                String email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
                int type = emailCursor.getInt(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA2));
                listContactEmail.add(new ContactEmail(email, type));
            }
            emailCursor.close();
        }

        return listContactEmail;
    }

    public static void logInfo(String s) {
        LOGGER.info(s);
    }

    /**
     * Null, empty, "-1" and "-2" count as invalid. The null test comes first so the equals calls
     * never run on null.
     */
    public static boolean isInvalidNumber(String number) {
        return number == null || number.equals("-2") || number.isEmpty() || number.equals("-1");
    }


    public static void logDebug(String s) {
        LOGGER.debug(s);
    }

    /**
     * The throwable may be null, and is then passed on to the logger as is.
     */
    public static void logError(String message, @Nullable Throwable e) {
        LOGGER.error(message,e);
    }

}

/*
 * Reads phone book contacts through ContactsContract and saved call groups through ChatProvider,
 * using one ContentResolver for every query. getContacts and searchContactsByName share
 * queryContacts, which reads ids and display names in locale order. searchContactsByNumber goes
 * through the phone filter uri and keeps one model per contact id. getContact builds a Contact
 * from two queries: the contact row, then its phone rows. Group queries open one extra participant
 * cursor per group to count members, and a null cursor from the resolver is read as no rows.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Reads the phone book through ContactsContract. Every query runs when the returned Observable is
 * subscribed to, and emits one list.
 */
public class ContactsRepository {

    /**
     * Column 0 is the contact id and column 1 the display name; queryContacts reads them by index,
     * so reordering this array changes what it reads.
     */
    private static final String[] CONTACT_PROJECTION = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
    };

    /**
     * Same layout for phone rows, with the contact id at 0 and the name at 1, read by index in
     * searchContactsByNumber.
     */
    private static final String[] PHONE_PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY
    };

    /**
     * Ascending by display name with the localized collation, so names follow the device locale's
     * ordering rather than raw character codes.
     */
    private static final String SORT_ORDER = ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " COLLATE LOCALIZED ASC";

    private final ContentResolver contentResolver;

    public ContactsRepository(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * All contacts that have at least one phone number, sorted by display name.
     */
    public Observable<List<ContactModel>> getContacts() {
        // fromCallable holds off the query until subscription and emits the whole list once; the
        // selection drops contacts without a phone number.
        return Observable.fromCallable(() -> queryContacts(
                ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1", null));
    }

    /**
     * Contacts with a phone number whose display name contains the query.
     */
    public Observable<List<ContactModel>> searchContactsByName(String query) {
        // The query is bound as a LIKE argument wrapped in %, so it matches anywhere in the name:
        // "ann" becomes "%ann%" and matches "Joanna".
        return Observable.fromCallable(() -> queryContacts(
                ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1 AND "
                        + ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " LIKE ?",
                new String[]{"%" + query + "%"}));
    }

    /**
     * Contacts that have a phone number matching the query, each contact once.
     */
    public Observable<List<ContactModel>> searchContactsByNumber(String query) {
        return Observable.fromCallable(() -> {
            // Keyed by contact id, the LinkedHashMap keeps insertion order and one entry per
            // contact.
            Map<Integer, ContactModel> byId = new LinkedHashMap<>();
            // A null or empty query gives an empty list without reaching the provider.
            if (query == null || query.isEmpty()) {
                return new ArrayList<>(byId.values());
            }
            // The query is encoded and appended as a path segment, and the provider does the
            // number matching.
            Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(query));
            Cursor cursor = contentResolver.query(uri, PHONE_PROJECTION, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(0);
                        // Only the first row per id is kept: rows (7, Ann), (7, Ann), (9, Bo) give
                        // two models, 7 then 9.
                        if (!byId.containsKey(id)) {
                            byId.put(id, new ContactModel(id, cursor.getString(1)));
                        }
                    }
                } finally {
                    // In finally, so the cursor is closed even when reading a row throws.
                    cursor.close();
                }
            }
            return new ArrayList<>(byId.values());
        });
    }

    /**
     * Delegates to searchContactsByName, so both return the same kind of Observable.
     */
    public Observable<List<ContactModel>> searchByName(String query) {
        return searchContactsByName(query);
    }

    /**
     * Delegates to searchContactsByNumber.
     */
    public Observable<List<ContactModel>> searchByNumber(String query) {
        return searchContactsByNumber(query);
    }

    /**
     * The phone book contact with its phone numbers (the primary one first); nothing is emitted
     * when no contact has this id.
     */
    public Observable<Contact> getContact(int contactId) {
        // defer lets the result decide between empty and just at subscription time, because RxJava
        // 2 fromCallable fails on a null value.
        return Observable.defer(() -> {
            Contact contact = queryContact(contactId);
            return contact == null ? Observable.<Contact>empty() : Observable.just(contact);
        });
    }

    /**
     * Delegates to getContact.
     */
    public Observable<Contact> getContactById(int contactId) {
        return getContact(contactId);
    }

    /**
     * The saved call groups, sorted by name, each with its number of participants.
     */
    public Observable<ArrayList<ContactGroupModel>> getGroups() {
        // A null selection reads every group.
        return Observable.fromCallable(() -> queryGroups(null, null));
    }

    /**
     * The saved call group with this id; nothing is emitted when there is none.
     */
    public Observable<ContactGroupModel> getGroup(int groupId) {
        return Observable.defer(() -> {
            // The id is bound as a string argument, and only the first matching row is used.
            ArrayList<ContactGroupModel> groups = queryGroups("_id = ?", new String[]{String.valueOf(groupId)});
            return groups.isEmpty() ? Observable.<ContactGroupModel>empty() : Observable.just(groups.get(0));
        });
    }

    /**
     * The numbers of the saved call group's participants, as they were picked.
     */
    public List<String> getGroupMemberNumbers(int groupId) {
        // Unlike the Observable methods, this runs synchronously on the caller's thread.
        List<String> numbers = new ArrayList<>();
        // No sort order is given, so the numbers come in the provider's row order.
        Cursor cursor = contentResolver.query(ChatProvider.GROUP_PARTICIPANTS_URI, new String[]{"selected_msisdn"},
                "group_id = ?", new String[]{String.valueOf(groupId)}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    numbers.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return numbers;
    }

    /**
     * Returns null when no contact row has this id; otherwise the contact with every phone row
     * found.
     */
    private Contact queryContact(int contactId) {
        Contact contact = null;
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, ContactsContract.Contacts.PHOTO_URI,
                        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI},
                ContactsContract.Contacts._ID + " = ?", new String[]{String.valueOf(contactId)}, null);
        if (cursor != null) {
            try {
                // Only the first row is read, since _id identifies one contact.
                if (cursor.moveToFirst()) {
                    // Name, photo uri and thumbnail uri are read in projection order, 0 to 2.
                    contact = new Contact(Contact.CONTACT_TYPE_NATIVE, contactId, cursor.getString(0),
                            cursor.getString(1), cursor.getString(2));
                }
            } finally {
                cursor.close();
            }
        }
        // Skips the phone query when the contact was not found.
        if (contact == null) {
            return null;
        }
        Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.IS_PRIMARY},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
        if (phones != null) {
            try {
                while (phones.moveToNext()) {
                    // IS_PRIMARY is turned into a boolean (non-zero is true). The query has no
                    // sort order, so any ordering of the numbers comes from addNumber.
                    contact.addNumber(phones.getString(0), phones.getInt(1), phones.getInt(2) != 0);
                }
            } finally {
                phones.close();
            }
        }
        return contact;
    }

    /**
     * Runs one query for the groups plus one per group to count participants: N groups cost N + 1
     * queries.
     */
    private ArrayList<ContactGroupModel> queryGroups(String selection, String[] selectionArgs) {
        ArrayList<ContactGroupModel> groups = new ArrayList<>();
        Cursor cursor = contentResolver.query(ChatProvider.GROUPS_URI, new String[]{"_id", "group_name", "avatar"},
                selection, selectionArgs, "group_name_upper");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int groupId = cursor.getInt(0);
                    int participantCount = 0;
                    Cursor participants = contentResolver.query(ChatProvider.GROUP_PARTICIPANTS_URI, new String[]{"_id"},
                            "group_id = ?", new String[]{String.valueOf(groupId)}, null);
                    if (participants != null) {
                        // The participant count is the number of rows; the cursor is closed right
                        // after getCount, and a null cursor leaves the count at 0.
                        participantCount = participants.getCount();
                        participants.close();
                    }
                    // Column 1 is the group name and column 2 the avatar, in projection order.
                    groups.add(new ContactGroupModel(groupId, cursor.getString(1), participantCount, cursor.getString(2)));
                }
            } finally {
                cursor.close();
            }
        }
        return groups;
    }

    /**
     * Shared by getContacts and searchContactsByName, which differ only in selection and
     * arguments.
     */
    private List<ContactModel> queryContacts(String selection, String[] selectionArgs) {
        List<ContactModel> contacts = new ArrayList<>();
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, CONTACT_PROJECTION,
                selection, selectionArgs, SORT_ORDER);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    contacts.add(new ContactModel(cursor.getInt(0), cursor.getString(1)));
                }
            } finally {
                cursor.close();
            }
        }
        return contacts;
    }
}

package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.RequiresPermission;

import com.sysabex.sesplus.sesplus.contact.entity.Contact;

/**
 * The contact helpers under the name most of the app calls them by: every lookup, temp contact,
 * speed dial and sync helper of ContactResolver, plus the few shortcuts the call, profile and
 * group call screens use.
 */
public class ContactSyncHelper extends ContactResolver {

    /**
     * The contact list query of the contact pickers: contacts with a name and a phone number,
     * read as _ID, DISPLAY_NAME and PHOTO_URI. COLUMNS and PROJECTION are the same columns.
     */
    public static final class ContactListQuery {
        public static final Uri CONTACTS_URI = ContactResolver.ContactListQuery.CONTACTS_URI;
        public static final String[] PROJECTION = ContactResolver.ContactListQuery.PROJECTION2;
        public static final String[] COLUMNS = PROJECTION;
        public static final String SELECTION = ContactResolver.ContactListQuery.HAS_PHONE_SELECTION;
        public static final String[] SELECTION_ARGS = ContactResolver.ContactListQuery.SELECTION_ARGS;
    }

    /**
     * The native contact holding the number, or null when there is none.
     */
    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    public static Contact findContact(ContentResolver phoneDb, String phoneNumber) {
        return getContactByNumberFromNativeDb(phoneDb, phoneNumber);
    }

    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    public static Contact findContactByNumber(ContentResolver phoneDb, String phoneNumber) {
        return getContactByNumberFromNativeDb(phoneDb, phoneNumber);
    }

    /**
     * The best contact known for the number (emergency list, native contacts, temp table), or a
     * placeholder holding the number. Never null.
     */
    public static Contact loadContact(Context context, String phoneNumber) {
        return getAnyContact(context, phoneNumber);
    }

    public static Contact lookupContact(Context context, String phoneNumber) {
        return getAnyContact(context, phoneNumber);
    }

    /**
     * Hidden caller ids arrive as null, empty, "-1" or "-2".
     */
    public static boolean isPrivateNumber(String number) {
        return isInvalidNumber(number);
    }

    /**
     * Records a call to a native contact in the contacts provider.
     */
    public static void markContacted(ContentResolver phoneDb, Contact contact) {
        if (contact == null || contact.getAndroidContactId() <= 0) {
            return;
        }
        try {
            ContactsContract.Contacts.markAsContacted(phoneDb, contact.getAndroidContactId());
        } catch (Exception e) {
            logError("markContacted failed", e);
        }
    }

    public static void addContact(Context context, Contact contact) {
        openInsertContactIntent(context, contact);
    }

    public static void addToContacts(Context context, Contact contact) {
        openInsertContactIntent(context, contact);
    }

    /**
     * Opens the contacts app's editor on the native contact.
     */
    public static void editContact(Context context, Contact contact) {
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.getAndroidContactId()));
        Intent editIntent = new Intent(Intent.ACTION_EDIT);
        editIntent.setDataAndType(uri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        editIntent.putExtra("finishActivityOnSaveCompleted", true);
        if (!(context instanceof Activity)) {
            editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(editIntent);
    }

    /**
     * Shows a contact that was just saved: the editor when edit is set, otherwise the contacts
     * app's own page. Nothing happens when the contact was not found.
     */
    public static void syncContact(Context context, Contact contact, boolean edit) {
        if (contact == null || contact.getAndroidContactId() <= 0) {
            logDebug("syncContact: no native contact to show");
            return;
        }
        if (edit) {
            editContact(context, contact);
        } else {
            viewContact(context, contact);
        }
    }
}

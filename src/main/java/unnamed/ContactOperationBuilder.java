/*
 * Builds Android contacts-provider operations for one raw contact and appends them, in call order,
 * to a shared BatchOperations list that is applied later. A builder works in one of two modes. In
 * the first, it queues the insert of a new raw contact itself, and later data rows point at that
 * insert through a back reference to its batch index. In the second, it targets an existing raw
 * contact by id. Each add method refills one reusable ContentValues and calls insertValues, while
 * each set or update method fills it and calls updateValues on a given URI. Both of those emit
 * paths clear yieldAllowed after use, so only the first data operation can allow a yield.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.TextUtils;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.contact.entity.ContactEmail;
import com.sysabex.sesplus.sesplus.contact.entity.ContactNumber;

import java.util.List;

public class ContactOperationBuilder {
    /**
     * Used only to read the string resources for the profile-action row.
     */
    public final Context context;

    /**
     * A single scratch set shared by every method. Each emitting method clears it and refills it
     * before emitting.
     */
    public final ContentValues values;
    /**
     * Owned by the caller. Positions in this list matter because back references point to batch
     * indexes.
     */
    public final BatchOperations batchOperations;

    /**
     * The target raw contact id, written into data rows only when usesBackReference is false.
     */
    public long rawContactId;
    /**
     * True for a builder that queued its own raw contact insert. Its data rows then take their raw
     * contact id from that insert's result when the batch runs.
     */
    public boolean usesBackReference;
    /**
     * The batch position of the raw contact insert. For example, if 3 operations are already
     * queued, it is 3.
     */
    public int backReferenceIndex;

    /**
     * When true, every URI gains the caller-is-sync-adapter query parameter.
     */
    public boolean isSyncOperation;
    /**
     * Taken by the next emitted data operation, then set to false.
     */
    public boolean yieldAllowed = true;

    /**
     * Sets the contact's photo.
     *
     * @param photoBytes the contact's new photo as a byte array
     */
    public ContactOperationBuilder setPhoto(byte[] photoBytes) {
        // Null bytes emit nothing and leave values untouched.
        if (photoBytes != null) {
            values.clear();
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO,
                    photoBytes);
            values.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);

            insertValues();
        }

        return this;
    }

    /**
     * @param email the email to add
     */
    public ContactOperationBuilder addEmail(ContactEmail email) {
        values.clear();

        // Null or empty addresses are skipped, so no row is inserted and values stays cleared.
        if (!TextUtils.isEmpty(email.getEmail())) {
            values.put(ContactsContract.CommonDataKinds.Email.DATA, email.getEmail());
            values.put(ContactsContract.CommonDataKinds.Email.TYPE, email.getEmailType());
            values.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);

            insertValues();
        }

        return this;
    }

    /**
     * @param emails one or more email addresses to use
     */
    public ContactOperationBuilder addEmails(List<ContactEmail> emails) {
        // A null list throws NullPointerException. Empty entries are skipped one by one by
        // addEmail.
        for (ContactEmail email : emails) {
            addEmail(email);
        }
        return this;
    }

    /**
     * @param groupId the id of the group
     */
    public ContactOperationBuilder addGroupMembership(long groupId) {
        values.clear();
        // Always inserts a membership row; groupId is not checked.
        values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId);
        values.put(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);

        insertValues();

        return this;
    }

    /**
     * Appends one insert into the data table. Without a back reference, the known rawContactId
     * goes into values. With one, the batch fills in RAW_CONTACT_ID from the result of the
     * operation at backReferenceIndex.
     */
    public final void insertValues() {
        if (!usesBackReference)
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);

        ContentProviderOperation.Builder builder =
                newInsertOperation(ContactsContract.Data.CONTENT_URI, isSyncOperation, yieldAllowed)
                        .withValues(values);

        if (usesBackReference)
            builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, backReferenceIndex);

        // From here on, every operation from this builder is built with yield disallowed.
        yieldAllowed = false;

        batchOperations.add(builder.build());
    }

    /**
     * @param name the name to add to the contact
     */
    public ContactOperationBuilder addName(String name, String firstName, String lastName) {
        values.clear();

        // A non-empty display name wins, and first and last names are then ignored. Otherwise,
        // given and family names are added only when they are non-empty.
        if (!TextUtils.isEmpty(name)) {
            values.put(StructuredName.DISPLAY_NAME, name);
            values.put(ContactsContract.Data.MIMETYPE,
                    StructuredName.CONTENT_ITEM_TYPE);
        } else {
            if (!TextUtils.isEmpty(firstName)) {
                values.put(StructuredName.GIVEN_NAME, firstName);
                values.put(ContactsContract.Data.MIMETYPE,
                        StructuredName.CONTENT_ITEM_TYPE);
            }

            if (!TextUtils.isEmpty(lastName)) {
                values.put(StructuredName.FAMILY_NAME, lastName);
                values.put(ContactsContract.Data.MIMETYPE,
                        StructuredName.CONTENT_ITEM_TYPE);
            }
        }

        // Values is empty when every name is empty. For example, addName(null, "", null) emits
        // nothing.
        if (values.size() > 0) {
            insertValues();
        }

        return this;
    }

    /**
     * @param phoneNumber the phone number to add
     */
    public ContactOperationBuilder addPhone(ContactNumber phoneNumber) {
        values.clear();
        // Null or empty numbers are skipped, so no phone row is inserted.
        if (!TextUtils.isEmpty(phoneNumber.getPhoneNumber())) {
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber.getPhoneNumber());
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, phoneNumber.getNumberType());
            values.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

            insertValues();
        }

        return this;
    }

    /**
     * @param phoneNumbers one or more phone numbers to add
     * @see #addPhone
     */
    public ContactOperationBuilder addPhones(List<ContactNumber> phoneNumbers) {
        // A null list throws. Each number is handled on its own by addPhone.
        for (ContactNumber number : phoneNumbers) {
            addPhone(number);
        }
        return this;
    }

    /**
     * @param userId Profile ID
     */

    public ContactOperationBuilder addProfileAction(final long userId) {
        values.clear();

        // A zero id emits nothing. Otherwise the row stores the id in DATA1, two localized labels
        // in DATA2 and DATA3, and a custom MIME type.
        if (userId != 0) {
            values.put(ContactsContract.Data.DATA1, userId);
            values.put(ContactsContract.Data.DATA2,
                    context.getString(R.string.profile_action));
            values.put(ContactsContract.Data.DATA3,
                    context.getString(R.string.view_profile));
            values.put(ContactsContract.Data.MIMETYPE,
                    "vnd.android.cursor.item/vnd.sesplus.profile");

            insertValues();
        }

        return this;
    }

    /**
     * Appends an update on the given URI using the current values, without adding a selection.
     * Unlike insertValues, it never adds the raw contact id or a back reference.
     */
    public final void updateValues(final Uri dataUri) {
        ContentProviderOperation.Builder builder = newUpdateOperation(dataUri,
                isSyncOperation, yieldAllowed).withValues(values);

        yieldAllowed = false;
        batchOperations.add(builder.build());
    }

    /**
     * @param syncVersion a numeric version descriptor for the aggregate contact
     */
    public ContactOperationBuilder setSyncVersion(long syncVersion,
                                                  Uri dataUri) {
        values.clear();

        // This is the same column that the new-contact constructor fills with its version
        // argument.
        values.put(ContactsContract.RawContacts.SYNC2, syncVersion);

        updateValues(dataUri);

        return this;
    }

    /**
     * Updates the contact's photo.
     *
     * @param photoBytes the contact's new photo as a byte array
     */
    public ContactOperationBuilder updatePhoto(byte[] photoBytes, Uri dataUri) {
        // Null bytes emit no update.
        if (photoBytes != null) {
            values.clear();

            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO,
                    photoBytes);
            values.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);

            updateValues(dataUri);
        }

        return this;
    }

    public ContactOperationBuilder setDirty(boolean dirty, Uri dataUri) {
        values.clear();
        // The flag is stored as the integer 1 or 0.
        values.put(ContactsContract.RawContacts.DIRTY, dirty ? 1 : 0);
        updateValues(dataUri);
        return this;
    }

    public ContactOperationBuilder updateName(Uri dataUri, String oldFirstName, String oldLastName, String oldFullName,
                                              String firstName, String lastName, String name) {
        values.clear();

        // With an empty new display name, only a given or family name that differs from its old
        // value is written. Otherwise, only a changed display name is written. For example, if the
        // old and new first names are equal and the last name changed, only FAMILY_NAME is sent.
        // TextUtils.equals treats two nulls as equal.
        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.equals(oldFirstName, firstName)) {
                values.put(StructuredName.GIVEN_NAME, firstName);
            }

            if (!TextUtils.equals(oldLastName, lastName)) {
                values.put(StructuredName.FAMILY_NAME, lastName);
            }

        } else if (!TextUtils.equals(oldFullName, name)) {
            values.put(StructuredName.DISPLAY_NAME, name);
        }

        // When nothing changed, no operation is added.
        if (values.size() > 0) {
            updateValues(dataUri);
        }
        return this;
    }

    public ContactOperationBuilder updateUserId(Integer sesId, Uri dataUri) {
        values.clear();
        // Writes DATA1, the column that addProfileAction fills with the user id.
        values.put(ContactsContract.Data.DATA1, sesId);
        updateValues(dataUri);
        return this;
    }

    public ContactOperationBuilder setSourceId(long userId, Uri dataUri) {
        values.clear();
        // This is the same SOURCE_ID column that the new-contact constructor fills from userId.
        values.put(ContactsContract.RawContacts.SOURCE_ID, userId);

        updateValues(dataUri);

        return this;
    }

    public ContactOperationBuilder(Context context, long userId, long rawContactId, long version,
                                   String accountName, boolean isSyncOp,
                                   BatchOperations batchOperations) {
        this(context, isSyncOp, batchOperations);

        // Read before the add below, so it equals the index this raw contact insert will occupy.
        backReferenceIndex = this.batchOperations.size();
        usesBackReference = true;

        // These raw contact columns stay in values, but every data method clears values before
        // filling it.
        values.put(ContactsContract.RawContacts.SOURCE_ID, userId);
        values.put(ContactsContract.RawContacts.ACCOUNT_TYPE,
                "com.sysabex.sesplus.accountsync");
        values.put(ContactsContract.RawContacts.ACCOUNT_NAME,
                accountName);
        values.put(ContactsContract.RawContacts.SYNC1, rawContactId);
        values.put(ContactsContract.RawContacts.SYNC2, version);

        // Passes true for yield regardless of the field. The field also stays true, so the first
        // data row may yield as well.
        ContentProviderOperation.Builder builder =
                newInsertOperation(ContactsContract.RawContacts.CONTENT_URI, isSyncOp, true).withValues(values);

        this.batchOperations.add(builder.build());
    }

    public ContactOperationBuilder(Context context, long rawContactId, boolean isSyncOperation, BatchOperations batchOperations) {
        this(context, isSyncOperation, batchOperations);

        // Data inserts from this builder carry rawContactId directly instead of using a back
        // reference.
        usesBackReference = false;
        this.rawContactId = rawContactId;
    }

    /**
     * Sets shared state and queues nothing. Unless another constructor changes them, rawContactId
     * stays 0 and usesBackReference stays false.
     */
    public ContactOperationBuilder(Context context, boolean isSyncOperation, BatchOperations batchOperations) {
        this.isSyncOperation = isSyncOperation;
        this.context = context;
        values = new ContentValues();
        this.batchOperations = batchOperations;
    }

    public static ContactOperationBuilder forNewRawContact(Context context, long userId, long rawContactId,
                                                           long version, String accountName,
                                                           boolean isSyncOperation, BatchOperations batchOperations) {
        // Queues the raw contact insert immediately, as the seven-argument constructor does.
        return new ContactOperationBuilder(context, userId, rawContactId, version, accountName,
                isSyncOperation, batchOperations);
    }

    /**
     * Creates an operation to update an existing contact
     *
     * @param context Current application context
     */
    public static ContactOperationBuilder forRawContact(Context context, long rawContactId,
                                                        boolean isSyncOperation, BatchOperations batchOperations) {
        // Queues nothing; operations appear only as methods are called on the result.
        return new ContactOperationBuilder(context, rawContactId, isSyncOperation, batchOperations);
    }
    /**
     * Wraps the newUpdateOperationBuilder, adding the sync adapter parameter
     * and setting the yield allowed flag.
     *
     * @return new ContentProviderOperation.Builder.
     */
    public static ContentProviderOperation.Builder newUpdateOperation(
            Uri uri, boolean sync, boolean yieldAllowed) {
        // The sync flag changes only the URI; yieldAllowed is passed straight through.
        return
                ContentProviderOperation.newUpdate(addSyncAdapterParameter(uri, sync))
                        .withYieldAllowed(yieldAllowed);
    }

    /**
     * Wraps the newDeleteOperationBuilder, adding the sync adapter parameter
     * and setting the yield allowed flag.
     *
     * @return new ContentProviderOperation.Builder.
     */
    public static ContentProviderOperation.Builder newDeleteOperation(
            Uri uri, boolean sync, boolean yieldAllowed) {
        // No selection is added, so the delete applies to whatever rows the URI addresses.
        return
                ContentProviderOperation.newDelete(addSyncAdapterParameter(uri, sync))
                        .withYieldAllowed(yieldAllowed);
    }

    /**
     * Wraps the newInsertOperationBuilder, adding the sync adapter parameter
     * and setting the yield allowed flag.
     */
    public static ContentProviderOperation.Builder newInsertOperation(
            Uri uri, boolean sync, boolean yieldAllowed) {
        return
                ContentProviderOperation.newInsert(addSyncAdapterParameter(uri, sync))
                        .withYieldAllowed(yieldAllowed);
    }

    /**
     * Appends {@link ContactsContract#CALLER_IS_SYNCADAPTER}
     * to the given URI
     * which will ensure that the provided operations are flagged as
     * coming from a sync adapter.
     *
     * @param uri  URI of table operation being performed.
     * @param sync True, if performed through sync adapter.
     */
    public static Uri addSyncAdapterParameter(Uri uri, boolean sync) {
        // With sync true, a new Uri is built that carries the query pair
        // caller_is_syncadapter=true. With false, the same Uri object is returned.
        return sync
                ? uri.buildUpon().appendQueryParameter(
                ContactsContract.CALLER_IS_SYNCADAPTER, "true").build()
                : uri;
    }
}

package com.sysabex.sesplus.sesplus.contact.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One raw contact as read from or written to the contacts provider during contact sync: its
 * names, numbers, emails and photo, the ids that tie it to its source raw contact, and its sync
 * flags.
 */
public final class RawContact {

    private final String bestName;
    private final String fullName;
    private final String firstName;
    private final String lastName;
    private final List<ContactNumber> contactNumbers;
    private final List<ContactEmail> contactEmails;
    private final String status;
    private final byte[] photoBlob;
    private final boolean deleted;
    private final long serverContactId;
    private final long rawContactId;
    private final long aggregatedRawContactId;
    private final long aggregatedRawContactVersion;
    private final long syncState;
    private final boolean dirty;
    private final int contactId;

    public RawContact(String bestName, String fullName, String firstName, String lastName,
                      List<ContactNumber> contactNumbers, List<ContactEmail> contactEmails, String status,
                      byte[] photoBlob, boolean deleted, long serverContactId, long rawContactId,
                      long aggregatedRawContactId, long aggregatedRawContactVersion, long syncState,
                      boolean dirty, int contactId) {
        this.bestName = bestName;
        this.fullName = fullName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.contactNumbers = contactNumbers != null ? contactNumbers : new ArrayList<ContactNumber>();
        this.contactEmails = contactEmails != null ? contactEmails : new ArrayList<ContactEmail>();
        this.status = status;
        this.photoBlob = photoBlob;
        this.deleted = deleted;
        this.serverContactId = serverContactId;
        this.rawContactId = rawContactId;
        this.aggregatedRawContactId = aggregatedRawContactId;
        this.aggregatedRawContactVersion = aggregatedRawContactVersion;
        this.syncState = syncState;
        this.dirty = dirty;
        this.contactId = contactId;
    }

    /**
     * Builds a raw contact read from the provider. The best name is the full name, or the first and
     * last name joined when there is no full name. It counts as dirty, is not tied to a source raw
     * contact and carries no version.
     */
    public static RawContact create(String fullName, String firstName, String lastName,
                                    List<ContactNumber> contactNumbers, List<ContactEmail> contactEmails,
                                    String status, byte[] photoBlob, boolean deleted, long rawContactId,
                                    long serverContactId, int contactId) {
        return new RawContact(combineNames(fullName, firstName, lastName), fullName, firstName, lastName,
                contactNumbers, contactEmails, status, photoBlob, deleted, serverContactId, rawContactId,
                -1, -1, -1, true, contactId);
    }

    /**
     * A marker for a raw contact that was deleted: only its ids are known.
     */
    public static RawContact createDeletedContact(long rawContactId, long serverContactId) {
        return new RawContact(null, null, null, null, null, null, null, null, true,
                serverContactId, rawContactId, -1, -1, -1, true, -1);
    }

    private static String combineNames(String fullName, String firstName, String lastName) {
        if (!TextUtils.isEmpty(fullName)) {
            return fullName;
        }
        StringBuilder name = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            name.append(firstName);
        }
        if (!TextUtils.isEmpty(lastName)) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(lastName);
        }
        return name.toString();
    }

    public String getBestName() {
        return bestName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * The name the contact is shown under in its presence entry.
     */
    public String getUserName() {
        return bestName;
    }

    public List<ContactNumber> getContactNumbers() {
        return contactNumbers;
    }

    public List<ContactEmail> getContactEmails() {
        return contactEmails;
    }

    public String getStatus() {
        return status;
    }

    public byte[] getPhotoBlob() {
        return photoBlob;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isDirty() {
        return dirty;
    }

    public long getServerContactId() {
        return serverContactId;
    }

    public long getRawContactId() {
        return rawContactId;
    }

    public long getAggregatedRawContactId() {
        return aggregatedRawContactId;
    }

    public long getAggregatedRawContactVersion() {
        return aggregatedRawContactVersion;
    }

    public long getSyncState() {
        return syncState;
    }

    public int getContactId() {
        return contactId;
    }
}

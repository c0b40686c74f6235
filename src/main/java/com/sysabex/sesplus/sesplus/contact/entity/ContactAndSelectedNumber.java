/*
 * Pairs a Contact with the one number chosen from it, so that lists of picked entries can be
 * compared, hashed and sorted. Identity comes only from the selected number after
 * SesPlusUtils.normalizeNumber, while ordering comes from the contact's name. The Contact is
 * parcelled through Java serialization rather than through Contact's own Parcelable code.
 */
package com.sysabex.sesplus.sesplus.contact.entity;

import androidx.annotation.NonNull;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SesPlusUtils;

public class ContactAndSelectedNumber implements Parcelable, Comparable<ContactAndSelectedNumber> {

    private Contact contact;
    private String selectedNumber;

    public ContactAndSelectedNumber(Contact contact, String selectedNumber) {
        this.contact = contact;
        this.selectedNumber = selectedNumber;
    }

    public Contact getContact() {
        return contact;
    }

    public String getSelectedNumber() {
        return selectedNumber;
    }

    /**
     * Ignores the contact entirely: two pairs with different contacts are equal when their
     * selected numbers normalize to the same string.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContactAndSelectedNumber) {
            String objSelectedNumber = SesPlusUtils.normalizeNumber(((ContactAndSelectedNumber) obj).getSelectedNumber());
            String thisSelectedNumber = SesPlusUtils.normalizeNumber(getSelectedNumber());
            return objSelectedNumber.equals(thisSelectedNumber);
        } else {
            return false;
        }
    }

    /**
     * Hashes the same normalized number that equals compares, which keeps the two consistent. A
     * null result hashes to 0.
     */
    @Override
    public int hashCode() {
        String thisSelectedNumber = SesPlusUtils.normalizeNumber(getSelectedNumber());
        return thisSelectedNumber == null ? 0 : thisSelectedNumber.hashCode();
    }

    @Override
    public String toString() {
        return "ContactAndSelectedNumber{" +
                "contact=" + contact +
                ", selectedNumber='" + selectedNumber + '\'' +
                '}';
    }

    // If name is exist return name if not return selected number
    public String getContactName() {
        if ((getContact().getName() != null) && !getContact().getName().isEmpty()) {
            return getContact().getName();
        } else {
            return getSelectedNumber();
        }
    }

    /**
     * Reads the two values in the order writeToParcel wrote them. The Contact comes back through
     * Java deserialization.
     */
    public ContactAndSelectedNumber(Parcel in) {
        this.contact = (Contact) in.readSerializable();
        this.selectedNumber = (String) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(contact);
        dest.writeSerializable(selectedNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactAndSelectedNumber> CREATOR = new Creator<ContactAndSelectedNumber>() {
        @Override
        public ContactAndSelectedNumber createFromParcel(Parcel in) {
            return new ContactAndSelectedNumber(in);
        }

        @Override
        public ContactAndSelectedNumber[] newArray(int size) {
            return new ContactAndSelectedNumber[size];
        }
    };

    /**
     * Delegates to Contact.compareTo, which gives case-insensitive name order. Returns 1 when o2
     * has no contact.
     */
    @Override
    public int compareTo(@NonNull ContactAndSelectedNumber o2) {
        if (o2.getContact() != null)
            return this.getContact().compareTo(o2.getContact());

        return 1;
    }
}

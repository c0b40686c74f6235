/*
 * Holds one phone number with its type code, a label resource id from
 * ContactsContract.CommonDataKinds.Phone.getTypeLabelResource, and a spam flag. equals and
 * hashCode use only the number string and the type, so the label and the spam flag never affect
 * equality. The Parcel methods carry three fields in a fixed order and leave the spam flag out.
 */
package com.sysabex.sesplus.sesplus.contact.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

import java.io.Serializable;

public class ContactNumber implements Serializable, Parcelable {

    private String phoneNumber;
    private int numberType;
    private int numberTypeNameResource;

    /**
     * Defaults to false and only the setter changes it. Java serialization keeps it, but
     * parcelling does not.
     */
    private boolean isSpamFromServiceCall;

    public ContactNumber(String phoneNumber, int numberType) {
        this.phoneNumber = phoneNumber;
        this.numberType = numberType;
        this.numberTypeNameResource = ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(numberType);
    }

    public int getNumberTypeNameResource() {
        return numberTypeNameResource;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getNumberType() {
        return numberType;
    }

    public boolean isSpamFromServiceCall() {
        return isSpamFromServiceCall;
    }

    public void setSpamFromServiceCall(boolean spamFromServiceCall) {
        isSpamFromServiceCall = spamFromServiceCall;
    }

    /**
     * Uses exact string comparison, so "0555 123" and "0555123" with the same type are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if ((obj instanceof ContactNumber)) {
            ContactNumber contactNumber = (ContactNumber) obj;
            if (this.getPhoneNumber().equals(contactNumber.getPhoneNumber()) &&
                    this.getNumberType() == contactNumber.getNumberType()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mirrors equals. A null number hashes as 0, so with type 2 the result is 31 * 0 + 2 = 2.
        int result = phoneNumber != null ? phoneNumber.hashCode() : 0;
        return 31 * result + numberType;
    }

    @Override
    public String toString() {
        return "ContactNumber{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", numberType=" + numberType +
                ", numberTypeNameResource=" + numberTypeNameResource +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(phoneNumber);
        dest.writeSerializable(numberType);
        dest.writeSerializable(numberTypeNameResource);

    }

    public static final Creator<ContactNumber> CREATOR = new Creator<ContactNumber>() {
        @Override
        public ContactNumber createFromParcel(Parcel source) {
            return new ContactNumber(source);
        }

        @Override
        public ContactNumber[] newArray(int size) {
            return new ContactNumber[size];
        }
    };

    /**
     * Reads back in writeToParcel's order. isSpamFromServiceCall is not read, so it starts out
     * false.
     */
    public ContactNumber(Parcel in) {
        this.phoneNumber = (String) in.readSerializable();
        this.numberType = (int) in.readSerializable();
        this.numberTypeNameResource = (int) in.readSerializable();
    }
}

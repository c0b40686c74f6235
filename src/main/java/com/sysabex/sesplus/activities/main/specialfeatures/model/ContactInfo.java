/*
 * Keeps a contact's name and number immutable and flattens them into a Parcel and back as two
 * strings in a fixed order.
 */
package com.sysabex.sesplus.activities.main.specialfeatures.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The contact picked for a picture call: its display name and the chosen number. Passed between
 * screens as a Parcelable extra.
 */
public class ContactInfo implements Parcelable {
    private final String name;
    private final String number;

    public ContactInfo(String name, String number) {
        this.name = name;
        this.number = number;
    }

    /**
     * Reads name, then number, the order writeToParcel writes them; swapping either side swaps the
     * values.
     */
    protected ContactInfo(Parcel in) {
        name = in.readString();
        number = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing name or number comes back as null.
        dest.writeString(name);
        dest.writeString(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this public static CREATOR to rebuild a ContactInfo from a Parcel.
     */
    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}

/*
 * Holds one email address with its type code and the string resource id that
 * ContactsContract.CommonDataKinds.Email.getTypeLabelResource returns for that code. The resource
 * id is computed once in the constructor and then travels with the object through Java
 * serialization and through the Parcel methods. Those Parcel methods must write and read the same
 * three fields in the same order.
 */
package com.sysabex.sesplus.sesplus.contact.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

import java.io.Serializable;

public class ContactEmail implements Serializable, Parcelable {

    private String email;
    private int emailType;
    private int emailTypeNameResource;

    /**
     * Looks up the label resource only here. The Parcel constructor restores the stored id instead
     * of looking it up again.
     */
    public ContactEmail(String email, int emailType) {
        this.email = email;
        this.emailType = emailType;
        this.emailTypeNameResource = ContactsContract.CommonDataKinds.Email.getTypeLabelResource(emailType);
    }

    public int getEmailTypeNameResource() {
        return emailTypeNameResource;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailType() {
        return emailType;
    }

    @Override
    public String toString() {
        return "ContactEmail{" +
                "email='" + email + '\'' +
                ", emailType=" + emailType +
                ", emailTypeNameResource=" + emailTypeNameResource +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(email);
        dest.writeSerializable(emailType);
        dest.writeSerializable(emailTypeNameResource);

    }

    public static final Creator<ContactEmail> CREATOR = new Creator<ContactEmail>() {
        @Override
        public ContactEmail createFromParcel(Parcel source) {
            return new ContactEmail(source);
        }

        @Override
        public ContactEmail[] newArray(int size) {
            return new ContactEmail[size];
        }
    };

    /**
     * Reads back in writeToParcel's order, unboxing the two ints.
     */
    public ContactEmail(Parcel in) {
        this.email = (String) in.readSerializable();
        this.emailType = (int) in.readSerializable();
        this.emailTypeNameResource = (int) in.readSerializable();
    }
}

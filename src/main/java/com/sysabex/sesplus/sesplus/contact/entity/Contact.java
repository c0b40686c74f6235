/*
 * Models a contact from one of several sources (the CONTACT_TYPE_ constants) with its phone
 * numbers, emails, photo URIs and search data, or a group whose participants are themselves
 * Contacts. Numbers are kept in two parallel lists: the raw ContactNumber entries, and a copy
 * stripped to digits, '+', '*' and '#'. addNumber and addNumbers fill both lists together.
 * getNumbers flattens group participants recursively, and equals and doesContactHaveAnyNumber
 * build on it. The class is both Serializable and Parcelable, and writeToParcel and
 * Contact(Parcel) must stay in step field by field.
 */
package com.sysabex.sesplus.sesplus.contact.entity;

import androidx.annotation.NonNull;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import unnamed.NameNumberUtils;

public class Contact implements Parcelable, Serializable, Comparable<Contact> {

    /**
     * Source-retention marker with no listed values. It has no runtime effect, so contactType can
     * hold any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactType {
    }

    /**
     * Values run from 0 to 7. isTempContact, isNative, getNumbers and equals all branch on or
     * compare these values.
     */
    public static final int CONTACT_TYPE_UNKNOWN = 0;
    public static final int CONTACT_TYPE_NATIVE = 1;
    public static final int CONTACT_TYPE_SESPLUS = 2;
    public static final int CONTACT_TYPE_EXCHANGE = 3;
    public static final int CONTACT_TYPE_EMERGENCY = 4;
    public static final int CONTACT_TYPE_FOURSQUARE = 5;
    public static final int CONTACT_TYPE_118 = 6;
    public static final int CONTACT_TYPE_GROUPS = 7;

    /**
     * A fixed serialVersionUID keeps Java-serialized Contacts readable while the class shape stays
     * compatible. ContactAndSelectedNumber relies on this, because it parcels its Contact through
     * writeSerializable.
     */
    private static final long serialVersionUID = 1L;

    private @ContactType
    int contactType;
    /**
     * Set to -1 by the constructors that take no id. equals and hashCode both use it.
     */
    private int androidContactId;

    private String name;
    /**
     * Derived from name by NameNumberUtils.toNameNumber in the non-parcel constructors and in
     * setName. Contact(Parcel) reads the stored value directly instead, and checkNameNumber
     * searches it.
     */
    private String nameNumber;

    /**
     * The entry at index i of contactFormatedNumberList is the stripped form of the entry at index
     * i here. Edits made directly through getContactNumberList do not touch the formatted list.
     */
    private ArrayList<ContactNumber> contactNumberList = new ArrayList<>();
    private ArrayList<String> contactFormatedNumberList = new ArrayList<>();

    private ArrayList<ContactEmail> contactEmailList = new ArrayList<>();

    /**
     * Set by the participants constructor and by Contact(Parcel). For CONTACT_TYPE_GROUPS it must be non-null,
     * because getNumbers iterates it.
     */
    private ArrayList<Contact> groupContacts;
    /**
     * Boxed, so it stays null until setCallInsertDate is called.
     */
    private Long callInsertDate;

    private String photoUri;
    private String thumbnailPhotoUri;
    private String jid;
    private String title;
    private String company;

    /**
     * Starts as "" and setWhereFound turns null into "". isNeededToModifyFoundName compares
     * against this value.
     */
    private String whereFound = "";
    private String whereNameFoundStr;

    // Verified Call
    private boolean isVerifiedCall = false;
    private String verifiedCallImgUrl;

    /**
     * True for every type except UNKNOWN (0), NATIVE (1) and EMERGENCY (4). SESPLUS, EXCHANGE,
     * FOURSQUARE, 118, GROUPS and any unlisted value all count as temporary.
     */
    public boolean isTempContact() {
        return getContactType() != CONTACT_TYPE_UNKNOWN
                && getContactType() != CONTACT_TYPE_NATIVE
                && getContactType() != CONTACT_TYPE_EMERGENCY;
    }


    /**
     * Checks one direction only: every number of newContact must appear in oldContact's getNumbers
     * list, and extra numbers on oldContact are allowed. Example: new [A] against old [A, B] gives
     * true, while new [A, B] against old [A] gives false. Numbers are compared as raw strings, so
     * formatting differences count as different numbers.
     */
    private boolean isContactsHasSameNumbers(Contact newContact, Contact oldContact) {
        boolean isEqual = true;
        for (String element : newContact.getNumbers()) {
            if (!oldContact.getNumbers().contains(element)) {
                isEqual = false;
            }
        }

        return isEqual;
    }

    /**
     * Equal when the types and androidContactId match and every number of obj appears among this
     * contact's numbers.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Contact) {
            Contact useNumberContact = (Contact) obj;
            return useNumberContact.getContactType() == this.getContactType()
                    && useNumberContact.androidContactId == this.androidContactId
                    && isContactsHasSameNumbers(useNumberContact, this);
        }
        return false;
    }

    /**
     * Uses only the two fields that equals compares exactly, so contacts that are equal share a
     * hash. Example: type 1 and id 42 give 31 * 1 + 42 = 73.
     */
    @Override
    public int hashCode() {
        return 31 * contactType + androidContactId;
    }

    /**
     * Creates a contact with an empty name and the given type and id, with no numbers or emails.
     */
    public Contact(int contactType, int androidContactId) {
        this(contactType, androidContactId, "", "", "", "", "", "");
    }

    /**
     * Stores the given string as the name, and derives nameNumber from it, with type UNKNOWN and
     * id -1. Nothing is added to the number lists, so getNumbers stays empty until a number is
     * added.
     */
    public Contact(String number) {
        this(CONTACT_TYPE_UNKNOWN, -1, number, "", "", "", "", "");
    }

    public Contact(int contactType, int androidContactId, String name, String photoUri, String thumbnailPhotoUri) {
        this(contactType, androidContactId, name, photoUri, thumbnailPhotoUri, "", "", "");
    }

    /**
     * The other non-parcel constructors, except the participants one, delegate here and pass ""
     * for the strings they don't take.
     */
    public Contact(int contactType, int androidContactId, String name, String photoUri, String thumbnailPhotoUri, String title, String company, String whereNameFound) {
        this.contactType = contactType;
        this.androidContactId = androidContactId;
        this.name = name;
        this.nameNumber = NameNumberUtils.toNameNumber(name);
        this.photoUri = photoUri;
        this.thumbnailPhotoUri = thumbnailPhotoUri;
        this.title = title;
        this.company = company;
        this.whereNameFoundStr = whereNameFound;
    }

    /**
     * Stores the participants list by reference. thumbnailPhotoUri, title and company
     * are not set here.
     */
    public Contact(int contactType, int androidContactId, String name, String photoUri, ArrayList<Contact> participants) {
        this.contactType = contactType;
        this.name = name;
        this.nameNumber = NameNumberUtils.toNameNumber(name);
        this.photoUri = photoUri;
        this.groupContacts = participants;
        this.androidContactId = androidContactId;
    }

    /**
     * Uses id -1 and an empty thumbnail URI.
     */
    public Contact(int contactType, String name, String photoUri, String title, String company, String whereNameFound) {
        this(contactType, -1, name, photoUri, "", title, company, whereNameFound);
    }

    public void setCallInsertDate(Long callInsertDate) {
        this.callInsertDate = callInsertDate;
    }

    /**
     * Skips null and empty strings, then adds the address with email type 3.
     */
    public void addEmail(String email) {
        if ((email != null) && !email.isEmpty())
            addEmail(email, 3);

    }

    /**
     * Unlike addEmail(String), an empty address is still added here; only null is skipped.
     */
    public void addEmail(String address, int addressType) {
        if (address != null)
            contactEmailList.add(new ContactEmail(address, addressType));
    }

    /**
     * Adds the number as a non-primary number with number type 7.
     */
    public Contact addNumber(String phoneNumber) {
        addNumber(phoneNumber, 7, false);
        return this;
    }

    public void addNumber(String phoneNumber, int numberType) {
        addNumber(phoneNumber, numberType, false);
    }

    /**
     * Skips null or empty numbers. A primary number goes to index 0 of both lists, so
     * getFirstNumber returns it; other numbers are appended. The formatted copy keeps only digits,
     * '+', '*' and '#', so "+90 (212) 555-12 34" becomes "+902125551234".
     */
    public void addNumber(String phoneNumber, int numberType, boolean isPrimaryPhoneNumber) {
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            ContactNumber newContactNumber = new ContactNumber(phoneNumber, numberType);
            if (isPrimaryPhoneNumber) {
                contactNumberList.add(0, newContactNumber);
                contactFormatedNumberList.add(0, phoneNumber.replaceAll("[^\\d+*#]", ""));
            } else {
                contactNumberList.add(newContactNumber);
                contactFormatedNumberList.add(phoneNumber.replaceAll("[^\\d+*#]", ""));
            }
        }
    }

    /**
     * Appends all entries and their stripped forms in the same order. Unlike addNumber, it does
     * not skip empty numbers.
     */
    public void addNumbers(List<ContactNumber> contactNumberList) {
        this.contactNumberList.addAll(contactNumberList);
        for (ContactNumber number : contactNumberList)
            this.contactFormatedNumberList.add(number.getPhoneNumber().replaceAll("[^\\d+*#]", ""));
    }

    public int getAndroidContactId() {
        return androidContactId;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Matches substrings against nameNumber, not the raw name. String.contains returns true for an
     * empty searchTerm.
     */
    public boolean checkNameNumber(String searchTerm) {
        return nameNumber.contains(searchTerm);
    }

    public ArrayList<ContactEmail> getContactEmailList() {
        return contactEmailList;
    }

    public ArrayList<ContactNumber> getContactNumberList() {
        return contactNumberList;
    }

    /**
     * Returns the number added as primary if there is one, otherwise the earliest number added,
     * and "" when the list is empty.
     */
    public String getFirstNumber() {
        if (contactNumberList.isEmpty())
            return "";
        else
            return contactNumberList.get(0).getPhoneNumber();
    }

    /**
     * Returns "" rather than null when no email has been added.
     */
    public String getFirstEmail() {
        if (contactEmailList.isEmpty())
            return "";
        else
            return contactEmailList.get(0).getEmail();
    }


    /**
     * Returns all numbers. If contact is a group add each participants numbers to returning list.
     */
    public ArrayList<String> getNumbers() {
        // A group takes its numbers only from its participants, recursing into nested groups, and
        // ignores its own contactNumberList. Each call builds a new list, so changing the result
        // does not change the contact.
        ArrayList<String> numbers = new ArrayList<>();
        if (CONTACT_TYPE_GROUPS == getContactType()) {
            for (Contact groupParticipant : groupContacts) {
                numbers.addAll(groupParticipant.getNumbers());
            }
        } else {
            for (ContactNumber contactNumber : contactNumberList) {
                numbers.add(contactNumber.getPhoneNumber());
            }
        }
        return numbers;
    }

    public boolean isNative() {
        return contactType == 1;
    }

    /**
     * True only for a temporary contact (see isTempContact) whose whereFound is exactly
     * "FOUND_AT_OFVCARD".
     */
    public boolean isNeededToModifyFoundName() {
        return whereFound != null && !whereFound.equals("") && isTempContact() && whereFound.equals("FOUND_AT_OFVCARD");
    }

    /**
     * Compares the first number with the literal "pharmacy". With no numbers, getFirstNumber
     * returns "" and the result is false.
     */
    public boolean isPharmacy() {
        return (getFirstNumber() != null && getFirstNumber().equals("pharmacy"));
    }

    @ContactType
    public int getContactType() {
        return contactType;
    }

    /**
     * Returns the live list, which stays index-aligned with getContactNumberList.
     */
    public ArrayList<String> getFormatedNumbers() {
        return contactFormatedNumberList;
    }

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public String getNameNumber() {
        return nameNumber;
    }

    /**
     * Returns null for contacts built without participants.
     */
    public ArrayList<Contact> getParticipants() {
        return groupContacts;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public String getThumbnailPhotoUri() {
        return thumbnailPhotoUri;
    }

    public String getTitle() {
        return title;
    }

    public String getVerifiedCallImgUrl() {
        return verifiedCallImgUrl;
    }

    public String getWhereFound() {
        return whereFound;
    }

    public String getWhereNameFoundStr() {
        return whereNameFoundStr;
    }

    public boolean isVerifiedCall() {
        return isVerifiedCall;
    }

    public void setAndroidContactId(int androidContactId) {
        this.androidContactId = androidContactId;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContactType(@ContactType int contactType) {
        this.contactType = contactType;
    }

    /**
     * Replaces the email list with the given list and keeps the caller's reference, rather than
     * appending to the current list.
     */
    public void addEmails(ArrayList<ContactEmail> contactEmailList) {
        this.contactEmailList = contactEmailList;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    /**
     * Recomputes nameNumber so that checkNameNumber searches the new name.
     */
    public void setName(String name) {
        this.name = name;
        this.nameNumber = NameNumberUtils.toNameNumber(name);
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public void setThumbnailPhotoUri(String thumbnailPhotoUri) {
        this.thumbnailPhotoUri = thumbnailPhotoUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerifiedCall(boolean verifiedCall) {
        isVerifiedCall = verifiedCall;
    }

    public void setVerifiedCallImgUrl(String verifiedCallImgUrl) {
        this.verifiedCallImgUrl = verifiedCallImgUrl;
    }

    public void setWhereFound(String whereFound) {
        this.whereFound = (whereFound == null) ? "" : whereFound;
    }

    public void setWhereNameFoundStr(String whereNameFoundStr) {
        this.whereNameFoundStr = whereNameFoundStr;
    }

    /**
     * Goes through getNumbers, so a group counts the numbers of its participants.
     */
    public boolean doesContactHaveAnyNumber() {
        return getNumbers().size() > 0;
    }

    @Override
    public String toString() {
        // Leaves out the participants, the formatted numbers, callInsertDate and the verified-call
        // fields.
        return "Contact{" +
                "contactType=" + contactType +
                ", androidContactId=" + androidContactId +
                ", name='" + name + '\'' +
                ", nameNumber='" + nameNumber + '\'' +
                ", contactNumberList=" + contactNumberList +
                ", contactEmailList=" + contactEmailList +
                ", photoUri='" + photoUri + '\'' +
                ", thumbnailPhotoUri='" + thumbnailPhotoUri + '\'' +
                ", jid='" + jid + '\'' +
                ", title='" + title + '\'' +
                ", company='" + company + '\'' +
                ", whereFound='" + whereFound + '\'' +
                ", whereNameFoundStr='" + whereNameFoundStr + '\'' +
                '}';
    }

    /**
     * Order must match Contact(Parcel). contactFormatedNumberList, callInsertDate
     * and the verified-call fields are not written. A parcelled copy gets an empty formatted list,
     * null or false for those, and its own default for callInsertDate.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(contactType);
        dest.writeSerializable(androidContactId);
        dest.writeSerializable(name);
        dest.writeSerializable(nameNumber);
        // writeTypedList writes each ContactNumber through its own writeToParcel, so
        // isSpamFromServiceCall is not carried across.
        dest.writeTypedList(contactNumberList);
        dest.writeSerializable(photoUri);
        dest.writeSerializable(thumbnailPhotoUri);
        dest.writeTypedList(contactEmailList);
        dest.writeSerializable(title);
        dest.writeSerializable(company);
        dest.writeSerializable(jid);
        dest.writeSerializable(whereFound);
        dest.writeSerializable(whereNameFoundStr);
        // A null groupContacts is written as a -1 count, which createTypedArrayList reads back as
        // null. Non-group contacts therefore keep null participants after a round trip.
        dest.writeTypedList(groupContacts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public Contact(Parcel in) {
        this.contactType = (int) in.readSerializable();
        this.androidContactId = (int) in.readSerializable();
        this.name = (String) in.readSerializable();
        this.nameNumber = (String) in.readSerializable();
        // The field initializers have already created contactNumberList and contactEmailList
        // before this body runs, so readTypedList fills them in place.
        in.readTypedList(contactNumberList, ContactNumber.CREATOR);
        this.photoUri = (String) in.readSerializable();
        this.thumbnailPhotoUri = (String) in.readSerializable();
        in.readTypedList(contactEmailList, ContactEmail.CREATOR);
        this.title = (String) in.readSerializable();
        this.company = (String) in.readSerializable();
        this.jid = (String) in.readSerializable();
        this.whereFound = (String) in.readSerializable();
        this.whereNameFoundStr = (String) in.readSerializable();
        // Participants are rebuilt recursively through this class's own CREATOR.
        this.groupContacts = in.createTypedArrayList(CREATOR);
    }

    /**
     * Orders by name, case-insensitively through toLowerCase, so "alice" sorts before "Bob". When
     * otherContact has no name it returns 1, which places this contact after it.
     */
    @Override
    public int compareTo(@NonNull Contact otherContact) {
        if (otherContact.name != null)
            return name.toLowerCase().compareTo(otherContact.name.toLowerCase());

        return 1;
    }
}

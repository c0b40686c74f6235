package com.sysabex.sesplus.sesplus.contact.entity;

import android.provider.ContactsContract;

import java.io.Serializable;

/**
 * One entry of the 118 directory search: name, phone number and address.
 */
public class Search118Contact implements Serializable {

    private String name;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * A 118 contact holding the entry's name and its number as a work number.
     */
    public Contact mapToContact() {
        Contact contact = new Contact(Contact.CONTACT_TYPE_118, name, "", "", "", address);
        contact.addNumber(phone, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        return contact;
    }

    @Override
    public String toString() {
        return "Search118Contact{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}

/*
 * Holds one contact found by a search, together with the source it came from, and converts it into
 * a Contact. A new instance starts with the native source and only an id and a name. The phone,
 * simatel, mvpn1, mvpn2, mail and title fields are filled in through setters. mapToContact reads
 * the source through getSource, so a missing source is reported and then mapped like any
 * non-native source.
 */
package com.sysabex.sesplus.sesplus.contact.entity;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.TurkishPhoneNumbers;

public class SearchContact {

    private Integer id;

    private String name;

    private String phone;

    private String simatel;

    private String mvpn1;

    private String mvpn2;

    private String mail;

    private String title;

    private String source;

    public SearchContact(Integer id, String name) {
        this.id = id;
        this.name = name;
        this.source = SearchSource.NATIVE;
    }

    public Integer getId() {
        return id;
    }

    @SearchSource.Type
    public String getSource() {
        String source = this.source;
        if (source == null) {
            try {
                FirebaseCrashlytics.getInstance().recordException(new Throwable("null source at " + getName()));
            }catch (Exception e){
                if (e.getMessage()!= null)
                    Log.e("Fabric must init",e.getMessage());
            }
            // the stored field is left untouched
            source = "-1";
        }
        return source;
    }

    public Contact mapToContact() {
        Contact result;
        // A native result carries only the id. Every other source, including the "-1" fallback,
        // gets a Contact built from the stored fields, and each non-null number is passed through
        // formatNumber2International and added under its own type code.
        switch (getSource()) {
            case SearchSource.NATIVE:
                result = new Contact(1, id);
                break;
            default:
                result = new Contact(2, -1);
                result.setName(name);
                if (phone != null) {
                    result.addNumber(TurkishPhoneNumbers.formatNumber2International(phone), 2, true);
                }
                if (mvpn1 != null) {
                    result.addNumber(TurkishPhoneNumbers.formatNumber2International(mvpn1), 17);
                }
                if (mvpn2 != null) {
                    result.addNumber(TurkishPhoneNumbers.formatNumber2International(mvpn2), 17);
                }
                if (simatel != null) {
                    result.addNumber(TurkishPhoneNumbers.formatNumber2International(simatel), 3);
                }
                // Unlike the numbers, mail and title are passed on whether or not they are null.
                result.addEmail(mail);
                result.setTitle(title);
        }
        return result;
    }

    public String getName() {
        // Never returns null, so callers and the Crashlytics message get an empty string for a
        // missing name; toString still prints the raw field.
        return name == null ? "" : name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSimatel() {
        return simatel;
    }

    public void setSimatel(String simatel) {
        this.simatel = simatel;
    }

    public String getMvpn1() {
        return mvpn1;
    }

    public void setMvpn1(String mvpn1) {
        this.mvpn1 = mvpn1;
    }

    public String getMvpn2() {
        return mvpn2;
    }

    public void setMvpn2(String mvpn2) {
        this.mvpn2 = mvpn2;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(@SearchSource.Type String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "SearchContact{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", simatel='" + simatel + '\'' +
                ", mvpn1='" + mvpn1 + '\'' +
                ", mvpn2='" + mvpn2 + '\'' +
                ", mail='" + mail + '\'' +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}

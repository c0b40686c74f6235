/*
 * Holds the fields of a title response for one called number: a name and where it was found, a
 * spam flag, a message, an error reason, group-call and verified-call data, and an exchange title,
 * company and photo. Setters fill the fields. getName and the two whereNameFound getters reshape
 * values as they are read. getContact builds a PullTitleContact from five of the fields the first
 * time it is called and caches it, so the number, name, title, photo and company should be set
 * before that first call. The bean and its inner contact are both Serializable.
 */
package com.sysabex.sesplus.imos.response;

import java.io.Serializable;

public class PullTitleResponseBean implements Serializable {

    private String calledMsisdn;
    private String message;
    private String name;
    private String from;
    private String isItSpam;     //kara liste için yo yes
    private String whereNameFound;  //ne kaynaktan isim bulundu
    private String exchangeCompany;
    private String exchangeTitle;
    private String exchangePhoto;
    private String errorReason;     //telefon bulunamadıysa
    /**
     * Primitive flag, so it reads false until setGroupCall runs. The participant count below is
     * kept as a String, not a number.
     */
    private boolean isGroupCall;    //grup araması mı
    private String groupParticipantCount; //gruptaki katılımcı sayısı
    private String whereNameFoundShort;

    /**
     * Reads false unless assigned. This flag and verifiedCallUrl have getters and appear in
     * toString, but this class gives neither of them a setter.
     */
    private boolean isVerifiedCall; //doğrulanmış numara mı
    private String verifiedCallUrl; //paylaşılacak url

    /**
     * Builds the contact once from exchangeTitle, the full unsplit name, calledMsisdn,
     * exchangePhoto and exchangeCompany, then returns that same instance on every later call.
     * Setters called afterwards do not reach it. setContact replaces the cached contact, and
     * setting it to null makes the next call build a new one from the current fields.
     */
    public PullTitleContact getContact() {
        if (contact == null) {
            contact = new PullTitleContact(exchangeTitle, name, calledMsisdn, exchangePhoto, exchangeCompany);
        }
        return contact;
    }

    /**
     * Stays null until getContact or setContact runs, so toString prints contact=null for a bean
     * whose contact was never requested.
     */
    private PullTitleContact contact;

    public String getCalledMsisdn() {
        return calledMsisdn;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getExchangeCompany() {
        return exchangeCompany;
    }

    public String getExchangePhoto() {
        return exchangePhoto;
    }

    public String getExchangeTitle() {
        return exchangeTitle;
    }

    public String getFrom() {
        return from;
    }

    public String getGroupParticipantCount() {
        return groupParticipantCount;
    }

    public String getIsItSpam() {
        return isItSpam;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the text before the first '|' in name: "Alpha|Beta" gives "Alpha", and a name with
     * no '|' comes back whole. name must be set first, because split on a null reference throws
     * NullPointerException.
     */
    public String getName() {
        return name.split("\\|")[0];
    }

    public String getVerifiedCallUrl() {
        return verifiedCallUrl;
    }

    /**
     * Turns a null source into "" so callers can display or compare it without a null check.
     * getWhereNameFoundShort does the same for the short form.
     */
    public String getWhereNameFound() {
        if (whereNameFound == null)
            return "";
        return whereNameFound;
    }

    public String getWhereNameFoundShort() {
        if (whereNameFoundShort == null)
            return "";
        return whereNameFoundShort;
    }

    public boolean isGroupCall() {
        return isGroupCall;
    }

    public boolean isVerifiedCall() {
        return isVerifiedCall;
    }

    public void setCalledMsisdn(String calledMsisdn) {
        this.calledMsisdn = calledMsisdn;
    }

    public void setContact(PullTitleContact contact) {
        this.contact = contact;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setExchangeCompany(String exchangeCompany) {
        this.exchangeCompany = exchangeCompany;
    }

    public void setExchangePhoto(String exchangePhoto) {
        this.exchangePhoto = exchangePhoto;
    }

    public void setExchangeTitle(String exchangeTitle) {
        this.exchangeTitle = exchangeTitle;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGroupCall(boolean groupCall) {
        isGroupCall = groupCall;
    }

    public void setGroupParticipantCount(String groupParticipantCount) {
        this.groupParticipantCount = groupParticipantCount;
    }

    public void setIsItSpam(String isItSpam) {
        this.isItSpam = isItSpam;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWhereNameFound(String whereNameFound) {
        this.whereNameFound = whereNameFound;
    }

    public void setWhereNameFoundShort(String whereNameFoundShort) {
        this.whereNameFoundShort = whereNameFoundShort;
    }

    @Override
    public String toString() {
        return "PullTitleResponseBean{" +
                "calledMsisdn='" + calledMsisdn + '\'' +
                ", message='" + message + '\'' +
                ", name='" + name + '\'' +
                ", from='" + from + '\'' +
                ", isItSpam='" + isItSpam + '\'' +
                ", whereNameFound='" + whereNameFound + '\'' +
                ", exchangeCompany='" + exchangeCompany + '\'' +
                ", exchangeTitle='" + exchangeTitle + '\'' +
                ", exchangePhoto='" + exchangePhoto + '\'' +
                ", errorReason='" + errorReason + '\'' +
                ", isGroupCall=" + isGroupCall +
                ", groupParticipantCount=" + groupParticipantCount +
                ", whereNameFoundShort='" + whereNameFoundShort + '\'' +
                ", contact=" + contact +
                ", isVerifiedCall=" + isVerifiedCall +
                ", verifiedCallUrl=" + verifiedCallUrl +
                '}';
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the bean that created it. Its
     * constructor is private, so in this file only getContact creates one.
     */
    public class PullTitleContact implements Serializable {

        private String title;
        private String company;
        private String name;
        private String phone;
        private String photo;
        private String mail;
        private String businessPhone;
        private String mvpn;
        private String simatelNumber;


        /**
         * Copies the number into both phone and businessPhone. Sets mail, mvpn and simatelNumber
         * to empty strings rather than null, so they print and compare as "".
         */
        private PullTitleContact(String exchangeTitle, String name, String calledMsisdn, String exchangetPhoto, String exchangeCompany) {
            this.title = exchangeTitle;
            this.company = exchangeCompany;
            this.name = name;
            this.phone = calledMsisdn;
            this.photo = exchangetPhoto;
            this.mail = "";
            this.businessPhone = calledMsisdn;
            this.mvpn = "";
            this.simatelNumber = "";
        }

        public String getBusinessPhone() {
            return businessPhone;
        }

        public String getCompany() {
            return company;
        }

        public String getMail() {
            return mail;
        }

        public String getMvpn() {
            return mvpn;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSimatelNumber() {
            return simatelNumber;
        }

        public String getTitle() {
            return title;
        }

        public void setBusinessPhone(String businessPhone) {
            this.businessPhone = businessPhone;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public void setMvpn(String mvpn) {
            this.mvpn = mvpn;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSimatelNumber(String simatelNumber) {
            this.simatelNumber = simatelNumber;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "PullTitleContact{" +
                    "title='" + title + '\'' +
                    ", company='" + company + '\'' +
                    ", name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", photo='" + photo + '\'' +
                    ", mail='" + mail + '\'' +
                    ", businessPhone='" + businessPhone + '\'' +
                    ", mvpn='" + mvpn + '\'' +
                    ", simatelNumber='" + simatelNumber + '\'' +
                    '}';
        }
    }
}

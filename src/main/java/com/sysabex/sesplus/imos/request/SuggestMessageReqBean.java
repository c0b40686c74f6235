/*
 * Describes a message suggestion request made of a type, an email sender and subject, and a
 * receiver list, plus a txnid taken from DeviceInfoProvider at construction. The fields are public
 * and also have getters and setters, except txnid, which has neither.
 */
package com.sysabex.sesplus.imos.request;

import java.util.ArrayList;

import unnamed.DeviceInfoProvider;

public class SuggestMessageReqBean {


    public String txnid;
    public TYPE type;
    public String emailfrom;
    public String emailsubject;
    /**
     * The list is stored by reference: the constructor and setter keep the caller's own list, so
     * later changes the caller makes to it show up here.
     */
    public ArrayList<String> receiverlist;


    public SuggestMessageReqBean(TYPE type, String emailfrom, String emailsubject, ArrayList<String> receiverlist) {
        this.txnid = DeviceInfoProvider.getInstance().getTxnId();
        this.type = type;
        this.emailfrom = emailfrom;
        this.emailsubject = emailsubject;
        this.receiverlist = receiverlist;
    }

    @Override
    public String toString() {
        // Only TYPE.S prints SMS; M and null both print EMAIL. The receiver list is replaced by
        // ... so its entries never appear.
        return "[txnId:" + this.txnid + ", type:" +(type==TYPE.S?"SMS":"EMAIL")+ ", emailfrom:" + this.emailfrom + ", emailsubject:" + this.emailsubject + ", receiverlist:" + "..." + "]";
    }

    public String getEmailfrom() {
        return emailfrom;
    }

    public String getEmailsubject() {
        return emailsubject;
    }

    public ArrayList<String> getReceiverlist() {
        return receiverlist;
    }

    public TYPE getType() {
        return type;
    }

    public void setEmailfrom(String emailfrom) {
        this.emailfrom = emailfrom;
    }

    public void setEmailsubject(String emailsubject) {
        this.emailsubject = emailsubject;
    }

    public void setReceiverlist(ArrayList<String> receiverlist) {
        this.receiverlist = receiverlist;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public enum TYPE {S, M}
}

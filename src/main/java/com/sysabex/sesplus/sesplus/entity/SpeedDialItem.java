/*
 * A Serializable model for one speed dial entry. Its int type chooses between a new-slot
 * placeholder, a contact entry with a phone number, and a group entry with a groupId. Gson writes
 * the phone number under the JSON key "msisdn". The participants list can be turned into a JSON
 * string and read back with getParticipantsJsonStr and setParticipantsFromJsonStr, or filled from
 * selected contact numbers.
 */
package com.sysabex.sesplus.sesplus.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorResAnnotation;

public class SpeedDialItem implements Serializable {
    /**
     * isNewItem, isContactItem and isGroupItem compare type against these values, so any other
     * type value makes all three return false.
     */
    public static final int SPEED_DIAL_NEW_ITEM_TYPE = 0;
    public static final int SPEED_DIAL_CONTACT_ITEM_TYPE = 1;
    public static final int SPEED_DIAL_GROUP_ITEM_TYPE = 2;


    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    private int id;
    private int type;
    @SerializedName("msisdn")
    private String phoneNumber;
    private String name;
    private int homeOrder;
    private String photoUrl;
    private List<String> participants;
    /**
     * Holds Integer.MAX_VALUE until setItemColorInt is called.
     */
    @ColorResAnnotation
    private int itemColorInt = Integer.MAX_VALUE;
    /**
     * Stays -2 unless the group constructor or setGroupId sets it, so contact entries keep -2.
     */
    private int groupId = -2;

    /**
     * Field initializers still run here, so itemColorInt and groupId keep their defaults while
     * every other field stays zero or null.
     */
    public SpeedDialItem() {
    }

    /**
     * Builds a contact-style entry. groupId keeps -2, and id and homeOrder stay 0 until their
     * setters are called.
     */
    public SpeedDialItem(int type, String phoneNumber, String name, String photoUrl) {
        this.type = type;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.photoUrl = photoUrl;
    }

    /**
     * Builds a group-style entry. phoneNumber stays null here, and id and homeOrder stay 0.
     */
    public SpeedDialItem(int type, int groupId, String name, String photoUrl) {
        this.type = type;
        this.groupId = groupId;
        this.name = name;
        this.photoUrl = photoUrl;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getHomeOrder() {
        return homeOrder;
    }

    public int getId() {
        return id;
    }

    public int getItemColorInt() {
        return itemColorInt;
    }

    public String getName() {
        return name;
    }

    public List<String> getParticipants() {
        return participants;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isContactItem() {
        return type == SPEED_DIAL_CONTACT_ITEM_TYPE;
    }

    public boolean isGroupItem() {
        return type == SPEED_DIAL_GROUP_ITEM_TYPE;
    }

    public boolean isNewItem() {
        return type == SPEED_DIAL_NEW_ITEM_TYPE;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHomeOrder(int homeOrder) {
        this.homeOrder = homeOrder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemColorInt(int itemColorInt) {
        this.itemColorInt = itemColorInt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipants(List<String> participants) {
        this.participants = participants;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SpeedDialItem{" +
                "id=" + id +
                ", type=" + type +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", name='" + name + '\'' +
                ", homeOrder=" + homeOrder +
                ", photoUrl='" + photoUrl + '\'' +
                ", participants=" + participants +
                ", itemColorInt=" + itemColorInt +
                ", groupId=" + groupId +
                '}';
    }

    /**
     * When participants is null this returns an empty string rather than a JSON null. An empty
     * list gives "[]", and ["a","b"] gives the JSON array of those two strings.
     */
    public String getParticipantsJsonStr() {
        String json = "";
        if (participants != null) {
            json = new Gson().toJson(participants);
        }
        return json;
    }

    /**
     * Replaces participants with the list Gson parses, so the output of getParticipantsJsonStr
     * reads back into an equal list, and the same list is also returned.
     */
    public List<String> setParticipantsFromJsonStr(String json) {
        final Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        participants = new Gson().fromJson(json, type);

        return participants;
    }

    /**
     * Keeps only the selected number of each entry, in list order. An empty casList stores null
     * instead of an empty list, so getParticipantsJsonStr then gives "".
     */
    public void setParticipantsWithCAS(List<ContactAndSelectedNumber> casList) {
        List<String> ppList = new ArrayList<>();
        for (ContactAndSelectedNumber cas : casList) {
            ppList.add(cas.getSelectedNumber());
        }
        participants = ppList.isEmpty() ? null : ppList;
    }

    /**
     * A new-slot item never counts as having a photo, even with a URL set, and a null or empty
     * photoUrl also counts as no photo.
     */
    public boolean isWithPhoto() {
        return type != SPEED_DIAL_NEW_ITEM_TYPE && photoUrl != null && !photoUrl.isEmpty();
    }
}

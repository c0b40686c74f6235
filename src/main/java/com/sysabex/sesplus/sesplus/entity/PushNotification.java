/*
 * Builds notification text from a map of phone number to call count. Each number is looked up with
 * ContactSyncHelper.getAnyContact and shown by contact name, or by the contact's first number when
 * the name is null or empty. getBigText and getContentText produce the same entries in the map's
 * insertion order; the first joins them with newlines, the second with commas. getTotalCount sums
 * all counts, and getNumberOfDifferentNumbers gives how many distinct numbers there are.
 */
package com.sysabex.sesplus.sesplus.entity;

import android.content.Context;
import android.text.TextUtils;

import com.sysabex.sesplus.sesplus.contact.entity.Contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.ContactSyncHelper;
import androidx.annotation.NonNull;

public class PushNotification {
    private int notificationId;
    private LinkedHashMap<String, Integer> numberToCountMap;

    /**
     * The map reference is stored as given, and getNumberToCountMap hands back that same instance,
     * so changes made by a caller show up in later text and totals.
     */
    public PushNotification(int notificationId, @NonNull LinkedHashMap<String, Integer> numberToCountMap) {
        this.notificationId = notificationId;
        this.numberToCountMap = numberToCountMap;
    }

    public String getBigText(final Context context) {
        ArrayList<String> numberNames = new ArrayList<>();
        for (String key : numberToCountMap.keySet()) {
            // A temporary Contact wraps the key, so the lookup uses that contact's first number
            // rather than the raw key.
            Contact contact = new Contact(0, -1);
            contact.addNumber(key);
            Contact contactGathered = ContactSyncHelper.getAnyContact(context, contact.getFirstNumber());
            StringBuilder sb = new StringBuilder();

            if (contactGathered.getName() != null && !contactGathered.getName().isEmpty()) {
                sb.append(contactGathered.getName());
            } else {
                sb.append(contactGathered.getFirstNumber());
            }

            // A count is only shown when several numbers are listed. For example, {A:3, B:1} gives
            // "NameA(3)" and "NameB", while {A:3} on its own gives just "NameA".
            if (numberToCountMap.size() > 1 && numberToCountMap.get(key) > 1) {
                //means grouping
                sb.append("(");
                sb.append(numberToCountMap.get(key));
                sb.append(")");
            }

            numberNames.add(sb.toString());
        }
        return TextUtils.join("\n", numberNames);
    }

    public String getContentText(final Context context) {
        ArrayList<String> numberNames = new ArrayList<>();
        for (String key : numberToCountMap.keySet()) {
            Contact contact = new Contact(0, -1);
            contact.addNumber(key);
            Contact contactGathered = ContactSyncHelper.getAnyContact(context, contact.getFirstNumber());
            StringBuilder sb = new StringBuilder();

            if (contactGathered.getName() != null && !contactGathered.getName().isEmpty()) {
                sb.append(contactGathered.getName());
            } else {
                sb.append(contactGathered.getFirstNumber());
            }

            if (numberToCountMap.size() > 1 && numberToCountMap.get(key) > 1) {
                //means grouping
                sb.append("(");
                sb.append(numberToCountMap.get(key));
                sb.append(")");
            }

            numberNames.add(sb.toString());
        }
        return TextUtils.join(",", numberNames);
    }

    /**
     * Adds up every count in the map. For example, {A:3, B:1} gives 4, and an empty map gives 0.
     */
    public int getTotalCount() {
        int size = 0;
        for (Integer count : numberToCountMap.values()) {
            size += count;
        }
        return size;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getNumberOfDifferentNumbers() {
        return numberToCountMap.size();
    }

    public LinkedHashMap<String, Integer> getNumberToCountMap() {
        return numberToCountMap;
    }
}

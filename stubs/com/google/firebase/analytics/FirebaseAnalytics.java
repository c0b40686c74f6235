// Stand-in for Firebase Analytics (not served): keeps the analytics calls working by logging each event and user property.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import org.apache.log4j.Logger;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;
    private static final Logger logger = Logger.getLogger("FirebaseAnalytics");

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here, and one shared instance is returned for any context.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        logger.info("event " + name + (params != null ? " " + params : ""));
    }

    public void setUserProperty(String name, String value) {
        logger.info("user property " + name + "=" + value);
    }

    public static class Event {
        public static final String PURCHASE = "purchase";
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_BRAND = "item_brand";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String PRICE = "price";
        public static final String CURRENCY = "currency";
        public static final String QUANTITY = "quantity";
    }
}

/*
 * Holds a push payload that Gson fills from the JSON keys info1 and info2: the notification text
 * and the name of the app page to open. The PAGE_ constants are the expected page names, and
 * PageKey lets annotated String values be checked against them by tooling only, since it is kept
 * in source.
 */
package com.sysabex.sesplus;

import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InternalDeepLinkNotification {

    public static final String RECENTS_PAGE = "PAGE_RECENTS";
    public static final String SEARCH_CONTACT_PAGE = "PAGE_SEARCH_CONTACT";
    public static final String SEARCH_PLACE_PAGE = "PAGE_SEARCH_PLACE";
    public static final String GROUP_CREATE_PAGE = "PAGE_GROUP_CREATE";
    public static final String CONTACTS_PAGE = "PAGE_CONTACTS";
    public static final String ADD_FEATURE_PAGE = "PAGE_ADD_FEATURE";
    public static final String VOICE_MAIL_PAGE = "PAGE_VOICE_MAIL";
    public static final String SPEED_DIAL_PAGE = "PAGE_SPEED_DIAL";
    public static final String CAMPAIGN_PAGE = "PAGE_CAMPAIGN";

    /**
     * The JSON key names differ from the field names, so renaming info1 or info2 breaks
     * deserialization while renaming the fields does not.
     */
    @SerializedName("info1")
    public String pnText;

    @SerializedName("info2")
    public String pageName;

    public String getPageName() {
        return pageName;
    }

    public String getPnText() {
        return pnText;
    }

    @Override
    public String toString() {
        return "InternalDeepLinkNotification{" +
                "pnText='" + pnText + '\'' +
                ", pageName='" + pageName + '\'' +
                '}';
    }

    @StringDef({RECENTS_PAGE,SEARCH_CONTACT_PAGE,SEARCH_PLACE_PAGE,GROUP_CREATE_PAGE,
            CONTACTS_PAGE,ADD_FEATURE_PAGE,VOICE_MAIL_PAGE,SPEED_DIAL_PAGE,CAMPAIGN_PAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageKey{

    }
}

/*
 * Pairs a string key with a nullable Long value. The constants give fixed key strings, among them
 * app and Android versions, several counts, an onboarding timer and a launch time.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KeyValueEntry {

    /**
     * Source retention means this marker is discarded at compile time and cannot be seen through
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RetainedInSource{}

    public String key;

    public Long value;

    public static final String APP_VERSION_KEY = "APP_VER";
    public static final String ANDROID_VERSION_KEY = "ANDROID_VERSION" ;
    public static final String ONBOARDING_TIMER_KEY = "ONBOARDING_TIMER";
    public static final String PHARMACY_LIST_COUNT_KEY = "PHARMACY_LIST_COUNT";
    public static final String FAVORITES_COUNT_KEY = "FAVORITES_COUNT";
    public static final String SAVED_GROUPS_COUNT_KEY = "SAVED_GROUPS_COUNT";
    public static final String LAUNCH_TIME_KEY = "LAUNCH_TIME";


    public KeyValueEntry(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Long getValue() {
        return value;
    }
}

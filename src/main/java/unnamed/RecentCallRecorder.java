package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers which main tab the user was last on, so the main screen opens on it again. After a
 * call the recents tab is recorded, so the user comes back to the call list.
 */
public class RecentCallRecorder {

    private static final String KEY_LAST_TAB = "RECENT_LAST_TAB";

    /**
     * The main tabs. getValue() is the tab's position in the bottom navigation menu.
     */
    public enum RecentType {
        DIAMOND(0),
        RECENTS(1),
        SPEED_DIAL(2),
        SEARCH_TYPES(3),
        OWN_PROFILE(4);

        private final int value;

        RecentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The tab at a menu position, or RECENTS for an unknown one. */
        public static RecentType fromValue(int value) {
            for (RecentType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return RECENTS;
        }
    }

    private final SharedPreferences preferences;

    public RecentCallRecorder(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public RecentCallRecorder(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public void setLastTab(RecentType type) {
        preferences.edit().putInt(KEY_LAST_TAB, type.getValue()).apply();
    }

    /** The last recorded tab; RECENTS before any was recorded. */
    public RecentType getLastTab() {
        return RecentType.fromValue(preferences.getInt(KEY_LAST_TAB, RecentType.RECENTS.getValue()));
    }

    public void record(RecentType type) {
        setLastTab(type);
    }

    public void refresh(RecentType type) {
        setLastTab(type);
    }

    /**
     * Called when the user picks a tab; the tab is stored only when remember is true.
     */
    public void recordTabSelection(RecentType type, boolean remember) {
        if (remember) {
            setLastTab(type);
        }
    }
}

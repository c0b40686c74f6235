package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Remembers the ids of the last pushes and messages handled, so one arriving again (by push and
 * by XMPP, or redelivered) is dropped. The ids survive restarts in the default preferences.
 */
public final class PacketIdChecker {

    public static final String PREF_KEY = "handled_packet_ids";
    public static final int MAX_IDS = 200;

    private static List<String> handledIds;

    private PacketIdChecker() {
    }

    /**
     * True when the id was handled before; otherwise records it and returns false. Empty ids are
     * never treated as handled.
     */
    public static synchronized boolean isHandled(String packetId, Context context) {
        if (TextUtils.isEmpty(packetId)) {
            return false;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (handledIds == null) {
            handledIds = new ArrayList<>();
            String stored = preferences.getString(PREF_KEY, "");
            if (!stored.isEmpty()) {
                handledIds.addAll(Arrays.asList(stored.split("\n")));
            }
        }
        if (handledIds.contains(packetId)) {
            return true;
        }
        handledIds.add(packetId);
        while (handledIds.size() > MAX_IDS) {
            handledIds.remove(0);
        }
        preferences.edit().putString(PREF_KEY, TextUtils.join("\n", handledIds)).apply();
        return false;
    }
}

package com.sysabex.sesplus.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;

/**
 * Recognises pushes from the Hermes call-log server. Such a push only says that new call logs
 * are waiting; the app then fetches them, and a tap on its notification opens the recents tab.
 */
public final class HermesMessageHelper {

    public static final HermesMessageHelper INSTANCE = new HermesMessageHelper();

    /**
     * Data key naming the sender of a push, and its value for Hermes.
     */
    public static final String KEY_SOURCE = "source";
    public static final String SOURCE_HERMES = "hermes";

    /**
     * The deep link (see NewMainActivity.handleDeepLink) that opens the recents tab.
     */
    public static final String RECENTS_DEEP_LINK = "sesplus://recents";

    private HermesMessageHelper() {
    }

    public boolean isValidHermesMessage(Map<String, String> data) {
        return data != null && SOURCE_HERMES.equalsIgnoreCase(data.get(KEY_SOURCE));
    }

    /**
     * When the app is started from a tapped Hermes notification (its data arrives as the launch
     * intent's extras) and the intent has no link yet, points it at the recents deep link.
     */
    public void setHermesDeepLinkIfAvailable(Intent intent) {
        if (intent == null || intent.getData() != null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Object source = extras.get(KEY_SOURCE);
        if (source != null && SOURCE_HERMES.equalsIgnoreCase(source.toString())) {
            intent.setData(Uri.parse(RECENTS_DEEP_LINK));
        }
    }
}

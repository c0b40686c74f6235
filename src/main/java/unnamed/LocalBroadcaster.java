/*
 * Keeps one LocalBroadcastManager in a lazily created process-wide instance, so intents passed to
 * send reach only receivers registered with that manager in this app's process.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends the chat service's events to the app's own receivers only.
 */
public class LocalBroadcaster {

    private static LocalBroadcaster instance;

    private final LocalBroadcastManager broadcastManager;

    private LocalBroadcaster(Context context) {
        // The application context keeps the shared instance from holding an activity or service.
        broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads calling at once still create only one instance.
     */
    public static synchronized LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcaster(context);
        }
        return instance;
    }

    public boolean send(Intent intent) {
        // True when at least one registered receiver matched the intent.
        return broadcastManager.sendBroadcast(intent);
    }
}

/*
 * Runs one repeating task per message id on a single scheduler thread, and keeps the tasks in
 * countdowns by id so they can be cancelled. Each tick reads the message row from the chat
 * provider. It then either writes the next step or stops the task and deletes the message through
 * ConversationUtils. A missing row or any exception also stops that message's countdown.
 * stopCountdowns cancels every task.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.sysabex.sesplus.data.ChatProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Counts down the secret chat messages: once a second the message's secret_countdown_step grows
 * by one, and when it reaches is_secret (the seconds the message may live) the message is deleted.
 */
public class SecretChatManager extends BaseXmppManager {

    public Logger log = Logger.getLogger(SecretChatManager.class);

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, ScheduledFuture<?>> countdowns = new ConcurrentHashMap<>();

    public SecretChatManager(SmackWrapper smackWrapper) {
        super(smackWrapper);
    }

    public void startCountdown(final String packetId) {
        // An id that is already counting down keeps its first task.
        if (countdowns.containsKey(packetId)) {
            return;
        }
        // The first tick comes after one second, then one each second. With is_secret 10 and a
        // stored step of 0, ticks write steps 1 to 9 and the tenth tick deletes the message.
        countdowns.put(packetId, scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                tick(packetId);
            }
        }, 1, 1, TimeUnit.SECONDS));
    }

    public void stopCountdowns() {
        for (ScheduledFuture<?> countdown : countdowns.values()) {
            // Passing false lets a tick that is already running finish.
            countdown.cancel(false);
        }
        countdowns.clear();
    }

    private void tick(String packetId) {
        try {
            Cursor cursor = getContentResolver().query(ChatProvider.MESSAGES_URI,
                    new String[]{"secret_countdown_step", "is_secret"}, "pid = ?", new String[]{packetId}, null);
            int step;
            int lifetime;
            try {
                if (cursor == null || !cursor.moveToFirst()) {
                    stop(packetId);
                    return;
                }
                // This is the stored step plus one. The cursor is closed before any write or
                // delete.
                step = cursor.getInt(0) + 1;
                lifetime = cursor.getInt(1);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A lifetime of 0 or less deletes the message on the first tick.
            if (step >= lifetime) {
                // The task is stopped before the delete, so no later tick queries the removed row.
                stop(packetId);
                ConversationUtils.deletePacket(getContext(), packetId, true);
            } else {
                ContentValues values = new ContentValues();
                values.put("secret_countdown_step", step);
                getContentResolver().update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{packetId});
            }
        } catch (Exception e) {
            log.error("secret countdown of " + packetId, e);
            stop(packetId);
        }
    }

    private void stop(String packetId) {
        ScheduledFuture<?> countdown = countdowns.remove(packetId);
        if (countdown != null) {
            countdown.cancel(false);
        }
    }
}

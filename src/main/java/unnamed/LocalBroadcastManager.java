/*
 * Delivers intents on the main thread to receivers registered in the same process.
 * registerReceiver indexes each filter under each of its actions. sendBroadcast looks up the
 * intent's action, matches filters, queues a record and posts a handler message if none is
 * pending. The handler later drains the queue and calls onReceive. The maps and the pending queue
 * are guarded by the receivers map's lock, but delivery runs outside that lock.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class LocalBroadcastManager {
    /**
     * This is the only message code the handler acts on; other codes go to the default Handler
     * handling.
     */
    public static final int MSG_EXEC_PENDING = 1;

    /**
     * Guards only creation of the shared instance. Broadcast state uses the receivers map as its
     * lock.
     */
    public static final Object LOCK = new Object();
    public static LocalBroadcastManager instance;
    public final Handler handler;
    public final Context context;
    /**
     * Maps each receiver to every filter it registered, which is how unregisterReceiver finds its
     * index entries.
     */
    public final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> receivers = new HashMap<>();
    /**
     * Maps an action to the records of every filter naming that action. A filter with two actions
     * has its single record in both lists.
     */
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();

    /**
     * Broadcasts that matched but are not yet delivered, kept in send order.
     */
    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();

    public LocalBroadcastManager(Context context) {
        this.context = context;
        // Bound to the main looper, so delivery runs on the main thread whichever thread sent the
        // intent.
        handler = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_EXEC_PENDING:
                        executePendingBroadcasts();
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // Keeps the application context rather than the caller's. Later calls reuse this
                // first instance whatever context they pass.
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    public final void executePendingBroadcasts() {
        // Repeats until the queue is empty, taking a snapshot under the lock on each pass.
        // Broadcasts sent from inside onReceive are therefore delivered in a later pass of the
        // same call.
        while (true) {
            final BroadcastRecord[] brs;
            synchronized (receivers) {
                final int N = pendingBroadcasts.size();
                if (N <= 0) {
                    return;
                }
                brs = new BroadcastRecord[N];
                pendingBroadcasts.toArray(brs);
                pendingBroadcasts.clear();
            }
            // Runs outside the lock, so receivers can call registerReceiver, unregisterReceiver or
            // sendBroadcast while being notified.
            for (int i = 0; i < brs.length; i++) {
                final BroadcastRecord br = brs[i];
                final ArrayList<ReceiverRecord> receivers = br.receiverRecords;
                for (int j = 0; j < receivers.size(); j++) {
                    receivers.get(j).receiver.onReceive(context, br.intent);
                }
            }
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            final ReceiverRecord entry = new ReceiverRecord(filter, receiver);
            // A receiver that registers twice keeps both filters. If both match, it is called once
            // per filter.
            ArrayList<IntentFilter> filters = receivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>(1);
                receivers.put(receiver, filters);
            }
            filters.add(filter);
            // A filter with no actions is stored in receivers but indexed nowhere, so it never
            // matches.
            for (int i = 0; i < filter.countActions(); i++) {
                final String action = filter.getAction(i);
                ArrayList<ReceiverRecord> entries = actions.get(action);
                if (entries == null) {
                    entries = new ArrayList<>(1);
                    actions.put(action, entries);
                }
                entries.add(entry);
            }
        }
    }

    /**
     * Returns true only when at least one filter matched and a delivery was queued. Delivery
     * happens later, so true does not mean onReceive has already run.
     */
    public boolean sendBroadcast(Intent intent) {
        synchronized (receivers) {
            final String action = intent.getAction();
            final String type = intent.resolveTypeIfNeeded(context.getContentResolver());
            final Uri data = intent.getData();
            final String scheme = intent.getScheme();
            final Set<String> categories = intent.getCategories();


            // Candidates are found by action alone. Type, scheme, data and categories are checked
            // by match below.
            final ArrayList<ReceiverRecord> entries = actions.get(intent.getAction());
            if (entries != null) {
                ArrayList<ReceiverRecord> receivers = null;
                for (int i = 0; i < entries.size(); i++) {
                    final ReceiverRecord receiver = entries.get(i);
                    // Skips records already picked during this call. The flags are reset below
                    // while the lock is still held.
                    if (receiver.scheduled) {
                        continue;
                    }
                    // A negative result means no match. The string argument is only a log tag.
                    if (receiver.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager") >= 0) {
                        if (receivers == null) {
                            receivers = new ArrayList<>();
                        }
                        receivers.add(receiver);
                        receiver.scheduled = true;
                    }
                }
                if (receivers != null) {
                    for (int i = 0; i < receivers.size(); i++) {
                        receivers.get(i).scheduled = false;
                    }
                    pendingBroadcasts.add(new BroadcastRecord(intent, receivers));
                    // One pending message drains everything queued, so a burst of sends shares a
                    // single message.
                    if (!handler.hasMessages(MSG_EXEC_PENDING)) {
                        handler.sendEmptyMessage(MSG_EXEC_PENDING);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            // A receiver that was never registered makes this return at once.
            final ArrayList<IntentFilter> filters = this.receivers.remove(receiver);
            if (filters == null) {
                return;
            }
            for (int i = 0; i < filters.size(); i++) {
                final IntentFilter filter = filters.get(i);
                for (int j = 0; j < filter.countActions(); j++) {
                    final String action = filter.getAction(j);
                    final ArrayList<ReceiverRecord> receivers = this.actions.get(action);
                    if (receivers != null) {
                        for (int k = 0; k < receivers.size(); k++) {
                            // Compares by identity. k is stepped back after a removal so the
                            // element that shifts into slot k is not skipped.
                            if (receivers.get(k).receiver == receiver) {
                                receivers.remove(k);
                                k--;
                            }
                        }
                        // Empty action lists are removed, so actions keeps no keys with empty
                        // lists.
                        if (receivers.size() <= 0) {
                            this.actions.remove(action);
                        }
                    }
                }
            }
        }
    }

    /**
     * One record is created per registerReceiver call and shared by all of its filter's actions.
     */
    public static class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        /**
         * Set and cleared only inside sendBroadcast while the lock is held.
         */
        public boolean scheduled;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder(128);
            builder.append("Receiver{");
            builder.append(receiver);
            builder.append(" filter=");
            builder.append(filter);
            builder.append("}");
            return builder.toString();
        }
    }

    /**
     * Pairs an intent with the records matched at send time. Delivery uses this list even if a
     * receiver unregisters before it runs.
     */
    public static class BroadcastRecord {
        public final Intent intent;
        public final ArrayList<ReceiverRecord> receiverRecords;

        public BroadcastRecord(Intent intent, ArrayList<ReceiverRecord> receiverRecords) {
            this.intent = intent;
            this.receiverRecords = receiverRecords;
        }
    }
}

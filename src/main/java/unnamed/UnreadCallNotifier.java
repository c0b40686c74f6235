package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.repositories.db.CallLogDatabase;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tells registered listeners when the call log holds unread calls, so the recents tab can show
 * its unread icon. Each registration checks once at once, then again whenever the app's call-log
 * table (ChatProvider.CALL_LOG_URI) or the recents tables of the call-log database change.
 * Registering the same listener again replaces its earlier registration. Listeners are held
 * weakly: once a listener (usually a field of a finished activity) is gone, its observers are
 * removed at the next change.
 */
public final class UnreadCallNotifier {

    public static final UnreadCallNotifier INSTANCE = new UnreadCallNotifier();

    private static final String[] RECENTS_TABLES = {"call_service_logs", "voice_mail_logs", "post_group_call_logs"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<CallLogQueryHandler.UnreadCallLogListener, Registration> registrations = new WeakHashMap<>();

    private UnreadCallNotifier() {
    }

    private final class Registration {
        final CallLogDatabase database;
        final ContentObserver contentObserver;
        final InvalidationTracker.Observer tableObserver;

        Registration(CallLogDatabase database, CallLogQueryHandler.UnreadCallLogListener listener) {
            final WeakReference<CallLogQueryHandler.UnreadCallLogListener> listenerRef = new WeakReference<>(listener);
            this.database = database;
            this.contentObserver = new ContentObserver(mainHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    check(listenerRef, Registration.this);
                }
            };
            this.tableObserver = new InvalidationTracker.Observer(RECENTS_TABLES) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    mainHandler.post(() -> check(listenerRef, Registration.this));
                }
            };
        }
    }

    public synchronized void register(CallLogDatabase database, CallLogQueryHandler.UnreadCallLogListener listener) {
        Context context = AppContainer.getInstance().getContext();
        if (context == null || listener == null) {
            return;
        }
        unregister(listener);
        Registration registration = new Registration(database, listener);
        registrations.put(listener, registration);
        context.getContentResolver().registerContentObserver(ChatProvider.CALL_LOG_URI, true, registration.contentObserver);
        if (database != null) {
            try {
                database.getInvalidationTracker().addObserver(registration.tableObserver);
            } catch (IllegalArgumentException e) {
                // a database without the recents tables: the call-log table alone is watched
                AppLog.logError("UnreadCallNotifier: recents tables not in the database", e);
            }
        }
        final WeakReference<CallLogQueryHandler.UnreadCallLogListener> listenerRef = new WeakReference<>(listener);
        mainHandler.post(() -> check(listenerRef, registration));
    }

    public synchronized void unregister(CallLogQueryHandler.UnreadCallLogListener listener) {
        removeObservers(registrations.remove(listener));
    }

    private void removeObservers(Registration registration) {
        Context context = AppContainer.getInstance().getContext();
        if (registration == null || context == null) {
            return;
        }
        context.getContentResolver().unregisterContentObserver(registration.contentObserver);
        if (registration.database != null) {
            registration.database.getInvalidationTracker().removeObserver(registration.tableObserver);
        }
    }

    /** Runs on the main thread: the query handler answers on the thread it was made on. */
    private void check(WeakReference<CallLogQueryHandler.UnreadCallLogListener> listenerRef, Registration registration) {
        CallLogQueryHandler.UnreadCallLogListener listener = listenerRef.get();
        synchronized (this) {
            if (listener == null) {
                // the listener's owner is gone: its observers go too
                removeObservers(registration);
                return;
            }
            if (registrations.get(listener) != registration) {
                return;
            }
        }
        Context context = AppContainer.getInstance().getContext();
        if (context != null) {
            new CallLogManager(context).queryUnreadCallLogs(listener);
        }
    }
}

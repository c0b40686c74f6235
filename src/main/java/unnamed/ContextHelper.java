package unnamed;

import android.content.Context;

import com.sysabex.sesplus.data.ChatProvider;

/**
 * Keeps the last application context the call and push code ran with, and tells the screens
 * watching the push notification and call log tables to reload after a notification changed
 * them.
 */
public final class ContextHelper {

    private static Context context;

    private ContextHelper() {
    }

    public static synchronized void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static void refresh(Context ctx) {
        setContext(ctx);
        Context current = getContext();
        if (current == null) {
            return;
        }
        current.getContentResolver().notifyChange(ChatProvider.PUSH_NOTIFICATIONS_URI, null);
        current.getContentResolver().notifyChange(ChatProvider.CALL_LOG_URI, null);
    }
}

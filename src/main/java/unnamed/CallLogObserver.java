package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.sysabex.sesplus.BipApplication;

/**
 * Watches a call log URI. Each change asks the app's SyncHandler to sync and tells the listener,
 * if one was given.
 */
public class CallLogObserver extends ContentObserver {

    /**
     * Told on every change of the observed call log.
     */
    public interface CallLogListener {
        default void onCallLogChanged() {
        }
    }

    public final Context context;

    public final CallLogListener listener;

    public CallLogObserver(Handler handler, Context context) {
        this(handler, context, null);
    }

    public CallLogObserver(Handler handler, Context context, CallLogListener listener) {
        super(handler);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        BipApplication application = BipApplication.getInstance();
        if (application != null && application.startupInitializer != null) {
            application.startupInitializer.sync();
        }
        if (listener != null) {
            listener.onCallLogChanged();
        }
    }
}

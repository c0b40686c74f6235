package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.sysabex.sesplus.R;

/**
 * Whether the next outgoing call shows the caller card (pull title). Screens that dial a number
 * they already show (a place, a pharmacy) switch it off; CallReceiver skips that one call and
 * switches it on again.
 */
public final class CallManager {

    private static final CallManager INSTANCE = new CallManager();

    private volatile boolean outgoingEnabled = true;

    private CallManager() {
    }

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public boolean isOutgoingEnabled() {
        return outgoingEnabled;
    }

    public void setOutgoingEnabled(boolean enabled) {
        this.outgoingEnabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        setOutgoingEnabled(enabled);
    }

    public void setInCall(boolean enabled) {
        setOutgoingEnabled(enabled);
    }

    public void setActive(boolean enabled) {
        setOutgoingEnabled(enabled);
    }

    /**
     * A long press on a number copies it to the clipboard.
     */
    public void handleNumberLongClick(Context context, String phoneNumber) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || phoneNumber == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(phoneNumber, phoneNumber));
        Toast.makeText(context, R.string.number_copied, Toast.LENGTH_SHORT).show();
    }
}

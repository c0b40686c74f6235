package unnamed;

import android.widget.Toast;

/**
 * How long a toast from LogUtils2.makeToast stays on screen.
 */
public enum ToastDuration {
    SHORT(Toast.LENGTH_SHORT),
    LONG(Toast.LENGTH_LONG);

    public final int length;

    ToastDuration(int length) {
        this.length = length;
    }
}

package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user short results of an operation as a toast.
 */
public class Informer {
    public final Context context;

    public Informer(Context context) {
        this.context = context;
    }

    /**
     * Safe from any thread: the toast is shown on the main thread.
     */
    public void showMessage(int messageResId) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show());
    }

    /**
     * Tells the user that the account was created.
     */
    public void onRegistered() {
        showMessage(com.sysabex.sesplus.R.string.registration_completed);
    }
}

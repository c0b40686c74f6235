package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.sysabex.sesplus.R;

/**
 * A full-screen translucent spinner (popup_loading) that blocks the screen while a request runs.
 * It can be shown and hidden again any number of times.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.popup_loading);
        setCancelable(false);
    }
}

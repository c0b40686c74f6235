package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps a web page's input fields above the keyboard: while the page is shown its window resizes
 * for the keyboard, and the window's own mode comes back when the page pauses.
 */
public final class WebViewWorkaround {

    private Integer savedSoftInputMode;

    public void resume(Activity activity) {
        if (activity == null) {
            return;
        }
        savedSoftInputMode = activity.getWindow().getAttributes().softInputMode;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void pause(Activity activity) {
        if (activity == null || savedSoftInputMode == null) {
            return;
        }
        activity.getWindow().setSoftInputMode(savedSoftInputMode);
        savedSoftInputMode = null;
    }
}

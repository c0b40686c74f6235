package unnamed;

import android.content.Context;

/**
 * Gives presenters the app's string resources without handing them a Context.
 */
public class Resourcer {

    private final Context context;

    public Resourcer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}

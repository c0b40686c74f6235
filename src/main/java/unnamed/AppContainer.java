package unnamed;

import android.content.Context;

/**
 * Process-wide holder of the application context, set once by BipApplication.onCreate.
 */
public final class AppContainer {

    private static final AppContainer instance = new AppContainer();

    private Context context;

    private AppContainer() {
    }

    public static AppContainer getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The app's default shared preferences: the store of small app state such as the last shown
     * main tab.
     */
    public android.content.SharedPreferences getPreferences() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public android.content.SharedPreferences getStorage() {
        return getPreferences();
    }

    public android.content.SharedPreferences getScope() {
        return getPreferences();
    }

    public android.content.SharedPreferences getRecentsStore() {
        return getPreferences();
    }

    public android.content.SharedPreferences getDataSource() {
        return getPreferences();
    }

    public android.content.SharedPreferences getDatabase() {
        return getPreferences();
    }

    public android.content.SharedPreferences get() {
        return getPreferences();
    }
}

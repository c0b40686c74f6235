package unnamed;

import android.app.Application;

import org.apache.log4j.Logger;

/**
 * Installs the uncaught exception hook: a crash is written to the file log first, then handed to
 * the handler that was installed before (Crashlytics or the platform's).
 */
public final class AppHooks {

    public static final Logger logger = Logger.getLogger(AppHooks.class);

    private static final AppHooks instance = new AppHooks();

    public boolean installed = false;

    private AppHooks() {
    }

    public static AppHooks getInstance() {
        return instance;
    }

    public synchronized void install(Application application) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            logger.fatal("Uncaught exception in thread " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}

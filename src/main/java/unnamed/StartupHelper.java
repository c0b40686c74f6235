package unnamed;

import android.app.Application;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import org.apache.log4j.Logger;

/**
 * Process-wide RxJava setup: errors that reach no subscriber (for example a request that fails
 * after its screen was disposed) are logged instead of crashing the app.
 */
public final class StartupHelper {

    public static final Logger logger = Logger.getLogger(StartupHelper.class);

    private StartupHelper() {
    }

    public static void init(Application application) {
        RxJavaPlugins.setErrorHandler(throwable -> {
            Throwable error = throwable instanceof UndeliverableException ? throwable.getCause() : throwable;
            logger.warn("Undeliverable RxJava error", error);
        });
    }
}

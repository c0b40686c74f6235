// Stand-in for Firebase Crashlytics (not served): keeps the reporting calls working by logging them.
package com.google.firebase.crashlytics;

import org.apache.log4j.Logger;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private static final Logger logger = Logger.getLogger("Crashlytics");

    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * A null throwable is still logged here, whereas the public Crashlytics ignores it with a
     * warning.
     */
    public void recordException(Throwable throwable) {
        logger.error("non-fatal" + (userId != null ? " (user " + userId + ")" : ""), throwable);
    }

    public void log(String message) {
        logger.info(message);
    }

    public void setUserId(String identifier) {
        this.userId = identifier;
    }
}

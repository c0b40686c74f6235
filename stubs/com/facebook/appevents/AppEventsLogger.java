// Stand-in for the Facebook SDK's app events (an ad-attribution service, not rebuilt here): keeps the event calls working by logging each event.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import org.apache.log4j.Logger;

public class AppEventsLogger {

    private static final Logger logger = Logger.getLogger("AppEventsLogger");

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        logger.info("event " + eventName + " " + valueToSum + " " + parameters);
    }
}

// Stand-in for the Adjust SDK (not served): keeps the configuration and logs tracked events.
package com.adjust.sdk;

import org.apache.log4j.Logger;

public class Adjust {

    private static final Logger logger = Logger.getLogger("Adjust");
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null || config.logLevel != LogLevel.SUPRESS) {
            logger.info("trackEvent " + event.eventToken);
        }
    }
}

package unnamed;

import org.apache.log4j.Logger;

/**
 * App telemetry: marks the session start and the moment the user finished registration, in the
 * app's log.
 */
public final class Telemetry {

    public static final Telemetry TelemetryInstance = new Telemetry();

    public static final Logger logger = Logger.getLogger(Telemetry.class);

    public long sessionStartMillis = 0L;

    private Telemetry() {
    }

    public synchronized void start() {
        if (sessionStartMillis == 0L) {
            sessionStartMillis = System.currentTimeMillis();
            logger.info("Telemetry session started at " + sessionStartMillis);
        }
    }

    public void onRegistered() {
        logger.info("Telemetry: user registered, " + (System.currentTimeMillis() - sessionStartMillis) + " ms into the session");
    }
}

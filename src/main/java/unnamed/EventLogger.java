/*
 * Sends each log call to a PriorityLogger at priority 4, 5 or 6. The plain and Detailed text
 * variants, and the Throwable variants, also write to LogArchive through the method that matches
 * their level. The Detailed and Object variants also record an entry with LogRecorder when isMedia
 * is true. The Object variants never write to LogArchive.
 */
package unnamed;

public final class EventLogger implements LogHandler<LogEvent> {

    public final PriorityLogger delegate = new PriorityLogger(true);

    public void logInfoObject(String tag, Object message, boolean isMedia) {
        // The cast throws ClassCastException for anything that is not a LogEvent. The payload is
        // formatted for the logger, and the raw payload goes to buildPayloadEntry.
        LogEvent event = (LogEvent) message;
        this.delegate.log(5, tag, LogRecorder.format(event.getPayload()));
        if (isMedia) {
            LogRecorder.record(tag, LogRecorder.buildPayloadEntry(tag, event.getPayload()));
        }
    }

    public void logInfo(String tag, String message) {
        this.delegate.log(5, tag, message);
        LogArchive.info(tag, message, null);
    }

    /**
     * Unlike logInfo, this also records a text entry when isMedia is true; the archive write
     * happens either way.
     */
    public void logInfoDetailed(String tag, String message, boolean isMedia) {
        this.delegate.log(5, tag, message);
        if (isMedia) {
            LogRecorder.record(tag, LogRecorder.buildTextEntry(tag, message));
        }

        LogArchive.info(tag, message, null);
    }

    public void logDebugObject(String tag, Object message, boolean isMedia) {
        LogEvent event = (LogEvent) message;
        this.delegate.log(4, tag, LogRecorder.format(event.getPayload()));
        if (isMedia) {
            LogRecorder.record(tag, LogRecorder.buildPayloadEntry(tag, event.getPayload()));
        }
    }

    public void logDebug(String tag, String message) {
        this.delegate.log(4, tag, message);
        LogArchive.debug(tag, message, null);
    }

    /**
     * The throwable reaches only the delegate; LogArchive gets the message with a null third
     * argument.
     */
    public void logDebugThrowable(String tag, String message, Throwable error) {
        this.delegate.logWithError(4, tag, message, error);
        LogArchive.debug(tag, message, null);
    }

    public void logDebugDetailed(String tag, String message, boolean isMedia) {
        this.delegate.log(4, tag, message);
        if (isMedia) {
            LogRecorder.record(tag, LogRecorder.buildTextEntry(tag, message));
        }

        LogArchive.debug(tag, message, null);
    }

    public void logErrorObject(String tag, Object message, boolean isMedia) {
        LogEvent event = (LogEvent) message;
        this.delegate.log(6, tag, LogRecorder.format(event.getPayload()));
        if (isMedia) {
            LogRecorder.record(tag, LogRecorder.buildPayloadEntry(tag, event.getPayload()));
        }
    }

    public void logError(String tag, String message) {
        this.delegate.log(6, tag, message);
        LogArchive.error(tag, message, null);
    }

    public void logErrorThrowable(String tag, String message, Throwable error) {
        this.delegate.logWithError(6, tag, message, error);
        LogArchive.error(tag, message, null);
    }

    public void logErrorDetailed(String tag, String message, boolean isMedia) {
        this.delegate.log(6, tag, message);
        if (isMedia) {
            LogRecorder.record(tag, LogRecorder.buildTextEntry(tag, message));
        }

        LogArchive.error(tag, message, null);
    }

}

package unnamed;

import android.content.Context;
import android.util.Log;

import com.evernote.android.job.JobConfig;
import com.evernote.android.job.util.JobLogger;

import org.apache.log4j.Logger;

/**
 * Sends the job scheduler's own log lines (job runs, reschedules, failures) to the app's log4j
 * file log, warnings and above only.
 */
public final class BackgroundSetup {

    public static final Logger logger = Logger.getLogger("JobManager");

    public static final JobLogger jobLogger = new JobLogger() {
        @Override
        public void log(int priority, String tag, String message, Throwable t) {
            if (priority >= Log.WARN) {
                logger.warn("[" + tag + "] " + message, t);
            }
        }
    };

    private BackgroundSetup() {
    }

    public static void init(Context context) {
        JobConfig.addLogger(jobLogger);
    }
}

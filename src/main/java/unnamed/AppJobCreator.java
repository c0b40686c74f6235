package unnamed;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Creates the app's jobs by tag for the evernote JobManager. Unknown tags give null.
 */
public class AppJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        if (PushConfigSenderJob.JOB_TAG.equals(tag)) {
            return new PushConfigSenderJob();
        }
        return null;
    }
}

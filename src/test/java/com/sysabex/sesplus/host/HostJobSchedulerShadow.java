package com.sysabex.sesplus.host;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Android's job scheduler keeps the work enqueued for a job service and runs it; Robolectric's own
 * shadow keeps the job but drops its work. This one keeps the work for the host to run.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class HostJobSchedulerShadow extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    static final List<Object[]> enqueued = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (enqueued) {
            enqueued.add(new Object[] {job, work});
        }
        return super.enqueue(job, work);
    }
}

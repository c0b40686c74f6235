/*
 * Runs the contact upload as a WorkManager job. doWork builds a ContactsDiff from the application
 * context and the service made by ImosHelper, then runs execute synchronously on the worker's
 * thread. The run reports success when execute returns, and failure when it throws. The elapsed
 * time is logged on both paths.
 */
package com.sysabex.sesplus.imos.loadcontact;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sysabex.sesplus.data.ContactsDiff;
import com.sysabex.sesplus.imos.ImosHelper;

import org.apache.log4j.Logger;

/**
 * Uploads the changes of the device's contacts to the server, as LoadContactsIntentService does.
 */
public class LoadContactWorker extends Worker {

    public Logger logger = Logger.getLogger(LoadContactWorker.class);

    public LoadContactWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        long startTime = System.currentTimeMillis();
        try {
            // The application context is passed on, so nothing built here holds a reference to the
            // short-lived worker.
            new ContactsDiff(getApplicationContext(),
                    ImosHelper.buildLoadContactsService(getApplicationContext())).execute();
            return Result.success();
        } catch (Exception e) {
            logger.error("load contacts worker ERROR ", e);
            // Result.failure tells WorkManager this run is finished and not to be retried.
            return Result.failure();
        } finally {
            // This logs the elapsed milliseconds, not a clock time. Being in finally, it runs
            // after either return value has been chosen.
            logger.info("Execution completed at " + (System.currentTimeMillis() - startTime));
        }
    }
}

/*
 * WorkManager job that gathers log files into one zip archive and passes the archive's path on as
 * output. It lists the local logs directory and falls back to the storage root when that listing
 * is null or empty. It keeps the files that pass the Ses name check and zips them into the logs
 * directory under upLogs. The path is returned under KEY_FILE_PATH, which UploadWorker reads as
 * its input, so this worker has to run first.
 */
package com.sysabex.sesplus.logs;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sysabex.sesplus.BipApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppStorage;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.TextChecks;

public final class LogWorker extends Worker {

    /**
     * The tag text is UploadWorker, so this worker's log lines share a tag with the upload job.
     */
    public final String tag = "UploadWorker";
    /**
     * Static holder that lets other classes read keyFilePath, as UploadWorker does through
     * LogWorker.companion.getKeyFilePath().
     */
    public final static Companion companion = new Companion(null);
    public static final String keyFilePath = "KEY_FILE_PATH";

    public LogWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        File localLogDir;
        List<File> listOfFiles = new ArrayList();

        File[] files = AppStorage.getInstance().getLocalLogsDir().listFiles();

        // listFiles returns null when the directory is missing or unreadable, and that case also
        // switches to the storage root.
        if (files == null || files.length == 0) {
            try {
                // If this call throws, files keeps its earlier null or empty value and the job
                // goes on to zip an empty list.
                files = AppStorage.getStorageRoot(BipApplication.getInstance()).listFiles();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(tag, "Get Log Directory : Fail - " + Unit.INSTANCE);
            }
        }

        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // Files that fail the Ses check are left out, which filters the wider storage-root
                // listing as well.
                if (TextChecks.matches(name, "Ses", false, 2, null)) {
                    listOfFiles.add(file);
                }
            }
        }

        try {
            // An IOException from zipping ends the job with failure and no output data, so no path
            // reaches the upload step.
            localLogDir = AppStorage.zipFiles(listOfFiles.toArray(new File[listOfFiles.size()]), AppStorage.getInstance().getLocalLogsDir(), "upLogs");
            Data data = new Data.Builder().putString(keyFilePath, localLogDir.getAbsolutePath()).build();
            return Result.success(data);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(tag, "Compress : Fail - " + Unit.INSTANCE);
            return Result.failure();
        }
    }

    public final String getTAG() {
        return tag;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getKeyFilePath() {
            return LogWorker.keyFilePath;
        }
    }
}

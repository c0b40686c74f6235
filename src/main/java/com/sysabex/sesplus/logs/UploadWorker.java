/*
 * WorkManager job that uploads the archive made by LogWorker through IFtsService.uploadLog as a
 * raw octet-stream body. It reads the file path from its input data under LogWorker's key and runs
 * the call synchronously. It calls SesPlusUtils.deleteUploadedLogs on success, on an HTTP error
 * response and on an exception alike.
 */
package com.sysabex.sesplus.logs;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sysabex.sesplus.fts.FtsHelper;
import com.sysabex.sesplus.fts.IFtsService;
import com.sysabex.sesplus.fts.response.UploadResponseBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import kotlin.Unit;
import retrofit2.Response;
import unnamed.SesPlusUtils;

public final class UploadWorker extends Worker {

    public final String tag = "UploadWorker";

    public UploadWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        IFtsService ftsService = FtsHelper.getFtsService(getApplicationContext());

        // getString returns null when the key is absent, and new File(null) then throws
        // NullPointerException outside the try block, so the job needs LogWorker's output as its
        // input.
        File file = new File(getInputData().getString(LogWorker.companion.getKeyFilePath()));
        MediaType mediaType = MediaType.parse("application/octet-stream");
        RequestBody body = RequestBody.create(mediaType, file);

        Result result;

        try {
            // execute blocks until the response arrives; this is acceptable here because
            // WorkManager runs doWork on a background thread.
            Response<UploadResponseBean> response = ftsService.uploadLog(body).execute();
            if (response.isSuccessful()) {
                // The url comes from the response body, and a null body logs the text null.
                Log.i(tag, "Result : Success - Url : ".concat(String.valueOf(response.body() != null ? response.body().url : null)));
                SesPlusUtils.deleteUploadedLogs();
                result = Result.success();
            } else {
                Log.e(tag, "Result : Fail");
                SesPlusUtils.deleteUploadedLogs();
                // A non-success HTTP status returns failure rather than retry, so WorkManager does
                // not run the job again.
                result = Result.failure();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "Result : Fail - " + Unit.INSTANCE);
            SesPlusUtils.deleteUploadedLogs();
            // Any exception, including one from the network or from reading the file, also ends in
            // failure with no retry.
            return Result.failure();
        }
    }

    public final String getTAG() {
        return tag;
    }
}

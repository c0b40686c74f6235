/*
 * Uploads one local file to the file-transfer service as a multipart POST and reports progress,
 * success, failure or cancellation through abstract callbacks that subclasses implement. run()
 * drives up to RETRY_ATTEMPT attempts. Each attempt resets the counters, starts a progress thread
 * that polls the bytes written by the request body every 100 ms, and starts a break thread that
 * waits for the shared isCancelled flag and then cancels the in-flight OkHttp call. The upload
 * thread and both helper threads share transferredSize, fileLenSize, the percentages and
 * currentCall. When system notifications are enabled, the outcomes also update one notification
 * keyed by the packet id, and the completion listener is called after the retry loop ends.
 */
package com.sysabex.sesplus.fts.tasks.upload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.fts.IFtsRunnable;
import com.sysabex.sesplus.fts.ITaskCompletedListener;
import com.sysabex.sesplus.fts.request.UploadRequestBean;
import com.sysabex.sesplus.fts.response.UploadResponseBean;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.apache.log4j.Logger;

import unnamed.JidFormatter;
import unnamed.MsisdnHelper;
import unnamed.NotificationHelper;
import unnamed.ServiceFactory;

/**
 * Uploader task
 */
public abstract class BaseUploaderTask implements IFtsRunnable {

    /**
     * Assigned only when system notifications are enabled, like notificationManager and
     * notificationBuilder.
     */
    public String localizedNotificationTitle;
    public static final String TAG = "BaseUploaderTask";

    /**
     * Total number of attempts: retryCount runs from 0 to 4, and failure is reported only on the
     * last one.
     */
    public static final int RETRY_ATTEMPT = 5;

    /**
     * Pause after every attempt that does not break out of the loop, including the final failed
     * one.
     */
    public static final int RETRY_AFTER_MILLIS = 1000;

    public SharedPreferences sharedPref;
    public boolean mPublishContentProviderProgress;
    public boolean mShowSystemNotifications;

    public static final MediaType MEDIA_TYPE_APP_OS = MediaType.parse("application/octet-stream");
    public static final MediaType MEDIA_TYPE_TEXT_PLAIN = MediaType.parse("text/plain");
    private String mFilePathToUpload;

    public Logger localLog = Logger.getLogger(BaseUploaderTask.class);


    public Context mContext;
    public NotificationHelper.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public ITaskCompletedListener mTaskCompletedListener;
    public Runnable onTaskCompleted;
    public long fileLenSize;
    /**
     * Grows inside the request body's writeTo on the upload thread and is read by the progress
     * thread.
     */
    public long transferredSize;
    public final OkHttpClient client = new OkHttpClient();
    private UploadRequestBean uploadConfiguration;
    /**
     * Set by cancel() and polled by the break thread and by the upload thread at its checkpoints;
     * nothing in the shown code clears it.
     */
    public AtomicBoolean isCancelled = new AtomicBoolean(false);
    /**
     * Replaced on every attempt; doBreak cancels whichever call is current when the flag is seen.
     */
    public Call currentCall = null;
    public Thread mCurrentThread = null;
    public Thread uploadBreakThread;
    public String mPacketID = null;
    /**
     * The same runnable is handed to a new thread on each attempt; it keeps no state of its own
     * apart from the shared flag.
     */
    public Runnable uploadBreakRunnable = new BreakOpRunnable(isCancelled) {
        @Override
        public void doBreak() {
            if (currentCall != null) {
                currentCall.cancel();
            }
        }
    };
    /**
     * Both start at -1 and are reset to 0 at the start of every attempt.
     */
    public int lastPercentage = -1;
    public int currentPercentage = -1;
    private static final String NOTIFICATION_CHANNEL_ID = "base_upload_task";
    public abstract void onUploading(int percentage);
    public abstract void onUploadSuccess(String fileURL);
    public abstract void onUploadFailed();
    public abstract void onUploadCancelled();



    private static final int BREAK_JOB_SLEEP_DUR_MS = 500;

    /**
     * Waits until the flag becomes true, checking every 500 ms, then runs doBreak once; errors
     * thrown by doBreak are logged and swallowed.
     */
    public abstract static class BreakOpRunnable implements Runnable {
        private AtomicBoolean isCancelled;

        public BreakOpRunnable(AtomicBoolean isCancelled) {
            this.isCancelled = isCancelled;
        }

        public abstract void doBreak() throws Throwable;

        @Override
        public void run() {
            while (!isCancelled.get()) {
                try {
                    Thread.sleep(BREAK_JOB_SLEEP_DUR_MS);
                } catch (InterruptedException e) {
                    Thread th = Thread.currentThread();
                    String name = th.getName();
                    Log.e(TAG, name + " interrupted");
                    // An interrupt ends the thread without calling doBreak, which is how an
                    // attempt that was not cancelled stops its break thread.
                    return;
                }
            }

            try {
                doBreak();
            } catch (Throwable e) {
                Log.i(TAG, "doBreak error", e);
            }
        }
    }

    /**
     * Serialises the upload configuration into the request part and parses the server's JSON
     * answer.
     */
    public Gson gson = MsisdnHelper.getGsonBuilder().create();

    /**
     * Publishes a percentage only when it differs from the previous poll, so a slow upload does
     * not repeat onUploading with the same value every 100 ms.
     */
    public Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {

            while (true) {
                // fileLenSize stays 0 until run() reads the file length, and for an empty file;
                // skipping the calculation avoids dividing by zero.
                if (fileLenSize != 0) {
                    calculateAndSetCurrentPercentage();
                     if (currentPercentage != lastPercentage) {
                         Log.i(TAG, "C:" + currentPercentage + " L:" + lastPercentage);
                         onUploading(currentPercentage);
                        if (mShowSystemNotifications) updateNotificationProgress(currentPercentage);
                    }
                }
                // Runs even when nothing was calculated, so lastPercentage tracks
                // currentPercentage on every poll.
                lastPercentage = currentPercentage;
                try {
                    // Interrupting this sleep is the only way the loop ends; stopAndJoin and the
                    // finally block in run() do that.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Log.e(TAG, "updateProgressRunnable - dying...");
                    break;
                }
            }
        }
    };

    public BaseUploaderTask() {
    }

    /**
     * Builds the Authorization header value from the stored account: the user is the part of the
     * formatted JID before "@", for example "user@host" gives "user".
     */
    public String encodeCredentialsForBasicAuthorization() {
        String username = "";
        try {
            // If formatting or splitting throws, the user name stays empty and the header is still
            // built.
            username = JidFormatter.format(sharedPref.getString("account_jabberID", "")).split("@")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        String password = sharedPref.getString("password", "");
        String userAndPassword = sharedPref.getString("account_jabberID", "");
        // With no stored JID at all, fixed public credentials replace both parts.
        if (userAndPassword.length() == 0) {
            username = "clipubuser";
            password = "<public-password>";
        }
        final String userNameColonPassword = username + ":" + password;
        final String encoded = Base64.encodeToString(userNameColonPassword.getBytes(), Base64.DEFAULT);
        return "Basic " + encoded;
    }

    public void calculateAndSetCurrentPercentage() {
        // The multiplication is done in long so large files do not overflow; e.g. 4096 of 10000
        // bytes gives 409600 / 10000 = 40.
        currentPercentage = (int) (transferredSize * 100L / fileLenSize);
    }
    /**
     * Stores the task settings and, only when system notifications are requested, prepares the
     * manager, builder and title used by the notification methods.
     */
    public BaseUploaderTask(Context applicationContext,ITaskCompletedListener taskCompletedListener,  String mPacketID, String filePath, UploadRequestBean requestConfig, boolean publishContentProviderProgress, boolean publishSystemNotifications
    ) {
        this.mPacketID = mPacketID;
        this.mPublishContentProviderProgress = publishContentProviderProgress;
        this.mContext = applicationContext;
        if (filePath != null) mFilePathToUpload = filePath.replace("file://", "");
        this.mShowSystemNotifications = publishSystemNotifications;
        this.mTaskCompletedListener = taskCompletedListener;
        this.sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        this.uploadConfiguration = requestConfig;
        if (publishSystemNotifications) {
            this.notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O on, notifications need a channel id, so the builder is created with
            // this class's channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final CharSequence name = applicationContext.getString(R.string.notification_channel_fts_task);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
                this.notificationBuilder = new NotificationHelper.Builder(applicationContext, mChannel.getId());
            } else {
                this.notificationBuilder = new NotificationHelper.Builder(applicationContext);
            }

            localizedNotificationTitle = mContext.getString(R.string.app_name);
        }
    }

    public void updateNotificationProgress(int percent) {

        notificationBuilder
                .setContentTitle(localizedNotificationTitle)
                .setContentText("indirme")
                // Set required fields, including the small icon, the
                // notification title, and text.
                .setSmallIcon(R.drawable.b2_icon_bipindicator_big)

                .setProgress(100, percent, false)
                .setOngoing(true);
        // Using the packet id's hash as the notification id makes each update replace the same
        // notification for this upload.
        notificationManager.notify(mPacketID.hashCode(), notificationBuilder.build());
    }

    public void updateNotificationError() {

        // Progress (0, 0) removes the bar, and non-ongoing lets the user dismiss the notification.
        notificationBuilder
                .setContentTitle(localizedNotificationTitle)
                .setContentText("Hata")
                // Set required fields, including the small icon, the
                // notification title, and text.
                .setSmallIcon(R.drawable.b2_icon_bipindicator_big)

                .setProgress(0, 0, false)
                .setOngoing(false);
        notificationManager.notify(mPacketID.hashCode(), notificationBuilder.build());

    }

    public void updateNotificationCancel() {

        notificationBuilder
                .setContentTitle(localizedNotificationTitle)
                .setContentText("\u0414\u00b0ptal")
                // Set required fields, including the small icon, the
                // notification title, and text.
                .setSmallIcon(R.drawable.b2_icon_bipindicator_big)

                .setProgress(0, 0, false)
                .setOngoing(false);
        notificationManager.notify(mPacketID.hashCode(), notificationBuilder.build());

    }

    public void updateNotificationCompleted() {

        notificationBuilder
                .setContentTitle(localizedNotificationTitle)
                .setContentText("tamamland\u0414\u00b1")
                // Set required fields, including the small icon, the
                // notification title, and text.
                .setSmallIcon(R.drawable.b2_icon_bipindicator_big)

                .setProgress(0, 0, false)
                .setOngoing(false);
        notificationManager.notify(mPacketID.hashCode(), notificationBuilder.build());

    }

    private void logUpload(String msg) {
        Log.d("BASE UPLOAD", msg);
    }

    /**
     * Interrupts the thread and waits for it to finish; if the caller is interrupted while
     * waiting, its interrupt flag is restored.
     */
    private static void stopAndJoin(Thread thread) {
        if (thread == null) return;
        thread.interrupt();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void cancel(){
        // Takes effect at the next flag check in run(), or within about 500 ms when the break
        // thread cancels the running call.
        isCancelled.set(true);
    }

    @Override
    public void run() {
        // Saved so getThread() can return the thread running the upload.
        mCurrentThread = Thread.currentThread();
        int retryCount = 0;

        while (retryCount < RETRY_ATTEMPT) {

            logUpload("ATTEMPT "+retryCount +"  started for : " + mPacketID);
            localLog.info("[HTTP] UPLOADTASK run()[REQUEST - ATTEMPT "+retryCount +" started for mPacketID:" + mPacketID + "]" + uploadConfiguration.toString());
            new File(mFilePathToUpload);

            // Counters from a failed attempt must not leak into the progress of the next one.
            lastPercentage = 0;
            currentPercentage = 0;
            transferredSize = 0;
            fileLenSize = 0;


            Thread uploadingProgressThread = null;
            try {

                // A task cancelled before or between attempts ends as cancelled without opening a
                // connection.
                if (isCancelled.get()) throw new InterruptedException();

                // The progress thread starts before fileLenSize is read, which is why its loop
                // checks for zero.
                uploadingProgressThread = new Thread(updateProgressRunnable, "UpdateProgressRunnable");
                uploadingProgressThread.start();
                final File file = new File(mFilePathToUpload);
                fileLenSize = file.length();
                // Streams the file in 8192-byte chunks and adds each chunk to transferredSize, so
                // progress follows the bytes handed to OkHttp.
                RequestBody fileBody = new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MEDIA_TYPE_APP_OS;
                    }

                    @Override
                    public long contentLength() {
                        return file.length();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        try (Source source = Okio.source(file)) {
                            Buffer chunk = new Buffer();
                            for (long read; (read = source.read(chunk, 8192)) != -1; ) {
                                sink.write(chunk, read);
                                transferredSize += read;
                            }
                        }
                    }
                };
                // The form has a "request" text part holding the JSON configuration and a "file"
                // part carrying the file under its own name.
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("request", null, RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, gson.toJson(uploadConfiguration)))
                        .addFormDataPart("file", file.getName(), fileBody)
                        .build();
                // the header takes no line break, which Base64.DEFAULT ends with
                Request request = new Request.Builder().url(ServiceFactory.ftsUrl() + "file/upload")
                        .header("Authorization", encodeCredentialsForBasicAuthorization().trim()).post(body).build();
                currentCall = client.newCall(request);
                uploadBreakThread = new Thread(uploadBreakRunnable, "UploadBreakRunnable");
                uploadBreakThread.start();
                ResponseContainer answer;
                // The body is read into a ResponseContainer inside the try-with-resources block,
                // because the response is closed when the block ends.
                try (Response response = currentCall.execute()) {
                    answer = new ResponseContainer(response.code(), response.body().string());
                } catch (IOException callException) {
                    // A call cancelled by the break thread fails with IOException; the flag turns
                    // that into a cancellation instead of a retryable failure.
                    if (isCancelled.get()) throw new InterruptedException();
                    throw callException;
                }
                if (isCancelled.get()) throw new InterruptedException();
                UploadResponseBean uploaded = gson.fromJson(answer.body, UploadResponseBean.class);
                // A non-200 code, a body that parses to null, or an answer without a url all count
                // as failures and lead to another attempt.
                if (answer.statusCode != 200 || uploaded == null || uploaded.url == null) {
                    throw new IOException("upload answered " + answer.statusCode + ": " + answer.body);
                }
                // The progress thread is stopped first so that it cannot publish a smaller
                // percentage after the final 100.
                stopAndJoin(uploadingProgressThread);
                onUploading(100);
                onUploadSuccess(uploaded.url);
                if (mShowSystemNotifications) updateNotificationCompleted();
                break;
            } catch (final InterruptedException interruptedException) {
                localLog.error("[HTTP] UPLOADTASK run()[call onUploadCancelled(); - "+retryCount +" for mPacketID:" + mPacketID + "]" + uploadConfiguration.toString(), interruptedException);
                stopAndJoin(uploadingProgressThread);
               if (mShowSystemNotifications) updateNotificationCancel();
                onUploadCancelled();
                logUpload("ATTEMPT " + retryCount + "  upload progress cancelled : " + mPacketID);
                break;
            } catch (final Exception e) {
                localLog.error("[HTTP] UPLOADTASK run()[call onUploadFailed(); - "+retryCount +" for mPacketID:" + mPacketID + "]" + uploadConfiguration.toString(), e);
                // Only the last attempt reports failure; earlier ones just log and fall through to
                // the pause and the next attempt.
                if (retryCount == RETRY_ATTEMPT - 1) {
                    stopAndJoin(uploadingProgressThread);
                    onUploadFailed();
                    if (mShowSystemNotifications) updateNotificationError();
                }
                e.printStackTrace();
                logUpload("ATTEMPT " + retryCount + " exception : " + mPacketID);
                Log.e(getClass().getSimpleName(), "Exception : " + e.getMessage(), e);

            } finally {
                localLog.info("[HTTP] UPLOADTASK run()[ATTEMP - finalization mPacketID:" + mPacketID + "]" + uploadConfiguration.toString());
                logUpload("ATTEMPT " + retryCount + " finalization : " + mPacketID);
                // Interrupting the break thread ends its wait without cancelling anything, so a
                // finished attempt does not leave it polling.
                if (uploadBreakThread != null) uploadBreakThread.interrupt();
                if (uploadingProgressThread != null) uploadingProgressThread.interrupt();
            }

            try {
                Thread.sleep(RETRY_AFTER_MILLIS);
            } catch (InterruptedException e) {
                localLog.info("[HTTP] UPLOADTASK run()[Thread.sleep(" + RETRY_AFTER_MILLIS + ");]" + uploadConfiguration.toString(), e);
                e.printStackTrace();
            }

            retryCount++;
        }

        // Called once whichever way the loop ended: success, cancellation or all attempts failed.
        mTaskCompletedListener.onTaskCompleted(mPacketID);

    }

    /**
     * Holds the status code and body text taken from a response before it is closed.
     */
    public static class ResponseContainer {
        public int statusCode;
        public String body;

        public ResponseContainer(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }

    @Override
    public String getPacketId() {

        return mPacketID;
    }

    @Override
    public Thread getThread() {
        return mCurrentThread;
    }

    @Override
    public void setTaskCompletedListener(ITaskCompletedListener taskCompletedListener) {
        mTaskCompletedListener = taskCompletedListener;
    }
}

/*
 * Runs one HTTP download to a local file on the thread that calls run(), retrying failed attempts.
 * It reports through abstract hooks that subclasses implement: getDownloadUrl and getLocalPath
 * pick the source and target, and onDownloading receives progress. Success, cancellation or the
 * final failure is reported through the matching hook. cancel() may be called from another thread;
 * it sets a flag that run() polls between chunks. When enabled, a system notification keyed by the
 * packet ID mirrors progress and outcome, and after the loop the completion listener receives the
 * packet ID.
 */
package com.sysabex.sesplus.fts.tasks.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.fts.IFtsRunnable;
import com.sysabex.sesplus.fts.ITaskCompletedListener;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

import androidx.core.app.NotificationCompat;

public abstract class BaseDownloaderTask implements IFtsRunnable {

    public static final String TAG = "BaseDownloaderTask";
    private static final String NOTIFICATION_CHANNEL_ID = "base_download_task";
    /**
     * Each read moves at most 4096 bytes, which also sets how finely progress can advance.
     */
    public final int bufferSize = 1024 * 4;
    public Logger localLog = Logger.getLogger(BaseDownloaderTask.class);

    public Context mContext;
    public ITaskCompletedListener mTaskCompletedListener;
    public boolean mIsSecretMessage;
    public String localizedNotificationTitle;

    /**
     * Set when run() starts and null before that; returned by getThread().
     */
    public Thread mCurrentThread = null;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public String mPacketID = null;
    private boolean mPublishContentProviderProgress;
    private boolean mShowSystemNotifications;
    /**
     * Written by cancel() on any thread and read by run() after each chunk, hence atomic.
     */
    public AtomicBoolean isCancelled = new AtomicBoolean(false);

    /**
     * Both start at -1 so the first computed percentage, even 0, counts as a change. Being fields,
     * their values carry over from a failed attempt into the next one.
     */
    public int lastPercentage = -1;
    public int currentPercentage = -1;

    public static final int RETRY_ATTEMPT = 5;
    public static final int RETRY_AFTER_MILLIS = 1000;

    /**
     * The notification manager and builder exist only when showSystemNotifications is true; every
     * updateNotification method relies on them and is called only under mShowSystemNotifications.
     */
    public BaseDownloaderTask(Context context, ITaskCompletedListener listener, String packedID,
                              boolean publishContentProviderProgress, boolean showSystemNotifications, boolean isSecret) {

        mPacketID = packedID;
        mPublishContentProviderProgress = publishContentProviderProgress;
        mContext = context;

        mShowSystemNotifications = showSystemNotifications;

        mTaskCompletedListener = listener;

        if (showSystemNotifications) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 the builder is tied to this channel ID; older versions use the builder
            // without a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = context.getString(R.string.notification_channel_fts_task);
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                notificationBuilder = new NotificationCompat.Builder(context, channel.getId());
            } else {
                notificationBuilder = new NotificationCompat.Builder(context);
            }
            localizedNotificationTitle = mContext.getString(R.string.app_name);
        }

        mIsSecretMessage = isSecret;
    }

    /**
     * All four notification updates post under mPacketID.hashCode(), so each state replaces the
     * task's previous notification. The three end states clear the progress bar and make the
     * notification dismissible.
     */
    private void updateNotificationCancel() {
        notificationBuilder
                .setContentTitle(localizedNotificationTitle)
                .setContentText("\u0414\u00b0ptal")
                .setSmallIcon(R.drawable.b2_icon_bipindicator_big)
                .setProgress(0, 0, false)
                .setOngoing(false);
        notificationManager.notify(mPacketID.hashCode(), notificationBuilder.build());
    }

    private void updateNotificationCompleted() {
        notificationBuilder
                .setContentTitle(localizedNotificationTitle)
                .setContentText("tamamland\u0414\u00b1")
                .setSmallIcon(R.drawable.b2_icon_bipindicator_big)
                .setProgress(0, 0, false)
                .setOngoing(false);
        notificationManager.notify(mPacketID.hashCode(), notificationBuilder.build());
    }

    private void updateNotificationError() {
        notificationBuilder
                .setContentTitle(localizedNotificationTitle)
                .setContentText("Hata")
                .setSmallIcon(R.drawable.b2_icon_bipindicator_big)
                .setProgress(0, 0, false)
                .setOngoing(false);
        notificationManager.notify(mPacketID.hashCode(), notificationBuilder.build());
    }

    /**
     * Shows a determinate bar out of 100 and marks the notification ongoing while bytes arrive.
     */
    private void updateNotificationProgress(int progress) {
        notificationBuilder
                .setContentTitle(localizedNotificationTitle)
                .setContentText("indirme")
                .setSmallIcon(R.drawable.b2_icon_bipindicator_big)
                .setProgress(100, progress, false)
                .setOngoing(true);
        notificationManager.notify(mPacketID.hashCode(), notificationBuilder.build());
    }

    @Override
    public void run() {


        mCurrentThread = Thread.currentThread();

        // Success and cancel leave the loop. An IOException or other exception waits 2000 ms and
        // tries again; the failure callback fires after the last of the 5 attempts only.
        for (int retryCount = 0; retryCount < RETRY_ATTEMPT; retryCount++) {
            long filesize;
            long fileProgress = 0;
            // Recomputed on every attempt. FileOutputStream below truncates the file, so a retry
            // starts from byte 0 rather than appending to a partial file.
            String localPath = getLocalPath();
            InputStream input = null;
            OutputStream output = null;
            try {
                localLog.info("[HTTP] DOWNLOADTASK run()[REQUEST - mPacketID:" + mPacketID + "]");
                URL url = new URL(getDownloadUrl());

                URLConnection connection = url.openConnection();
                // The connect and each read give up after 5 s; a timeout surfaces as an
                // IOException and counts as a failed attempt.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.connect();

                // getContentLength is -1 when the server sends no length or the length exceeds the
                // int range; then no progress is published, but the file is still written.
                filesize = connection.getContentLength();

                input = new BufferedInputStream(connection.getInputStream());
                output = new FileOutputStream(localPath);

                if (mShowSystemNotifications) {
                    updateNotificationProgress(0);
                }

                byte[] data = new byte[bufferSize];
                int buffered;
                while ((buffered = input.read(data)) != -1) {
                    // Checked after a read returns, so a cancel lands only between chunks and the
                    // chunk just read is not written. Throwing InterruptedException routes to the
                    // cancel branch, which does not retry.
                    if (isCancelled.get()) {
                        throw new InterruptedException();
                    }

                    if (mPublishContentProviderProgress && filesize > 0) {
                        fileProgress += buffered;
                        // Multiplies in long before dividing so large files do not overflow.
                        // Example: 6144 of 10240 bytes gives 614400 / 10240 = 60, a multiple of 3,
                        // so it is published unless the last value was also 60.
                        currentPercentage = (int) ((fileProgress * 100) / filesize);

                        // Publish progress only when the percentage changed and is a multiple of 3
                        if (currentPercentage != lastPercentage && currentPercentage % 3 == 0) {
                            localLog.trace("[HTTP] DOWNLOADTASK run()[mPacketID:" + mPacketID + "]'call onDownloading()'");
                            onDownloading(currentPercentage);
                            if (mShowSystemNotifications) {
                                updateNotificationProgress(currentPercentage);
                            }
                            Log.e(TAG, "Total: " + fileProgress + " File:" + filesize + " Curr:" + currentPercentage + " Last:" + lastPercentage);
                        }
                        // Updated on every chunk, so a percentage that repeats on the next chunk
                        // is not published again.
                        lastPercentage = currentPercentage;
                    }
                    output.write(data, 0, buffered);
                }

                // Flushed and closed before onDownloadSuccess so the hook sees the complete file
                // at localPath.
                output.flush();
                output.close();
                input.close();

                localLog.info("[HTTP] DOWNLOADTASK run()[mPacketID:" + mPacketID + "]'call onDownloadSuccess(localPath)'");
                onDownloadSuccess(localPath);
                if (mShowSystemNotifications) {
                    updateNotificationCompleted();
                }
                break;
            } catch (InterruptedException e) {
                localLog.error("[HTTP] DOWNLOADTASK run()[mPacketID:" + mPacketID + "]'call onDownloadCancelled()'", e);
                if (mShowSystemNotifications) {
                    updateNotificationCancel();
                }
                onDownloadCancelled();
                break;
            } catch (IOException e) {
                localLog.error("[HTTP] DOWNLOADTASK run()[mPacketID:" + mPacketID + "]'call onDownloadFailed()'", e);
                e.printStackTrace();
                if (retryCount == RETRY_ATTEMPT - 1) {
                    onDownloadFailed();
                    if (mShowSystemNotifications) {
                        updateNotificationError();
                    }
                }
            } catch (Exception e) {
                localLog.error("[HTTP] DOWNLOADTASK run()[mPacketID:" + mPacketID + "]'call onDownloadFailed()'", e);
                e.printStackTrace();
                if (retryCount == RETRY_ATTEMPT - 1) {
                    onDownloadFailed();
                    if (mShowSystemNotifications) {
                        updateNotificationError();
                    }
                }
            } finally {
                // Runs on every path, because the streams may still be open after an exception;
                // closeQuietly tolerates null and swallows close errors.
                closeQuietly(output);
                closeQuietly(input);
            }
            try {
                // Runs after every failed attempt, including the last, so the listener is called
                // about 2 s after the final failure. An interrupt here is logged and the loop goes
                // on.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                localLog.error("[HTTP] DOWNLOADTASK run()[mPacketID:" + mPacketID + "]'Thread.sleep(2000);'", e);
                e.printStackTrace();
            }
        }

        localLog.info("[HTTP] DOWNLOADTASK run()[mTaskCompletedListener::onTaskCompleted(mPacketID:" + mPacketID + ");");
        // Reached after success, cancellation or the last attempt; it passes the packet ID so the
        // listener can tell which task finished.
        mTaskCompletedListener.onTaskCompleted(mPacketID);
    }


    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Hooks run on the thread executing run(); onDownloading receives only multiples of 3.
     */
    public abstract void onDownloadCancelled();

    public abstract void onDownloadFailed();

    public abstract void onDownloadSuccess(String localPath);

    public abstract void onDownloading(int percentage);

    public abstract String getDownloadUrl();

    public abstract String getLocalPath();

    /**
     * Takes effect at the next chunk. A task waiting in connect or read goes on until data arrives
     * or the 5 s timeout expires.
     */
    @Override
    public void cancel() {
        isCancelled.set(true);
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
    public void setTaskCompletedListener(ITaskCompletedListener listener) {
        mTaskCompletedListener = listener;
    }
}

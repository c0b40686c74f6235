/*
 * Downloads the thumbnail image for a chat message and records its progress and result in the
 * ChatProvider messages table, matching rows on pid. The thumbnail URL is built from the message's
 * media URL by swapping its extension for _tmb.jpg. The file is stored under the packet id in the
 * thumbs or secret directory. On success the file URI goes into extra_a, while the photo and video
 * tasks write extra_b. The status written on success depends on autodownloadMedia.
 */
package com.sysabex.sesplus.fts.tasks.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.ITaskCompletedListener;

import unnamed.AppStorage;

public class ThumbnailDownloaderTask extends BaseDownloaderTask {
    private ContentResolver mContentResolver;
    public String mUrlToDownload;

    /**
     * Assigned true in the constructor no matter what arguments are passed, so onDownloadSuccess
     * writes status 7.
     */
    private boolean autodownloadMedia = false;

    public ThumbnailDownloaderTask(Context context,
                                   ITaskCompletedListener taskManager, String pid,
                                   String urlToDownload, boolean isSecret) {
        super(context, taskManager, pid, false, false, isSecret);

        mContentResolver = context.getContentResolver();
        this.mUrlToDownload = urlToDownload;

        autodownloadMedia = true;
    }

    @Override
    public String getDownloadUrl() {
        // Replace the file extension (if any after the last slash) with the thumbnail suffix
        int lastDotPosition = this.mUrlToDownload.lastIndexOf('.');
        int lastSlashPosition = this.mUrlToDownload.lastIndexOf('/');
        if (lastSlashPosition < lastDotPosition) {
            return this.mUrlToDownload.substring(0, lastDotPosition).concat(
                    "_tmb.jpg");
        }

        return this.mUrlToDownload.concat("_tmb.jpg");
    }

    @Override
    public String getLocalPath() {
        // The _tmb.jpg suffix keeps this file separate from the pid.jpg that the photo task writes
        // into the same secret directory for the same message.
        return this.mIsSecretMessage ? AppStorage.getInstance().getScDir()
                + "/" + getPacketId().concat("_tmb.jpg")
                : AppStorage.getInstance().getThumbsDir() + "/"
                + getPacketId().concat("_tmb.jpg");
    }

    @Override
    public void onDownloadCancelled() {
        // Cancel and failure both reset progress to 0 and set status 8.
        ContentValues values = new ContentValues();
        values.put("fts_percent", 0);
        values.put("status", 8);

        mContentResolver.update(ChatProvider.MESSAGES_URI, values,
                "pid = ?", new String[]{mPacketID});

    }

    @Override
    public void onDownloadFailed() {
        ContentValues values = new ContentValues();
        values.put("fts_percent", 0);
        values.put("status", 8);

        mContentResolver.update(ChatProvider.MESSAGES_URI, values,
                "pid = ?", new String[]{mPacketID});
    }

    @Override
    public void onDownloadSuccess(String localPath) {
        ContentValues values = new ContentValues();
        values.put("fts_percent", 100);
        values.put("extra_a", "file://" + localPath);

        // Status is 7 when autodownloadMedia is set. Otherwise it is 8, the same value the cancel
        // and failure callbacks write.
        if (autodownloadMedia) {
            values.put("status", 7);
        } else {
            values.put("status", 8);
        }

        mContentResolver.update(ChatProvider.MESSAGES_URI, values,
                "pid = ?", new String[]{mPacketID});
    }

    @Override
    public void onDownloading(int currentPercentage) {
        ContentValues values = new ContentValues();
        values.put("fts_percent", currentPercentage);

        // Writes only the percentage and leaves status unchanged.
        mContentResolver.update(ChatProvider.MESSAGES_URI, values,
                "pid = ?", new String[]{getPacketId()});
    }
}

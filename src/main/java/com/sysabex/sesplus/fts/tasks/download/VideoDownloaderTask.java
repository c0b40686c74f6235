/*
 * Downloads a chat video for a message identified by packet id and keeps that message's row in the
 * ChatProvider messages table in step with the transfer. The local file takes its extension from
 * the URL's last path segment and goes in the video or secret directory. Progress, cancel, failure
 * and success callbacks each update the row whose pid matches. Success records the file URI in
 * extra_b. For non-secret messages with the isSaveMedia preference on, it also asks ImageHelper to
 * scan the file.
 */
package com.sysabex.sesplus.fts.tasks.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.ITaskCompletedListener;

import java.io.File;

import unnamed.AppStorage;
import unnamed.ImageHelper;

public class VideoDownloaderTask extends BaseDownloaderTask {
    private ContentResolver mContentResolver;
    public String mUrlToDownload;

    /**
     * Read once in the constructor from the isSaveMedia preference, defaulting to true. It is
     * checked only for non-secret messages on success.
     */
    private boolean saveToGallery = true;

    public VideoDownloaderTask(Context context,
                               ITaskCompletedListener taskManager, String pid,
                               String urlToDownload, boolean isSecret) {
        super(context, taskManager, pid, true, false, isSecret);
        mContentResolver = context.getContentResolver();
        this.mUrlToDownload = urlToDownload;

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        saveToGallery = preferences
                .getBoolean("isSaveMedia", true);
    }

    @Override
    public String getDownloadUrl() {
        return mUrlToDownload;
    }

    @Override
    public String getLocalPath() {
        String lastSegment = Uri.parse(mUrlToDownload).getLastPathSegment();
        // A URL with no path segment gives null here, and a segment without a dot gives -1. Both
        // lead to an empty extension, so the file is named by the bare packet id.
        int extensionDotPosition = lastSegment == null ? -1 : lastSegment.lastIndexOf('.');
        String extension = extensionDotPosition < 0 ? "" : lastSegment.substring(extensionDotPosition);
        return this.mIsSecretMessage ? AppStorage.getInstance().getScDir()
                + "/" + mPacketID.concat(extension)
                : AppStorage.getInstance().getVideoDir() + "/"
                + mPacketID.concat(extension);
    }

    @Override
    public void onDownloadCancelled() {
        // Cancel and failure write identical values: 0 percent and status 8.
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
        Log.d("onDownloadSuccess", "video onDownloadSuccess");
        ContentValues values = new ContentValues();
        values.put("fts_percent", 100);
        values.put("extra_b", "file://" + localPath);
        // Status 0 is written together with full progress and the file URI, all in one update.
        values.put("status", 0);

        mContentResolver.update(ChatProvider.MESSAGES_URI, values,
                "pid = ?", new String[]{mPacketID});

        // Scanning happens only after the row is updated, and never for secret messages.
        if (!mIsSecretMessage && saveToGallery) {
            ImageHelper.scanMediaFile(mContext, new File(localPath));
        }
    }

    @Override
    public void onDownloading(int currentPercentage) {
        ContentValues values = new ContentValues();
        values.put("fts_percent", currentPercentage);
        // Every progress callback is logged at error level under the BaseDownloaderTask tag.
        Log.e("BaseDownloaderTask", "onDownloading %" + currentPercentage);
        mContentResolver.update(ChatProvider.MESSAGES_URI, values,
                "pid = ?", new String[]{getPacketId()});
    }
}

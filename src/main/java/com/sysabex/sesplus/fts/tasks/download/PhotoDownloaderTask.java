/*
 * Downloads the photo for one chat message and keeps that message's row in the ChatProvider
 * messages table in step with the transfer, matching rows on the pid column. The base downloader
 * gets the source from getDownloadUrl and the target file from getLocalPath. Each callback writes
 * fts_percent, and the final callbacks also write status, to the row whose pid is this task's
 * packet id. On success the local file is recorded in extra_b and may be offered to the gallery.
 */
package com.sysabex.sesplus.fts.tasks.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.ITaskCompletedListener;

import java.io.File;

import unnamed.AppStorage;
import unnamed.ImageHelper;

public class PhotoDownloaderTask extends BaseDownloaderTask {
    private ContentResolver mContentResolver;
    public String mUrlToDownload;

    /**
     * Decides whether a finished non-secret photo is passed to ImageHelper.scanMediaFile; the
     * constructor reads it once from the default shared preferences key isSaveMedia, which falls
     * back to true when the key was never written.
     */
    private boolean saveToGallery = true;

    public PhotoDownloaderTask(Context context,
                               ITaskCompletedListener taskManager, String pid,
                               String urlToDownload, boolean isSecret) {
        super(context, taskManager, pid, true, false, isSecret);

        mTaskCompletedListener = taskManager;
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
        // Secret messages go to the AppStorage secret directory and others to the media directory.
        // The name is always the packet id plus .jpg, whatever the URL's extension, so pid abc
        // becomes .../abc.jpg.
        return this.mIsSecretMessage ? AppStorage.getInstance().getScDir()
                + "/" + mPacketID.concat(".jpg")
                : AppStorage.getInstance().getMediaDir() + "/"
                + mPacketID.concat(".jpg");
    }

    @Override
    public void onDownloadCancelled() {
        // Cancel and failure write the same values: progress goes back to 0 and status is set to
        // 8.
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
        values.put("extra_b", "file://" + localPath);
        values.put("status", 0);

        mContentResolver.update(ChatProvider.MESSAGES_URI, values,
                "pid = ?", new String[]{mPacketID});

        // The row is updated before this check either way. Secret photos are never scanned into
        // the gallery, even when isSaveMedia is true.
        if (!mIsSecretMessage && saveToGallery) {
            ImageHelper.scanMediaFile(mContext, new File(localPath));
        }
    }

    @Override
    public void onDownloading(int currentPercentage) {
        ContentValues values = new ContentValues();
        // Only the percentage is written, so status keeps its previous value until a final
        // callback runs.
        values.put("fts_percent", currentPercentage);

        mContentResolver.update(ChatProvider.MESSAGES_URI, values,
                "pid = ?", new String[]{getPacketId()});
    }
}

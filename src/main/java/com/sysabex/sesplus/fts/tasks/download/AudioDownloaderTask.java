/*
 * Downloads an audio message file through BaseDownloaderTask's retry loop. Each outcome is
 * mirrored into the ChatProvider message row whose pid equals the packet ID. The file goes to the
 * secret directory for secret messages and otherwise to the audio directory, named after the
 * packet ID and the URL's extension.
 */
package com.sysabex.sesplus.fts.tasks.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.ITaskCompletedListener;

import unnamed.AppStorage;

public class AudioDownloaderTask extends BaseDownloaderTask {
    public String mUrlToDownload;

    private ContentResolver mContentResolver;

    /**
     * Publishes progress to the content provider but shows no system notification.
     */
    public AudioDownloaderTask(Context context, ITaskCompletedListener listener, String packedID, String urlToDownload, boolean isSecret) {
        super(context, listener, packedID, true, false, isSecret);
        mContentResolver = context.getContentResolver();
        mUrlToDownload = urlToDownload;
        mTaskCompletedListener = listener;
    }

    @Override
    public String getLocalPath() {
        int lastDotIndex = mUrlToDownload.lastIndexOf('.');
        String fileExtension = mUrlToDownload.substring(lastDotIndex + 1);
        String fileName = toFileName(mPacketID.concat(".").concat(fileExtension));
        if (mIsSecretMessage) {
            return AppStorage.getInstance().getScDir() + "/" + fileName;
        } else {
            return AppStorage.getInstance().getAudioDir() + "/" + fileName;
        }
    }

    /**
     * Replaces both kinds of slash with underscores so the name cannot add path segments.
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Cancellation and failure write the same values: progress 0 and status 8.
     */
    @Override
    public void onDownloadCancelled() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fts_percent", 0);
        contentValues.put("status", 8);
        mContentResolver.update(ChatProvider.MESSAGES_URI, contentValues, "pid = ?",
                new String[]{mPacketID});
    }

    @Override
    public void onDownloadFailed() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fts_percent", 0);
        contentValues.put("status", 8);
        mContentResolver.update(ChatProvider.MESSAGES_URI, contentValues, "pid = ?",
                new String[]{mPacketID});
    }

    @Override
    public void onDownloadSuccess(String localPath) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fts_percent", 100);
        contentValues.put("extra_b", "file://" + localPath);
        contentValues.put("status", 0);
        mContentResolver.update(ChatProvider.MESSAGES_URI, contentValues, "pid = ?",
                new String[]{mPacketID});
    }

    @Override
    public void onDownloading(int percentage) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fts_percent", percentage);
        mContentResolver.update(ChatProvider.MESSAGES_URI, contentValues, "pid = ?",
                new String[]{getPacketId()});
    }

    @Override
    public String getDownloadUrl() {
        return mUrlToDownload;
    }
}

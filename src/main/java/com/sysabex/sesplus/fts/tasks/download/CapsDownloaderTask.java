/*
 * Downloads a caps file through BaseDownloaderTask's retry loop. The file goes to the secret
 * directory for secret messages or to the caps directory otherwise. Progress and outcome are
 * written to the ChatProvider message row whose pid matches the packet ID.
 */
package com.sysabex.sesplus.fts.tasks.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.ITaskCompletedListener;

import unnamed.AppStorage;

public class CapsDownloaderTask extends BaseDownloaderTask {
    public String mUrlToDownload;

    private ContentResolver mContentResolver;

    /**
     * Progress goes to the content provider only; no system notification is shown.
     */
    public CapsDownloaderTask(Context context, ITaskCompletedListener listener, String packedID, String urlToDownload, boolean isSecret) {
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
            return AppStorage.getInstance().getCapsDir() + "/" + fileName;
        }
    }

    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Cancellation and failure both reset progress to 0 and set status 8 on the row.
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

    /**
     * Called only when the base loop computes a new multiple of 3, so the row sees progress in
     * steps.
     */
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

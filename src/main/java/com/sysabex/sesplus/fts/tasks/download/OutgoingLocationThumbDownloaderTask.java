/*
 * Downloads the thumbnail for an outgoing location message into the thumbnails directory, named
 * from the packet ID plus ".location". It updates only the ChatProvider message row whose pid
 * matches.
 */
package com.sysabex.sesplus.fts.tasks.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.ITaskCompletedListener;

import unnamed.AppStorage;

public class OutgoingLocationThumbDownloaderTask extends BaseDownloaderTask {

    public String mUrlToDownload;

    private ContentResolver mContentResolver;

    /**
     * No secret storage and no system notifications; progress still goes to the content provider.
     */
    public OutgoingLocationThumbDownloaderTask(Context context, ITaskCompletedListener listener, String packedID, String urlToDownload) {
        super(context, listener, packedID, true, false, false);
        mContentResolver = context.getContentResolver();
        mUrlToDownload = urlToDownload;
        mTaskCompletedListener = listener;
    }

    @Override
    public String getLocalPath() {
        // Uses the same naming as LocationThumbDownloaderTask, so both task types write the same
        // path for one packet ID.
        return AppStorage.getInstance().getThumbsDir() + "/" + toFileName(mPacketID.concat(".location"));
    }

    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Cancellation and failure only reset fts_percent to 0; unlike the other downloaders, the
     * status column is left unchanged.
     */
    @Override
    public void onDownloadCancelled() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fts_percent", 0);
        mContentResolver.update(ChatProvider.MESSAGES_URI, contentValues, "pid = ?",
                new String[]{mPacketID});
    }

    @Override
    public void onDownloadFailed() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fts_percent", 0);
        mContentResolver.update(ChatProvider.MESSAGES_URI, contentValues, "pid = ?",
                new String[]{mPacketID});
    }

    @Override
    public void onDownloadSuccess(String localPath) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fts_percent", 100);
        contentValues.put("message_body", "file://" + localPath);
        mContentResolver.update(ChatProvider.MESSAGES_URI, contentValues, "pid = ?",
                new String[]{mPacketID});
    }

    /**
     * Receives a percentage only when the base loop sees a new multiple of 3.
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

/*
 * Downloads the thumbnail image for a location message into the thumbnails directory, named from
 * the packet ID with a fixed ".location" suffix. Progress and outcome are recorded on the
 * ChatProvider message row matched by pid. It never uses secret storage and shows no system
 * notification.
 */
package com.sysabex.sesplus.fts.tasks.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.ITaskCompletedListener;

import unnamed.AppStorage;

public class LocationThumbDownloaderTask extends BaseDownloaderTask {

    public String mUrlToDownload;

    private ContentResolver mContentResolver;

    /**
     * The base constructor stores the listener; secret storage is fixed to false here.
     */
    public LocationThumbDownloaderTask(Context context, ITaskCompletedListener listener, String packetID, String urlToDownload) {
        super(context, listener, packetID, true, false, false);
        mContentResolver = context.getContentResolver();
        mUrlToDownload = urlToDownload;
    }

    @Override
    public String getLocalPath() {
        // The name ignores the URL's extension, so packet "a/b" always maps to "a_b.location"
        // whatever the server returns.
        return AppStorage.getInstance().getThumbsDir() + "/" + toFileName(mPacketID.concat(".location"));
    }

    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Cancellation and failure reset progress to 0 and set status 8.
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
        contentValues.put("message_body", "file://" + localPath);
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

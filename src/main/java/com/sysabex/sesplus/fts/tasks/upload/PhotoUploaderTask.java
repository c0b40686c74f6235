/*
 * Reports an upload's progress and outcome by updating the chat message row whose pid is the
 * packet id, writing the same values as CapsUploaderTask. The task manager passed in is used as
 * the completion listener, and system notifications are turned off, so only the row is updated.
 * Success stores the returned file URL as the message body with status 0 and percent 100; failure
 * and cancellation store status 8 with percent 0.
 */
package com.sysabex.sesplus.fts.tasks.upload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.TaskManager;
import com.sysabex.sesplus.fts.request.UploadRequestBean;

public class PhotoUploaderTask extends BaseUploaderTask {


    private ContentResolver mContentResolver;

    public PhotoUploaderTask(Context context, TaskManager ftsManager, String mPacketID, String filePathToUpload,
                             UploadRequestBean uploadConfiguration
                             ) {
        // The task manager becomes the listener told when run() finishes; content provider
        // progress is on and system notifications are off.
        super(context, ftsManager, mPacketID, filePathToUpload, uploadConfiguration, true, false);
        mContentResolver = context.getContentResolver();
    }

    @Override
    public void onUploadSuccess(String fileURL) {
        ContentValues values = new ContentValues();
        values.put("fts_percent", 100);
        // The message body is replaced by the URL the server returned for the uploaded file.
        values.put("message_body", fileURL);
        values.put("status", 0);
        mContentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{mPacketID});
    }

    @Override
    public void onUploadFailed() {
        ContentValues values = new ContentValues();
        values.put("fts_percent", 0);
        values.put("status", 8);
        mContentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{mPacketID});
    }

    /**
     * Writes the same values as onUploadFailed, so a cancelled upload looks like a failed one in
     * the row.
     */
    @Override
    public void onUploadCancelled() {
        ContentValues values = new ContentValues();
        values.put("fts_percent", 0);
        values.put("status", 8);
        mContentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{mPacketID});
    }

    @Override
    public void onUploading(int percent) {

        // Only fts_percent changes, so the row's status stays as it was during the upload.
        ContentValues values = new ContentValues();
        values.put("fts_percent", percent);
        mContentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{getPacketId()});
    }
}

/*
 * Uploads an audio file for a chat message and reflects the upload in the ChatProvider messages
 * table row whose pid matches. The source URL and UploadRequestBean go straight to the base
 * uploader along with two fixed flags. The callbacks here only write progress and status, plus, on
 * success, the URL handed back to them.
 */
package com.sysabex.sesplus.fts.tasks.upload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.ITaskCompletedListener;
import com.sysabex.sesplus.fts.request.UploadRequestBean;

public class AudioUploaderTask extends BaseUploaderTask {
    private ContentResolver mContentResolver;

    public AudioUploaderTask(Context context,
                             ITaskCompletedListener taskManager, String pid, String urlToUpload,
                             UploadRequestBean uploadConfig) {
        super(context, taskManager, pid, urlToUpload, uploadConfig, true, false);

        this.mContentResolver = context.getContentResolver();
    }

    @Override
    public void onUploadCancelled() {
        // Cancel and failure write the same pair: progress 0 and status 8.
        ContentValues values = new ContentValues();
        values.put("fts_percent", 0);
        values.put("status", 8);

        mContentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{mPacketID});
    }

    @Override
    public void onUploadFailed() {
        ContentValues values = new ContentValues();
        values.put("fts_percent", 0);
        values.put("status", 8);

        mContentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{mPacketID});
    }

    @Override
    public void onUploadSuccess(String ftsUrl) {
        ContentValues values = new ContentValues();
        values.put("fts_percent", 100);
        // Overwrites message_body with the ftsUrl given to this callback, so after success the row
        // holds that URL instead of its earlier body.
        values.put("message_body", ftsUrl);
        values.put("status", 0);

        mContentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{mPacketID});
    }

    @Override
    public void onUploading(int currentPercentage) {
        // Only fts_percent changes during the upload, so status stays as it was until a final
        // callback runs.
        ContentValues values = new ContentValues();
        values.put("fts_percent", currentPercentage);

        mContentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{getPacketId()});
    }
}

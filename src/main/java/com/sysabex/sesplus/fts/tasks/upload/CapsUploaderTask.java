/*
 * Reports an upload's progress and outcome by updating the chat message row whose pid is the
 * packet id. The constructor enables content provider progress and disables system notifications,
 * so only the row is updated. Progress writes fts_percent alone; success writes 100, the returned
 * file URL as the message body and status 0; failure and cancellation both write 0 and status 8.
 */
package com.sysabex.sesplus.fts.tasks.upload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.ITaskCompletedListener;
import com.sysabex.sesplus.fts.request.UploadRequestBean;

/**
 * Uploader task concrete implementation that reports through android.content.ContentProvider
 *
 */
public class CapsUploaderTask extends BaseUploaderTask {



    private ContentResolver mContentResolver;

    public CapsUploaderTask(Context applicationContext,ITaskCompletedListener taskCompletedListener,  String mPacketID, String filePath, UploadRequestBean requestConfig
    ) {
        // The last two arguments switch content provider progress on and system notifications off.
        super(applicationContext,taskCompletedListener,mPacketID, filePath, requestConfig, true,false);
        mContentResolver = applicationContext.getContentResolver();

    }

    @Override
    public void onUploadSuccess(String fileURL) {
        ContentValues values = new ContentValues();
        values.put("fts_percent", 100);
        // The message body is replaced by the URL the server returned for the file.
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
     * Writes the same values as onUploadFailed, so the row does not tell a cancelled upload from a
     * failed one.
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

        // Only fts_percent changes; the status is left as it was.
        ContentValues values = new ContentValues();
        values.put("fts_percent", percent);
        mContentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{getPacketId()});

    }
}

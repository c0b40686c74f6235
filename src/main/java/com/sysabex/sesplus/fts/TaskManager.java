/*
 * Keeps at most one running IFtsRunnable per packet id and runs them on a three-thread pool.
 * continueFtsTask reads the message row, builds the task for its direction and type and submits
 * it; tasks get this manager as their listener and report back through onTaskCompleted, which
 * drops the entry and rereads the row. An outgoing row at status 0 is then reported to the context
 * if it is an IXMPPService, and an incoming row still at status 7 gets its next task.
 */
package com.sysabex.sesplus.fts;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.request.UploadRequestBean;
import com.sysabex.sesplus.fts.tasks.download.AudioDownloaderTask;
import com.sysabex.sesplus.fts.tasks.download.CapsDownloaderTask;
import com.sysabex.sesplus.fts.tasks.download.PhotoDownloaderTask;
import com.sysabex.sesplus.fts.tasks.download.ThumbnailDownloaderTask;
import com.sysabex.sesplus.fts.tasks.download.VideoDownloaderTask;
import com.sysabex.sesplus.fts.tasks.upload.AudioUploaderTask;
import com.sysabex.sesplus.fts.tasks.upload.CapsUploaderTask;
import com.sysabex.sesplus.fts.tasks.upload.PhotoUploaderTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

import unnamed.IXMPPService;

/**
 * Runs the file transfers of chat messages with the FTS tasks. An outgoing photo, audio or caps
 * message (direction 1) uploads its local file (extra_a); the task puts the file's URL in its body
 * and the message is then sent. An incoming one (its body a JSON command, the only kind that
 * ChatMessageManager keeps) downloads from the URL in the body's "text", m_text, where the app
 * also sends its uploaded logs' URL (C_Get_Client_Log_Response): a photo or
 * video its thumbnail first (into extra_a, the row stays at status 7), then the file itself.
 */
public class TaskManager implements ITaskManagerService, ITaskCompletedListener {

    /**
     * Status that marks a row as due for transfer; createTask builds nothing for any other status.
     */
    public static final int STATUS_TRANSFERRING = 7;

    public Logger logger = Logger.getLogger(TaskManager.class);

    private final Context context;
    /**
     * At most three transfers run at once; further ones wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Concurrent because completion callbacks remove entries outside the lock that continueFtsTask
     * holds.
     */
    private final Map<String, IFtsRunnable> tasks = new ConcurrentHashMap<>();

    public TaskManager(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void continueFtsTask(String packetID) {
        // The lock makes this check and the put below one step, so a second call for a packet id
        // that has a task is ignored.
        if (tasks.containsKey(packetID)) {
            return;
        }
        IFtsRunnable task = createTask(packetID);
        // Null when the row is missing, not at status 7 or of a type with no task.
        if (task != null) {
            tasks.put(packetID, task);
            executor.execute(task);
        }
    }

    @Override
    public void cancelFtsTask(String packetID) {
        IFtsRunnable task = tasks.get(packetID);
        if (task != null) {
            // Only asks the task to stop; the entry stays until its completion callback removes
            // it.
            task.cancel();
        }
    }

    @Override
    public void killAll() {
        // The map's key view tolerates removal during the loop, so tasks ending meanwhile cause no
        // error.
        for (String packetID : tasks.keySet()) {
            cancelFtsTask(packetID);
        }
    }

    @Override
    public boolean hasActiveTasks() {
        return !tasks.isEmpty();
    }

    @Override
    public void onTaskCompleted(String packetID) {
        // Removed first so the continueFtsTask call below is not refused by its duplicate check.
        tasks.remove(packetID);
        try (Cursor row = query(packetID)) {
            if (row == null || !row.moveToFirst()) {
                return;
            }
            // Indexes follow the projection in query: 0 direction, 1 message_type, 2 m_text, 3
            // extra_a, 4 is_secret, 5 status, 6 group_jid; reordering that array breaks the reads
            // here and in createTask.
            if (row.getInt(0) == 1 && row.getInt(5) == 0 && context instanceof IXMPPService) {
                // uploaded: the message goes out with the file's URL
                ((IXMPPService) context).onFtsUploadSuccess(packetID);
            } else if (row.getInt(0) != 1 && row.getInt(5) == STATUS_TRANSFERRING) {
                // the thumbnail is in: the file itself follows
                continueFtsTask(packetID);
            }
        }
    }

    private Cursor query(String packetID) {
        // Both callers use only the first row matching the packet id.
        return context.getContentResolver().query(ChatProvider.MESSAGES_URI,
                new String[]{"direction", "message_type", "m_text", "extra_a", "is_secret", "status", "group_jid"},
                "pid = ?", new String[]{packetID}, null);
    }

    private IFtsRunnable createTask(String packetID) {
        try (Cursor row = query(packetID)) {
            if (row == null || !row.moveToFirst() || row.getInt(5) != STATUS_TRANSFERRING) {
                return null;
            }
            int type = row.getInt(1);
            String body = row.getString(2);
            String extraA = row.getString(3);
            boolean secret = row.getInt(4) > 0;
            if (row.getInt(0) == 1) {
                String receiver = row.getString(6);
                switch (type) {
                    case 4:
                        return new PhotoUploaderTask(context, this, packetID, extraA,
                                new UploadRequestBean(null, receiver, false, false, UploadRequestBean.UploadFileType.PHOTO));
                    case 7:
                        return new AudioUploaderTask(context, this, packetID, extraA,
                                new UploadRequestBean(null, receiver, false, false, UploadRequestBean.UploadFileType.AUDIO));
                    case 24:
                        return new CapsUploaderTask(context, this, packetID, extraA,
                                new UploadRequestBean(null, receiver, false, false, UploadRequestBean.UploadFileType.CAPS));
                    default:
                        logger.info("no upload for message type " + type);
                        return null;
                }
            }
            // Example: an incoming photo at status 7 with an empty extra_a gets a thumbnail
            // download; if its row is still at status 7 with extra_a filled when that ends, the
            // next task is the photo download.
            boolean thumbnail = extraA == null || extraA.isEmpty();
            switch (type) {
                case 4:
                    return thumbnail ? new ThumbnailDownloaderTask(context, this, packetID, body, secret)
                            : new PhotoDownloaderTask(context, this, packetID, body, secret);
                case 6:
                    return thumbnail ? new ThumbnailDownloaderTask(context, this, packetID, body, secret)
                            : new VideoDownloaderTask(context, this, packetID, body, secret);
                case 7:
                    // Audio and caps downloads have no thumbnail step.
                    return new AudioDownloaderTask(context, this, packetID, body, secret);
                case 24:
                    return new CapsDownloaderTask(context, this, packetID, body, secret);
                default:
                    logger.info("no download for message type " + type);
                    return null;
            }
        }
    }
}

package com.sysabex.sesplus.fts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.response.UploadResponseBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.apache.log4j.Logger;
import retrofit2.Response;

import unnamed.IXMPPService;

/**
 * Transfers the files of chat messages through the file transfer server. An outgoing message
 * (direction 1) uploads its local file (extra_a) and then carries the file's URL as its body; an
 * incoming one downloads the URL of its body into the app's files and keeps the path in extra_a.
 * While a transfer runs the message's status is 7.
 */
public class TaskManager implements ITaskManagerService {

    public static final int STATUS_TRANSFERRING = 7;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_RECEIVED = 1;

    public Logger logger = Logger.getLogger(TaskManager.class);

    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();
    private final OkHttpClient downloadClient = new OkHttpClient();

    public TaskManager(Context context) {
        this.context = context;
    }

    @Override
    public void continueFtsTask(final String packetID) {
        if (tasks.containsKey(packetID)) {
            return;
        }
        tasks.put(packetID, executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    transfer(packetID);
                } finally {
                    tasks.remove(packetID);
                }
            }
        }));
    }

    @Override
    public void cancelFtsTask(String packetID) {
        Future<?> task = tasks.remove(packetID);
        if (task != null) {
            task.cancel(true);
            setStatus(packetID, STATUS_FAILED);
        }
    }

    @Override
    public void killAll() {
        for (String packetID : tasks.keySet()) {
            cancelFtsTask(packetID);
        }
    }

    @Override
    public boolean hasActiveTasks() {
        return !tasks.isEmpty();
    }

    private void transfer(String packetID) {
        Cursor cursor = context.getContentResolver().query(ChatProvider.MESSAGES_URI,
                new String[]{"direction", "message_body", "extra_a"}, "pid = ?", new String[]{packetID}, null);
        int direction;
        String body;
        String localPath;
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            direction = cursor.getInt(0);
            body = cursor.getString(1);
            localPath = cursor.getString(2);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        setStatus(packetID, STATUS_TRANSFERRING);
        try {
            if (direction == 1) {
                upload(packetID, localPath);
            } else {
                download(packetID, body);
            }
        } catch (Exception e) {
            logger.error("transfer of " + packetID + " failed", e);
            setStatus(packetID, STATUS_FAILED);
        }
    }

    private void upload(String packetID, String localPath) throws Exception {
        File file = new File(localPath.replace("file://", ""));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        Response<UploadResponseBean> response = FtsHelper.getFtsService(context).uploadLog(requestBody).execute();
        if (!response.isSuccessful() || response.body() == null || response.body().url == null) {
            throw new IllegalStateException("upload answered " + response.code());
        }
        ContentValues values = new ContentValues();
        values.put("message_body", response.body().url);
        values.put("status", STATUS_PENDING);
        context.getContentResolver().update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{packetID});
        if (context instanceof IXMPPService) {
            ((IXMPPService) context).onFtsUploadSuccess(packetID);
        }
    }

    private void download(String packetID, String url) throws Exception {
        File dir = new File(context.getFilesDir(), "fts");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        File target = new File(dir, packetID);
        okhttp3.Response response = downloadClient.newCall(new Request.Builder().url(url).build()).execute();
        try {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new IllegalStateException("download answered " + response.code());
            }
            InputStream in = responseBody.byteStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        ContentValues values = new ContentValues();
        values.put("extra_a", target.getAbsolutePath());
        values.put("status", STATUS_RECEIVED);
        context.getContentResolver().update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{packetID});
    }

    private void setStatus(String packetID, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        context.getContentResolver().update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{packetID});
    }
}

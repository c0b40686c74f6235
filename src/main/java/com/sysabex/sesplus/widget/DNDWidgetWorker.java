package com.sysabex.sesplus.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Runs one widget action (DND change or status check) once the network is available. The work
 * itself is asynchronous in DndManager, which reports back to DNDWidget by broadcast.
 */
public class DNDWidgetWorker extends Worker {

    public static final String KEY_ACTION = "action";

    public DNDWidgetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static Data createInputData(String action) {
        return new Data.Builder().putString(KEY_ACTION, action).build();
    }

    @NonNull
    @Override
    public Result doWork() {
        String action = getInputData().getString(KEY_ACTION);
        Context context = getApplicationContext();
        if (DndManager.CHANGE_ACTION.equals(action)) {
            DndManager.toggleDnd(context);
        } else if (DndManager.CHECK_ACTION.equals(action)) {
            DndManager.refreshDndStatus(context);
        } else {
            return Result.failure();
        }
        return Result.success();
    }
}

/*
 * Schedules one background run of LoadContactWorker through WorkManager and returns the Operation
 * that reports whether the enqueue succeeded. The class is a stateless singleton reached through
 * INSTANCE, and its constructor is private so no other instance can be made.
 */
package com.sysabex.sesplus.imos.loadcontact;

import android.content.Context;

import androidx.work.Operation;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;


public final class LoadContactManager
{
  @NonNull
  public static final LoadContactManager INSTANCE = new LoadContactManager();

  @NonNull
  public final Operation startLoadContactWorker(@NonNull Context context)
  {
    // Each call builds a fresh OneTimeWorkRequest and enqueues it as plain work, not unique work,
    // so calling this twice queues two separate runs of the worker.
    Operation enqueue = WorkManager.getInstance(context)
        .beginWith(
            new OneTimeWorkRequest.Builder(LoadContactWorker.class)
                .build()
        )
        .enqueue();

    Intrinsics.checkNotNullExpressionValue(enqueue, "enqueue(...)");

    return enqueue;
  }

  private LoadContactManager()
  {
  }
}

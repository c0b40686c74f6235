/*
 * A bound Android service that hands its clients the binder of one SyncAdapter. The adapter is
 * shared by every instance of this service in the process.
 */
package com.sysabex.sesplus.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.SyncAdapter;

public class SyncService extends Service {

    public static final Object lock = new Object();
    public static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        // Double-checked locking creates the adapter only once, even if two instances start at the
        // same time. It is built on the application context so it does not hold on to this
        // service.
        if (syncAdapter == null) {
            synchronized (lock) {
                if (syncAdapter == null) {
                    syncAdapter = new SyncAdapter(getApplicationContext(), true);
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android calls onCreate before onBind, so the adapter already exists here.
        return syncAdapter.getSyncAdapterBinder();
    }
}

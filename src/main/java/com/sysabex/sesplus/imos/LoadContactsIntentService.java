/*
 * Runs the contacts diff in the background. For each intent it builds, on first use, a
 * ContactsDiff over a freshly built load-contacts service, then executes it and logs the start,
 * the end and the elapsed time. On Android 8.0 and later the service puts itself in the foreground
 * as soon as it is created, using a notification on its own channel. A successful run sets
 * SesPlusUtils.isNotifying, while a failure is logged and swallowed, so the intent never fails
 * outward.
 */
package com.sysabex.sesplus.imos;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sysabex.sesplus.data.ContactsDiff;

import org.apache.log4j.Logger;

import unnamed.ContactsTask;
import unnamed.SesPlusUtils;
import androidx.core.app.NotificationCompat;

public class LoadContactsIntentService extends IntentService {

    private static final String TAG = "LoadContacts";

    public ContactsTask mContactsDiffer;
    public Logger localLog = Logger.getLogger(LoadContactsIntentService.class);

    public LoadContactsIntentService() {
        super("LoadContactsIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only from API 26 does a notification need a channel. Creating a channel whose id already
        // exists does not make a second one, so running this on each create does not pile up
        // channels.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            String CHANNEL_ONE_ID = "my_channel_01";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setContentTitle("")
                    .setContentText("");
            Notification notification = notificationBuilder.build();
            int notifyId = 1;
            startForeground(notifyId, notification);
        }
    }

    @Override
    public void onHandleIntent(Intent workIntent) {
        long startTime = System.currentTimeMillis();
        // The differ lives as long as this service instance, so intents queued while the service
        // is alive reuse it instead of building a new client.
        if (mContactsDiffer == null) {
            ILoadContactsService loadContactsService = ImosHelper.buildLoadContactsService(this);
            mContactsDiffer = new ContactsDiff(this, loadContactsService);
        }

        localLog.debug("load contacts task Load Contacts running...");
        localLog.debug(new StringBuilder().append("onHandleIntent()")
                .append("'load contacts task - Load Contacts running...'"));
        try {
            mContactsDiffer.execute();
            localLog.debug("load contacts task Load Contacts ended...");
            localLog.debug(new StringBuilder().append("onHandleIntent()").append(
                    "'load contacts task - Load Contacts ended...'"));
            // Reached only when execute returns without throwing.
            SesPlusUtils.isNotifying = true;
        } catch (Exception e) {
            e.printStackTrace();
            localLog.error("load contacts task Load Contacts ERROR ", e.getCause());
            localLog.error(new StringBuilder().append("onHandleIntent()"), e);
        } finally {
            // Elapsed milliseconds, logged on success and failure alike.
            long completedIn = System.currentTimeMillis() - startTime;
            localLog.info("Execution completed at " + completedIn);
        }
    }
}

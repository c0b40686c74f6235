/*
 * Wraps NotificationManagerCompat for the enabled check, while the static methods post and cancel
 * through the system NotificationManager directly. A notification posted under an id is ongoing
 * and not auto-cancelled, so it stays until cancelNotification is called with the same id.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Posting and cancelling the app's notifications, and whether the user allows them.
 */
public final class NotificationHelper {

    /**
     * The notification builder the app uses (NotificationCompat's), with or without a channel.
     */
    public static class Builder extends NotificationCompat.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }

    private final NotificationManagerCompat notificationManager;

    private NotificationHelper(Context context) {
        this.notificationManager = NotificationManagerCompat.from(context);
    }

    /**
     * Builds a new helper on every call and uses the application context when there is one, so the
     * helper does not hold on to a passed activity.
     */
    public static NotificationHelper getInstance(Context context) {
        return new NotificationHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public boolean areEnabled() {
        return notificationManager.areNotificationsEnabled();
    }

    /**
     * Posts an ongoing notification under id on the given channel (created when missing); a tap
     * starts intent.
     */
    public static void showNotification(Context context, int smallIcon, String channelId, String title, String text,
                                        int id, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. An existing channel is left as it is, so its name
        // stays the title of the first notification posted on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id is also the PendingIntent request code, so notifications with different ids keep
        // separate tap intents.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, MsisdnHelper.INSTANCE.getFlags(false));
        Builder builder = new Builder(context, channelId);
        builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setAutoCancel(false);
        // Posting again with the same id replaces the shown notification.
        manager.notify(id, builder.build());
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }
}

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
 * Posts and removes the app's simple notifications: an ongoing notice (such as "do not disturb is
 * on") that opens the given intent when tapped.
 */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    /**
     * Shows a sticky notification under the id; a notification with the same id is replaced. The
     * channel is created when it does not exist yet.
     */
    public static void showNotification(Context context, int smallIcon, String channelId, String title,
                                        String message, int notificationId, Intent contentIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, title,
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, contentIntent,
                MsisdnHelper.INSTANCE.pendingIntentFlags(false));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setAutoCancel(false);
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }
}

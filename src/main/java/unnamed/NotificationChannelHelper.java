/*
 * Uses Android notification channel APIs. buildWithChannel registers a channel and rebuilds a
 * notification bound to it, returning null when the user has turned that channel off.
 * isChannelEnabled reports whether a channel is turned off.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

@kj6(kj6.a_2.LIBRARY)
public class NotificationChannelHelper {

    @f35
    @gh6(26)
    public static Notification buildWithChannel(Context context,
                                                NotificationManager manager,
                                                Notification notification,
                                                String id,
                                                String name) {
        // Creating a channel whose id already exists keeps the importance the user chose, so the
        // lookup below reads the current user setting.
        manager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT));
        if (manager.getNotificationChannel(id).getImportance() == NotificationManager.IMPORTANCE_NONE) {
            // The channel is turned off
            return null;
        }
        // recoverBuilder starts from the given notification's settings, so the result differs only
        // in its channel id.
        Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification);
        builder.setChannelId(id);
        return builder.build();
    }

    @gh6(26)
    public static boolean isChannelEnabled(NotificationManager manager,
                                           String channelId) {
        // A missing channel counts as enabled.
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        // Only IMPORTANCE_NONE counts as disabled; any other level, however low, returns true.
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}

/*
 * Reads the shortcut id from a notification's bubble metadata.
 */
package unnamed;

import android.app.Notification;

public final class NotificationBubbles {
    public static String getShortcutId(Notification.BubbleMetadata metadata) {
        return metadata.getShortcutId();
    }
}

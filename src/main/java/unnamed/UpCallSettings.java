/*
 * A plain mutable holder with no checks or copying: each setter stores its argument as given and
 * each getter returns it unchanged.
 */
package unnamed;

/**
 * The notification settings shown on the notification settings screen: the local switches and
 * the server-side notification preference (null until loaded).
 */
public class UpCallSettings {
    /**
     * The three switches start false on a new instance, so a screen that shows this object before
     * filling it shows them all off.
     */
    private boolean noNameNotificationEnabled;
    private boolean soundEnabled;
    private boolean missedCallNotificationEnabled;
    private NotificationPreferenceType notificationPreference;

    public boolean isNoNameNotificationEnabled() {
        return noNameNotificationEnabled;
    }

    public void setNoNameNotificationEnabled(boolean noNameNotificationEnabled) {
        this.noNameNotificationEnabled = noNameNotificationEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public boolean isMissedCallNotificationEnabled() {
        return missedCallNotificationEnabled;
    }

    public void setMissedCallNotificationEnabled(boolean missedCallNotificationEnabled) {
        this.missedCallNotificationEnabled = missedCallNotificationEnabled;
    }

    public NotificationPreferenceType getNotificationPreference() {
        return notificationPreference;
    }

    public void setNotificationPreference(NotificationPreferenceType notificationPreference) {
        this.notificationPreference = notificationPreference;
    }
}

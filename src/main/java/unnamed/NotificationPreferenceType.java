package unnamed;

/**
 * How service notifications reach the user: by SMS, by push notification (PN) or both. The names
 * are what the server stores.
 */
public enum NotificationPreferenceType {
    SMS,
    PN,
    BOTH
}

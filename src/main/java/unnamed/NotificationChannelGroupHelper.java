package unnamed;

import android.app.NotificationChannelGroup;

/**
 * Helper class for setting the description of a {@link NotificationChannelGroup}.
 */
public final class NotificationChannelGroupHelper {

    /**
     * Set the description of a {@link NotificationChannelGroup}.
     * @param group             the group to adjust
     * @param descriptionText   the text to set as its description
     */
    public static void setGroupDescription(NotificationChannelGroup group, String descriptionText) {
        // NotificationChannelGroup.setDescription exists only from API level 28; callers must
        // check the SDK version.
        group.setDescription(descriptionText);
    }

}

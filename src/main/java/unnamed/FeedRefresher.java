/*
 * Singleton that notifies observers of ChatProvider.CAMPAIGN_URI so they reload. refresh does
 * nothing while the application instance is unavailable.
 */
package unnamed;

import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.data.ChatProvider;

/**
 * Tells the campaign feed to reload (push command 31).
 */
public final class FeedRefresher {

    public static final FeedRefresher INSTANCE = new FeedRefresher();

    private FeedRefresher() {
    }

    public void refresh() {
        BipApplication application = BipApplication.getInstance();
        if (application != null) {
            application.getContentResolver().notifyChange(ChatProvider.CAMPAIGN_URI, null);
        }
    }
}

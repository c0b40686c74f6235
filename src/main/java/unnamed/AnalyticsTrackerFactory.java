/*
 * Asks EventsModule for the analytics tracker of the given context and throws NullPointerException
 * with the message below when the module returns null.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Preconditions;

/**
 * Gives the analytics tracker through EventsModule.
 */
public final class AnalyticsTrackerFactory {
    private AnalyticsTrackerFactory() {
    }

    public static AnalyticsTracker provide(EventsModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideAnalyticsTracker(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

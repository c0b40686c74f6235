package unnamed;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * The analytics tracker shared by the app.
 */
@Module
public class EventsModule {

    @Provides
    public AnalyticsTracker provideAnalyticsTracker(Context context) {
        return AnalyticsTracker.getInstance(context);
    }
}

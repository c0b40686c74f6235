package unnamed;

import androidx.fragment.app.FragmentActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Navigation from the injected fragment's activity, and the recorder of the last main tab.
 */
@Module
public class NavigationModule {

    @Provides
    public ActivityNavigator provideActivityNavigator(FragmentActivity activity) {
        return new ActivityNavigator(activity);
    }

    @Provides
    public RecentCallRecorder provideRecentCallRecorder() {
        return new RecentCallRecorder(AppContainer.getInstance().getContext());
    }
}

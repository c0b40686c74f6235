/*
 * Dagger module that hands back the activity it is given, so the host activity can be injected as
 * a FragmentActivity.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import dagger.Module;
import dagger.Provides;

/**
 * The injected fragment's host activity.
 */
@Module
public class FragmentActivityContextModule {

    @Provides
    public FragmentActivity provideFragmentActivity(FragmentActivity activity) {
        return activity;
    }
}

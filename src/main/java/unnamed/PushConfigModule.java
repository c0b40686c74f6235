package unnamed;

import androidx.fragment.app.FragmentActivity;

import dagger.Module;
import dagger.Provides;

/**
 * The controller that re-sends the push config when the contacts permission changes.
 */
@Module
public class PushConfigModule {

    @Provides
    public PushConfigController providePushConfigController(FragmentActivity activity) {
        return new PushConfigController(activity);
    }
}

/*
 * Dagger module whose one provider builds a PermissionUtilizer from the injected fragment and
 * activity.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Permission checks and requests for the injected fragment.
 */
@Module
public class PermissionModule {

    @Provides
    public PermissionUtilizer providePermissionUtilizer(Fragment fragment, FragmentActivity activity) {
        // A new helper on every call.
        return new PermissionUtilizer(fragment, activity);
    }
}

/*
 * Static helper that asks the given PresenterModule for a recents presenter built from the three
 * dependencies, and uses Dagger's Preconditions to turn a null result into an exception with a
 * fixed message.
 */
package unnamed;

import com.sysabex.sesplus.activities.recents.RecentsContract;
import dagger.internal.Preconditions;

/**
 * Builds the recents presenter through PresenterModule.
 */
public final class RecentsPresenterFactory {
    private RecentsPresenterFactory() {
    }

    public static RecentsContract.RecentsPresenter provide(PresenterModule instance, PermissionUtilizer permissionUtilizer, ActivityNavigator navigator, PushConfigController pushConfigController) {
        return Preconditions.checkNotNull(instance.provideRecentsPresenter(permissionUtilizer, navigator, pushConfigController), "Cannot return null from a non-@Nullable @Provides method");
    }
}

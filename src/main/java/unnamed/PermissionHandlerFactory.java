/*
 * Static helper that asks a PermissionModule for a fragment's PermissionUtilizer and hands it
 * back, throwing instead of returning null.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Builds the permission helper of a fragment through PermissionModule.
 */
public final class PermissionHandlerFactory {
    private PermissionHandlerFactory() {
    }

    public static PermissionUtilizer provide(PermissionModule instance, Fragment fragment, FragmentActivity activity) {
        // checkNotNull throws a NullPointerException carrying this message if the module returns
        // null.
        return Preconditions.checkNotNull(instance.providePermissionUtilizer(fragment, activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

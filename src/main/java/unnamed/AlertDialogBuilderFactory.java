/*
 * Gets an AlertDialogBuilder for the activity from MiscModule; a null builder throws
 * NullPointerException, so callers never receive null.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Builds a rounded popup builder through MiscModule.
 */
public final class AlertDialogBuilderFactory {
    private AlertDialogBuilderFactory() {
    }

    public static AlertDialogBuilder provide(MiscModule instance, FragmentActivity activity) {
        return Preconditions.checkNotNull(instance.provideAlertDialogBuilder(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Static provider that asks MiscModule for a CustomAlertDialogBuilder built with the activity.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Builds a styled alert builder through MiscModule.
 */
public final class CustomAlertDialogBuilderFactory {
    private CustomAlertDialogBuilderFactory() {
    }

    public static CustomAlertDialogBuilder provide(MiscModule instance, FragmentActivity activity) {
        // checkNotNull throws with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideCustomAlertDialogBuilder(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

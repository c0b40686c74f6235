/*
 * Static helper that gets the push config controller for the activity from the given module and,
 * through Dagger's Preconditions, throws when the module returns null.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Builds the push config controller through PushConfigModule.
 */
public final class PushConfigHandlerFactory {
    private PushConfigHandlerFactory() {
    }

    public static PushConfigController provide(PushConfigModule instance, FragmentActivity activity) {
        return Preconditions.checkNotNull(instance.providePushConfigController(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

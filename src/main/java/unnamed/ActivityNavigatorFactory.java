/*
 * Gets the ActivityNavigator for an activity from NavigationModule, and refuses null.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Builds the activity navigator through NavigationModule.
 */
public final class ActivityNavigatorFactory {
    private ActivityNavigatorFactory() {
    }

    public static ActivityNavigator provide(NavigationModule instance, FragmentActivity activity) {
        // A null navigator throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideActivityNavigator(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Static helper that passes the activity through FragmentActivityContextModule, and throws a
 * NullPointerException with the given message if the module yields null.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Gives the host activity through FragmentActivityContextModule.
 */
public final class FragmentActivityFactory {
    private FragmentActivityFactory() {
    }

    public static FragmentActivity provide(FragmentActivityContextModule instance, FragmentActivity activity) {
        return Preconditions.checkNotNull(instance.provideFragmentActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

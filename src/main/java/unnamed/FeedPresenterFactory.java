/*
 * Calls FeedModule.providePagerItemFeeder with the activity and fragment, and throws a
 * NullPointerException with the given message if the module returns null.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Gives the recents screen its tab pages through FeedModule.
 */
public final class FeedPresenterFactory {
    private FeedPresenterFactory() {
    }

    public static PagerItemFeeder provide(FeedModule instance, FragmentActivity activity, Fragment fragment) {
        return Preconditions.checkNotNull(instance.providePagerItemFeeder(activity, fragment), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Static helper that asks a MiscModule for the popup it builds for an activity, throwing rather
 * than returning null.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Builds the non-operator popup through MiscModule.
 */
public final class PlacesRepositoryFactory {
    private PlacesRepositoryFactory() {
    }

    public static NonSysabexPopup provide(MiscModule instance, FragmentActivity activity) {
        return Preconditions.checkNotNull(instance.provideNonSysabexPopup(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

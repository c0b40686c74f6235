/*
 * Returns the ImageChooserDialog that MiscModule creates for the given FragmentActivity, throwing
 * through the Preconditions check rather than handing back null.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Builds the image chooser dialog through MiscModule.
 */
public final class SpecialFeaturesRepositoryFactory {
    private SpecialFeaturesRepositoryFactory() {
    }

    public static ImageChooserDialog provide(MiscModule instance, FragmentActivity activity) {
        return Preconditions.checkNotNull(instance.provideImageChooserDialog(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Static provider that asks RepositoryModule for the call-with-picture repository. It throws with
 * a message instead of returning null.
 */
package unnamed;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Builds the call-with-picture repository through RepositoryModule.
 */
public final class CallForGoodRepositoryFactory {
    /**
     * Private so the class is only used through its static method.
     */
    private CallForGoodRepositoryFactory() {
    }

    public static CallWithPictureRepository provide(RepositoryModule instance, Context context, FragmentActivity activity) {
        return Preconditions.checkNotNull(instance.provideCallWithPictureRepository(context, activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

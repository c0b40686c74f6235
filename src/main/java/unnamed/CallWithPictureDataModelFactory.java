/*
 * Gets the call-with-picture model for an activity by asking DataPasserModule for it, and never
 * returns null.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model.CallWithPictureDataModel;
import dagger.internal.Preconditions;

/**
 * Reads the call-with-picture model passed to the activity, through DataPasserModule.
 */
public final class CallWithPictureDataModelFactory {
    private CallWithPictureDataModelFactory() {
    }

    public static CallWithPictureDataModel provide(DataPasserModule instance, FragmentActivity activity) {
        // A null model throws a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideCallWithPictureDataModel(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Returns the agreements data model that DataPasserModule provides for the given activity.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import com.sysabex.sesplus.activities.register.agreements.models.AgreementsDataModel;
import dagger.internal.Preconditions;

/**
 * Reads the agreements model passed to the activity, through DataPasserModule.
 */
public final class AgreementsDataModelFactory {
    private AgreementsDataModelFactory() {
    }

    public static AgreementsDataModel provide(DataPasserModule instance, FragmentActivity activity) {
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // returns null, so a caller never gets a null model.
        return Preconditions.checkNotNull(instance.provideAgreementsDataModel(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

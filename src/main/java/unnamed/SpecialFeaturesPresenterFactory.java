/*
 * Passes all eight collaborators unchanged, and in the same order, to
 * PresenterModule.provideSpecialFeaturesPresenter and returns the presenter it builds. The
 * Preconditions check turns a null presenter into an exception at once, so callers of provide
 * always get a non-null result. Adding a dependency means changing this signature together with
 * the module method.
 */
package unnamed;

import com.sysabex.sesplus.activities.main.specialfeatures.SpecialFeaturesContract;
import dagger.internal.Preconditions;

/**
 * Builds the special features presenter through PresenterModule.
 */
public final class SpecialFeaturesPresenterFactory {
    private SpecialFeaturesPresenterFactory() {
    }

    public static SpecialFeaturesContract.Presenter provide(PresenterModule instance, SpecialFeaturesRepository specialFeaturesRepository, ContactsRepository contactsRepository, CallWithPictureRepository callWithPictureRepository, ActivityNavigator navigator, PermissionUtilizer permissionUtilizer, NonSysabexPopup nonSysabexPopup, ImageChooserDialog imageChooserDialog, AnalyticsTracker analyticsTracker) {
        return Preconditions.checkNotNull(instance.provideSpecialFeaturesPresenter(specialFeaturesRepository, contactsRepository, callWithPictureRepository, navigator, permissionUtilizer, nonSysabexPopup, imageChooserDialog, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
    }
}

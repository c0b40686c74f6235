/*
 * Dagger module with six unscoped @Provides methods, each of which builds a new presenter
 * implementation and returns it under its contract interface. Dagger supplies every parameter from
 * other bindings, so each parameter type needs a binding in the component that installs this
 * module.
 */
package unnamed;

import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPictureContract;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPicturePresenter;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model.CallWithPictureDataModel;
import com.sysabex.sesplus.activities.callwithpicture.contactselect.ContactSelectContract;
import com.sysabex.sesplus.activities.callwithpicture.contactselect.ContactSelectPresenterImpl;
import com.sysabex.sesplus.activities.main.contactlist.group.ContactGroupListContract;
import com.sysabex.sesplus.activities.main.contactlist.group.ContactGroupPresenterImpl;
import com.sysabex.sesplus.activities.main.contactlist.people.ContactPeopleContract;
import com.sysabex.sesplus.activities.main.contactlist.people.ContactPeoplePresenterImpl;
import com.sysabex.sesplus.activities.main.specialfeatures.SpecialFeaturesContract;
import com.sysabex.sesplus.activities.main.specialfeatures.SpecialFeaturesPresenter;
import com.sysabex.sesplus.activities.recents.RecentsContract;
import com.sysabex.sesplus.activities.recents.RecentsPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * The presenters of the fragments MainComponent injects; each call builds a new one.
 */
@Module
public class PresenterModule {

    /**
     * Also called directly by RecentsPresenterFactory, which throws when this returns null, so
     * this method must never return null.
     */
    @Provides
    public RecentsContract.RecentsPresenter provideRecentsPresenter(PermissionUtilizer permissionUtilizer,
            ActivityNavigator navigator, PushConfigController pushConfigController) {
        return new RecentsPresenterImpl(permissionUtilizer, navigator, pushConfigController);
    }

    /**
     * The arguments keep the constructor's order. All eight parameter types differ, so a mismatch
     * with SpecialFeaturesPresenter's constructor fails to compile rather than silently swapping
     * values.
     */
    @Provides
    public SpecialFeaturesContract.Presenter provideSpecialFeaturesPresenter(SpecialFeaturesRepository specialFeaturesRepository,
            ContactsRepository contactsRepository, CallWithPictureRepository callWithPictureRepository,
            ActivityNavigator navigator, PermissionUtilizer permissionUtilizer, NonSysabexPopup nonSysabexPopup,
            ImageChooserDialog imageChooserDialog, AnalyticsTracker analyticsTracker) {
        return new SpecialFeaturesPresenter(specialFeaturesRepository, contactsRepository, callWithPictureRepository,
                navigator, permissionUtilizer, nonSysabexPopup, imageChooserDialog, analyticsTracker);
    }

    /**
     * Takes CallWithPictureRepository, as the special-features and call-with-picture presenters
     * also do. Whether they share one instance depends on that binding's scope, not on this
     * module.
     */
    @Provides
    public ContactSelectContract.ContactSelectPresenter provideContactSelectPresenter(ActivityNavigator navigator,
            ContactsRepository contactsRepository, CallWithPictureRepository callWithPictureRepository) {
        return new ContactSelectPresenterImpl(navigator, contactsRepository, callWithPictureRepository);
    }

    /**
     * The group and people list presenters take the same two dependencies, and each injection
     * still gets its own new presenter.
     */
    @Provides
    public ContactGroupListContract.ContactGroupPresenter provideContactGroupPresenter(ActivityNavigator navigator,
            ContactsRepository contactsRepository) {
        return new ContactGroupPresenterImpl(navigator, contactsRepository);
    }

    @Provides
    public ContactPeopleContract.ContactPeoplePresenter provideContactPeoplePresenter(ActivityNavigator navigator,
            ContactsRepository contactsRepository) {
        return new ContactPeoplePresenterImpl(navigator, contactsRepository);
    }

    /**
     * The only provider here that needs a CallWithPictureDataModel, an Informer and a
     * RecentCallRecorder, so these must be bound wherever this presenter is injected.
     */
    @Provides
    public CallWithPictureContract.CallWithPicturePresenter provideCallWithPicturePresenter(CallWithPictureDataModel dataModel,
            CallWithPictureRepository callWithPictureRepository, Informer informer, ActivityNavigator navigator,
            PermissionUtilizer permissionUtilizer, RecentCallRecorder recentCallRecorder, AnalyticsTracker analyticsTracker) {
        return new CallWithPicturePresenter(dataModel, callWithPictureRepository, informer, navigator,
                permissionUtilizer, recentCallRecorder, analyticsTracker);
    }
}

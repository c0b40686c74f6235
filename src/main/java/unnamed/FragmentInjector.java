/*
 * Declares one injection method per fragment type, each taking a fragment instance whose injected
 * members the implementing component sets. A fragment gets its dependencies only when its code
 * calls the matching method, so a fragment type missing here has no entry point. Each method has
 * its own name rather than sharing an overloaded one. Supporting a new fragment means adding a new
 * named method here and having that fragment call it.
 */
package unnamed;

import com.sysabex.sesplus.activities.callforgood.CallForGoodToneFragment;
import com.sysabex.sesplus.activities.callforgood.CallForGoodWelcomeFragment;
import com.sysabex.sesplus.activities.callsettings.CallSettingsFragment;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPictureFragment;
import com.sysabex.sesplus.activities.callwithpicture.contactselect.ContactSelectPeopleListFragment;
import com.sysabex.sesplus.activities.main.contactlist.group.ContactGroupListFragment;
import com.sysabex.sesplus.activities.main.contactlist.people.ContactPeopleListFragment;
import com.sysabex.sesplus.activities.main.specialfeatures.SpecialFeaturesFragment;
import com.sysabex.sesplus.activities.recents.RecentsFragment;
import com.sysabex.sesplus.activities.register.agreements.AgreementsFragment;
import com.sysabex.sesplus.sesplus.fragments.SearchContactListFragment;
import com.sysabex.sesplus.sesplus.fragments.SearchPlaceListFragment;

/**
 * Fills the injected members of the fragments built through MainComponent.
 */
public interface FragmentInjector {
    void injectAgreements(AgreementsFragment fragment);

    void injectRecents(RecentsFragment fragment);

    void injectSearchPlaceList(SearchPlaceListFragment fragment);

    void injectCallForGoodWelcome(CallForGoodWelcomeFragment fragment);

    void injectCallSettings(CallSettingsFragment fragment);

    void injectSearchContactList(SearchContactListFragment fragment);

    void injectContactSelect(ContactSelectPeopleListFragment fragment);

    void injectContactGroupList(ContactGroupListFragment fragment);

    void injectContactPeopleList(ContactPeopleListFragment fragment);

    void injectCallWithPicture(CallWithPictureFragment fragment);

    void injectSpecialFeatures(SpecialFeaturesFragment fragment);

    void injectCallForGoodTone(CallForGoodToneFragment fragment);
}

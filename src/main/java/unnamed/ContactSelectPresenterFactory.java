/*
 * Static factory that gets the contact select presenter from PresenterModule, passing the
 * picture-call repository along with the navigator and contacts repository.
 */
package unnamed;

import com.sysabex.sesplus.activities.callwithpicture.contactselect.ContactSelectContract;
import dagger.internal.Preconditions;

/**
 * Builds the contact select presenter through PresenterModule.
 */
public final class ContactSelectPresenterFactory {
    private ContactSelectPresenterFactory() {
    }

    public static ContactSelectContract.ContactSelectPresenter provide(PresenterModule instance, ActivityNavigator navigator, ContactsRepository contactsRepository, CallWithPictureRepository callWithPictureRepository) {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideContactSelectPresenter(navigator, contactsRepository, callWithPictureRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}

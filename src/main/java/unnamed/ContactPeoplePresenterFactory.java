/*
 * Static factory that gets the contact people presenter from PresenterModule and rejects a null
 * result.
 */
package unnamed;

import com.sysabex.sesplus.activities.main.contactlist.people.ContactPeopleContract;
import dagger.internal.Preconditions;

/**
 * Builds the contact people presenter through PresenterModule.
 */
public final class ContactPeoplePresenterFactory {
    private ContactPeoplePresenterFactory() {
    }

    public static ContactPeopleContract.ContactPeoplePresenter provide(PresenterModule instance, ActivityNavigator navigator, ContactsRepository contactsRepository) {
        // A null from the module makes checkNotNull throw a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideContactPeoplePresenter(navigator, contactsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}

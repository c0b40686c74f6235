/*
 * Static factory that asks PresenterModule for the contact group presenter and rejects a null
 * result.
 */
package unnamed;

import com.sysabex.sesplus.activities.main.contactlist.group.ContactGroupListContract;
import dagger.internal.Preconditions;

/**
 * Builds the contact group presenter through PresenterModule.
 */
public final class ContactGroupPresenterFactory {
    private ContactGroupPresenterFactory() {
    }

    public static ContactGroupListContract.ContactGroupPresenter provide(PresenterModule instance, ActivityNavigator navigator, ContactsRepository contactsRepository) {
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null.
        return Preconditions.checkNotNull(instance.provideContactGroupPresenter(navigator, contactsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}

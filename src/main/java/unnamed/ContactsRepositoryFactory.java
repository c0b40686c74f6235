/*
 * Static provider that asks RepositoryModule for a ContactsRepository built with the activity.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.Preconditions;

/**
 * Builds the contacts repository through RepositoryModule.
 */
public final class ContactsRepositoryFactory {
    private ContactsRepositoryFactory() {
    }

    public static ContactsRepository provide(RepositoryModule instance, FragmentActivity activity) {
        // checkNotNull throws with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideContactsRepository(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}

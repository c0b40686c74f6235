/*
 * Dagger members injector that sets the view-model factory field on a CallForGoodWelcomeFragment.
 * injectMembers pulls the factory from the provider that the injector holds and then assigns it
 * through the static helper.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

import androidx.lifecycle.ViewModelProvider;

import com.sysabex.sesplus.activities.callforgood.CallForGoodWelcomeFragment;

public final class CallForGoodActivityMembersInjector implements MembersInjector<CallForGoodWelcomeFragment> {
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public CallForGoodActivityMembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelFactoryProvider = provider;
    }

    public static MembersInjector<CallForGoodWelcomeFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new CallForGoodActivityMembersInjector(provider);
    }

    /**
     * Writes the field directly, so the field must stay non-private and accessible from this
     * package.
     */
    public static void injectViewModelFactory(CallForGoodWelcomeFragment callForGoodWelcomeFragment, ViewModelProvider.Factory viewModelFactory) {
        callForGoodWelcomeFragment.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(CallForGoodWelcomeFragment callForGoodWelcomeFragment) {
        // The provider is asked at injection time, not at construction, so each injection uses
        // whatever the provider supplies at that moment.
        injectViewModelFactory(callForGoodWelcomeFragment, this.viewModelFactoryProvider.get());
    }
}

/*
 * Dagger members injector for CallForGoodToneFragment. injectMembers asks the provider for a
 * factory and writes it into the fragment's viewModelFactory field. The static
 * injectViewModelFactory lets the field be set without a provider.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.sysabex.sesplus.activities.callforgood.CallForGoodToneFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the view model factory into a CallForGoodToneFragment.
 */
public final class CallForGoodToneFragmentInjector implements MembersInjector<CallForGoodToneFragment> {
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public CallForGoodToneFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<CallForGoodToneFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new CallForGoodToneFragmentInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CallForGoodToneFragment instance) {
        // The provider is queried on every injection. Whether fragments share one factory depends
        // on how that provider is bound.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(CallForGoodToneFragment instance, ViewModelProvider.Factory viewModelFactory) {
        // This is a direct field write, so the field cannot be private. It must be set before the
        // fragment uses it to create view models.
        instance.viewModelFactory = viewModelFactory;
    }
}

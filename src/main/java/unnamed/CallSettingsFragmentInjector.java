/*
 * A Dagger MembersInjector that fills a CallSettingsFragment's viewModelFactory and
 * customRoundedPopupBuilder fields. injectMembers takes one value from each provider per call and
 * hands it to the matching static helper. The helpers assign the fields directly from this
 * package, so both fields must stay public.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.sysabex.sesplus.activities.callsettings.CallSettingsFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the view model factory and the rounded popup builder into a CallSettingsFragment.
 */
public final class CallSettingsFragmentInjector implements MembersInjector<CallSettingsFragment> {
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public final Provider<AlertDialogBuilder> alertDialogBuilderProvider;

    public CallSettingsFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<AlertDialogBuilder> alertDialogBuilderProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.alertDialogBuilderProvider = alertDialogBuilderProvider;
    }

    public static MembersInjector<CallSettingsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<AlertDialogBuilder> alertDialogBuilderProvider) {
        return new CallSettingsFragmentInjector(viewModelFactoryProvider, alertDialogBuilderProvider);
    }

    @Override
    public void injectMembers(CallSettingsFragment instance) {
        // The two fields are set independently; each call to injectMembers asks each provider
        // anew.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectAlertDialogBuilder(instance, alertDialogBuilderProvider.get());
    }

    /**
     * The static helpers let a caller set one field with a ready value, without providers.
     */
    public static void injectViewModelFactory(CallSettingsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAlertDialogBuilder(CallSettingsFragment instance, AlertDialogBuilder alertDialogBuilder) {
        instance.customRoundedPopupBuilder = alertDialogBuilder;
    }
}

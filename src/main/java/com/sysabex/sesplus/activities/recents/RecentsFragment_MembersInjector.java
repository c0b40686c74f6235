/*
 * Dagger members injector that fills RecentsFragment's view model factory, presenter and pager
 * item feeder fields from three providers. injectMembers pulls one value from each provider per
 * injection, so whether instances are shared depends on the providers' scoping.
 */
package com.sysabex.sesplus.activities.recents;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.PagerItemFeeder;

public final class RecentsFragment_MembersInjector implements MembersInjector<RecentsFragment> {
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    public final Provider<RecentsContract.RecentsPresenter> presenterProvider;
    public final Provider<PagerItemFeeder> pagerItemFeederProvider;

    public RecentsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
                                           Provider<RecentsContract.RecentsPresenter> presenterProvider,
                                           Provider<PagerItemFeeder> pagerItemFeederProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.presenterProvider = presenterProvider;
        this.pagerItemFeederProvider = pagerItemFeederProvider;
    }

    /**
     * Static factory used by the generated component; it only wraps the three providers.
     */
    public static MembersInjector<RecentsFragment> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<RecentsContract.RecentsPresenter> presenterProvider,
            Provider<PagerItemFeeder> pagerItemFeederProvider) {
        return new RecentsFragment_MembersInjector(viewModelFactoryProvider, presenterProvider, pagerItemFeederProvider);
    }

    /**
     * Each static injector writes one field directly, so the fragment's fields must be accessible
     * from this package.
     */
    public static void injectPresenter(RecentsFragment instance, RecentsContract.RecentsPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPagerItemFeeder(RecentsFragment instance, PagerItemFeeder pagerItemFeeder) {
        instance.pagerItemFeeder = pagerItemFeeder;
    }

    public static void injectViewModelFactory(RecentsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(RecentsFragment instance) {
        // Fields are set in a fixed order (factory, presenter, feeder), calling get on each
        // provider exactly once per injection.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectPagerItemFeeder(instance, pagerItemFeederProvider.get());
    }
}

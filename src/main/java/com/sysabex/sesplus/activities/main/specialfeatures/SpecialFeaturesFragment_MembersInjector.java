/*
 * Fills the dependency fields of a SpecialFeaturesFragment for Dagger. The injector holds one
 * Provider per field. injectMembers asks each provider for a value and writes the presenter, the
 * popup builder and the navigation handler, in that order, straight into the fragment's fields, so
 * those fields must be visible from this package. The static inject methods each set one field,
 * and create builds an injector from the three providers.
 */
package com.sysabex.sesplus.activities.main.specialfeatures;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.MainActivityCallbacks;
import unnamed.AlertDialogBuilder;

public final class SpecialFeaturesFragment_MembersInjector implements MembersInjector<SpecialFeaturesFragment> {
  public final Provider<SpecialFeaturesContract.Presenter> presenterProvider;

  public final Provider<AlertDialogBuilder> customRoundedPopupBuilderProvider;

  public final Provider<MainActivityCallbacks> bottomNavigationHandlerProvider;

  public SpecialFeaturesFragment_MembersInjector(
      Provider<SpecialFeaturesContract.Presenter> presenterProvider,
      Provider<AlertDialogBuilder> customRoundedPopupBuilderProvider,
      Provider<MainActivityCallbacks> bottomNavigationHandlerProvider) {
    this.presenterProvider = presenterProvider;
    this.customRoundedPopupBuilderProvider = customRoundedPopupBuilderProvider;
    this.bottomNavigationHandlerProvider = bottomNavigationHandlerProvider;
  }

  @Override
  public void injectMembers(SpecialFeaturesFragment instance) {
    // Each call asks the providers again, so whether a fragment gets a fresh or a shared object
    // depends on how the binding is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectCustomRoundedPopupBuilder(instance, customRoundedPopupBuilderProvider.get());
    injectBottomNavigationHandler(instance, bottomNavigationHandlerProvider.get());
  }

  public static MembersInjector<SpecialFeaturesFragment> create(
      Provider<SpecialFeaturesContract.Presenter> presenterProvider,
      Provider<AlertDialogBuilder> customRoundedPopupBuilderProvider,
      Provider<MainActivityCallbacks> bottomNavigationHandlerProvider) {
    return new SpecialFeaturesFragment_MembersInjector(presenterProvider, customRoundedPopupBuilderProvider, bottomNavigationHandlerProvider);
  }

  public static void injectPresenter(SpecialFeaturesFragment instance,
      SpecialFeaturesContract.Presenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectCustomRoundedPopupBuilder(SpecialFeaturesFragment instance,
      AlertDialogBuilder customRoundedPopupBuilder) {
    instance.customRoundedPopupBuilder = customRoundedPopupBuilder;
  }

  public static void injectBottomNavigationHandler(SpecialFeaturesFragment instance,
      MainActivityCallbacks bottomNavigationHandler) {
    instance.bottomNavigationHandler = bottomNavigationHandler;
  }
}

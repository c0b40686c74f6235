/*
 * Fills the three injected fields of ContactSelectPeopleListFragment for Dagger. The constructor
 * and create keep one provider per dependency. injectMembers asks each provider for a value and
 * hands it to the matching static inject method, which assigns the fragment's public field
 * directly. Each static method can also be called alone to set a single dependency.
 */
package com.sysabex.sesplus.activities.callwithpicture.contactselect;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.CustomAlertDialogBuilder;
import unnamed.AlertDialogBuilder;

public final class ContactSelectPeopleListFragment_MembersInjector implements MembersInjector<ContactSelectPeopleListFragment> {
  public final Provider<ContactSelectContract.ContactSelectPresenter> presenterProvider;

  public final Provider<CustomAlertDialogBuilder> customAlertDialogBuilderProvider;

  public final Provider<AlertDialogBuilder> customRoundedPopupBuilderProvider;

  public ContactSelectPeopleListFragment_MembersInjector(
      Provider<ContactSelectContract.ContactSelectPresenter> mPresenterProvider,
      Provider<CustomAlertDialogBuilder> customAlertDialogBuilderProvider,
      Provider<AlertDialogBuilder> customRoundedPopupBuilderProvider) {
    this.presenterProvider = mPresenterProvider;
    this.customAlertDialogBuilderProvider = customAlertDialogBuilderProvider;
    this.customRoundedPopupBuilderProvider = customRoundedPopupBuilderProvider;
  }

  @Override
  public void injectMembers(ContactSelectPeopleListFragment instance) {
    // The order is presenter, list-dialog builder, then popup builder. The fragment's onCreate
    // needs all three set before it attaches itself and configures the popup.
    injectPresenter(instance, presenterProvider.get());
    injectCustomAlertDialogBuilder(instance, customAlertDialogBuilderProvider.get());
    injectCustomRoundedPopupBuilder(instance, customRoundedPopupBuilderProvider.get());
  }

  /**
   * Same as calling the constructor; this is the factory entry point.
   */
  public static MembersInjector<ContactSelectPeopleListFragment> create(
      Provider<ContactSelectContract.ContactSelectPresenter> mPresenterProvider,
      Provider<CustomAlertDialogBuilder> customAlertDialogBuilderProvider,
      Provider<AlertDialogBuilder> customRoundedPopupBuilderProvider) {
    return new ContactSelectPeopleListFragment_MembersInjector(mPresenterProvider, customAlertDialogBuilderProvider, customRoundedPopupBuilderProvider);
  }

  /**
   * Each static setter assigns the field without a null check, so a null value is stored as given.
   */
  public static void injectCustomAlertDialogBuilder(ContactSelectPeopleListFragment instance,
      CustomAlertDialogBuilder customAlertDialogBuilder) {
    instance.customAlertDialogBuilder = customAlertDialogBuilder;
  }

  public static void injectCustomRoundedPopupBuilder(ContactSelectPeopleListFragment instance,
      AlertDialogBuilder customRoundedPopupBuilder) {
    instance.customRoundedPopupBuilder = customRoundedPopupBuilder;
  }

  public static void injectPresenter(ContactSelectPeopleListFragment instance,
      ContactSelectContract.ContactSelectPresenter mPresenter) {
    instance.presenter = mPresenter;
  }
}

/*
 * Fills the fragment's two injected fields from providers. injectMembers asks the
 * keyboard-listener provider first, then the presenter provider, and assigns each result directly
 * to the fragment's public fields. The static inject methods set a single field without needing an
 * injector instance, and create is a factory that does the same as the constructor.
 */
package com.sysabex.sesplus.activities.main.contactlist.people;

import javax.inject.Provider;

import unnamed.KeyboardListener;
import dagger.MembersInjector;

public final class ContactPeopleListFragmentMembersInjector implements MembersInjector<ContactPeopleListFragment> {
  public final Provider<KeyboardListener> keyBoardListenerProvider;

  public final Provider<ContactPeopleContract.ContactPeoplePresenter> presenterProvider;

  public ContactPeopleListFragmentMembersInjector(
      Provider<KeyboardListener> keyBoardListenerProvider,
      Provider<ContactPeopleContract.ContactPeoplePresenter> presenterProvider) {
    this.keyBoardListenerProvider = keyBoardListenerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactPeopleListFragment> create(
      Provider<KeyboardListener> keyBoardListenerProvider,
      Provider<ContactPeopleContract.ContactPeoplePresenter> presenterProvider) {
    return new ContactPeopleListFragmentMembersInjector(
        keyBoardListenerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ContactPeopleListFragment instance) {
    // A new get() is made on each injection; whether this returns a shared instance depends on the
    // provider.
    injectKeyBoardListener(instance, keyBoardListenerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectKeyBoardListener(
      ContactPeopleListFragment instance, KeyboardListener keyBoardListener) {
    instance.keyBoardListener = keyBoardListener;
  }

  public static void injectPresenter(
      ContactPeopleListFragment instance, ContactPeopleContract.ContactPeoplePresenter presenter) {
    instance.presenter = presenter;
  }
}

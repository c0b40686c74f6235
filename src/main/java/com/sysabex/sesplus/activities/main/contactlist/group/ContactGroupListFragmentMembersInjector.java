/*
 * Dagger members injector that fills the fragment's presenter field. injectMembers asks the
 * provider for a presenter on each call and hands it to injectPresenter, which assigns the field
 * directly, so that field cannot be private. create is the static factory that builds the
 * injector.
 */
package com.sysabex.sesplus.activities.main.contactlist.group;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ContactGroupListFragmentMembersInjector implements MembersInjector<ContactGroupListFragment> {
    public final Provider<ContactGroupListContract.ContactGroupPresenter> presenterProvider;

    public ContactGroupListFragmentMembersInjector(Provider<ContactGroupListContract.ContactGroupPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ContactGroupListFragment> create(Provider<ContactGroupListContract.ContactGroupPresenter> mPresenterProvider) {
        return new ContactGroupListFragmentMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ContactGroupListFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(ContactGroupListFragment instance, ContactGroupListContract.ContactGroupPresenter mPresenter) {
        instance.presenter = mPresenter;
    }
}

/*
 * Dagger members injector that writes the presenter field of an AgreementsFragment. injectMembers
 * asks the Provider for an instance on each call and passes it to the static injectPresenter,
 * which only assigns the field.
 */
package com.sysabex.sesplus.activities.register.agreements;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AgreementsFragmentMembersInjector implements MembersInjector<AgreementsFragment> {
  public final Provider<AgreementsContract.AgreementsPresenter> presenterProvider;

  public AgreementsFragmentMembersInjector(Provider<AgreementsContract.AgreementsPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AgreementsFragment> create(
      Provider<AgreementsContract.AgreementsPresenter> mPresenterProvider) {
    return new AgreementsFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AgreementsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AgreementsFragment instance,
      AgreementsContract.AgreementsPresenter mPresenter) {
    instance.presenter = mPresenter;
  }
}

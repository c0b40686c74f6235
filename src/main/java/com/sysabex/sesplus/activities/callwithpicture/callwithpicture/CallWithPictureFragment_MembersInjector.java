/*
 * Sets the presenter on a CallWithPictureFragment for Dagger. create wraps a provider, and
 * injectMembers takes one presenter from it on each call. The static injectPresenter then writes
 * that value straight into the fragment's mPresenter field.
 */
package com.sysabex.sesplus.activities.callwithpicture.callwithpicture;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CallWithPictureFragment_MembersInjector implements MembersInjector<CallWithPictureFragment> {
  public final Provider<CallWithPictureContract.CallWithPicturePresenter> presenterProvider;

  public CallWithPictureFragment_MembersInjector(Provider<CallWithPictureContract.CallWithPicturePresenter> mPresenterProvider) {
    presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CallWithPictureFragment> create(
      Provider<CallWithPictureContract.CallWithPicturePresenter> mPresenterProvider) {
    return new CallWithPictureFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CallWithPictureFragment instance) {
    // A fresh get() on each call means every injected fragment receives whatever instance the
    // provider yields at that moment.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CallWithPictureFragment instance,
      CallWithPictureContract.CallWithPicturePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}

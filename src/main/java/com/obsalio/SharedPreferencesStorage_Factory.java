/*
 * Supplies SharedPreferencesStorage objects from a Context provider. get() delegates to
 * provideInstance(), which reads the provider and constructs a new storage on every call, keeping
 * no instance; create() wraps a provider in a factory, and newSharedPreferencesStorage() builds
 * one directly from a Context.
 */
package com.obsalio;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SharedPreferencesStorage_Factory implements Factory<SharedPreferencesStorage> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesStorage get() {
    return provideInstance(contextProvider);
  }

  public static SharedPreferencesStorage provideInstance(Provider<Context> contextProvider) {
    return new SharedPreferencesStorage(contextProvider.get());
  }

  public static SharedPreferencesStorage_Factory create(Provider<Context> contextProvider) {
    return new SharedPreferencesStorage_Factory(contextProvider);
  }

  public static SharedPreferencesStorage newSharedPreferencesStorage(Context context) {
    return new SharedPreferencesStorage(context);
  }
}

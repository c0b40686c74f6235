/*
 * Supplies VolleyNetworkAdapter objects from a Context provider. get() delegates to
 * provideInstance(), which reads the provider and constructs a new adapter on every call; create()
 * wraps a provider in a factory, and newVolleyNetworkAdapter() builds one directly from a Context.
 */
package com.obsalio;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VolleyNetworkAdapter_Factory implements Factory<VolleyNetworkAdapter> {
  private final Provider<Context> contextProvider;

  public VolleyNetworkAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VolleyNetworkAdapter get() {
    return provideInstance(contextProvider);
  }

  public static VolleyNetworkAdapter provideInstance(Provider<Context> contextProvider) {
    return new VolleyNetworkAdapter(contextProvider.get());
  }

  public static VolleyNetworkAdapter_Factory create(Provider<Context> contextProvider) {
    return new VolleyNetworkAdapter_Factory(contextProvider);
  }

  public static VolleyNetworkAdapter newVolleyNetworkAdapter(Context context) {
    return new VolleyNetworkAdapter(context);
  }
}

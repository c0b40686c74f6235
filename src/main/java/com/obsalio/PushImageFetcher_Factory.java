/*
 * Dependency-injection factory that builds PushImageFetcher from a Context, either through a
 * Provider or directly.
 */
package com.obsalio;

import android.content.Context;

import javax.inject.Provider;

import unnamed.InstanceFactory;

public final class PushImageFetcher_Factory implements InstanceFactory<PushImageFetcher> {
  private final Provider<Context> contextProvider;

  public PushImageFetcher_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PushImageFetcher get() {
    // Each call asks the provider for a Context and builds a new fetcher, because this factory
    // keeps no instance.
    return provideInstance(contextProvider);
  }

  public static PushImageFetcher provideInstance(Provider<Context> contextProvider) {
    return new PushImageFetcher(contextProvider.get());
  }

  public static PushImageFetcher_Factory create(Provider<Context> contextProvider) {
    return new PushImageFetcher_Factory(contextProvider);
  }

  /**
   * Builds a fetcher from a Context already in hand, without a provider.
   */
  public static PushImageFetcher newPushImageFetcher(Context context) {
    return new PushImageFetcher(context);
  }
}

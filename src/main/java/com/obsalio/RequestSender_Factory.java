/*
 * Supplies RequestSender instances by resolving a StateManager and a NetworkRequester from their
 * providers and passing both to the RequestSender constructor. get() goes through provideInstance,
 * so each call builds a new RequestSender. create() wraps the two providers in a factory, and
 * newRequestSender casts objects that have already been resolved.
 */
package com.obsalio;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RequestSender_Factory implements Factory<RequestSender> {
  private final Provider<StateManager> stateManagerProvider;

  private final Provider<NetworkRequester> networkRequesterProvider;

  public RequestSender_Factory(
      Provider<StateManager> stateManagerProvider,
      Provider<NetworkRequester> networkRequesterProvider) {
    this.stateManagerProvider = stateManagerProvider;
    this.networkRequesterProvider = networkRequesterProvider;
  }

  @Override
  public RequestSender get() {
    return provideInstance(stateManagerProvider, networkRequesterProvider);
  }

  public static RequestSender provideInstance(
      Provider<StateManager> stateManagerProvider,
      Provider<NetworkRequester> networkRequesterProvider) {
    // The state manager goes first and the network requester second, matching the RequestSender
    // constructor.
    return new RequestSender(stateManagerProvider.get(), networkRequesterProvider.get());
  }

  public static RequestSender_Factory create(
      Provider<StateManager> stateManagerProvider,
      Provider<NetworkRequester> networkRequesterProvider) {
    return new RequestSender_Factory(stateManagerProvider, networkRequesterProvider);
  }

  public static RequestSender newRequestSender(
      Object stateManager, Object networkRequester) {
    // A wrongly typed argument throws ClassCastException here, before any RequestSender is built.
    return new RequestSender((StateManager) stateManager, (NetworkRequester) networkRequester);
  }
}

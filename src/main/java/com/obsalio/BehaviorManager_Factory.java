/*
 * Creates BehaviorManager objects from a StateManager provider and a RequestSender provider. Each
 * get() call fetches one value from each provider and passes them to the constructor via
 * provideInstance, while create just stores the providers in a new factory.
 */
package com.obsalio;

import javax.inject.Provider;

import unnamed.Factory;

public final class BehaviorManager_Factory implements Factory<BehaviorManager> {
  private final Provider<StateManager> stateManagerProvider;

  private final Provider<RequestSender> requestSenderProvider;

  public BehaviorManager_Factory(
      Provider<StateManager> stateManagerProvider, Provider<RequestSender> requestSenderProvider) {
    this.stateManagerProvider = stateManagerProvider;
    this.requestSenderProvider = requestSenderProvider;
  }

  @Override
  public BehaviorManager get() {
    return provideInstance(stateManagerProvider, requestSenderProvider);
  }

  public static BehaviorManager provideInstance(
      Provider<StateManager> stateManagerProvider, Provider<RequestSender> requestSenderProvider) {
    return new BehaviorManager(stateManagerProvider.get(), requestSenderProvider.get());
  }

  public static BehaviorManager_Factory create(
      Provider<StateManager> stateManagerProvider, Provider<RequestSender> requestSenderProvider) {
    return new BehaviorManager_Factory(stateManagerProvider, requestSenderProvider);
  }

  public static BehaviorManager newBehaviorManager(
      Object stateManager, Object requestSender) {
    // Both Object arguments are cast, so a wrong argument type surfaces as a ClassCastException at
    // run time.
    return new BehaviorManager((StateManager) stateManager, (RequestSender) requestSender);
  }
}

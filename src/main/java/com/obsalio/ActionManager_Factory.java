/*
 * Creates ActionManager objects from a StateManager provider and an EventSender provider. Each
 * get() call asks both providers for a value and hands them to the constructor through
 * provideInstance, while create only wraps the providers in a new factory.
 */
package com.obsalio;

import javax.inject.Provider;

import unnamed.Factory;

public final class ActionManager_Factory implements Factory<ActionManager> {
  private final Provider<StateManager> stateManagerProvider;

  private final Provider<EventSender> eventSenderProvider;

  public ActionManager_Factory(
      Provider<StateManager> stateManagerProvider, Provider<EventSender> eventSenderProvider) {
    this.stateManagerProvider = stateManagerProvider;
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public ActionManager get() {
    return provideInstance(stateManagerProvider, eventSenderProvider);
  }

  public static ActionManager provideInstance(
      Provider<StateManager> stateManagerProvider, Provider<EventSender> eventSenderProvider) {
    return new ActionManager(stateManagerProvider.get(), eventSenderProvider.get());
  }

  public static ActionManager_Factory create(
      Provider<StateManager> stateManagerProvider, Provider<EventSender> eventSenderProvider) {
    return new ActionManager_Factory(stateManagerProvider, eventSenderProvider);
  }

  public static ActionManager newActionManager(
      Object stateManager, Object eventSender) {
    // Arguments arrive as Object and are cast, so passing any other type fails with
    // ClassCastException at run time, not at compile time.
    return new ActionManager((StateManager) stateManager, (EventSender) eventSender);
  }
}

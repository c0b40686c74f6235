/*
 * Dagger factory for LocationManager. get() resolves the context, state and event providers and
 * constructs a new manager on each call. create() wraps the providers, and newLocationManager
 * casts objects that are already resolved.
 */
package com.obsalio;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocationManager_Factory implements Factory<LocationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<EventSender> eventSenderProvider;

  public LocationManager_Factory(
      Provider<Context> contextProvider2,
      Provider<StateManager> stateManagerProvider3,
      Provider<EventSender> eventSenderProvider4) {
    this.contextProvider = contextProvider2;
    this.stateManagerProvider = stateManagerProvider3;
    this.eventSenderProvider = eventSenderProvider4;
  }

  @Override
  public LocationManager get() {
    // No caching happens here, so each call builds a separate manager with its own connection
    // state and geofence counters.
    return provideInstance(contextProvider, stateManagerProvider, eventSenderProvider);
  }

  public static LocationManager provideInstance(
      Provider<Context> contextProvider,
      Provider<StateManager> stateManagerProvider,
      Provider<EventSender> eventSenderProvider) {
    // Arguments are resolved in constructor order: context, state manager, then event sender.
    return new LocationManager(
        contextProvider.get(), stateManagerProvider.get(), eventSenderProvider.get());
  }

  public static LocationManager_Factory create(
      Provider<Context> contextProvider,
      Provider<StateManager> stateManagerProvider2,
      Provider<EventSender> eventSenderProvider3) {
    return new LocationManager_Factory(contextProvider, stateManagerProvider2, eventSenderProvider3);
  }

  public static LocationManager newLocationManager(
      Context context, Object stateManager, Object eventSender) {
    // The state and event arguments are cast from Object, so wrong types fail with
    // ClassCastException at run time.
    return new LocationManager(
        context, (StateManager) stateManager, (EventSender) eventSender);
  }
}

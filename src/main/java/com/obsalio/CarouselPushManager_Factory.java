/*
 * Creates CarouselPushManager objects from a Context provider and a NotificationHelper provider.
 * Each get() call pulls one value from each provider and passes them to the constructor via
 * provideInstance, while create only stores the providers in a new factory.
 */
package com.obsalio;

import android.content.Context;

import javax.inject.Provider;

import unnamed.Factory;

public final class CarouselPushManager_Factory implements Factory<CarouselPushManager> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public CarouselPushManager_Factory(
      Provider<Context> contextProvider, Provider<NotificationHelper> notificationHelperProvider) {
    this.contextProvider = contextProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public CarouselPushManager get() {
    return provideInstance(contextProvider, notificationHelperProvider);
  }

  public static CarouselPushManager provideInstance(
      Provider<Context> contextProvider, Provider<NotificationHelper> notificationHelperProvider) {
    return new CarouselPushManager(contextProvider.get(), notificationHelperProvider.get());
  }

  public static CarouselPushManager_Factory create(
      Provider<Context> contextProvider, Provider<NotificationHelper> notificationHelperProvider) {
    return new CarouselPushManager_Factory(contextProvider, notificationHelperProvider);
  }

  public static CarouselPushManager newCarouselPushManager(
      Context context, Object notificationHelper) {
    // The context is typed, but the helper arrives as Object and is cast, so a wrong type throws
    // ClassCastException at run time.
    return new CarouselPushManager(context, (NotificationHelper) notificationHelper);
  }
}

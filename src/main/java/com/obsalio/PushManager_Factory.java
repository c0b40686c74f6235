/*
 * Builds PushManager instances for dependency injection by taking one object from each of seven
 * providers and passing them, in constructor order, to the PushManager constructor. The factory
 * only holds the providers, and get() goes through the static provideInstance, so each get() call
 * queries every provider again and returns a new PushManager. create() is the static way to build
 * the factory from its providers. newPushManager skips the providers and casts objects that have
 * already been resolved.
 */
package com.obsalio;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PushManager_Factory implements Factory<PushManager> {
  private final Provider<StateManager> stateManagerProvider;

  private final Provider<ActionPerformer> actionPerformerProvider;

  private final Provider<RequestSender> requestSenderProvider;

  /**
   * Holds a Provider of InAppMessageProvider rather than the InAppMessageProvider itself, despite
   * the field name.
   */
  private final Provider<InAppMessageProvider> inAppMessageProvider;

  private final Provider<CarouselBuilder> carouselBuilderProvider;

  private final Provider<ImageFetcher> imageFetcherProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  /**
   * Only stores the providers. No dependency is resolved until get() or provideInstance runs.
   */
  public PushManager_Factory(
      Provider<StateManager> stateManagerProvider,
      Provider<ActionPerformer> actionPerformerProvider,
      Provider<RequestSender> requestSenderProvider,
      Provider<InAppMessageProvider> inAppMessageProvider,
      Provider<CarouselBuilder> carouselBuilderProvider,
      Provider<ImageFetcher> imageFetcherProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.stateManagerProvider = stateManagerProvider;
    this.actionPerformerProvider = actionPerformerProvider;
    this.requestSenderProvider = requestSenderProvider;
    this.inAppMessageProvider = inAppMessageProvider;
    this.carouselBuilderProvider = carouselBuilderProvider;
    this.imageFetcherProvider = imageFetcherProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public PushManager get() {
    // Routes the instance path through the static method, so get() and direct static callers build
    // a PushManager in exactly the same way.
    return provideInstance(
        stateManagerProvider,
        actionPerformerProvider,
        requestSenderProvider,
        inAppMessageProvider,
        carouselBuilderProvider,
        imageFetcherProvider,
        notificationHelperProvider);
  }

  public static PushManager provideInstance(
      Provider<StateManager> stateManagerProvider,
      Provider<ActionPerformer> actionPerformerProvider,
      Provider<RequestSender> requestSenderProvider,
      Provider<InAppMessageProvider> inAppMessageProvider,
      Provider<CarouselBuilder> carouselBuilderProvider,
      Provider<ImageFetcher> imageFetcherProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    // The arguments must match the order of the PushManager constructor parameters. Each provider
    // is asked once per call, left to right.
    return new PushManager(
        stateManagerProvider.get(),
        actionPerformerProvider.get(),
        requestSenderProvider.get(),
        inAppMessageProvider.get(),
        carouselBuilderProvider.get(),
        imageFetcherProvider.get(),
        notificationHelperProvider.get());
  }

  public static PushManager_Factory create(
      Provider<StateManager> stateManagerProvider,
      Provider<ActionPerformer> actionPerformerProvider,
      Provider<RequestSender> requestSenderProvider,
      Provider<InAppMessageProvider> inAppMessageProvider,
      Provider<CarouselBuilder> carouselBuilderProvider,
      Provider<ImageFetcher> imageFetcherProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new PushManager_Factory(
        stateManagerProvider,
        actionPerformerProvider,
        requestSenderProvider,
        inAppMessageProvider,
        carouselBuilderProvider,
        imageFetcherProvider,
        notificationHelperProvider);
  }

  /**
   * Each argument is cast to its constructor type, so a wrongly typed object throws
   * ClassCastException. A null passes the cast and reaches the constructor unchanged.
   */
  public static PushManager newPushManager(
      Object stateManager,
      Object actionPerformer,
      Object requestSender,
      Object inAppMessageProvider,
      Object carouselBuilder,
      Object imageFetcher,
      Object notificationHelper) {
    return new PushManager(
        (StateManager) stateManager,
        (ActionPerformer) actionPerformer,
        (RequestSender) requestSender,
        (InAppMessageProvider) inAppMessageProvider,
        (CarouselBuilder) carouselBuilder,
        (ImageFetcher) imageFetcher,
        (NotificationHelper) notificationHelper);
  }
}

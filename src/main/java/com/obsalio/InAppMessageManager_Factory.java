/*
 * Dagger factory that builds InAppMessageManager from five injected providers. get() and
 * provideInstance resolve each provider at call time and construct a new manager each time.
 * create() only wraps the providers, and newInAppMessageManager builds directly from dependencies
 * that are already resolved.
 */
package com.obsalio;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InAppMessageManager_Factory implements Factory<InAppMessageManager> {
  private final Provider<ActionPerformer> actionPerformerProvider;

  private final Provider<RequestSender> requestSenderProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<ImageFetcher> imageFetcherProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Each provider is kept unresolved until an instance is requested; the numbered parameter names
   * map one to one onto the fields.
   */
  public InAppMessageManager_Factory(
      Provider<ActionPerformer> actionPerformerProvider,
      Provider<RequestSender> requestSenderProvider2,
      Provider<StateManager> stateManagerProvider3,
      Provider<ImageFetcher> imageFetcherProvider4,
      Provider<Gson> gsonProvider5) {
    this.actionPerformerProvider = actionPerformerProvider;
    this.requestSenderProvider = requestSenderProvider2;
    this.stateManagerProvider = stateManagerProvider3;
    this.imageFetcherProvider = imageFetcherProvider4;
    this.gsonProvider = gsonProvider5;
  }

  @Override
  public InAppMessageManager get() {
    // No caching happens here, so each call yields a separate manager, each with its own UIHandler
    // and its own scheduler thread.
    return provideInstance(
        actionPerformerProvider,
        requestSenderProvider,
        stateManagerProvider,
        imageFetcherProvider,
        gsonProvider);
  }

  public static InAppMessageManager provideInstance(
      Provider<ActionPerformer> actionPerformerProvider,
      Provider<RequestSender> requestSenderProvider,
      Provider<StateManager> stateManagerProvider,
      Provider<ImageFetcher> imageFetcherProvider,
      Provider<Gson> gsonProvider) {
    // Providers are resolved in constructor order: action performer, request sender, state
    // manager, image fetcher, then Gson.
    return new InAppMessageManager(
        actionPerformerProvider.get(),
        requestSenderProvider.get(),
        stateManagerProvider.get(),
        imageFetcherProvider.get(),
        gsonProvider.get());
  }

  public static InAppMessageManager_Factory create(
      Provider<ActionPerformer> actionPerformerProvider,
      Provider<RequestSender> requestSenderProvider2,
      Provider<StateManager> stateManagerProvider3,
      Provider<ImageFetcher> imageFetcherProvider4,
      Provider<Gson> gsonProvider5) {
    return new InAppMessageManager_Factory(
        actionPerformerProvider,
        requestSenderProvider2,
        stateManagerProvider3,
        imageFetcherProvider4,
        gsonProvider5);
  }

  /**
   * The first four arguments are typed Object and cast to their dependency types, so passing the
   * wrong object fails with ClassCastException at run time rather than at compile time.
   */
  public static InAppMessageManager newInAppMessageManager(
      Object actionPerformer,
      Object requestSender,
      Object stateManager,
      Object imageFetcher,
      Gson gson) {
    return new InAppMessageManager(
        (ActionPerformer) actionPerformer,
        (RequestSender) requestSender,
        (StateManager) stateManager,
        (ImageFetcher) imageFetcher,
        gson);
  }
}

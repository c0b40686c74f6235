/*
 * Supplies StateManager objects from three providers: a Context, a Storage and a Gson. get()
 * delegates to provideInstance(), which reads each provider in that order and constructs a new
 * manager on every call, holding no instance. create() wraps the providers, and newStateManager()
 * builds a manager from plain values.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StateManager_Factory implements Factory<StateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Gson> gsonProvider;

  public StateManager_Factory(
      Provider<Context> contextProvider,
      Provider<Storage> storageProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StateManager get() {
    return provideInstance(contextProvider, storageProvider, gsonProvider);
  }

  public static StateManager provideInstance(
      Provider<Context> contextProvider,
      Provider<Storage> storageProvider,
      Provider<Gson> gsonProvider) {
    return new StateManager(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static StateManager_Factory create(
      Provider<Context> contextProvider,
      Provider<Storage> storageProvider,
      Provider<Gson> gsonProvider) {
    return new StateManager_Factory(contextProvider, storageProvider, gsonProvider);
  }

  public static StateManager newStateManager(
      Context context, Object storage, Gson gson) {
    // The storage argument is typed Object and cast here, so passing anything that is not a
    // Storage throws ClassCastException at this call instead of failing at compile time.
    return new StateManager(context, (Storage) storage, gson);
  }
}

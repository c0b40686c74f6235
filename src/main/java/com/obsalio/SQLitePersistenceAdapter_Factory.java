/*
 * Builds SQLitePersistenceAdapter instances for Dagger from a Context provider and a Gson
 * provider. get() delegates to provideInstance(), which reads both providers on each call and
 * constructs a new adapter; this class keeps no instance itself. create() wraps the two providers,
 * and newSQLitePersistenceAdapter() builds an adapter from plain values.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SQLitePersistenceAdapter_Factory implements Factory<SQLitePersistenceAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SQLitePersistenceAdapter_Factory(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SQLitePersistenceAdapter get() {
    return provideInstance(contextProvider, gsonProvider);
  }

  public static SQLitePersistenceAdapter provideInstance(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    // The providers are read in argument order, context before Gson.
    return new SQLitePersistenceAdapter(contextProvider.get(), gsonProvider.get());
  }

  public static SQLitePersistenceAdapter_Factory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new SQLitePersistenceAdapter_Factory(contextProvider, gsonProvider);
  }

  public static SQLitePersistenceAdapter newSQLitePersistenceAdapter(Context context, Gson gson) {
    return new SQLitePersistenceAdapter(context, gson);
  }
}

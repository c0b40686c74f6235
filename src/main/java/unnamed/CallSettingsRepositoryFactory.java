/*
 * A Provider that builds a CallSettingsRepository by calling
 * RepositoryModule.provideCallSettingsRepository with the Context from contextProvider. It caches
 * nothing, so every get calls the module again.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a CallSettingsRepository through RepositoryModule on every get.
 */
public final class CallSettingsRepositoryFactory implements Provider<CallSettingsRepository> {
    public final RepositoryModule module;

    public final Provider<Context> contextProvider;

    public CallSettingsRepositoryFactory(RepositoryModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public CallSettingsRepository get() {
        return provide(module, contextProvider.get());
    }

    public static CallSettingsRepositoryFactory create(RepositoryModule module, Provider<Context> contextProvider) {
        return new CallSettingsRepositoryFactory(module, contextProvider);
    }

    public static CallSettingsRepository provide(RepositoryModule instance, Context context) {
        // A null from the module throws a NullPointerException carrying this message instead of
        // returning null.
        return Preconditions.checkNotNull(instance.provideCallSettingsRepository(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

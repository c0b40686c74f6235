package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The application context taken from ContextModule. create gives a provider that asks the module
 * on every get.
 */
public final class AppContextProvider implements Provider<Context> {
    public final ContextModule module;

    public AppContextProvider(ContextModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provide(module);
    }

    public static AppContextProvider create(ContextModule module) {
        return new AppContextProvider(module);
    }

    public static Context provide(ContextModule instance) {
        return Preconditions.checkNotNull(instance.getApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

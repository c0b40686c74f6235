/*
 * Dagger factory that yields a CallLogDatabase by passing the Application from its provider to the
 * module's provideCallLogDatabase. get() resolves the provider on each call and goes through the
 * static provideCallLogDatabase, which rejects a null result with Preconditions.checkNotNull.
 * create() is the static entry point that wires the module and provider together.
 */
package unnamed;

import android.app.Application;

import com.sysabex.sesplus.repositories.db.CallLogDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CallLogDatabaseFactory implements Factory<CallLogDatabase> {
  public final AppComponentBuilder module;

  public final Provider<Application> applicationProvider;

  public CallLogDatabaseFactory(AppComponentBuilder module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CallLogDatabase get() {
    return provideCallLogDatabase(module, applicationProvider.get());
  }

  public static CallLogDatabase provideCallLogDatabase(AppComponentBuilder instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideCallLogDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CallLogDatabaseFactory create(AppComponentBuilder module,
      Provider<Application> applicationProvider) {
    return new CallLogDatabaseFactory(module, applicationProvider);
  }
}

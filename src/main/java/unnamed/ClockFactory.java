/*
 * Each get() call takes a Clock from the injected provider and passes it to ProviderFactory.create
 * to build a ClockService, which Preconditions.checkNotNull checks before returning.
 */
package unnamed;

import unnamed.Factory;
import unnamed.Preconditions;
import javax.inject.Provider;

public final class ClockFactory implements Factory<ClockService>{
  private final Provider<Clock> clockProvider;

  public ClockFactory(Provider<Clock> clockProvider) { 
    this.clockProvider = clockProvider;
  }

  @Override
  public ClockService get() {
    // A new Clock is pulled on every call, so no ClockService is cached here.
    return providesClock(clockProvider.get());
  }

  public static ClockService providesClock(Clock clock) {
    return Preconditions.checkNotNull(ProviderFactory.create(clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClockFactory create(Provider<Clock> clockProvider) {
    return new ClockFactory(clockProvider);
  }
}

/*
 * Dagger module supplying the default SchedulerConfig, built from the Monotonic-qualified Clock.
 */
package unnamed;

@Module
public abstract class ProviderFactory {

	@Provides
	public static SchedulerConfig create(@Monotonic Clock clock) {
		return SchedulerConfig.getDefault(clock);
	}
}

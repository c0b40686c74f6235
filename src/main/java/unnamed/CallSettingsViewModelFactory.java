/*
 * A Provider that creates a new CallSettingsViewModel on each get, over whatever repository
 * repositoryProvider gives at that moment. It holds no instance of its own.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Creates a CallSettingsViewModel over the repository the provider gives, on every get.
 */
public final class CallSettingsViewModelFactory implements Provider<CallSettingsViewModel> {
    public final Provider<CallSettingsRepository> repositoryProvider;

    public CallSettingsViewModelFactory(Provider<CallSettingsRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CallSettingsViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public static CallSettingsViewModelFactory create(Provider<CallSettingsRepository> repositoryProvider) {
        return new CallSettingsViewModelFactory(repositoryProvider);
    }

    public static CallSettingsViewModel newInstance(CallSettingsRepository repository) {
        return new CallSettingsViewModel(repository);
    }
}

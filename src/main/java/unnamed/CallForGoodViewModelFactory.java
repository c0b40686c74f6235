/*
 * Provider that builds a new CallForGoodViewModel on every get. It uses whatever repository the
 * repository provider returns at that moment. The static newInstance allows construction from a
 * repository directly.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Creates a CallForGoodViewModel over the repository the provider gives, on every get.
 */
public final class CallForGoodViewModelFactory implements Provider<CallForGoodViewModel> {
    public final Provider<CallSettingsRepository> repositoryProvider;

    public CallForGoodViewModelFactory(Provider<CallSettingsRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CallForGoodViewModel get() {
        // No caching is done here, so two get calls give two distinct view models.
        return newInstance(repositoryProvider.get());
    }

    public static CallForGoodViewModelFactory create(Provider<CallSettingsRepository> repositoryProvider) {
        return new CallForGoodViewModelFactory(repositoryProvider);
    }

    public static CallForGoodViewModel newInstance(CallSettingsRepository repository) {
        return new CallForGoodViewModel(repository);
    }
}

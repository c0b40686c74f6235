package com.obsalio.callbacks;

/**
 * Outcome of Obsalio.registerProviderComponent.
 */
public interface NMProviderRegistrationCallback {
    /** The component became the provider. */
    void onSuccess();

    /** The component replaced a provider that was registered before. */
    void onSuccessBySwitch();

    void onFailure(String message);
}

/*
 * Member injector that fills the childFragmentInjector field of a ChildFragmentInjectable with a
 * value taken from a Provider.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

public final class ChildFragmentInjectorFactory2 implements MembersInjector<ChildFragmentInjectable> {
    public final Provider<ChildFragmentInjector<Fragment>> childFragmentInjectorProvider;

    public ChildFragmentInjectorFactory2(Provider<ChildFragmentInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    public static MembersInjector<ChildFragmentInjectable> create(Provider<ChildFragmentInjector<Fragment>> childFragmentInjectorProvider) {
        return new ChildFragmentInjectorFactory2(childFragmentInjectorProvider);
    }

    /**
     * Writes the field directly, so it can also be called without a factory instance.
     */
    public static void injectChildFragmentInjector(ChildFragmentInjectable instance, ChildFragmentInjector<Fragment> childFragmentInjector) {
        instance.childFragmentInjector = childFragmentInjector;
    }

    @Override
    public void injectMembers(ChildFragmentInjectable instance) {
        // The provider is asked for a value on each injection, so whether instances share one
        // injector depends on the provider.
        injectChildFragmentInjector(instance, this.childFragmentInjectorProvider.get());
    }
}

/*
 * Dependency-injection members injector that sets the childFragmentInjector field of a
 * FragmentInjectionTarget. injectMembers asks the provider for an injector on every call and
 * passes it to the static injectChildFragmentInjector, which callers can also use directly with an
 * injector they already hold. create is a static shorthand for the constructor.
 */
package unnamed;

import android.app.Fragment;

import javax.inject.Provider;

public final class ChildFragmentInjectorFactory implements MembersInjector<FragmentInjectionTarget> {
    public final Provider<ChildFragmentInjector<Fragment>> childFragmentInjectorProvider;

    public ChildFragmentInjectorFactory(Provider<ChildFragmentInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    public static MembersInjector<FragmentInjectionTarget> create(Provider<ChildFragmentInjector<Fragment>> provider) {
        return new ChildFragmentInjectorFactory(provider);
    }

    public static void injectChildFragmentInjector(FragmentInjectionTarget fragmentInjectionTarget, ChildFragmentInjector<Fragment> childFragmentInjector) {
        fragmentInjectionTarget.childFragmentInjector = childFragmentInjector;
    }

    @Override
    public void injectMembers(FragmentInjectionTarget fragmentInjectionTarget) {
        injectChildFragmentInjector(fragmentInjectionTarget, this.childFragmentInjectorProvider.get());
    }
}

/*
 * Finds the injector factory bound to an instance's exact runtime class, has it build an injector
 * for that one instance, and runs it. maybeInject reports a missing binding by returning false,
 * and inject turns that false into an exception.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Injects an instance with the injector factory bound to its exact class.
 */
public final class ChildFragmentInjector<T> implements Injector<T> {

    public final Map<Class<?>, Provider<Injector.Factory<?>>> injectorFactories;

    @Inject
    public ChildFragmentInjector(Map<Class<?>, Provider<Injector.Factory<?>>> injectorFactories) {
        this.injectorFactories = injectorFactories;
    }

    public static <T> ChildFragmentInjector<T> empty() {
        // With the empty map every maybeInject returns false and every inject throws.
        return new ChildFragmentInjector<>(Collections.<Class<?>, Provider<Injector.Factory<?>>>emptyMap());
    }

    /**
     * Returns false when no factory is bound for the instance's class.
     */
    @SuppressWarnings("unchecked")
    public boolean maybeInject(T instance) {
        // The lookup uses getClass(), so a subclass of a bound class finds nothing unless it is
        // bound itself; a null instance throws here.
        Provider<Injector.Factory<?>> factoryProvider = injectorFactories.get(instance.getClass());
        if (factoryProvider == null) {
            return false;
        }
        // The unchecked cast holds only if the map binds each class to a factory for that same
        // class.
        Injector.Factory<T> factory = (Injector.Factory<T>) factoryProvider.get();
        Injector<T> injector = factory.create(instance);
        // A null injector is treated as a broken factory and fails loudly rather than returning
        // false.
        if (injector == null) {
            throw new NullPointerException(factory.getClass().getCanonicalName() + ".create(I) should not return null.");
        }
        injector.inject(instance);
        return true;
    }

    @Override
    public void inject(T instance) {
        if (!maybeInject(instance)) {
            throw new IllegalArgumentException("No injector factory bound for " + instance.getClass().getCanonicalName());
        }
    }
}

/*
 * Injects an Android service through the injector its Application returns. The application must
 * implement ServiceInjectorHost and hand back a non-null injector; otherwise an exception naming
 * the application class is thrown before any injection happens.
 */
package unnamed;

import android.app.Service;

import dagger.internal.Preconditions;

/**
 * Injects a service through the injector its application exposes (ServiceInjectorHost).
 */
public final class ServiceInjector {

    private ServiceInjector() {
    }

    public static void inject(Service service) {
        if (!(service.getApplication() instanceof ServiceInjectorHost)) {
            throw new RuntimeException(service.getApplication().getClass().getCanonicalName()
                    + " does not implement " + ServiceInjectorHost.class.getCanonicalName());
        }
        Injector<Service> serviceInjector = ((ServiceInjectorHost) service.getApplication()).getServiceInjector();
        Preconditions.checkNotNull(serviceInjector, "%s.getServiceInjector() returned null", service.getApplication().getClass());
        serviceInjector.inject(service);
    }
}

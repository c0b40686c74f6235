package unnamed;

import android.app.Service;

/**
 * Exposes the injector for services.
 */
public interface ServiceInjectorHost {
    Injector<Service> getServiceInjector();
}

package unnamed;

import android.app.Activity;

/**
 * Exposes the injector for activities.
 */
public interface ActivityInjectorHost {
    Injector<Activity> getActivityInjector();
}

package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

/**
 * Fills the @Inject members of one instance of T.
 */
public interface Injector<T> {

    void inject(T instance);

    /**
     * Creates the injector for one instance.
     */
    interface Factory<T> {
        Injector<T> create(T instance);
    }

    /**
     * Injects an activity through the injector its application exposes.
     */
    static void inject(Activity activity) {
        if (!(activity.getApplication() instanceof ActivityInjectorHost)) {
            throw new RuntimeException(activity.getApplication().getClass().getCanonicalName()
                    + " does not implement " + ActivityInjectorHost.class.getCanonicalName());
        }
        Injector<Activity> activityInjector = ((ActivityInjectorHost) activity.getApplication()).getActivityInjector();
        Preconditions.checkNotNull(activityInjector, "%s.getActivityInjector() returned null", activity.getApplication().getClass());
        // Called through Injector<Object> so the instance method is chosen, not this static one.
        @SuppressWarnings("unchecked")
        Injector<Object> injector = (Injector<Object>) (Injector<?>) activityInjector;
        injector.inject((Object) activity);
    }

    /**
     * Injects a support fragment through the injector its application exposes.
     */
    static void inject(Fragment fragment) {
        Injector<Fragment> fragmentInjector = ((FragmentInjectorHost) fragment.requireActivity().getApplication()).getFragmentInjector();
        Preconditions.checkNotNull(fragmentInjector, "%s.getFragmentInjector() returned null", fragment.requireActivity().getApplication().getClass());
        @SuppressWarnings("unchecked")
        Injector<Object> injector = (Injector<Object>) (Injector<?>) fragmentInjector;
        injector.inject((Object) fragment);
    }
}

package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Exposes the injector for support fragments.
 */
public interface FragmentInjectorHost {
    Injector<Fragment> getFragmentInjector();
}

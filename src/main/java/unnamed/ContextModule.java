package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Gives a component the fragment it injects and, through it, the activity and application
 * context. The fragment must be attached when the getters are called.
 */
public final class ContextModule {
    public final Fragment fragment;

    public ContextModule(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public FragmentActivity getActivity() {
        return fragment.requireActivity();
    }

    public Context getApplicationContext() {
        return fragment.requireContext().getApplicationContext();
    }
}

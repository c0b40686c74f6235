package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.sysabex.sesplus.ui.main.BaseFragment;

/** A page of the recents screen. */
public class BaseRecentsFragment extends BaseFragment {

    /** The recents screen holding this page, or null when the page stands alone. */
    public SelectionModeHost getSelectionModeHost() {
        Fragment parent = getParentFragment();
        return parent instanceof SelectionModeHost ? (SelectionModeHost) parent : null;
    }

    /** Calls the number of a tapped row; may be called off the main thread. */
    public void onCallLogNumberClicked(String number) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> new ActivityNavigator(activity).dialNumber(number));
        }
    }
}

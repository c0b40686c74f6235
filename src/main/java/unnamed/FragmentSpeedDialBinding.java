/*
 * View binding for a layout whose root is a FrameLayout holding a DraggableGridViewPager. inflate
 * builds the view tree, and bind looks up the pager by ID, throwing at once when it is absent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.view.DraggableGridViewPager;

public final class FragmentSpeedDialBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final DraggableGridViewPager fragmentSpeedDialVp;

    public FragmentSpeedDialBinding(@NonNull FrameLayout rootView, @NonNull DraggableGridViewPager fragmentSpeedDialVp) {
        this.rootView = rootView;
        this.fragmentSpeedDialVp = fragmentSpeedDialVp;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpeedDialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view by hand. When attachToParent is true,
        // parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_speed_dial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpeedDialBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup fall through to the error below with id still
        // set, while a successful lookup returns early.
        missingId: {
            id = R.id.fragment_speed_dial_vp;
            DraggableGridViewPager draggableGridViewPager = (DraggableGridViewPager) ViewBindings.findChildViewById(rootView, id);
            if (draggableGridViewPager != null) {
                // The cast requires the given root to be a FrameLayout; any other view type throws
                // a ClassCastException.
                return new FragmentSpeedDialBinding((FrameLayout) rootView, draggableGridViewPager);
            }
        }
        // The resource name, in package:type/entry form, tells which required view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

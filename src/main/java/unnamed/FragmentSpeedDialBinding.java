package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.view.DraggableGridViewPager;

/**
 * Binding for R.layout.fragment_speed_dial. The layout root has to be a FrameLayout, or bind fails
 * on the cast.
 */
public final class FragmentSpeedDialBinding implements ViewBinding {
    @NonNull2
    public final FrameLayout rootView;

    @NonNull2
    public final DraggableGridViewPager fragmentSpeedDialVp;

    public FragmentSpeedDialBinding(@NonNull2 FrameLayout rootView, @NonNull2 DraggableGridViewPager fragmentSpeedDialVp) {
        this.rootView = rootView;
        this.fragmentSpeedDialVp = fragmentSpeedDialVp;
    }

    @Override
    @NonNull2
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull2
    public static FragmentSpeedDialBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull2
    public static FragmentSpeedDialBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the view by hand, so the parent still supplies
        // layout params. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_speed_dial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull2
    public static FragmentSpeedDialBinding bind(@NonNull2 View rootView) {
        int id;
        // If the lookup fails, control leaves the labelled block with id still set, which lets the
        // exception name the missing resource.
        missingId: {
            id = R.id.fragment_speed_dial_vp;
            DraggableGridViewPager draggableGridViewPager = (DraggableGridViewPager) ViewBindings.findChildViewById(rootView, id);
            if (draggableGridViewPager != null) {
                return new FragmentSpeedDialBinding((FrameLayout) rootView, draggableGridViewPager);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

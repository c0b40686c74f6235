package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sysabex.sesplus.R;

public final class OnboardingLayoutBinding implements rk8
{
    @ty4
    public final RelativeLayout rootView;
    @ty4
    public final Button upcall20Button;

    public OnboardingLayoutBinding(@ty4 RelativeLayout rootView, @ty4 Button onboardingUpcall20Btn) {
        this.rootView = rootView;
        this.upcall20Button = onboardingUpcall20Btn;
    }

    @Override
    @ty4
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @ty4
    public static OnboardingLayoutBinding inflate(@ty4 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @ty4
    public static OnboardingLayoutBinding inflate(@ty4 LayoutInflater inflater, @f35 ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added below only when attachToParent is set. parent
        // may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.onboarding_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @ty4
    public static OnboardingLayoutBinding bind(@ty4 View rootView) {
        // The button is required. If it is missing, the error names its resource instead of
        // failing later on a null.
        Button upcallBtn = (Button) tk8.a(rootView, R.id.onboarding_upcall20_btn);
        if (upcallBtn == null) {
            String missingId = rootView.getResources().getResourceName(R.id.onboarding_upcall20_btn);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // rootView must be the RelativeLayout root of this layout; any other view type throws
        // ClassCastException here.
        return new OnboardingLayoutBinding((RelativeLayout) rootView, upcallBtn);
    }
}

/*
 * Binds the onboarding layout resource to typed fields: inflate builds the view tree and can add
 * it to a parent, and bind looks up the required button by ID and keeps it with the root. A layout
 * without that button fails at once with a NullPointerException naming the missing resource. bind
 * casts the root to RelativeLayout, so a root of any other type throws ClassCastException.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sysabex.sesplus.R;

public final class OnboardingLayoutBinding implements ViewBinding
{
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final Button upcall20Button;

    public OnboardingLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button onboardingUpcall20Btn) {
        this.rootView = rootView;
        this.upcall20Button = onboardingUpcall20Btn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching and then added by hand only when asked, so
        // attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.onboarding_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingLayoutBinding bind(@NonNull View rootView) {
        Button upcallBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.onboarding_upcall20_btn);
        if (upcallBtn == null) {
            String missingId = rootView.getResources().getResourceName(R.id.onboarding_upcall20_btn);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        return new OnboardingLayoutBinding((RelativeLayout) rootView, upcallBtn);
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.UpCallAppBar;

public abstract class CallSettingsKktcBinding extends ViewDataBinding {

    @ty4
    public final UpCallAppBar appBar;

    @ty4
    public final FrameLayout frameLayoutContainer;

    @ty4
    public final View dividerHidden;

    public CallSettingsKktcBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            UpCallAppBar appBar,
            View divider,
            FrameLayout frameLayoutContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        dividerHidden = divider;
        this.frameLayoutContainer = frameLayoutContainer;
    }

    @ty4
    public static CallSettingsKktcBinding inflate(@ty4 LayoutInflater inflater) {
        return inflate(inflater, nc1.i());
    }

    @ty4
    public static CallSettingsKktcBinding inflate(@ty4 LayoutInflater inflater, @f35 ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, nc1.i());
    }

    @Deprecated
    @ty4
    public static CallSettingsKktcBinding inflate(@ty4 LayoutInflater inflater, @f35 ViewGroup parent, boolean attachToParent, @f35 Object component) {
        return (CallSettingsKktcBinding) ViewDataBinding.f0(inflater, R.layout.activity_call_settings_kktc, parent, attachToParent, component);
    }

    @Deprecated
    @ty4
    public static CallSettingsKktcBinding inflate(@ty4 LayoutInflater inflater, @f35 Object component) {
        return (CallSettingsKktcBinding) ViewDataBinding.f0(inflater, R.layout.activity_call_settings_kktc, null, false, component);
    }

    public static CallSettingsKktcBinding bind(@ty4 View view) {
        return bind(view, nc1.i());
    }

    @Deprecated
    public static CallSettingsKktcBinding bind(@ty4 View view, @f35 Object component) {
        return (CallSettingsKktcBinding) ViewDataBinding.r(component, view, R.layout.activity_call_settings_kktc);
    }
}

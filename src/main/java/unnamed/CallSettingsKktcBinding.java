/*
 * Data-binding class for the activity_call_settings_kktc layout that holds its app bar, frame
 * container and divider views as final fields. Static factories either inflate that layout or bind
 * an existing view through DataBindingUtil. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the overloads that take one. Those overloads cast
 * the library's result to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.UpCallAppBar;

public abstract class CallSettingsKktcBinding extends ViewDataBinding {

    @NonNull
    public final UpCallAppBar appBar;

    @NonNull
    public final FrameLayout frameLayoutContainer;

    @NonNull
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
        // The constructor's divider argument ends up in the field named dividerHidden; no field
        // keeps the name divider.
        dividerHidden = divider;
        this.frameLayoutContainer = frameLayoutContainer;
    }

    @NonNull
    public static CallSettingsKktcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallSettingsKktcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CallSettingsKktcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // With a non-null parent and attachToParent true, the inflated root is added to parent;
        // with attachToParent false, parent only supplies layout parameters. The cast holds
        // because the layout id is fixed to activity_call_settings_kktc.
        return (CallSettingsKktcBinding) DataBindingUtil.inflate(inflater, R.layout.activity_call_settings_kktc, parent, attachToParent, (DataBindingComponent) component);
    }

    @Deprecated
    @NonNull
    public static CallSettingsKktcBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root's layout attributes are not
        // resolved against any container until the caller adds it somewhere.
        return (CallSettingsKktcBinding) DataBindingUtil.inflate(inflater, R.layout.activity_call_settings_kktc, null, false, (DataBindingComponent) component);
    }

    public static CallSettingsKktcBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CallSettingsKktcBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from a data-binding layout that maps to this class, or the cast
        // fails.
        return (CallSettingsKktcBinding) DataBindingUtil.bind(view, (DataBindingComponent) component);
    }
}

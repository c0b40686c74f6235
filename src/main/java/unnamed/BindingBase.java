/*
 * Abstract data binding for the missed-calls list screen. It keeps the layout's views as final
 * fields and the current CallLogViewModel. Subclasses pass the views in through the constructor
 * and implement setViewModel. bind(view) always builds a CallLogActionModeBinding over the given
 * root, with no binding component.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.util.SesplusTextView;

/**
 * Binding for layout fragment_call_logs_unreachable: the missed-calls list with its delete-mode
 * bar, waiting and empty views, and CallLogViewModel as variable. CallLogActionModeBinding binds them.
 */
public abstract class BindingBase extends ViewDataBinding {
    @NonNull
    public final SesplusTextView customTitleTextView;
    @NonNull
    public final CheckBox selectAllCheckBox;
    @NonNull
    public final RelativeLayout deleteModeView;
    @NonNull
    public final RecyclerView contentView;
    @NonNull
    public final SesplusTextView selectedActionsView;
    @NonNull
    public final View viewLoading;
    @NonNull
    public final RelativeLayout waitingView;
    /**
     * getViewModel returns this field as it stands, so it is null until a subclass stores a view
     * model here.
     */
    @Nullable
    protected CallLogViewModel mViewModel;

    protected BindingBase(Object bindingComponent, View root, int localFieldCount,
            SesplusTextView customTitleTextView, CheckBox selectAllCheckBox, RelativeLayout deleteModeView,
            RecyclerView contentView, SesplusTextView selectedActionsView, View viewLoading,
            RelativeLayout waitingView) {
        // Java requires the superclass constructor first. The view fields are only assigned after
        // it returns.
        super(bindingComponent, root, localFieldCount);
        this.customTitleTextView = customTitleTextView;
        this.selectAllCheckBox = selectAllCheckBox;
        this.deleteModeView = deleteModeView;
        this.contentView = contentView;
        this.selectedActionsView = selectedActionsView;
        this.viewLoading = viewLoading;
        this.waitingView = waitingView;
    }

    /**
     * Subclasses decide how the view model is stored and what the layout does with it. A null
     * argument is allowed.
     */
    public abstract void setViewModel(@Nullable CallLogViewModel viewModel);

    @Nullable
    public CallLogViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static BindingBase bind(@NonNull View view) {
        // The cast only gives the null argument a type. Each call returns a new binding object for
        // the view.
        return new CallLogActionModeBinding((DataBindingComponent) null, view);
    }
}

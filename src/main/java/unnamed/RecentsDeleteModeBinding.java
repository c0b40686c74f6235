/*
 * Abstract data binding for the recents list screen. It keeps the views handed in by the generated
 * subclass as final fields, set once in the constructor, and holds the current view model in
 * mViewModel, which the subclass assigns in setViewModel.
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
 * Binding for layout fragment_call_logs: the recents list with its delete-mode bar, waiting and
 * empty views, and CallLogViewModel2 as variable. RecentsDeleteModeBindingImpl binds them.
 */
public abstract class RecentsDeleteModeBinding extends ViewDataBinding {
    @NonNull
    public final SesplusTextView selectedCountText;
    @NonNull
    public final CheckBox selectAllCheckBox;
    @NonNull
    public final RelativeLayout deleteModeView;
    @NonNull
    public final RecyclerView callLogListView;
    @NonNull
    public final SesplusTextView deleteSelectionView;
    @NonNull
    public final View viewLoading;
    @NonNull
    public final RelativeLayout waitingView;
    /**
     * Null until setViewModel has run; getViewModel returns whatever value was last stored here.
     */
    @Nullable
    protected CallLogViewModel2 mViewModel;

    /**
     * localFieldCount goes to ViewDataBinding unchanged, and each view reference is stored exactly
     * as the subclass passes it.
     */
    protected RecentsDeleteModeBinding(Object bindingComponent, View root, int localFieldCount,
            SesplusTextView selectedCountText, CheckBox selectAllCheckBox, RelativeLayout deleteModeView,
            RecyclerView callLogListView, SesplusTextView deleteSelectionView, View viewLoading,
            RelativeLayout waitingView) {
        super(bindingComponent, root, localFieldCount);
        this.selectedCountText = selectedCountText;
        this.selectAllCheckBox = selectAllCheckBox;
        this.deleteModeView = deleteModeView;
        this.callLogListView = callLogListView;
        this.deleteSelectionView = deleteSelectionView;
        this.viewLoading = viewLoading;
        this.waitingView = waitingView;
    }

    /**
     * Implementations store the value in mViewModel so that getViewModel can return it.
     */
    public abstract void setViewModel(@Nullable CallLogViewModel2 viewModel);

    @Nullable
    public CallLogViewModel2 getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static RecentsDeleteModeBinding bind(@NonNull View view) {
        // Builds the implementation directly on an already inflated view, passing no
        // DataBindingComponent.
        return new RecentsDeleteModeBindingImpl((DataBindingComponent) null, view);
    }
}

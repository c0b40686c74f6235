/*
 * Data binding for a call-management settings layout: the view tree is mapped into seven slots,
 * and the typed slots are handed to the base class. Construction runs mapBindings first, then the
 * array constructor, which clears the container and root tags and calls invalidateAll. Pending
 * work is tracked by dirtyFlags. Only variable id 1, the view model, is accepted, and
 * executeBindings only clears the flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sysabex.sesplus.R;

public class CallManagementSettingsBinding extends ViewDataBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 2 to 6 are looked up by view id; slot 0 (the root RelativeLayout) and slot 1 (the
        // LinearLayout container) are not in this table.
        viewsWithIds.put(R.id.l_receiving_item, 2);
        viewsWithIds.put(R.id.l_leaving_item, 3);
        viewsWithIds.put(R.id.activity_settings_call_management_appbar, 4);
        viewsWithIds.put(R.id.im_back, 5);
        viewsWithIds.put(R.id.circle_progress_bar, 6);
    }

    @NonNull
    public final RelativeLayout rootLayout;


    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before
     * invalidateAll sets it to 2.
     */
    public long dirtyFlags = -1;

    public CallManagementSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the slot count and must cover indices 0 through 6 used by the array
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    public CallManagementSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 2 are included layouts; each is wrapped with IncludedItemBinding.bind only
        // when present and is passed as null otherwise.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ProgressBar) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , bindings[3] != null ? IncludedItemBinding.bind((android.view.View) bindings[3]) : null
                , bindings[2] != null ? IncludedItemBinding.bind((android.view.View) bindings[2]) : null
        );
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs after rootLayout is assigned and the root tag is set, so the first rebind sees
        // a complete binding.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id of the view model
        if (1 == variableId) {
            setViewModel((CallManagementViewModel) variable);
        } else {
            // Any other id returns false, telling the caller the variable does not belong to this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallManagementViewModel ViewModel) {
        // This only stores the model; it neither marks dirtyFlags nor requests a rebind.
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}

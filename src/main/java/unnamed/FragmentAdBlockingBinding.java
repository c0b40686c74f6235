/*
 * Data-binding class for the ad-blocking fragment layout. The constructor maps the inflated views
 * into three slots, passes the progress bar and the binding found on the item_ad_block view to the
 * base class, and keeps the root ConstraintLayout. dirtyFlags marks a pending rebind:
 * invalidateAll sets it and requests a rebind, while executeBindings only clears it, as no
 * variables are bound.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.sesplus.R;

public class FragmentAdBlockingBinding extends DataBindingBase {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.item_ad_block, 1);
    sViewsWithIds.put(R.id.fragment_ad_blocking_progress_bar, 2);
  }

  public long dirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout rootLayout;

  public FragmentAdBlockingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots are mapped: index 0 is read as the root layout, and indexes 1 and 2 come from
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentAdBlockingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A missing item view yields a null binding instead of a lookup.
    super(bindingComponent, root, 0, (ProgressBar) bindings[2], bindings[1] != null ? BindingUtils.getBinding((View) bindings[1]) : null);

    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll(); 
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch (variableId) {
      default:
        // Every id is reported as handled, even though nothing is stored.
        return true;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

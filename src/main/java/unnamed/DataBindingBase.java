/*
 * Abstract base of the generated binding for a layout with a progress bar and an optional included
 * settings binding; the data binding library creates the concrete subclass.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_ad_blocking: the ad blocking switch row and the progress bar.
 */
public abstract class DataBindingBase extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * May be null, so callers check it before use.
   */
  @Nullable
  public final BindingUtils adBlockSettings;

  protected DataBindingBase(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar,
      BindingUtils adBlockSettings) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.adBlockSettings = adBlockSettings;
  }

  @NonNull
  public static DataBindingBase bind(@NonNull View view) {
    // DataBindingUtil.bind looks up the binding generated for the view's layout and binds it to
    // this view.
    return DataBindingUtil.bind(view);
  }
}

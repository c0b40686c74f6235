/*
 * Binds the back button of the ad blocking settings layout, found by id, with no observed fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.sesplus.R;

/**
 * Binding of layout activity_ad_blocking_settings: the back button over the fragment container.
 */
public class ActivityAdBlockingSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  public ActivityAdBlockingSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Null if the layout has no view with this id. The root's tag is cleared after the lookup.
    this.backButton = root.findViewById(R.id.backButton);
    root.setTag(null);
  }
}

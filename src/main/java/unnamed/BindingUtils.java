/*
 * Wraps the root view of an included settings switch item. The switch and its description are
 * looked up by id once, in the private constructor. getBinding is the only way to create one.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusSwitchCompat;
import com.sysabex.sesplus.util.SesplusTextView;

/**
 * Binding of an included modern_settings_switch_item: a switch and its description.
 */
public class BindingUtils implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final SesplusSwitchCompat switchCompat;

  @NonNull
  public final SesplusTextView description;

  private BindingUtils(@NonNull View root) {
    this.root = root;
    // Both lookups search the root's own view tree, so the root must be the included item's
    // layout.
    this.switchCompat = root.findViewById(R.id.settings_item_switch);
    this.description = root.findViewById(R.id.settings_item_description);
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BindingUtils getBinding(@NonNull View view) {
    return new BindingUtils(view);
  }
}

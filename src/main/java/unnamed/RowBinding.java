/*
 * Finds a settings row's container and label once by id under the given root view, and keeps no
 * binding variables.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

/**
 * Binding for layout call_settings_item_layout: one tappable row with a label.
 */
public class RowBinding extends ViewDataBinding {
  public final RelativeLayout rlRow;

  public final SesplusTextView itemLabel;

  public RowBinding(Object bindingComponent, View root) {
    // The 0 is the number of observable fields this binding tracks.
    super(bindingComponent, root, 0);
    this.rlRow = root.findViewById(R.id.rl_row);
    this.itemLabel = root.findViewById(R.id.item_label);
  }

  public static RowBinding bind(View view) {
    // No binding component is passed. SecretarySettingsCategoryBinding uses this to wrap each of
    // its rows.
    return new RowBinding(null, view);
  }
}

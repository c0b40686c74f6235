/*
 * Looks up the back button and wraps the two row views in RowBinding objects once, in the
 * constructor. It also holds a view model reference that setViewModel stores.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.sysabex.sesplus.R;

/**
 * Binding for layout activity_secretary_settings_category: the back button and the two rows
 * (receiving and leaving messages).
 */
public class SecretarySettingsCategoryBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final RowBinding receivingRowBinding;

  public final RowBinding leavingRowBinding;

  private SecretarySettingsViewModel mViewModel;

  public SecretarySettingsCategoryBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.backButton = root.findViewById(R.id.backButton);
    // RowBinding looks up rl_row and item_label inside the given row view, so the two rows can use
    // the same child ids.
    this.receivingRowBinding = RowBinding.bind(root.findViewById(R.id.receivingRow));
    this.leavingRowBinding = RowBinding.bind(root.findViewById(R.id.leavingRow));
  }

  public SecretarySettingsViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(SecretarySettingsViewModel viewModel) {
    // Only stores the reference; no view in the layout is updated or observed here.
    this.mViewModel = viewModel;
  }

  public static SecretarySettingsCategoryBinding bind(View view) {
    return new SecretarySettingsCategoryBinding(null, view);
  }
}

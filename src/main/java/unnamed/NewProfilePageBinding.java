/*
 * Wraps the inflated or existing new_profile_page root in a ViewDataBinding that only carries a
 * ProfileViewModel reference.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.sesplus.R;

/**
 * Binding for layout new_profile_page. The layout binds only its view model; the screen looks
 * its views up itself.
 */
public class NewProfilePageBinding extends ViewDataBinding {

  @Nullable
  public ProfileViewModel mViewModel;

  public NewProfilePageBinding(Object _bindingComponent, View _root) {
    // Zero observable local fields, and both factories pass no binding component.
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static NewProfilePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return new NewProfilePageBinding(null, inflater.inflate(R.layout.new_profile_page, root, attachToRoot));
  }

  public static NewProfilePageBinding bind(@NonNull View view) {
    return new NewProfilePageBinding(null, view);
  }

  /**
   * Only stores the reference; nothing here rebinds views or observes the view model, so callers
   * read it back through getViewModel.
   */
  public void setViewModel(@Nullable ProfileViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public ProfileViewModel getViewModel() {
    return mViewModel;
  }
}

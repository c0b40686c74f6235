/*
 * Holds the web view and save button found by id under the root, plus a reference to a
 * CallForGoodViewModel. The model is only stored: setViewModel requests no rebind and no fields
 * are observed (count 0). bind creates one without a binding component.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.sysabex.sesplus.R;

/**
 * Binding for layout fragment_call_for_good_welcome.
 */
public class FragmentCallForGoodWelcomeBinding extends ViewDataBinding {
  public final WebView webView;

  public final View saveButton;

  private CallForGoodViewModel mViewModel;

  public FragmentCallForGoodWelcomeBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.webView = root.findViewById(R.id.webView);
    this.saveButton = root.findViewById(R.id.saveButton);
  }

  public CallForGoodViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(CallForGoodViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  public static FragmentCallForGoodWelcomeBinding bind(View view) {
    return new FragmentCallForGoodWelcomeBinding(null, view);
  }
}

/*
 * Holds the list, refresh and play views found by id under the root, plus a reference to a
 * CallForGoodToneViewModel. The model is only stored: setViewModel requests no rebind and no
 * fields are observed (count 0). Views are wired to the model elsewhere, not here. bind creates
 * one with no binding component.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;

/**
 * Binding for layout fragment_call_for_good_tone.
 */
public class FragmentCallForGoodToneBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final View refreshButton;

  public final View playButton;

  private CallForGoodToneViewModel mViewModel;

  public FragmentCallForGoodToneBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    this.refreshButton = root.findViewById(R.id.refreshButton);
    this.playButton = root.findViewById(R.id.playButton);
  }

  public CallForGoodToneViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(CallForGoodToneViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  public static FragmentCallForGoodToneBinding bind(View view) {
    return new FragmentCallForGoodToneBinding(null, view);
  }
}

/*
 * Finds the five setting switches and the progress bar by id under the root and keeps a
 * CallSettingsViewModel reference. The model is only stored: no field is observed (count 0) and
 * setViewModel triggers no rebind. Switch state and listeners must therefore be wired by the code
 * that uses this binding. bind builds one without a binding component.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusSwitchCompat;

/**
 * Binding for layout fragment_call_settings_kktc: one switch per call setting and the progress
 * bar shown while a request runs.
 */
public class FragmentCallSettingsKktcBinding extends ViewDataBinding {
  public final SesplusSwitchCompat switchHideNumber;

  public final SesplusSwitchCompat switchBlockCall;

  public final SesplusSwitchCompat switchVoiceMail;

  public final SesplusSwitchCompat switchRoaming;

  public final SesplusSwitchCompat switchOutgoingCallerId;

  public final ProgressBar progressBar;

  /**
   * Null until setViewModel is called.
   */
  private CallSettingsViewModel mViewModel;

  public FragmentCallSettingsKktcBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.switchHideNumber = root.findViewById(R.id.switchHideNumber);
    this.switchBlockCall = root.findViewById(R.id.switchBlockCall);
    this.switchVoiceMail = root.findViewById(R.id.switchVoiceMail);
    this.switchRoaming = root.findViewById(R.id.switchRoaming);
    this.switchOutgoingCallerId = root.findViewById(R.id.switchOutgoingCallerId);
    this.progressBar = root.findViewById(R.id.progressBar);
  }

  public CallSettingsViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(CallSettingsViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  public static FragmentCallSettingsKktcBinding bind(View view) {
    return new FragmentCallSettingsKktcBinding(null, view);
  }
}

/*
 * Finds the app bar, divider and fragment container of the call settings layout by id and hands
 * them to CallSettingsKktcBinding.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sysabex.sesplus.R;

/**
 * The generated implementation of CallSettingsKktcBinding for layout activity_call_settings_kktc.
 */
public class ActivityCallSettingsKktcBinding extends CallSettingsKktcBinding {
  public ActivityCallSettingsKktcBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The three views go to the superclass in this order, with zero observed fields.
    super(bindingComponent, root, 0, root.findViewById(R.id.appBar), root.findViewById(R.id.divider),
        root.findViewById(R.id.frame_layout_container));
    root.setTag(null);
  }
}

package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of a layout included into another one (the loading view of the recents list). */
public class IncludedLayoutBinding extends ViewDataBinding {

    public IncludedLayoutBinding(@NonNull View root) {
        super(null, root, 0);
    }

    @NonNull
    public static IncludedLayoutBinding bind(@NonNull View view) {
        return new IncludedLayoutBinding(view);
    }
}

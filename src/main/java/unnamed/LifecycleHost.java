package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * An owner of a lifecycle that lives as long as the process.
 */
public interface LifecycleHost extends LifecycleOwner {
}

/*
 * Listener with callbacks for when a view is attached and detached.
 */
package unnamed;

import android.view.View;

public interface ViewAttachListener extends ViewListener {

    void onViewAttached(@ty4 View view);

    void onViewDetached(@ty4 View view);
}

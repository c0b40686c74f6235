/*
 * Declares a single-method callback that receives an Android Context.
 */
package unnamed;

import android.content.Context;

public interface ContextCallback {
    void onContext(@ty4 Context context);
}

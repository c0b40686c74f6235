/*
 * Callback contract: subclasses receive an event name together with its accompanying Bundle.
 */
package unnamed;

import android.os.Bundle;

public abstract  class BundleEventHandler {
    public abstract void onEvent(@ty4 String name, @f35 Bundle bundle);
}

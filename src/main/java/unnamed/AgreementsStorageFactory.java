/*
 * Gets the Resourcer from MiscModule for the given context and throws NullPointerException with
 * the message below when the module returns null.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Preconditions;

/**
 * Builds the resource reader through MiscModule.
 */
public final class AgreementsStorageFactory {
    private AgreementsStorageFactory() {
    }

    public static Resourcer provide(MiscModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideResourcer(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

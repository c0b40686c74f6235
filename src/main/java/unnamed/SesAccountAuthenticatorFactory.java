/*
 * Obtains the account authenticator that MiscModule builds for the given context, and turns a null
 * result into an exception through the Preconditions check.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Preconditions;

/**
 * Builds the account authenticator through MiscModule.
 */
public final class SesAccountAuthenticatorFactory {
    private SesAccountAuthenticatorFactory() {
    }

    public static SesAccountAuthenticator provide(MiscModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideSesAccountAuthenticator(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

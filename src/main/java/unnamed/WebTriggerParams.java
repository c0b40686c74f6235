/*
 * Value object holding a required registration Uri and a debug-key flag, with equality, hash and
 * string form built from both fields.
 */
package unnamed;

import android.net.Uri;

@gh6(33)
public final class WebTriggerParams {
    public final boolean debugKeyAllowed;
    @NotNull
    public final Uri registrationUri;

    public WebTriggerParams(@NotNull Uri registrationUri, boolean debugKeyAllowed) {
        Intrinsics.p(registrationUri, "registrationUri");
        this.registrationUri = registrationUri;
        this.debugKeyAllowed = debugKeyAllowed;
    }

    public final boolean getDebugKeyAllowed() {
        return this.debugKeyAllowed;
    }

    @NotNull
    public final Uri getRegistrationUri() {
        return this.registrationUri;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof WebTriggerParams)) {
            return false;
        }
        if (Intrinsics.g(this.registrationUri, ((WebTriggerParams) other).registrationUri) && this.debugKeyAllowed == ((WebTriggerParams) other).debugKeyAllowed) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uri hash times 31 plus the flag's hash; Boolean.hashCode gives 1231 for true, so a Uri
        // hashing to 2 with true gives 62 + 1231 = 1293.
        return Boolean.hashCode(this.debugKeyAllowed) + this.registrationUri.hashCode() * 31;
    }

    @Override
    @NotNull
    public String toString() {
        return "WebTriggerParams { RegistrationUri=" + this.registrationUri + ", DebugKeyAllowed=" + this.debugKeyAllowed + " }";
    }
}

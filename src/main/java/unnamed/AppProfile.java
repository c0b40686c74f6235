package unnamed;

/**
 * The profile the server assigns at account creation (CreateWithTokenResponseBean.appProfile),
 * stored as its qualifier under the "appProfile" preference.
 */
public enum AppProfile {
    SYSABEX("1"),
    /** Lines of the operator's Northern Cyprus network: their call settings are the KKTC page. */
    KKTC("2");

    public static final Companion Companion = new Companion();

    private final String value;

    AppProfile(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Returns null for a qualifier that matches no profile. */
        public final AppProfile fromValue(String value) {
            for (AppProfile profile : AppProfile.values()) {
                if (profile.value.equals(value)) {
                    return profile;
                }
            }
            return null;
        }
    }
}

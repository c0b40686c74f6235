package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Permission sets the screens ask for as one request.
 */
public final class AppPermissions {

    private AppPermissions() {
    }

    /**
     * What calling from the app needs: phone state and calls, plus the call log and contacts
     * that the recents and group call screens read.
     */
    public static final class CallPermissions {

        public static final CallPermissions instance = new CallPermissions();

        public static final String[] requiredPermissions = build();

        private CallPermissions() {
        }

        private static String[] build() {
            PermissionConstants.PermissionSets sets = PermissionConstants.PermissionSets.INSTANCE;
            Set<String> permissions = new LinkedHashSet<>();
            for (String permission : sets.getPhonePermissions()) {
                permissions.add(permission);
            }
            for (String permission : sets.getCallLogContactPermissions()) {
                permissions.add(permission);
            }
            return permissions.toArray(new String[0]);
        }

        /** A copy, so callers may change the array they get. */
        public static String[] requiredPermissions() {
            return requiredPermissions.clone();
        }

        public String[] getPermissions() {
            return requiredPermissions();
        }
    }
}

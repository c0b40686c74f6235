package unnamed;

import android.Manifest;

/**
 * A named group of runtime permissions that are asked for together.
 */
public class PermissionGroup {

    private final String[] permissions;

    public PermissionGroup(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    /** Reading and writing contacts. */
    public static final class Contacts extends PermissionGroup {

        public static final Contacts INSTANCE = new Contacts();

        private Contacts() {
            super(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS});
        }
    }
}

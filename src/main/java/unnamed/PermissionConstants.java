/*
 * Holds the permission arrays the app requests and hands them out through several accessors.
 * PermissionSets owns the private arrays, and its instance and static getters return those same
 * array objects. Sets and Groups reach them through PermissionSets.INSTANCE. INSTANCE wraps an
 * empty array of its own, while PHONE and all wrap named arrays. No accessor copies, so an array
 * that one caller writes to changes for every other caller.
 */
package unnamed;

import android.Manifest;

/**
 * The runtime permission groups the app asks for, as arrays ready for
 * PermissionUtil.areAllPermissionsGranted and ActivityCompat.requestPermissions.
 */
public final class PermissionConstants {

    private PermissionConstants() {
    }

    public static final class PermissionSets {

        /**
         * Built by the no-argument constructor, so its getPermissions returns an empty array; the
         * named getters read the static arrays and work on it regardless.
         */
        public static final PermissionSets INSTANCE = new PermissionSets();

        private static final String[] contactsPermissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        };

        private static final String[] readContactsPermissions = {
            Manifest.permission.READ_CONTACTS
        };

        private static final String[] callLogPermissions = {
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG
        };

        /**
         * The call log pair followed by the contacts pair, in that order. getRequiredPermissions,
         * Groups.getAllPermissions and the all group hand out this same array.
         */
        private static final String[] callLogContactPermissions = {
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        };

        private static final String[] callPhonePermissions = {
            Manifest.permission.CALL_PHONE
        };

        /**
         * Static fields initialize in source order, so this array must stay declared above PHONE,
         * which captures it when the class loads; the same holds for the array behind all.
         */
        private static final String[] phonePermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
        };

        private static final String[] cameraPermissions = {
            Manifest.permission.CAMERA
        };

        private static final String[] galleryPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
        };

        /** The phone permissions as a set of its own, for code that passes the set around. */
        public static final PermissionSets PHONE = new PermissionSets(phonePermissions);

        private final String[] permissions;

        /**
         * PermissionChecker.areAllPermissionsGranted reports an empty array as granted, so
         * checking INSTANCE.getPermissions always passes.
         */
        private PermissionSets() {
            this(new String[0]);
        }

        private PermissionSets(String[] permissions) {
            this.permissions = permissions;
        }

        /** The permissions of a named set such as PHONE; empty for INSTANCE. */
        public final String[] getPermissions() {
            return permissions;
        }

        public final String[] cameraPermissions() {
            return cameraPermissions;
        }

        public final String[] galleryPermissions() {
            return galleryPermissions;
        }

        public final String[] getContactsPermissions() {
            return contactsPermissions;
        }

        /**
         * A second name for getContactsPermissions that returns the same read-and-write contacts
         * array.
         */
        public final String[] getContactPermissions() {
            return contactsPermissions;
        }

        public final String[] getReadContactsPermissions() {
            return readContactsPermissions;
        }

        public final String[] getCallLogPermissions() {
            return callLogPermissions;
        }

        public final String[] getCallLogContactPermissions() {
            return callLogContactPermissions;
        }

        /**
         * Only CALL_PHONE; getPhonePermissions adds READ_PHONE_STATE.
         */
        public final String[] getCallPermissions() {
            return callPhonePermissions;
        }

        public final String[] getPhonePermissions() {
            return phonePermissions;
        }

        public final String[] getCameraPermissions() {
            return cameraPermissions;
        }

        public final String[] getGalleryPermissions() {
            return galleryPermissions;
        }

        /**
         * Static counterparts of the instance getters for callers without INSTANCE; they return
         * the same arrays.
         */
        public static String[] contacts() {
            return contactsPermissions;
        }

        public static String[] gallery() {
            return galleryPermissions;
        }

        public static String[] camera() {
            return cameraPermissions;
        }

        /** What speed dial needs: contacts and call log. */
        public final String[] getRequiredPermissions() {
            return callLogContactPermissions;
        }

        /** What the contact search needs: reading contacts. */
        public final String[] getSearchPermissions() {
            return readContactsPermissions;
        }

        /**
         * Single permissions checked around a call: reading contacts and reading the call log.
         */
        public static final CallPermissionNames callPermissions = new CallPermissionNames();

        /**
         * Every permission the contact lookups need: contacts and call log.
         */
        public static final PermissionGroup all = new PermissionGroup(callLogContactPermissions);

        /**
         * Single permission names, for checking one at a time with
         * ContextCompat.checkSelfPermission rather than as arrays.
         */
        public static final class CallPermissionNames {
            public String contactsPermission() {
                return Manifest.permission.READ_CONTACTS;
            }

            public String callLogPermission() {
                return Manifest.permission.READ_CALL_LOG;
            }
        }

        public static final class PermissionGroup {
            private final String[] permissions;

            /**
             * Keeps the passed array itself, so getPermissions returns the caller's own array.
             */
            public PermissionGroup(String[] permissions) {
                this.permissions = permissions;
            }

            public String[] getPermissions() {
                return permissions;
            }
        }
    }

    /** The same permission sets under their short name. */
    public static final class Sets {

        /**
         * The same object as PermissionSets.INSTANCE, so both names see the same arrays and
         * identity checks agree.
         */
        public static final PermissionSets INSTANCE = PermissionSets.INSTANCE;

        private Sets() {
        }
    }

    /** The contacts and call log permission groups, alone and together. */
    public static final class Groups {

        public static final Groups INSTANCE = new Groups();

        private Groups() {
        }

        /**
         * Each getter delegates to PermissionSets.INSTANCE and returns its array unchanged;
         * getAllPermissions gives the combined call log and contacts array.
         */
        public final String[] getContactsPermissions() {
            return PermissionSets.INSTANCE.getContactsPermissions();
        }

        public final String[] getCallLogPermissions() {
            return PermissionSets.INSTANCE.getCallLogPermissions();
        }

        public final String[] getAllPermissions() {
            return PermissionSets.INSTANCE.getCallLogContactPermissions();
        }
    }
}

package unnamed;

/**
 * The view side of a screen that needs runtime permissions before it shows its content.
 */
public interface PermissionView {

    /** Every needed permission is held: show the content. */
    void onPermissionGranted();

    /**
     * Some permission is missing. canAskPermission is true when the system dialog can still be
     * shown, false when only the app settings screen can grant it.
     */
    void onPermissionDenied(boolean canAskPermission);
}

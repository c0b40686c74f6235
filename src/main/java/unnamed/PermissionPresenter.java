package unnamed;

/**
 * The presenter side of PermissionView: it is told the outcome of a permission request or of a
 * visit to the app settings screen, and can open that screen.
 */
public interface PermissionPresenter {

    void onRequestPermissionsResult(int[] grantResults);

    void onSettingsResult(int requestCode);

    void openSettings();
}

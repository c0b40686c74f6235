package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.sysabex.sesplus.R;

import java.io.File;

/**
 * Lets the user take a photo or pick one from the gallery. Each source can be guarded by a
 * permission check; a check that returns false stops that source from opening (the caller asks
 * for the permission and opens the source itself later). A photo taken with the camera is written
 * to a file whose path selectedImagePath gives.
 */
public class ImageChooserDialog {

    /**
     * Returns true when the source may open now.
     */
    public interface PermissionCheck {
        boolean check();
    }

    public static final int CAMERA_REQUEST_CODE = 25101;
    public static final int GALLERY_REQUEST_CODE = 25102;

    public final Activity activity;

    public boolean photoCropEnabled = true;

    public PermissionCheck galleryPermissionCheck;

    public PermissionCheck cameraPermissionCheck;

    public File cameraOutputFile;

    public ImageChooserDialog(Activity activity) {
        this.activity = activity;
    }

    public void setPhotoCropEnabled(boolean photoCropEnabled) {
        this.photoCropEnabled = photoCropEnabled;
    }

    public void setGalleryPermissionCheck(PermissionCheck galleryPermissionCheck) {
        this.galleryPermissionCheck = galleryPermissionCheck;
    }

    public void setCameraPermissionCheck(PermissionCheck cameraPermissionCheck) {
        this.cameraPermissionCheck = cameraPermissionCheck;
    }

    public int cameraRequestCode() {
        return CAMERA_REQUEST_CODE;
    }

    public int galleryRequestCode() {
        return GALLERY_REQUEST_CODE;
    }

    public String selectedImagePath() {
        return cameraOutputFile != null ? cameraOutputFile.getAbsolutePath() : null;
    }

    public void show() {
        String[] items = {
            activity.getString(R.string.avatar_chooser_take_photo),
            activity.getString(R.string.avatar_chooser_choose_photo)
        };
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    if (which == 0) {
                        if (cameraPermissionCheck == null || cameraPermissionCheck.check()) {
                            openCamera();
                        }
                    } else if (galleryPermissionCheck == null || galleryPermissionCheck.check()) {
                        openGallery();
                    }
                })
                .show();
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    public void openCamera() {
        cameraOutputFile = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A content uri with leave to write it: a file uri handed to another app throws from Android 7 on.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraOutputFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }
}

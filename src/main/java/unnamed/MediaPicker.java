package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Starts the gallery (request 3) or the camera (request 2) for a new avatar; AvatarPickerHelper
 * handles both results. The camera writes to a file in the outgoing folder, whose uri is kept in
 * AvatarPickerHelper.cameraImageUri and in the activity preferences under "mPictureUri".
 */
public final class MediaPicker {

    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_GALLERY = 3;

    private MediaPicker() {
    }

    public static void choosePhoto(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    public static void choosePhoto(Fragment fragment) {
        fragment.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    public static void recordVideo(Activity activity) {
        activity.startActivityForResult(cameraIntent(activity), REQUEST_CAMERA);
    }

    /**
     * The result goes to the fragment.
     */
    public static void recordVideo(Activity activity, Fragment fragment) {
        fragment.startActivityForResult(cameraIntent(activity), REQUEST_CAMERA);
    }

    private static Intent galleryIntent() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");
        return pickPhoto;
    }

    private static Intent cameraIntent(Activity activity) {
        File photoFile = new File(AppStorage.getInstance().getOutgoingDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri photoUri = Uri.fromFile(photoFile);
        AvatarPickerHelper.cameraImageUri = photoUri;
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString("mPictureUri", photoFile.getPath()).apply();

        Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera gets the file as a content uri with leave to write it: a file uri handed to
        // another app throws from Android 7 on.
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile));
        takePhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return takePhoto;
    }
}

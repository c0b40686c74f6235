/*
 * Routes the results of three avatar-picking steps. A camera photo (request 2) or a gallery pick
 * (request 3) becomes a file path, which is handed to the cropper activity under request 9. The
 * cropper's result (request 9) becomes a SavedImageFile and is passed to the caller's
 * AvatarCallback. Follow-up launches go through the fragment when one is given, and through the
 * activity otherwise. The static cameraImageUri must already point at the camera output before
 * request 2 returns, and errorDialog keeps the last error dialog so that its own button can
 * dismiss it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.avatar.AvatarImageCrooperActivity;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class AvatarPickerHelper {

	public static WarningDialog errorDialog;
	public static Uri cameraImageUri;

	public static final String[] imageExtensions = {"jpg", "png", "gif", "jpeg"};

	public static abstract class AvatarCallback {
		public abstract void onAvatarSelected(SavedImageFile savedImageFile);
	}

	public static boolean handleResult(final Activity activity, final AvatarCallback callback, int requestCode, final Intent data) {
		return handleActivityResultWithFragment(activity, null, callback, requestCode, data);
	}

	/**
	 * Returns true for codes 2, 3 and 9 even when nothing was launched or delivered, and returns
	 * false for any other code so the caller can handle it.
	 */
	public static boolean handleActivityResultWithFragment(final Activity activity, final Fragment fragment, final AvatarCallback callback, final int requestCode, final Intent data) {
		switch (requestCode) {

			// photo taken with the camera
			case 2:
				String photoPath = ImageHelper.getStoredPicturePath(cameraImageUri, activity);
				// A null path ends the camera flow without showing the error dialog.
				if (photoPath != null) {
					Intent intent = new Intent(activity, AvatarImageCrooperActivity.class);
					intent.putExtra("EXTRA_PHOTO_PATH", photoPath);
					if (fragment != null) {
						fragment.startActivityForResult(intent, 9);
					} else {
						activity.startActivityForResult(intent, 9);
					}
				}
				return true;
			// picture chosen from the gallery
			case 3:
				String absolutePath = ImageHelper.getRealPathFromUri(data.getData(), activity);
				// The file must both resolve to a path and decode as a bitmap header; failing
				// either shows the error dialog.
				if (absolutePath != null && isValidImage(new File(absolutePath))) {
					Intent chooserIntent = new Intent(activity, AvatarImageCrooperActivity.class);
					chooserIntent.putExtra("EXTRA_PHOTO_PATH", absolutePath);
					if (fragment != null) {
						fragment.startActivityForResult(chooserIntent, 9);
					} else {
						activity.startActivityForResult(chooserIntent, 9);
					}
				} else {
					showNotImageError(activity);
				}
				return true;
			// result of the cropper
			case 9:
				// A missing path extra means the callback is never called.
				final String filePath = data.getStringExtra("EXTRA_PHOTO_PATH");
				if (filePath != null) {
					// Posting defers building the avatar to a later pass of the current thread's
					// message loop, after this handler has returned.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							try {
								SavedImageFile savedImageFile = ImageHelper.createAvatarSetFromPath(filePath, activity);
								callback.onAvatarSelected(savedImageFile);
							} catch (IOException e) {
								e.printStackTrace();
								showNotImageError(activity);
							}
						}
					});
				}
				return true;
		}
		return false;
	}

	/**
	 * Matches only the ending of the lower-cased file name, so "Photo.JPEG" passes through "jpeg";
	 * the file content is not read.
	 */
	public static boolean isImageFile(File file) {
		for (String extension : imageExtensions) {
			String filePath = file.getName().toLowerCase(Locale.ROOT);
			if (filePath.endsWith(extension)) {
				return true;
			}

		}
		return false;
	}

	public static boolean isValidImage(File file) {
		boolean isImage = false;
		if (file != null && file.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This decodes only the header, so no pixel memory is allocated; when decoding fails,
			// outWidth and outHeight stay -1.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			if (options.outWidth != -1 && options.outHeight != -1) {
				isImage = true;
			}
		}
		return isImage;
	}

	public static WarningDialog getErrorDialog() {
		return errorDialog;
	}

	/**
	 * Each call replaces errorDialog, and the listener reads the field back, so a click dismisses
	 * whichever dialog was created last.
	 */
	private static void showNotImageError(Activity activity) {
		errorDialog = new WarningDialog(activity, activity.getString(R.string.warning), activity.getString(R.string.avatar_not_image_error), true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getErrorDialog().dismiss();
			}
		}, null);
		errorDialog.show();
	}

}

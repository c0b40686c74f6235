/*
 * Builds a translucent dialog with record-video, choose-photo and delete-photo actions, and routes
 * every tap through one shared click listener. The constructor inflates the layout and wires the
 * listener. show then decides whether the delete row appears and displays the dialog. Record and
 * choose are forwarded to MediaPicker, through the fragment when one was given and otherwise
 * through the activity. Delete first opens a confirmation dialog, and only its positive button
 * reaches the subclass's onPhotoDeleted.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.sysabex.sesplus.R;

public abstract class  AvatarChooser {

    public Activity activity;
    public Fragment fragment;

    public Dialog dialog;

    public ImageView closeButton;

    public View takePhotoView;
    public View choosePhotoView;
    public View deletePhotoView;

    /**
     * The clickable delete row; only its visibility is toggled, by the constructor and by show.
     */
    public View deletePhotoOption;

    public AvatarChooser(final Activity activity) {
        // With no fragment, choosePhoto and recordVideo take the activity-only MediaPicker calls.
        this(activity, null);
    }

    public AvatarChooser(final Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;

        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.avatar_chooser_dialog);

        closeButton = (ImageView) dialog.findViewById(R.id.onboarding_profile_photo_close);
        takePhotoView = dialog.findViewById(R.id.onboarding_profile_takephoto);
        choosePhotoView = dialog.findViewById(R.id.onboarding_profile_choosephoto);
        deletePhotoView = dialog.findViewById(R.id.onboarding_profile_deletephoto);

        // clickListener is set by a field initializer, and instance initializers run before the
        // constructor body, so the listener is already non-null when it is attached here.
        closeButton.setOnClickListener(clickListener);
        dialog.findViewById(R.id.onboarding_profile_record_video_layout).setOnClickListener(clickListener);
        dialog.findViewById(R.id.onboarding_profile_choosephoto_layout).setOnClickListener(clickListener);

        deletePhotoOption = dialog.findViewById(R.id.onboarding_profile_deletephoto_layout);
        deletePhotoOption.setOnClickListener(clickListener);
        // Stays hidden until show is called with true.
        deletePhotoOption.setVisibility(View.GONE);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The close button has no case, so tapping it only reaches the dismiss below.
            switch (view.getId()) {
                case R.id.onboarding_profile_record_video_layout:
                    recordVideo();
                    break;
                case R.id.onboarding_profile_choosephoto_layout:
                    choosePhoto();
                    break;
                case R.id.onboarding_profile_deletephoto_layout:
                    // A new confirmation dialog is built on each delete tap, and its button
                    // callbacks receive the builder so they can dismiss it.
                    final AlertDialogBuilder alert = new AlertDialogBuilder(activity);
                    alert.withMessage(R.string.avatarChooserDeletePhoto)
                            .withPositiveButton(activity.getString(R.string.avatarChooserDeletePhotoOK), v -> onDeleteConfirmed(alert, v))
                            .withNegativeButton(activity.getString(R.string.avatarChooserDeletePhotoNOPE), v -> onDeleteCancelled(alert, v)).setCancelable(true).create().show();
                    break;
            }

            // Runs after every tap, so the chooser closes even while the delete confirmation opens
            // on top of it.
            dialog.dismiss();
        }
    };


    private void onDeleteConfirmed(final AlertDialogBuilder alert, final View v) {
        onPhotoDeleted();
        alert.dismiss();
    }


    public void choosePhoto() {
        if (fragment != null) {
            MediaPicker.choosePhoto(fragment);
        } else {
            MediaPicker.choosePhoto(activity);
        }
    }

    public void recordVideo() {
        if (fragment != null) {
            MediaPicker.recordVideo(activity, fragment);
        } else {
            MediaPicker.recordVideo(activity);
        }
    }

    /**
     * Sets the delete row's visibility on every call, so a chooser reused after the photo is
     * removed hides the row again.
     */
    public void show(boolean userHasPhoto) {
        if (userHasPhoto) {
            deletePhotoOption.setVisibility(View.VISIBLE);
        } else {
            deletePhotoOption.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Same as show: the chooser with the delete option when the user has a photo.
     */
    public void show2(boolean userHasPhoto) {
        show(userHasPhoto);
    }

    private static void onDeleteCancelled(final AlertDialogBuilder alert, final View v) {
        alert.dismiss();
    }

    /**
     * Subclass hook, reached only from the positive button of the delete confirmation.
     */
    public abstract void onPhotoDeleted();
}

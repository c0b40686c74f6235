/*
 * Wraps the views of the avatar chooser dialog layout in one object with a typed field for each.
 * Either inflate method inflates the layout and passes the root to bind. bind looks up nine
 * required children by id in a fixed order and hands them to the constructor. If any child is
 * absent, bind throws an exception that names the resource of the first missing id. The layout
 * root must be a RelativeLayout, because bind casts it to one.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.sesplus.R;

/**
 * View binding for the avatar chooser dialog layout.
 */
public final class AvatarChooserDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; every other field is a descendant
   * that bind found under it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton cameraFab;

  @NonNull
  public final FloatingActionButton galleryFab;

  @NonNull
  public final View choosePhoto;

  @NonNull
  public final LinearLayout choosePhotoLayout;

  @NonNull
  public final View deletePhoto;

  @NonNull
  public final LinearLayout deletePhotoLayout;

  @NonNull
  public final ImageView photoClose;

  @NonNull
  public final LinearLayout recordVideoLayout;

  @NonNull
  public final View takePhoto;

  /**
   * Only stores the references; the final fields tie the binding to this one view tree for its
   * whole life.
   */
  public AvatarChooserDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton cameraFab, @NonNull FloatingActionButton galleryFab,
      @NonNull View choosePhoto, @NonNull LinearLayout choosePhotoLayout,
      @NonNull View deletePhoto, @NonNull LinearLayout deletePhotoLayout,
      @NonNull ImageView photoClose, @NonNull LinearLayout recordVideoLayout,
      @NonNull View takePhoto) {
    this.rootView = rootView;
    this.cameraFab = cameraFab;
    this.galleryFab = galleryFab;
    this.choosePhoto = choosePhoto;
    this.choosePhotoLayout = choosePhotoLayout;
    this.deletePhoto = deletePhoto;
    this.deletePhotoLayout = deletePhotoLayout;
    this.photoClose = photoClose;
    this.recordVideoLayout = recordVideoLayout;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root comes back detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so a parent passed here serves only for layout
    // parameters. Attachment happens on the next line instead, which means a caller passing
    // attachToParent as true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.avatar_chooser_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching before bind does not change the lookups, since they search under root, not under
    // the parent.
    return bind(root);
  }

  @NonNull
  public static AvatarChooserDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when the block is left early it still names the view that
    // was not found.
    int id;
    // Labelled block: each break skips the return below and falls through to the error path.
    missingId: {
      id = R.id.avatar_choser_camera_fab;
      // A view that exists but has another type makes this cast throw ClassCastException instead
      // of the missing-view exception.
      FloatingActionButton cameraFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (cameraFab == null) {
        break missingId;
      }

      id = R.id.avatar_choser_gallery_fab;
      FloatingActionButton galleryFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (galleryFab == null) {
        break missingId;
      }

      // Views held as plain View carry no cast, so only their presence is checked.
      id = R.id.onboarding_profile_choosephoto;
      View choosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (choosePhoto == null) {
        break missingId;
      }

      id = R.id.onboarding_profile_choosephoto_layout;
      LinearLayout choosePhotoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (choosePhotoLayout == null) {
        break missingId;
      }

      id = R.id.onboarding_profile_deletephoto;
      View deletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (deletePhoto == null) {
        break missingId;
      }

      id = R.id.onboarding_profile_deletephoto_layout;
      LinearLayout deletePhotoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deletePhotoLayout == null) {
        break missingId;
      }

      id = R.id.onboarding_profile_photo_close;
      ImageView photoClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoClose == null) {
        break missingId;
      }

      id = R.id.onboarding_profile_record_video_layout;
      LinearLayout recordVideoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recordVideoLayout == null) {
        break missingId;
      }

      id = R.id.onboarding_profile_takephoto;
      View takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. A root that is not a RelativeLayout fails at
      // this cast.
      return new AvatarChooserDialogBinding((RelativeLayout) rootView, cameraFab, galleryFab,
          choosePhoto, choosePhotoLayout, deletePhoto, deletePhotoLayout, photoClose,
          recordVideoLayout, takePhoto);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message points
    // at the layout entry and not at a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the ringing_call_groups layout so callers need no
 * repeated id lookups. inflate builds the layout and hands its root to bind. bind looks up each
 * required child by id in a fixed order and stops at the first one that is missing, throwing a
 * NullPointerException that carries that id's resource name. When all are found, it passes them
 * with the root, which must be a RelativeLayout, to the constructor, which only stores them in
 * final fields. getRoot then exposes that root through the ViewBinding interface.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysabex.sesplus.AutoResizeTextView;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

import pl.droidsonroids.gif.GifImageView;

public final class RingingCallGroupsBinding implements ViewBinding {
  /**
   * The inflated layout's root; getRoot returns it, and every other field was found beneath it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SesplusTextView callSubject;

  /**
   * Only callerName uses AutoResizeTextView; the other text fields are SesplusTextView.
   */
  @NonNull
  public final AutoResizeTextView callerName;

  @NonNull
  public final SesplusTextView callerNumber;

  @NonNull
  public final SesplusTextView callerTitle;

  @NonNull
  public final ImageView cwpImage;

  /**
   * cwpOffon and cwpOnoff are distinct views with separate ids, cwp_offon and cwp_onoff.
   */
  @NonNull
  public final RelativeLayout cwpOffon;

  @NonNull
  public final RelativeLayout cwpOnoff;

  @NonNull
  public final RelativeLayout imageCWPLayout;

  @NonNull
  public final SesplusTextView latestInteractionDuration;

  @NonNull
  public final SesplusTextView latestInteractionType;

  @NonNull
  public final ImageView profilEditImage;

  @NonNull
  public final Button rgCloseButton;

  /**
   * GifImageView comes from the pl.droidsonroids gif library.
   */
  @NonNull
  public final GifImageView rgCloseImage;

  @NonNull
  public final Button rgOpenButton;

  @NonNull
  public final GifImageView rgOpenImage;

  /**
   * Only two fields are FrameLayouts: this one and ringingCallLetterFrameLayout.
   */
  @NonNull
  public final FrameLayout ringingCallGroupParticipantCountFl;

  @NonNull
  public final SesplusTextView ringingCallGroupParticipantCountStv;

  @NonNull
  public final FrameLayout ringingCallLetterFrameLayout;

  @NonNull
  public final ImageView ringingCardClose;

  @NonNull
  public final RelativeLayout ringingCardCloseLayout;

  @NonNull
  public final SesplusTextView subject;

  @NonNull
  public final SesplusTextView txtInfo;

  @NonNull
  public final SesplusTextView txtPhotoLetters;

  /**
   * Only stores the views; bind passes all of them non-null.
   */
  public RingingCallGroupsBinding(@NonNull RelativeLayout rootView,
      @NonNull SesplusTextView callSubject, @NonNull AutoResizeTextView callerName,
      @NonNull SesplusTextView callerNumber, @NonNull SesplusTextView callerTitle,
      @NonNull ImageView cwpImage, @NonNull RelativeLayout cwpOffon, @NonNull RelativeLayout cwpOnoff,
      @NonNull RelativeLayout imageCWPLayout, @NonNull SesplusTextView latestInteractionDuration,
      @NonNull SesplusTextView latestInteractionType, @NonNull ImageView profilEditImage,
      @NonNull Button rgCloseButton, @NonNull GifImageView rgCloseImage,
      @NonNull Button rgOpenButton, @NonNull GifImageView rgOpenImage,
      @NonNull FrameLayout ringingCallGroupParticipantCountFl,
      @NonNull SesplusTextView ringingCallGroupParticipantCountStv,
      @NonNull FrameLayout ringingCallLetterFrameLayout, @NonNull ImageView ringingCardClose,
      @NonNull RelativeLayout ringingCardCloseLayout, @NonNull SesplusTextView subject,
      @NonNull SesplusTextView txtInfo, @NonNull SesplusTextView txtPhotoLetters) {
    this.rootView = rootView;
    this.callSubject = callSubject;
    this.callerName = callerName;
    this.callerNumber = callerNumber;
    this.callerTitle = callerTitle;
    this.cwpImage = cwpImage;
    this.cwpOffon = cwpOffon;
    this.cwpOnoff = cwpOnoff;
    this.imageCWPLayout = imageCWPLayout;
    this.latestInteractionDuration = latestInteractionDuration;
    this.latestInteractionType = latestInteractionType;
    this.profilEditImage = profilEditImage;
    this.rgCloseButton = rgCloseButton;
    this.rgCloseImage = rgCloseImage;
    this.rgOpenButton = rgOpenButton;
    this.rgOpenImage = rgOpenImage;
    this.ringingCallGroupParticipantCountFl = ringingCallGroupParticipantCountFl;
    this.ringingCallGroupParticipantCountStv = ringingCallGroupParticipantCountStv;
    this.ringingCallLetterFrameLayout = ringingCallLetterFrameLayout;
    this.ringingCardClose = ringingCardClose;
    this.ringingCardCloseLayout = ringingCardCloseLayout;
    this.subject = subject;
    this.txtInfo = txtInfo;
    this.txtPhotoLetters = txtPhotoLetters;
  }

  /**
   * Narrowed to RelativeLayout so callers need no cast; the cast in bind guarantees the type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so layout params that depend on a parent are
   * not applied.
   */
  @NonNull
  public static RingingCallGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the addView branch in the three-argument overload
    // is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RingingCallGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with attach false, so the returned view is the layout root itself
    // rather than the parent; any attaching is done separately with addView.
    View root = inflater.inflate(R.layout.ringing_call_groups, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, so a parent is required in that case.
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view still leaves the root added to the parent.
    return bind(root);
  }

  /**
   * Fails fast: throws on the first required id that has no descendant under rootView and reports
   * its resource name; none of the views is optional.
   */
  @NonNull
  public static RingingCallGroupsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every successful path returns from inside the block; only a break reaches the code after it,
    // with id holding the failing lookup.
    missingId: {
      // id is assigned before each lookup so the code after the block can name whichever one
      // failed.
      id = R.id.callSubject;
      // A view found with the right id but another class fails the cast with ClassCastException
      // instead of the missing-view error.
      SesplusTextView callSubject = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (callSubject == null) {
        break missingId;
      }

      // The lookups run in this order, so if several views are missing only the first is reported,
      // callSubject before callerName and so on.
      id = R.id.callerName;
      AutoResizeTextView callerName = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (callerName == null) {
        break missingId;
      }

      id = R.id.callerNumber;
      SesplusTextView callerNumber = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (callerNumber == null) {
        break missingId;
      }

      id = R.id.callerTitle;
      SesplusTextView callerTitle = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (callerTitle == null) {
        break missingId;
      }

      id = R.id.cwp_image;
      ImageView cwpImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cwpImage == null) {
        break missingId;
      }

      id = R.id.cwp_offon;
      RelativeLayout cwpOffon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cwpOffon == null) {
        break missingId;
      }

      id = R.id.cwp_onoff;
      RelativeLayout cwpOnoff = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cwpOnoff == null) {
        break missingId;
      }

      id = R.id.imageCWPLayout;
      RelativeLayout imageCWPLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageCWPLayout == null) {
        break missingId;
      }

      id = R.id.latestInteractionDuration;
      SesplusTextView latestInteractionDuration = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (latestInteractionDuration == null) {
        break missingId;
      }

      id = R.id.latestInteractionType;
      SesplusTextView latestInteractionType = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (latestInteractionType == null) {
        break missingId;
      }

      id = R.id.profilEditImage;
      ImageView profilEditImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profilEditImage == null) {
        break missingId;
      }

      id = R.id.rg_close_button;
      Button rgCloseButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (rgCloseButton == null) {
        break missingId;
      }

      id = R.id.rg_close_image;
      GifImageView rgCloseImage = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (rgCloseImage == null) {
        break missingId;
      }

      id = R.id.rg_open_button;
      Button rgOpenButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (rgOpenButton == null) {
        break missingId;
      }

      id = R.id.rg_open_image;
      GifImageView rgOpenImage = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (rgOpenImage == null) {
        break missingId;
      }

      id = R.id.ringing_call_group_participant_count_fl;
      FrameLayout ringingCallGroupParticipantCountFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ringingCallGroupParticipantCountFl == null) {
        break missingId;
      }

      id = R.id.ringing_call_group_participant_count_stv;
      SesplusTextView ringingCallGroupParticipantCountStv = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (ringingCallGroupParticipantCountStv == null) {
        break missingId;
      }

      id = R.id.ringing_call_letter_frame_layout;
      FrameLayout ringingCallLetterFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ringingCallLetterFrameLayout == null) {
        break missingId;
      }

      id = R.id.ringingCardClose;
      ImageView ringingCardClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ringingCardClose == null) {
        break missingId;
      }

      id = R.id.ringingCardCloseLayout;
      RelativeLayout ringingCardCloseLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ringingCardCloseLayout == null) {
        break missingId;
      }

      id = R.id.subject;
      SesplusTextView subject = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      SesplusTextView txtInfo = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 23 children were found.
      id = R.id.txtPhotoLetters;
      SesplusTextView txtPhotoLetters = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPhotoLetters == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other root type fails this cast even when all
      // children were found.
      return new RingingCallGroupsBinding((RelativeLayout) rootView, callSubject, callerName,
          callerNumber, callerTitle, cwpImage, cwpOffon, cwpOnoff, imageCWPLayout,
          latestInteractionDuration, latestInteractionType, profilEditImage, rgCloseButton,
          rgCloseImage, rgOpenButton, rgOpenImage, ringingCallGroupParticipantCountFl,
          ringingCallGroupParticipantCountStv, ringingCallLetterFrameLayout, ringingCardClose,
          ringingCardCloseLayout, subject, txtInfo, txtPhotoLetters);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // It is a NullPointerException, not a checked exception, so callers of bind and inflate need
    // no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

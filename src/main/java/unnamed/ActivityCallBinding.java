/*
 * Holds typed references to the views of the activity_call layout so callers can use them without
 * repeated lookups. A binding is built either by inflate, which inflates that layout and passes
 * the root to bind, or by calling bind directly on an already inflated tree. bind looks up each
 * child view by id in a fixed order and stops at the first one it cannot find, throwing with that
 * id's resource name. Only when every lookup succeeds does it call the constructor, which just
 * stores the references. The layout root must be a ScrollView, and getRoot returns it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

public final class ActivityCallBinding implements ViewBinding {
  /**
   * The inflated root of the layout, cast to ScrollView in bind; getRoot returns this, not the
   * rootView field, which is a separate child layout.
   */
  @NonNull
  public final ScrollView rootView_;

  @NonNull
  public final ListView LvrecentCallHistory;

  @NonNull
  public final LinearLayout activityCallButtonsVertical;

  @NonNull
  public final ImageView activityCallCallActionProfileAvatar;

  @NonNull
  public final ListView activityCallGroupParticipantStatusLv;

  @NonNull
  public final LinearLayout activityCallInfoLl;

  @NonNull
  public final ImageView activityCallIvClose;

  @NonNull
  public final SesplusTextView activityCallIvPhotoLetters;

  @NonNull
  public final RelativeLayout activityCallTopRelative;

  @NonNull
  public final Button btnClearLogs;

  @NonNull
  public final SesplusTextView callActionProfileName;

  @NonNull
  public final SesplusTextView callActionProfileNumber;

  @NonNull
  public final Button callButton;

  @NonNull
  public final LinearLayout callerIdInfoHorizontal;

  @NonNull
  public final RelativeLayout chatItemAudioButton;

  @NonNull
  public final ImageView chatItemAudioIcon;

  @NonNull
  public final LinearLayout chatItemAudioLayout;

  @NonNull
  public final SesplusTextView chatItemAudioTime;

  @NonNull
  public final ProgressBar fragmentVmProgressBar;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Button markAsSpamButton;

  @NonNull
  public final Button markAsUnSpamButton;

  @NonNull
  public final Button respondWithBip;

  /**
   * Despite its name this is not the root: it is the RelativeLayout found under R.id.root_view
   * inside the ScrollView root, which rootView_ holds.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout s2tline;

  @NonNull
  public final Button saveContactButton;

  @NonNull
  public final SeekBar seekBarChatItemAudio;

  @NonNull
  public final Button sendBipButton;

  @NonNull
  public final Button sendMessageButton;

  @NonNull
  public final SesplusTextView speech2Text;

  @NonNull
  public final ImageView speech2TextImg;

  @NonNull
  public final SesplusTextView speech2TextResult;

  @NonNull
  public final SesplusTextView txtCallerInfo;

  @NonNull
  public final SesplusTextView txtShowtext;

  @NonNull
  public final SesplusTextView txtVoicetotext;

  /**
   * Only stores the given references, with no lookup or null check of its own; the argument order
   * must match the field order, because every view is passed by position and several share a type,
   * so a swap would still compile and bind the wrong view.
   */
  public ActivityCallBinding(@NonNull ScrollView rootView_,
      @NonNull ListView LvrecentCallHistory, @NonNull LinearLayout activityCallButtonsVertical,
      @NonNull ImageView activityCallCallActionProfileAvatar,
      @NonNull ListView activityCallGroupParticipantStatusLv,
      @NonNull LinearLayout activityCallInfoLl, @NonNull ImageView activityCallIvClose,
      @NonNull SesplusTextView activityCallIvPhotoLetters,
      @NonNull RelativeLayout activityCallTopRelative, @NonNull Button btnClearLogs,
      @NonNull SesplusTextView callActionProfileName,
      @NonNull SesplusTextView callActionProfileNumber, @NonNull Button callButton,
      @NonNull LinearLayout callerIdInfoHorizontal, @NonNull RelativeLayout chatItemAudioButton,
      @NonNull ImageView chatItemAudioIcon, @NonNull LinearLayout chatItemAudioLayout,
      @NonNull SesplusTextView chatItemAudioTime, @NonNull ProgressBar fragmentVmProgressBar,
      @NonNull ImageView ivInfo, @NonNull LinearLayout linearLayout1, @NonNull Button markAsSpamButton,
      @NonNull Button markAsUnSpamButton, @NonNull Button respondWithBip,
      @NonNull RelativeLayout rootView, @NonNull RelativeLayout s2tline,
      @NonNull Button saveContactButton, @NonNull SeekBar seekBarChatItemAudio,
      @NonNull Button sendBipButton, @NonNull Button sendMessageButton,
      @NonNull SesplusTextView speech2Text, @NonNull ImageView speech2TextImg,
      @NonNull SesplusTextView speech2TextResult, @NonNull SesplusTextView txtCallerInfo,
      @NonNull SesplusTextView txtShowtext, @NonNull SesplusTextView txtVoicetotext) {
    this.rootView_ = rootView_;
    this.LvrecentCallHistory = LvrecentCallHistory;
    this.activityCallButtonsVertical = activityCallButtonsVertical;
    this.activityCallCallActionProfileAvatar = activityCallCallActionProfileAvatar;
    this.activityCallGroupParticipantStatusLv = activityCallGroupParticipantStatusLv;
    this.activityCallInfoLl = activityCallInfoLl;
    this.activityCallIvClose = activityCallIvClose;
    this.activityCallIvPhotoLetters = activityCallIvPhotoLetters;
    this.activityCallTopRelative = activityCallTopRelative;
    this.btnClearLogs = btnClearLogs;
    this.callActionProfileName = callActionProfileName;
    this.callActionProfileNumber = callActionProfileNumber;
    this.callButton = callButton;
    this.callerIdInfoHorizontal = callerIdInfoHorizontal;
    this.chatItemAudioButton = chatItemAudioButton;
    this.chatItemAudioIcon = chatItemAudioIcon;
    this.chatItemAudioLayout = chatItemAudioLayout;
    this.chatItemAudioTime = chatItemAudioTime;
    this.fragmentVmProgressBar = fragmentVmProgressBar;
    this.ivInfo = ivInfo;
    this.linearLayout1 = linearLayout1;
    this.markAsSpamButton = markAsSpamButton;
    this.markAsUnSpamButton = markAsUnSpamButton;
    this.respondWithBip = respondWithBip;
    this.rootView = rootView;
    this.s2tline = s2tline;
    this.saveContactButton = saveContactButton;
    this.seekBarChatItemAudio = seekBarChatItemAudio;
    this.sendBipButton = sendBipButton;
    this.sendMessageButton = sendMessageButton;
    this.speech2Text = speech2Text;
    this.speech2TextImg = speech2TextImg;
    this.speech2TextResult = speech2TextResult;
    this.txtCallerInfo = txtCallerInfo;
    this.txtShowtext = txtShowtext;
    this.txtVoicetotext = txtVoicetotext;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received, so the caller can add the whole tree to a window
    // or parent.
    return rootView_;
  }

  /**
   * Inflates the layout with no parent, so the root gets no layout params from a container and is
   * left unattached.
   */
  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; if attachToParent is true, parent must be non-null because it
   * is used directly to add the root.
   */
  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // the attach to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the inflated layout surfaces here as the NullPointerException thrown
    // by bind.
    return bind(root);
  }

  /**
   * Requires rootView to be a ScrollView whose descendants carry every id below; a view found
   * under an id but of another class fails its cast with ClassCastException rather than with the
   * missing-view message.
   */
  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // after the block, with id still holding the id that failed.
    missingId: {
      id = R.id.LvrecentCallHistory;
      // findChildViewById searches only the children of rootView and their descendants, so the
      // root view itself is never matched.
      ListView LvrecentCallHistory = (ListView) ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order, so when several views are missing only the first, here
      // LvrecentCallHistory, is reported.
      if (LvrecentCallHistory == null) {
        break missingId;
      }

      id = R.id.activity_call_buttons_vertical;
      LinearLayout activityCallButtonsVertical = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityCallButtonsVertical == null) {
        break missingId;
      }

      id = R.id.activity_call_callActionProfileAvatar;
      ImageView activityCallCallActionProfileAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (activityCallCallActionProfileAvatar == null) {
        break missingId;
      }

      id = R.id.activity_call_group_participant_status_lv;
      ListView activityCallGroupParticipantStatusLv = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (activityCallGroupParticipantStatusLv == null) {
        break missingId;
      }

      id = R.id.activity_call_info_ll;
      LinearLayout activityCallInfoLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityCallInfoLl == null) {
        break missingId;
      }

      id = R.id.activity_call_iv_close;
      ImageView activityCallIvClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (activityCallIvClose == null) {
        break missingId;
      }

      id = R.id.activity_call_ivPhotoLetters;
      SesplusTextView activityCallIvPhotoLetters = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (activityCallIvPhotoLetters == null) {
        break missingId;
      }

      id = R.id.activity_call_top_relative;
      RelativeLayout activityCallTopRelative = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityCallTopRelative == null) {
        break missingId;
      }

      id = R.id.btnClearLogs;
      Button btnClearLogs = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClearLogs == null) {
        break missingId;
      }

      id = R.id.callActionProfileName;
      SesplusTextView callActionProfileName = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (callActionProfileName == null) {
        break missingId;
      }

      id = R.id.callActionProfileNumber;
      SesplusTextView callActionProfileNumber = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (callActionProfileNumber == null) {
        break missingId;
      }

      id = R.id.callButton;
      Button callButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.caller_id_info_horizontal;
      LinearLayout callerIdInfoHorizontal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (callerIdInfoHorizontal == null) {
        break missingId;
      }

      id = R.id.chat_item_audio_button;
      RelativeLayout chatItemAudioButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatItemAudioButton == null) {
        break missingId;
      }

      id = R.id.chat_item_audio_icon;
      ImageView chatItemAudioIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatItemAudioIcon == null) {
        break missingId;
      }

      id = R.id.chat_item_audio_layout;
      LinearLayout chatItemAudioLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatItemAudioLayout == null) {
        break missingId;
      }

      id = R.id.chat_item_audio_time;
      SesplusTextView chatItemAudioTime = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (chatItemAudioTime == null) {
        break missingId;
      }

      id = R.id.fragment_vm_progress_bar;
      ProgressBar fragmentVmProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fragmentVmProgressBar == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.markAsSpamButton;
      Button markAsSpamButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (markAsSpamButton == null) {
        break missingId;
      }

      id = R.id.markAsUnSpamButton;
      Button markAsUnSpamButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (markAsUnSpamButton == null) {
        break missingId;
      }

      id = R.id.respondWithBip;
      Button respondWithBip = (Button) ViewBindings.findChildViewById(rootView, id);
      if (respondWithBip == null) {
        break missingId;
      }

      // Here the local rootView_ is the RelativeLayout under R.id.root_view, while the parameter
      // rootView is the layout root; the names are crossed relative to the fields.
      id = R.id.root_view;
      RelativeLayout rootView_ = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.s2tline;
      RelativeLayout s2tline = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (s2tline == null) {
        break missingId;
      }

      id = R.id.saveContactButton;
      Button saveContactButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveContactButton == null) {
        break missingId;
      }

      id = R.id.seekBarChatItemAudio;
      SeekBar seekBarChatItemAudio = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBarChatItemAudio == null) {
        break missingId;
      }

      id = R.id.sendBipButton;
      Button sendBipButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendBipButton == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      Button sendMessageButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.speech2Text;
      SesplusTextView speech2Text = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (speech2Text == null) {
        break missingId;
      }

      id = R.id.speech2TextImg;
      ImageView speech2TextImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speech2TextImg == null) {
        break missingId;
      }

      id = R.id.speech2TextResult;
      SesplusTextView speech2TextResult = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (speech2TextResult == null) {
        break missingId;
      }

      id = R.id.txtCallerInfo;
      SesplusTextView txtCallerInfo = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCallerInfo == null) {
        break missingId;
      }

      id = R.id.txtShowtext;
      SesplusTextView txtShowtext = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtShowtext == null) {
        break missingId;
      }

      // The last required lookup; getting past it means every constructor argument below is
      // non-null.
      id = R.id.txtVoicetotext;
      SesplusTextView txtVoicetotext = (SesplusTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtVoicetotext == null) {
        break missingId;
      }

      // The parameter rootView becomes the field rootView_ through the ScrollView cast, and the
      // local rootView_ becomes the field rootView, following the constructor's positional order.
      return new ActivityCallBinding((ScrollView) rootView, LvrecentCallHistory,
          activityCallButtonsVertical, activityCallCallActionProfileAvatar,
          activityCallGroupParticipantStatusLv, activityCallInfoLl, activityCallIvClose,
          activityCallIvPhotoLetters, activityCallTopRelative, btnClearLogs, callActionProfileName,
          callActionProfileNumber, callButton, callerIdInfoHorizontal, chatItemAudioButton,
          chatItemAudioIcon, chatItemAudioLayout, chatItemAudioTime, fragmentVmProgressBar, ivInfo,
          linearLayout1, markAsSpamButton, markAsUnSpamButton, respondWithBip, rootView_, s2tline,
          saveContactButton, seekBarChatItemAudio, sendBipButton, sendMessageButton, speech2Text,
          speech2TextImg, speech2TextResult, txtCallerInfo, txtShowtext, txtVoicetotext);
    }
    // Reached only by a break; getResourceName turns the numeric id into a full name of the form
    // package:id/entry, for example one ending in id/callButton, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind and inflate need no throws clause, and no partially
    // filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

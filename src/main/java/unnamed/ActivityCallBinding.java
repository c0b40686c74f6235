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

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

/**
 * Holds every view of R.layout.activity_call. bind only returns an instance once all of them are
 * found.
 */
public final class ActivityCallBinding implements rk8 {
  @ty4
  public final ScrollView rootView_;

  @ty4
  public final ListView LvrecentCallHistory;

  @ty4
  public final LinearLayout activityCallButtonsVertical;

  @ty4
  public final ImageView activityCallCallActionProfileAvatar;

  @ty4
  public final ListView activityCallGroupParticipantStatusLv;

  @ty4
  public final LinearLayout activityCallInfoLl;

  @ty4
  public final ImageView activityCallIvClose;

  @ty4
  public final SesplusTextView activityCallIvPhotoLetters;

  @ty4
  public final RelativeLayout activityCallTopRelative;

  @ty4
  public final Button btnClearLogs;

  @ty4
  public final SesplusTextView callActionProfileName;

  @ty4
  public final SesplusTextView callActionProfileNumber;

  @ty4
  public final Button callButton;

  @ty4
  public final LinearLayout callerIdInfoHorizontal;

  @ty4
  public final RelativeLayout chatItemAudioButton;

  @ty4
  public final ImageView chatItemAudioIcon;

  @ty4
  public final LinearLayout chatItemAudioLayout;

  @ty4
  public final SesplusTextView chatItemAudioTime;

  @ty4
  public final ProgressBar fragmentVmProgressBar;

  @ty4
  public final ImageView ivInfo;

  @ty4
  public final LinearLayout linearLayout1;

  @ty4
  public final Button markAsSpamButton;

  @ty4
  public final Button markAsUnSpamButton;

  @ty4
  public final Button respondWithBip;

  @ty4
  public final RelativeLayout rootView;

  @ty4
  public final RelativeLayout s2tline;

  @ty4
  public final Button saveContactButton;

  @ty4
  public final SeekBar seekBarChatItemAudio;

  @ty4
  public final Button sendBipButton;

  @ty4
  public final Button sendMessageButton;

  @ty4
  public final SesplusTextView speech2Text;

  @ty4
  public final ImageView speech2TextImg;

  @ty4
  public final SesplusTextView speech2TextResult;

  @ty4
  public final SesplusTextView txtCallerInfo;

  @ty4
  public final SesplusTextView txtShowtext;

  @ty4
  public final SesplusTextView txtVoicetotext;

  /**
   * Stores the views without any null check. bind is the path that guarantees every view is
   * present.
   */
  public ActivityCallBinding(@ty4 ScrollView rootView_,
      @ty4 ListView LvrecentCallHistory, @ty4 LinearLayout activityCallButtonsVertical,
      @ty4 ImageView activityCallCallActionProfileAvatar,
      @ty4 ListView activityCallGroupParticipantStatusLv,
      @ty4 LinearLayout activityCallInfoLl, @ty4 ImageView activityCallIvClose,
      @ty4 SesplusTextView activityCallIvPhotoLetters,
      @ty4 RelativeLayout activityCallTopRelative, @ty4 Button btnClearLogs,
      @ty4 SesplusTextView callActionProfileName,
      @ty4 SesplusTextView callActionProfileNumber, @ty4 Button callButton,
      @ty4 LinearLayout callerIdInfoHorizontal, @ty4 RelativeLayout chatItemAudioButton,
      @ty4 ImageView chatItemAudioIcon, @ty4 LinearLayout chatItemAudioLayout,
      @ty4 SesplusTextView chatItemAudioTime, @ty4 ProgressBar fragmentVmProgressBar,
      @ty4 ImageView ivInfo, @ty4 LinearLayout linearLayout1, @ty4 Button markAsSpamButton,
      @ty4 Button markAsUnSpamButton, @ty4 Button respondWithBip,
      @ty4 RelativeLayout rootView, @ty4 RelativeLayout s2tline,
      @ty4 Button saveContactButton, @ty4 SeekBar seekBarChatItemAudio,
      @ty4 Button sendBipButton, @ty4 Button sendMessageButton,
      @ty4 SesplusTextView speech2Text, @ty4 ImageView speech2TextImg,
      @ty4 SesplusTextView speech2TextResult, @ty4 SesplusTextView txtCallerInfo,
      @ty4 SesplusTextView txtShowtext, @ty4 SesplusTextView txtVoicetotext) {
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
  @ty4
  public ScrollView getRoot() {
    // Returns the ScrollView root, which is the view to hand to setContentView or return from a
    // fragment.
    return rootView_;
  }

  @ty4
  public static ActivityCallBinding inflate(@ty4 LayoutInflater inflater) {
    // With no parent and no attaching, the root view starts without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @ty4
  public static ActivityCallBinding inflate(@ty4 LayoutInflater inflater,
      @f35 ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout's own root, which bind needs.
    // The parent still supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under the given root. The first absent one stops the lookups and
   * causes the throw below.
   */
  @ty4
  public static ActivityCallBinding bind(@ty4 View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break skips the return and lands on the throw with id still set to the failed view. When
    // several views are absent, the lookup order decides which one is named.
    missingId: {
      id = R.id.LvrecentCallHistory;
      // Each cast must match the view class in the layout; a mismatch throws ClassCastException
      // rather than the missing-view error.
      ListView LvrecentCallHistory = (ListView) tk8.a(rootView, id);
      if (LvrecentCallHistory == null) {
        break missingId;
      }

      id = R.id.activity_call_buttons_vertical;
      LinearLayout activityCallButtonsVertical = (LinearLayout) tk8.a(rootView, id);
      if (activityCallButtonsVertical == null) {
        break missingId;
      }

      id = R.id.activity_call_callActionProfileAvatar;
      ImageView activityCallCallActionProfileAvatar = (ImageView) tk8.a(rootView, id);
      if (activityCallCallActionProfileAvatar == null) {
        break missingId;
      }

      id = R.id.activity_call_group_participant_status_lv;
      ListView activityCallGroupParticipantStatusLv = (ListView) tk8.a(rootView, id);
      if (activityCallGroupParticipantStatusLv == null) {
        break missingId;
      }

      id = R.id.activity_call_info_ll;
      LinearLayout activityCallInfoLl = (LinearLayout) tk8.a(rootView, id);
      if (activityCallInfoLl == null) {
        break missingId;
      }

      id = R.id.activity_call_iv_close;
      ImageView activityCallIvClose = (ImageView) tk8.a(rootView, id);
      if (activityCallIvClose == null) {
        break missingId;
      }

      id = R.id.activity_call_ivPhotoLetters;
      SesplusTextView activityCallIvPhotoLetters = (SesplusTextView) tk8.a(rootView, id);
      if (activityCallIvPhotoLetters == null) {
        break missingId;
      }

      id = R.id.activity_call_top_relative;
      RelativeLayout activityCallTopRelative = (RelativeLayout) tk8.a(rootView, id);
      if (activityCallTopRelative == null) {
        break missingId;
      }

      id = R.id.btnClearLogs;
      Button btnClearLogs = (Button) tk8.a(rootView, id);
      if (btnClearLogs == null) {
        break missingId;
      }

      id = R.id.callActionProfileName;
      SesplusTextView callActionProfileName = (SesplusTextView) tk8.a(rootView, id);
      if (callActionProfileName == null) {
        break missingId;
      }

      id = R.id.callActionProfileNumber;
      SesplusTextView callActionProfileNumber = (SesplusTextView) tk8.a(rootView, id);
      if (callActionProfileNumber == null) {
        break missingId;
      }

      id = R.id.callButton;
      Button callButton = (Button) tk8.a(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.caller_id_info_horizontal;
      LinearLayout callerIdInfoHorizontal = (LinearLayout) tk8.a(rootView, id);
      if (callerIdInfoHorizontal == null) {
        break missingId;
      }

      id = R.id.chat_item_audio_button;
      RelativeLayout chatItemAudioButton = (RelativeLayout) tk8.a(rootView, id);
      if (chatItemAudioButton == null) {
        break missingId;
      }

      id = R.id.chat_item_audio_icon;
      ImageView chatItemAudioIcon = (ImageView) tk8.a(rootView, id);
      if (chatItemAudioIcon == null) {
        break missingId;
      }

      id = R.id.chat_item_audio_layout;
      LinearLayout chatItemAudioLayout = (LinearLayout) tk8.a(rootView, id);
      if (chatItemAudioLayout == null) {
        break missingId;
      }

      id = R.id.chat_item_audio_time;
      SesplusTextView chatItemAudioTime = (SesplusTextView) tk8.a(rootView, id);
      if (chatItemAudioTime == null) {
        break missingId;
      }

      id = R.id.fragment_vm_progress_bar;
      ProgressBar fragmentVmProgressBar = (ProgressBar) tk8.a(rootView, id);
      if (fragmentVmProgressBar == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = (ImageView) tk8.a(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = (LinearLayout) tk8.a(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.markAsSpamButton;
      Button markAsSpamButton = (Button) tk8.a(rootView, id);
      if (markAsSpamButton == null) {
        break missingId;
      }

      id = R.id.markAsUnSpamButton;
      Button markAsUnSpamButton = (Button) tk8.a(rootView, id);
      if (markAsUnSpamButton == null) {
        break missingId;
      }

      id = R.id.respondWithBip;
      Button respondWithBip = (Button) tk8.a(rootView, id);
      if (respondWithBip == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Looked up as a child under the root; the root itself is the parameter rootView.
      RelativeLayout rootView_ = (RelativeLayout) tk8.a(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.s2tline;
      RelativeLayout s2tline = (RelativeLayout) tk8.a(rootView, id);
      if (s2tline == null) {
        break missingId;
      }

      id = R.id.saveContactButton;
      Button saveContactButton = (Button) tk8.a(rootView, id);
      if (saveContactButton == null) {
        break missingId;
      }

      id = R.id.seekBarChatItemAudio;
      SeekBar seekBarChatItemAudio = (SeekBar) tk8.a(rootView, id);
      if (seekBarChatItemAudio == null) {
        break missingId;
      }

      id = R.id.sendBipButton;
      Button sendBipButton = (Button) tk8.a(rootView, id);
      if (sendBipButton == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      Button sendMessageButton = (Button) tk8.a(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.speech2Text;
      SesplusTextView speech2Text = (SesplusTextView) tk8.a(rootView, id);
      if (speech2Text == null) {
        break missingId;
      }

      id = R.id.speech2TextImg;
      ImageView speech2TextImg = (ImageView) tk8.a(rootView, id);
      if (speech2TextImg == null) {
        break missingId;
      }

      id = R.id.speech2TextResult;
      SesplusTextView speech2TextResult = (SesplusTextView) tk8.a(rootView, id);
      if (speech2TextResult == null) {
        break missingId;
      }

      id = R.id.txtCallerInfo;
      SesplusTextView txtCallerInfo = (SesplusTextView) tk8.a(rootView, id);
      if (txtCallerInfo == null) {
        break missingId;
      }

      id = R.id.txtShowtext;
      SesplusTextView txtShowtext = (SesplusTextView) tk8.a(rootView, id);
      if (txtShowtext == null) {
        break missingId;
      }

      id = R.id.txtVoicetotext;
      SesplusTextView txtVoicetotext = (SesplusTextView) tk8.a(rootView, id);
      if (txtVoicetotext == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup succeeds. Arguments must follow the
      // constructor's order exactly: many neighbouring ones share a type, such as the Buttons, so
      // a swap would still compile.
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
    // The resource name comes in package:id/entry form, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

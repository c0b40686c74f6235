/*
 * Shows the detail screen for one call-log entry, either a single number or a group call, with its
 * recent calls, an optional voicemail player and action buttons for dialing, saving, messaging and
 * spam marking. onCreate binds every view, then readIntentExtras fills the state from the intent,
 * then the screen branches on private number, group call and voicemail presence to choose what is
 * visible. Asynchronous service checks later reveal the spam, send and respond buttons, and
 * call-log queries report back through onCallLogsQueried. The audio player, the playbackCompleted
 * flag and the seek bar are shared among the play button listener, onPause and playerListener.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalio.Obsalio;
import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.data.TimsDatabaseHelper;
import com.sysabex.sesplus.fts.FtsHelper;
import com.sysabex.sesplus.fts.request.ConvertSpeechToTextRequestBean;
import com.sysabex.sesplus.fts.request.IsSpeechToTextActiveRequestBean;
import com.sysabex.sesplus.fts.response.IsSpeechToTextActiveResponseBean;
import com.sysabex.sesplus.imos.dto.BipUserPreference;
import com.sysabex.sesplus.imos.request.IsActiveUserRequestBean;
import com.sysabex.sesplus.imos.response.IsActiveUserResponseBean;
import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.sesplus.groupcall.AddMyGroupActivity;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;
import com.sysabex.sesplus.sesplus.obsalio.Call;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.SesPlusUtils;
import unnamed.ActivityNavigator;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.TimeFormatter;
import unnamed.AppStorage;
import unnamed.TurkishPhoneNumbers;
import unnamed.AudioPlayer;
import unnamed.AlertDialogBuilder;
import unnamed.PermissionUtils2;
import unnamed.CircleCropTransform;
import unnamed.MediaPlayerManager;
import unnamed.CallLogManager;
import unnamed.PhotoSetter;
import unnamed.ImageLoader;
import unnamed.CallLogQueryHandler;
import unnamed.ResourceHelper;
import unnamed.RecentCallRecorder;
import unnamed.SesPhoneUtils;
import unnamed.AppContainer;
import unnamed.ContactSyncHelper;
import unnamed.DateFormatter;
import unnamed.FontApplier;

/**
 * Call Activity Class for call dialing
 */
public class CallActivity extends BaseFragmentActivity implements PhotoSetter.PhotoViewProvider, CallLogQueryHandler.CallLogQueryResults, DialogInterface.OnDismissListener {

    /**
     * Values passed to sendSpamCommand, which puts them in the command JSON's text field; only a
     * case-insensitive match of SPAM_TEXT marks the number as spam locally, and any other value
     * unmarks it.
     */
    public static final String SPAM_TEXT = "SPAM";
    public static final String UNSPAM_TEXT = "UNSPAM";
    public final String logTag = this.getClass().getSimpleName();
    public static final int REQUEST_CODE_PRIMARY = 1111;
    public static final int REQUEST_CODE_SECONDARY = 1112;
    /**
     * Voicemail source from the "voiceMail" extra, "" when the extra is absent. A non-empty value
     * switches onCreate to the player layout. It is also the speech-to-text request input, the
     * SharedPreferences key of the cached transcript, and the source of the local audio file's
     * extension.
     */
    public String voiceMail;
    /**
     * Text read from the chat database for packetId; onCreate shows it under the player only when
     * it is non-null and non-empty.
     */
    public String showText;
    /**
     * Message id from the "packet_ID" extra, "" when absent. It names the local audio file, keys
     * the download percentage lookup, and selects the message rows that updateContactLookup
     * rewrites.
     */
    public String packetId;
    /**
     * Assigned in onCreate before readIntentExtras runs, because readIntentExtras calls getInfo2
     * on it whenever packetId is non-empty.
     */
    public TimsDatabaseHelper chatDb;

    public Button callButton;
    public Button saveContactButton;
    public Button sendMessageButton;
    public Button sendBipButton;
    public Button respondWithBipButton;
    public Button markAsSpamButton;
    public Button markAsUnSpamButton;
    public Button clearLogsButton;
    public ListView recentCallsList;
    public ListView participantStatusList;
    public ImageView avatarImage;
    public TextView photoLettersView;
    public ImageView infoImage;
    public TextView callerInfoText;
    public LinearLayout callerInfoLayout;
    public LinearLayout mainLayout;
    public TextView nameText;
    public TextView numberText;
    public LinearLayout audioLayout;
    public LinearLayout buttonsLayout;
    public RelativeLayout speechToTextLine;
    public TextView speechToTextResult;
    public ImageView speechToTextImage;
    public RelativeLayout audioButtonLayout;

    public SeekBar audioSeekBar;
    public ImageView audioIcon;
    public TextView audioTimeText;
    public TextView voiceToTextView;
    public TextView showTextView;
    /**
     * Built only when the first call-log query returns at least one entry, so it stays null for a
     * number with no logs; onClearLogsClick checks for null before offering to clear.
     */
    public MyListAdapter callLogAdapter;
    public ContactAndSelectedNumber contactAndNumber;
    /**
     * Call type extra, 4 when absent. onCreate shows the caller-info line only when this is
     * neither 2 nor 4 and the contact also passes the other checks there, or when the contact is
     * temporary.
     */
    public int callType;
    /**
     * Null until a player is built, either at once when the download is complete or after
     * waitForAudioFile; the seek bar listener returns early while it is null.
     */
    public AudioPlayer audioPlayer;
    public ProgressBar speechProgressBar;

    public boolean groupCall;
    /**
     * Set to -1 when the extra is missing. In group mode onCreate shows the save-as-group button
     * only for -1, and onSaveContactClick passes the value on as EditGroupId.
     */
    public int groupId;
    public String groupRefId;
    public String groupName;
    public String groupAvatar;
    public ArrayList<ContactAndSelectedNumber> groupParticipants;

    /**
     * Start date passed to the first call-log query. Bundle.getLong returns 0 for a missing key,
     * so once readIntentExtras has run with extras this is never null.
     */
    public Long callLogDate = null;

    /**
     * Holds whichever spam or unspam dialog was shown last; each show replaces the reference, and
     * the confirm and cancel handlers act on it.
     */
    public AlertDialog spamDialog;

    /**
     * Set when playback finishes or the activity pauses. The audio button's click listener reads
     * it so the next tap starts playback instead of pausing, then clears it.
     */
    private boolean playbackCompleted;


    /**
     * To achieve press animation.
     */
    public static class PressAnimationListener implements View.OnTouchListener {
        public Button button;
        public ObjectAnimator pressAnimation;
        public Context context;

        /**
         * One animator per listener, built once: it moves the button's translationX to -20 pixels
         * over 200 ms on press and runs back on release.
         */
        public PressAnimationListener(Button b, Context ctx) {
            button = b;
            pressAnimation = ObjectAnimator.ofFloat(b, View.TRANSLATION_X, -20.0F);
            pressAnimation.setDuration(200);
            context = ctx;
        }

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            final int id = v.getId();

            // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener.
            // Because the listener consumes every event, the button's own click handling never
            // runs, so the performClick call on ACTION_UP is what fires the click listener set in
            // onCreate.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                button.setBackgroundColor(context.getResources().getColor(R.color.white));
                button.setTextColor(context.getResources().getColor(R.color.recent_item_text));
                pressAnimation.start();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Release colors: the call button gets black text and every other button white
                // text, and both return to the same initial background color.
                if (id != R.id.callButton) {
                    button.setTextColor(Color.parseColor("#ffffff"));
                    button.setBackgroundColor(context.getResources().getColor(R.color.call_activity_call_button_color_initial));
                } else {
                    button.setTextColor(Color.parseColor("#000000"));
                    button.setBackgroundColor(context.getResources().getColor(R.color.call_activity_call_button_color_initial));
                }
                // reverse() plays from the animator's current position back to the start, so a
                // quick tap that releases mid-slide returns smoothly.
                pressAnimation.reverse();
                v.performClick();
            } else {
                // Any other action, such as a move, is consumed without changing the button's
                // look.
                return true;
            }
            return true;
        }
    }

    /**
     * calculate and set listview height
     * @param listView list whose height is set to fit its items
     */
    public static void setListViewHeightToContent(ListView listView) {
        // Sizes the list to the sum of all row heights so every row shows at once. The adapter
        // must be a MyListAdapter or null; a null adapter leaves the list unchanged, and any other
        // adapter type fails the cast.
        MyListAdapter mAdapter = (MyListAdapter) listView.getAdapter();

        if (mAdapter == null)
            return;

        int totalHeight = 0;
        // Width is capped at the list's current width while height is left unspecified, so each
        // freshly built row reports its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);

            mView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1. Example: three rows of 48 px with a 2
        // px divider give 144 + 2 × 2 = 148 px.
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public final String buildLocalPath(String packetId, String voiceMail) {
        // The extension is everything after the last dot of the voicemail string. For packetId
        // "abc" and voiceMail "x/y.amr" the path is the audio directory plus "/abc.amr". A string
        // with no dot makes lastIndexOf return -1, so the whole string becomes the extension.
        String extension = voiceMail.substring(voiceMail.lastIndexOf('.')+1);
        return AppStorage.getInstance().getAudioDir() + "/" + packetId.concat(".").concat(extension);
    }

    /**
     * Send obsalio event for call action
     */
    public final void sendObsalioCallEvent() {
        // Send event for recent call made from that page
        Call call = new Call();
        // Builds an event with call type "Normal" and hands it to the static sendEvent call. Every
        // single-number dial path in this activity sends it before dialing.
        call.setCallType("Normal");
        Obsalio.sendEvent(call);
    }

    /**
     * reads intent extras.
     */
    public void readIntentExtras() {

        // Fields are filled only when the intent has extras; otherwise every field keeps its
        // default and no photo, text or service check is set up here.
        Intent i = this.getIntent();
        if (i != null && i.getExtras() != null) {
            // Defaults when a key is missing: groupCall false, groupId -1, callType 4. The object
            // and list extras fall back to null.
            groupCall = i.getBooleanExtra("isGroupCallLog", false);
            groupId = i.getIntExtra("groupId", -1);
            groupRefId = i.getStringExtra("groupRefId");
            groupAvatar = i.getStringExtra("groupAvatar");
            groupName = i.getStringExtra("groupName");
            groupParticipants = i.getParcelableArrayListExtra("groupParticipantList");
            contactAndNumber = i.getParcelableExtra("ContactAndSelectedNumber");
            callType = i.getIntExtra("callType", 4);
            // Photo setup needs avatarImage and photoLettersView, which onCreate finds before
            // calling this method. A single contact goes through PhotoSetter with this activity as
            // view provider. A group shows its avatar URI cropped to a circle, with the group
            // placeholder while it loads, or the placeholder alone when no avatar is given; either
            // way the letters view is hidden.
            if (!groupCall) {
                new PhotoSetter(this, this).setContactPhoto(contactAndNumber.getContact());
            } else if (groupAvatar != null && !groupAvatar.isEmpty()) {
                ImageLoader.with(mContext)
                        .load(Uri.parse(groupAvatar))
                        .transform(new CircleCropTransform())
                        .placeholder(ResourceHelper.getDrawable(mContext, R.drawable.ic_group_avatar))
                        .into(avatarImage);
                avatarImage.setVisibility(View.VISIBLE);
                photoLettersView.setVisibility(View.GONE);
            } else {
                ImageLoader.with(mContext)
                        .loadResource(R.drawable.ic_group_avatar)
                        .into(avatarImage);
                avatarImage.setVisibility(View.VISIBLE);
                photoLettersView.setVisibility(View.GONE);
            }
            voiceMail = i.getExtras().getString("voiceMail", "");
            // getLong returns 0 when "callLogDate" is missing, so the query in onCreate then
            // receives 0 rather than null.
            callLogDate = i.getExtras().getLong("callLogDate");
            packetId = i.getExtras().getString("packet_ID", "");
            // The stored text is looked up only for a non-empty packet id.
            if (packetId != null && !packetId.isEmpty()) {
                showText = chatDb.getInfo2(packetId);
            }
            // The active-user check, whose result chooses which spam buttons appear, runs only for
            // a single non-private number and only while the network is connected; otherwise
            // updateSpamButtons is not reached from here.
            if (!groupCall && !ContactSyncHelper.isPrivateNumber(contactAndNumber.getSelectedNumber())) {

                if (SesPlusUtils.isNetworkConnected(mContext)) {
                    checkActiveUser(contactAndNumber.getSelectedNumber());
                }
            }
        }
    } // end of readIntentExtras

    public void updateContactLookup(String name, int lookupUri) {
        // Writes the contact's name into "extra_a" and the integer contact id into "lookupUri" on
        // every message row whose pid equals packetId; the where clause binds packetId as its one
        // argument.
        ContentValues values = new ContentValues();
        values.put("extra_a", name);
        values.put("lookupUri", lookupUri);
        this.getContentResolver().update(
                ChatProvider.MESSAGES_URI,
                values,
                "pid=?",
                new String[]{packetId});
    }

    /**
     * Send Spam Command
     * @param spamType SPAM or UNSPAM
     */
    public final void sendSpamCommand(String spamType) {
        // Example payload for a spam report:
        // {"command":"C_Mark_As_Spam_Unspam","otherPartyId":<selected number>,"text":"SPAM"}. A
        // JSONException is only printed, and whatever keys were already put are still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("command", "C_Mark_As_Spam_Unspam");
            json.put("otherPartyId", contactAndNumber.getSelectedNumber());
            json.put("text", spamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The report goes out as a chat message to a fixed service recipient before the local
        // database changes; the remaining arguments are passed as they stand.
        this.getChatService().sendMessage("spam-report@service.example", json.toString(), null, null, 1,0,0);

        // update db
        if(spamType.equalsIgnoreCase(SPAM_TEXT)) {
            TimsDatabaseHelper.getInstance(mContext).markAsSpam(contactAndNumber.getSelectedNumber());
        } else {
            TimsDatabaseHelper.getInstance(mContext).markAsUnspammed(contactAndNumber.getSelectedNumber());
        }
        // The activity sets RESULT_OK and finishes inside this method, so the dialog handlers that
        // call it run their dismiss and toast while the activity is already finishing.
        setResult(Activity.RESULT_OK);
        closeActivity();
    }

    @Override
    public void onCallLogsQueried(int token, LinkedList<LocalCallLog> callLogs) {

        // Token 156 is the token onCreate passes with its first query. With at least one entry the
        // adapter is built and the list is sized to show every row; with none no adapter is
        // created and the clear button is hidden.
        if (token == 156) {
            if(callLogs.size() > 0 ){
                callLogAdapter = new MyListAdapter(getApplicationContext(), R.layout.call_activity_listitem, callLogs);
                recentCallsList.setAdapter(callLogAdapter);
                setListViewHeightToContent(recentCallsList);
            }
            else {
                clearLogsButton.setVisibility(View.INVISIBLE);
            }
        } else if (token == 157) {
            for (LocalCallLog logEntry : callLogs) {
                CallLogManager.deleteLocalCallLog(this, logEntry.getId());
                CallLogManager.deleteNativeCallLog(this, logEntry.getNativeCallLogId());
                CallLogManager.deleteSesplusCallLog(this, logEntry.getSesplusCallLogId());
            }
            Toast.makeText(this, getResources().getQuantityString(R.plurals.call_logs_cleared, callLogs.size()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // mSharedPref belongs to the base activity; it is set here before any view setup.
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Must be assigned before readIntentExtras, which reads the stored text through it.
        chatDb = TimsDatabaseHelper.getInstance(mContext);
        audioSeekBar = (SeekBar)findViewById(R.id.seekBarChatItemAudio);
        audioTimeText = (TextView)findViewById(R.id.chat_item_audio_time);
        audioButtonLayout = (RelativeLayout)findViewById(R.id.chat_item_audio_button);
        audioIcon = (ImageView)findViewById(R.id.chat_item_audio_icon);
        voiceToTextView = (TextView)findViewById((R.id.txtVoicetotext));
        showTextView = (TextView)findViewById(R.id.txtShowtext);
        speechToTextLine = (RelativeLayout) findViewById(R.id.s2tline);
        speechToTextImage = (ImageView) findViewById(R.id.speech2TextImg);
        // The speech-to-text line and its result start hidden; the line appears only after the
        // service check made in the voicemail branch answers "true".
        speechToTextLine.setVisibility(View.GONE);
        speechToTextResult = (TextView)findViewById(R.id.speech2TextResult);
        speechToTextResult.setVisibility(View.GONE);
        speechProgressBar = (ProgressBar)findViewById(R.id.fragment_vm_progress_bar);
        buttonsLayout = (LinearLayout)findViewById(R.id.activity_call_buttons_vertical);
        speechToTextLine.setOnClickListener((view)->toggleSpeechToText(view));
        recentCallsList = (ListView) findViewById(R.id.LvrecentCallHistory);
        participantStatusList = (ListView) findViewById(R.id.activity_call_group_participant_status_lv);
        infoImage = (ImageView) findViewById(R.id.ivInfo);
        callerInfoLayout = (LinearLayout) findViewById(R.id.caller_id_info_horizontal);
        mainLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        photoLettersView = (TextView) findViewById(R.id.activity_call_ivPhotoLetters);
        clearLogsButton = (Button) findViewById(R.id.btnClearLogs);
        callButton = (Button) findViewById(R.id.callButton);
        // A null transformation method removes the button's default all-caps transformation, so
        // labels show exactly as written; the same is done for each action button below.
        callButton.setTransformationMethod(null);
        saveContactButton = (Button) findViewById(R.id.saveContactButton);
        saveContactButton.setTransformationMethod(null);
        respondWithBipButton = (Button) findViewById(R.id.respondWithBip);
        respondWithBipButton.setTransformationMethod(null);
        markAsSpamButton = (Button) findViewById(R.id.markAsSpamButton);
        markAsSpamButton.setTransformationMethod(null);
        markAsUnSpamButton = (Button) findViewById(R.id.markAsUnSpamButton);
        markAsUnSpamButton.setTransformationMethod(null);
        sendMessageButton = (Button) findViewById(R.id.sendMessageButton);
        sendMessageButton.setTransformationMethod(null);
        sendBipButton = (Button)findViewById(R.id.sendBipButton);
        sendBipButton.setTransformationMethod(null);
        callerInfoText = (TextView) findViewById(R.id.txtCallerInfo);
        FontApplier.applyFont(this, "greyCliffRegular", callButton,
                saveContactButton,
                respondWithBipButton,
                markAsSpamButton,
                markAsUnSpamButton,
                sendMessageButton,
                sendBipButton,
                callerInfoText);
        avatarImage = (ImageView) findViewById(R.id.activity_call_callActionProfileAvatar);
        audioLayout =(LinearLayout)findViewById(R.id.chat_item_audio_layout);
        // Runs after every view it touches has been found and after chatDb is set; moving it
        // earlier would leave the avatar views or the database null.
        readIntentExtras();

        if (groupCall) {
            // The group adapter takes ownership of the cursor queried here, which holds the
            // participant rows for this group reference id; onDestroy hands the adapter a null
            // cursor, and CursorAdapter.changeCursor closes the old one.
            GroupCallParticipantStatusAdapter groupCallParticipantStatusAdapter = new GroupCallParticipantStatusAdapter(mContext);
            participantStatusList.setAdapter(groupCallParticipantStatusAdapter);
            Cursor cursor = mContext.getContentResolver().query(ChatProvider.GROUP_CALLS_URI,
                    new String[]{"_id", "selected_msisdn", "participant_status", "participants_duration"},
                    "group_ref_id = ?",
                    new String[]{groupRefId},
                    null);
            groupCallParticipantStatusAdapter.changeCursor(cursor);
            groupCallParticipantStatusAdapter.notifyDataSetChanged();
        }
        // Private numbers lose every action button; INVISIBLE keeps the space in the layout,
        // unlike the GONE used for groups.
        if (ContactSyncHelper.isPrivateNumber(contactAndNumber.getSelectedNumber())) {
            callButton.setVisibility(View.INVISIBLE);
            saveContactButton.setVisibility(View.INVISIBLE);
            sendMessageButton.setVisibility(View.INVISIBLE);
            sendBipButton.setVisibility(View.INVISIBLE);
            markAsSpamButton.setVisibility(View.INVISIBLE);
            markAsUnSpamButton.setVisibility(View.INVISIBLE);

        } else if (groupCall) {
            // Group mode keeps only the participant list and the call button, plus save-as-group
            // when the group has no id (-1); everything built for a single number is removed with
            // GONE.
            participantStatusList.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.VISIBLE);
            if (groupId == -1) {
                saveContactButton.setVisibility(View.VISIBLE);
                saveContactButton.setText(getString(R.string.CallActivitySaveGroupButtonLabel));
            } else {
                saveContactButton.setVisibility(View.GONE);
            }
            sendMessageButton.setVisibility(View.GONE);
            sendBipButton.setVisibility(View.GONE);
            markAsSpamButton.setVisibility(View.GONE);
            markAsUnSpamButton.setVisibility(View.GONE);
            clearLogsButton.setVisibility(View.GONE);
            recentCallsList.setVisibility(View.GONE);
            audioLayout.setVisibility(View.GONE);
            callerInfoLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
        }

        if (!groupCall) {
            // Only single numbers query their logs. The results come back to onCallLogsQueried
            // under token 156 because this activity is passed as the receiver.
            new CallLogManager(this).startCallLogQuery(156, this, contactAndNumber.getSelectedNumber(), callLogDate, null, null, 3);
        }

        nameText = (TextView) findViewById(R.id.callActionProfileName);
        numberText = (TextView) findViewById(R.id.callActionProfileNumber);
        nameText.setSelected(true);
        // formatNumber may return null; each branch below then falls back to the raw number.
        String formattedNumberString = SesPlusUtils.formatNumber(contactAndNumber.getSelectedNumber());
        if (groupCall) {
            // A group shows its participant count in place of a number, and its name, or a name
            // built from the participants when the name is empty.
            numberText.setText(getString(R.string.CallActivityGroupParticipantsCountText, groupParticipants.size()));
            if (!groupName.isEmpty()) {
                nameText.setText(groupName);
            } else {
                nameText.setText(GroupCallParticipants.buildDisplayName(groupParticipants));
            }

        } else if (!contactAndNumber.getContact().getName().isEmpty()) {
            // A named contact shows the name with the formatted number, or the raw number when
            // formatting returned null.
            nameText.setText(contactAndNumber.getContact().getName());
            if (formattedNumberString == null) {
                numberText.setText(contactAndNumber.getSelectedNumber());
            } else {
                numberText.setText(formattedNumberString);
            }

        } else {
            // Without a name the name view is hidden and the number line shows the private-number
            // label, the raw number, or the formatted number, in that order of checks.
            if (ContactSyncHelper.isPrivateNumber(contactAndNumber.getSelectedNumber())) {
                numberText.setText(getString(R.string.feed_private_number));
            } else if (formattedNumberString == null) {
                numberText.setText(contactAndNumber.getSelectedNumber());
            } else {
                numberText.setText(formattedNumberString);
            }
            nameText.setVisibility(View.INVISIBLE);
        }

        // Do not show "add to contacts" button in caller id
        if (!groupCall) {
            // The save button is removed when the contact's type is 1 or the number is private,
            // and shown otherwise.
            if (contactAndNumber.getContact().getContactType() == 1 ||
                    ContactSyncHelper.isPrivateNumber(contactAndNumber.getSelectedNumber())) {
                saveContactButton.setVisibility(View.GONE);
            } else {
                saveContactButton.setVisibility(View.VISIBLE);
            }
            // A non-empty voicemail replaces the call list and the button column with the audio
            // player.
            if(voiceMail != null && !voiceMail.isEmpty()){
                recentCallsList.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.GONE);
                IsSpeechToTextActiveRequestBean isSpeechToTextActiveRequestBean = new IsSpeechToTextActiveRequestBean(voiceMail);

                // Asks the service whether speech-to-text is available for this voicemail. The
                // line appears only for a successful response whose body field equals "true"
                // ignoring case; a failure is just logged.
                FtsHelper.getFtsService(this).
                        isSpeechToTextActive(isSpeechToTextActiveRequestBean).enqueue(new Callback<IsSpeechToTextActiveResponseBean>() {
                    @Override
                    public void onResponse(retrofit2.Call<IsSpeechToTextActiveResponseBean> call, Response<IsSpeechToTextActiveResponseBean> response) {
                        if(response.isSuccessful() && response.body() != null
                                && "true".equalsIgnoreCase(response.body().getIsspeechtotextactive())) {
                            speechToTextLine.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<IsSpeechToTextActiveResponseBean> call, Throwable t) {
                        Log.e("isspeechtotextactive : ", String.valueOf(t.getMessage()), t);
                    }
                });
                // The audio button stays disabled until a player exists.
                audioButtonLayout.setEnabled(false);
                audioIcon.getDrawable();
                // Reveals the respond button asynchronously when the number is reported by
                // isBipUser.
                checkBipForRespondButton(contactAndNumber.getSelectedNumber());
                voiceToTextView.setVisibility(View.VISIBLE);
                clearLogsButton.setVisibility(View.INVISIBLE);
                // At 100 the file is taken as fully downloaded, so the player is built at once
                // from the path derived in buildLocalPath, the full duration is shown, and the
                // icon is tinted with the primary dark color using MULTIPLY. Any other value
                // defers to waitForAudioFile.
                if (chatDb.getFtsPercent(packetId) == 100) {
                    String fileName = buildLocalPath(packetId, voiceMail);
                    audioPlayer = MediaPlayerManager.getInstance().createPlayer(fileName, playerListener);
                    audioTimeText.setText(TimeFormatter.formatDuration(audioPlayer.getDuration()));
                    audioButtonLayout.setEnabled(true);
                    audioIcon.getDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
                } else {
                    waitForAudioFile(contactAndNumber.getContact().getPhotoUri(),packetId);
                }
            } else {
                // Without voicemail the call list, its container and the clear button are shown
                // and the player is hidden.
                clearLogsButton.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                recentCallsList.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
            }
            // The stored text appears only when non-null and non-empty; otherwise the view keeps
            // its layout visibility.
            if(showText != null && !"".equals(showText)){
                showTextView.setVisibility(View.VISIBLE);
                showTextView.setText(showText);
            }
        }

        audioButtonLayout.setOnClickListener(new View.OnClickListener() {
            // true means the next tap starts playback. The flag flips on each tap, and a finished
            // playback also makes the next tap start it again.
            private boolean playing = true;
            @Override
            public void onClick(View v) {
                    if(playing || playbackCompleted){
                        playbackCompleted = false;
                        // A tap after a completed or paused playback starts again; since onPause
                        // also sets playbackCompleted, returning to the screen never needs two
                        // taps to resume.
                        audioPlayer.play();
                        playing = false;
                    }else{
                        audioPlayer.pause();
                        playing = true;
                    }
            }
        });
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // Only drags by the user seek; the progress set by updateProgress also fires this
                // callback with fromUser false and is ignored, so playback does not seek itself.
                if(fromUser) {
                    // Progress uses the same units the player reports, since updateProgress sets
                    // the bar's maximum to the player's duration, so it maps straight to a player
                    // position.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(audioPlayer == null) {
                                return;
                            }
                            audioPlayer.seekTo(progress);
                        }
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Buttons with a PressAnimationListener receive their click only through that listener's
        // performClick on release; the unspam and clear buttons have no such listener and click
        // normally.
        saveContactButton.setOnTouchListener(new PressAnimationListener(saveContactButton, getApplicationContext()));
        saveContactButton.setOnClickListener((view)->onSaveContactClick(view));
        callButton.setOnTouchListener(new PressAnimationListener(callButton, getApplicationContext()));
        callButton.setOnClickListener((view)->onCallClick(view));
        nameText.setOnClickListener((view)->onContactNameClick(view));
        numberText.setOnClickListener((view)->onContactNumberClick(view));
        clearLogsButton.setOnClickListener((view)->onClearLogsClick(view));
        markAsSpamButton.setOnTouchListener(new PressAnimationListener(markAsSpamButton, getApplicationContext()));
        sendMessageButton.setOnTouchListener(new PressAnimationListener(sendMessageButton, getApplicationContext()));
        sendBipButton.setOnTouchListener(new PressAnimationListener(sendBipButton, getApplicationContext()));
        sendMessageButton.setOnClickListener((view)->onSendMessageClick(view));
        sendBipButton.setOnClickListener((view)->onSendBipClick(view));

        markAsSpamButton.setOnClickListener((view)->showMarkSpamDialog(view));
        markAsUnSpamButton.setOnClickListener((view)->showMarkUnspamDialog(view));
        if (!groupCall) {
            // The caller-info line shows for a non-private number of contact type 0 whose call
            // type is neither 2 nor 4, or for any temporary contact. It uses the contact's
            // where-name-found text when present, else the default resolved-caller string.
            if ((callType != 2 && callType != 4 && contactAndNumber.getContact().getContactType() == 0
                    && !ContactSyncHelper.isPrivateNumber(contactAndNumber.getSelectedNumber()))
                    || contactAndNumber.getContact().isTempContact()) {
                callerInfoText.setVisibility(View.VISIBLE);
                String iscaseridresolved = getResources().getString(R.string.iscalleridresolved);
                if (contactAndNumber.getContact().getWhereNameFoundStr() != null &&
                        !contactAndNumber.getContact().getWhereNameFoundStr().isEmpty()) {
                    iscaseridresolved = contactAndNumber.getContact().getWhereNameFoundStr();
                }
                callerInfoText.setText(iscaseridresolved);
                callerInfoLayout.setVisibility(View.VISIBLE);
                infoImage.setVisibility(View.GONE);
            }
        }
        respondWithBipButton.setOnClickListener((v)-> onRespondWithBipClick(v));
        // Runs for every screen type, groups included, and reveals the send button only when the
        // service answers that the number is a user.
        checkBipForSendButton(contactAndNumber.getSelectedNumber());
    }// end of onCreate

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared media player manager's players when the screen goes away.
        MediaPlayerManager.getInstance().release();
        // Passing null closes the participant cursor this adapter owns.
        if (participantStatusList.getAdapter() instanceof GroupCallParticipantStatusAdapter) {
            ((GroupCallParticipantStatusAdapter) participantStatusList.getAdapter()).changeCursor(null);
        }
    }

    /**
     * To visualize recent calls logs
     */
    public class MyListAdapter extends ArrayAdapter<LocalCallLog> {
        public Context mContext;
        public Integer resource;
        public List<LocalCallLog> mlist;

        /**
         * Keeps its own reference to the list and resource id; getView reads rows from mlist and
         * inflates the resource itself.
         */
        public MyListAdapter(Context context, int textViewResourceId,
                             List<LocalCallLog> objects) {
            super(context, textViewResourceId, objects);
            mContext = context;
            mlist = objects;
            resource = textViewResourceId;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CallLogViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(CallActivity.this.getApplicationContext());
                convertView = mInflater.inflate(resource, parent, false);
                viewHolder = new CallLogViewHolder();
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.txtTime);
                viewHolder.dateView = (TextView) convertView.findViewById(R.id.call_activity_list_item_date_stv);
                viewHolder.typeView = (TextView) convertView.findViewById(R.id.txtType);
                viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.ivType);
                viewHolder.subjectView = (TextView) convertView.findViewById(R.id.callTitle);
                // Selecting the subject view is what lets a marquee-ellipsized TextView scroll;
                // nameText in onCreate is selected for the same reason.
                viewHolder.subjectView.setSelected(true);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CallLogViewHolder) convertView.getTag();
            }

            LocalCallLog logEntry = mlist.get(position);
            // The entry's date is in milliseconds; the same instant is shown split into a time
            // view and a date view.
            viewHolder.timeView.setText(DateFormatter.formatTime(new Date(logEntry.getDate())));
            viewHolder.dateView.setText(DateFormatter.formatDate(new Date(logEntry.getDate())));

            // Types 1 and 2 show incoming and outgoing labels with green icons, 3 and 4 missed and
            // cancelled with red icons. 1001, 1002 and 101 to 105 show the entry's own short text
            // beside the red missed icon, and any other type changes nothing.
            switch (logEntry.getType()) {
                case 1:
                    viewHolder.typeView.setText(mContext.getResources().getString(R.string.call_log_incoming));
                    viewHolder.typeIcon.setImageResource(R.drawable.ic_call_received_white_18dp);
                    viewHolder.typeIcon.setColorFilter(mContext.getResources().getColor(R.color.colorAccentGreen));
                    break;
                case 2:
                    viewHolder.typeView.setText(mContext.getResources().getString(R.string.call_log_outgoing));
                    viewHolder.typeIcon.setImageResource(R.drawable.ic_call_made_white_18dp);
                    viewHolder.typeIcon.setColorFilter(mContext.getResources().getColor(R.color.colorAccentGreen));
                    break;
                case 3:
                    viewHolder.typeView.setText(mContext.getResources().getString(R.string.call_log_missed));
                    viewHolder.typeIcon.setImageResource(R.drawable.ic_call_missed_white_18dp);
                    viewHolder.typeIcon.setColorFilter(mContext.getResources().getColor(R.color.sesplus_red));
                    break;
                case 4:
                    viewHolder.typeView.setText(mContext.getResources().getString(R.string.call_log_cancel));
                    viewHolder.typeIcon.setImageResource(R.drawable.ic_call_missed_outgoing_white_18dp);
                    viewHolder.typeIcon.setColorFilter(mContext.getResources().getColor(R.color.sesplus_red));
                    break;
                case 1001:
                case 1002:
                    viewHolder.typeView.setText(logEntry.getShortText());
                    viewHolder.typeIcon.setImageResource(R.drawable.ic_call_missed_white_18dp);
                    viewHolder.typeIcon.setColorFilter(mContext.getResources().getColor(R.color.sesplus_red));
                    break;
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                    viewHolder.typeView.setText(logEntry.getShortText());
                    viewHolder.typeIcon.setImageResource(R.drawable.ic_call_missed_white_18dp);
                    viewHolder.typeIcon.setColorFilter(mContext.getResources().getColor(R.color.sesplus_red));
                    break;
                default:
                    break;
            }// end of switch

            // An empty or null subject hides its view with INVISIBLE, keeping row heights equal;
            // otherwise the subject is wrapped in the CallSubjectValue format string.
            if (logEntry.getCallSubject() == null || logEntry.getCallSubject().equals("")) {
                viewHolder.subjectView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.subjectView.setText(getString(R.string.CallSubjectValue, logEntry.getCallSubject()));
                viewHolder.subjectView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Row views cached in each row's tag by MyListAdapter.getView so recycled rows skip the
     * lookups.
     */
    public static class CallLogViewHolder {
        public TextView timeView;
        public TextView dateView;
        public TextView typeView;
        public TextView subjectView;
        public ImageView typeIcon;
    }

    /**
     * To visualize lsit view of members on call activity.
     */
    public class GroupCallParticipantStatusAdapter extends SimpleCursorAdapter {

        public Context mContext;

        /**
         * Starts with no cursor and empty column mappings because newView and bindView are
         * overridden and read columns by name themselves; onCreate supplies the cursor through
         * changeCursor.
         */
        public GroupCallParticipantStatusAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1, null,
                    new String[] {},
                    new int[] {}, 1);
            this.mContext = context;
        }

        @Override
        public void bindView(final View view, Context context, Cursor cursor) {
            // The holder was attached in newView, which the adapter always runs before binding a
            // new row.
            ParticipantViewHolder viewHolder = (ParticipantViewHolder)view.getTag();

            // Columns are read by name, so the query in onCreate must project selected_msisdn,
            // participant_status and participants_duration.
            String selectedMsisdn = cursor.getString(cursor.getColumnIndex("selected_msisdn"));
            String status = cursor.getString(cursor.getColumnIndex("participant_status"));
            String duration = cursor.getString(cursor.getColumnIndex("participants_duration"));

            // A number missing from the contacts becomes a new unnamed contact carrying just that
            // number, so PhotoSetter and the name fallback below still have something to work
            // with.
            Contact contact = ContactSyncHelper.findContact(context.getContentResolver(), selectedMsisdn);

            if (contact == null) {
                contact = new Contact(0, -1).addNumber(selectedMsisdn);
            }

            new PhotoSetter(context, viewHolder).setContactPhoto(contact);

            // An empty contact name falls back to the number itself.
            String showName = contact.getName().isEmpty() ? selectedMsisdn : contact.getName();

            viewHolder.nameView.setText(showName);
            // Only the exact status "joined" counts as connected and may show a duration; null or
            // any other status shows the not-connected text in red and hides the duration.
            if (status != null && status.equals("joined")) {
                viewHolder.statusView.setText(getString(R.string.CallActivityGroupParticipantStatusConnected));
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.group_call_status_connect_yellow));
                if (duration == null || duration.isEmpty()) {
                    viewHolder.durationView.setVisibility(View.GONE);
                } else {
                    viewHolder.durationView.setVisibility(View.VISIBLE);
                    viewHolder.durationView.setText(duration);
                }
            } else {
                viewHolder.statusView.setText(getString(R.string.CallActivityGroupParticipantStatusNotConnected));
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.group_call_status_not_connect_red));
                viewHolder.durationView.setVisibility(View.GONE);
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(CallActivity.this.getApplicationContext());
            // Rows are inflated from the application context, and each holder's views are found
            // once here.
            View view = inflater.inflate(R.layout.activity_call_group_participant_status_item, parent, false);

            ParticipantViewHolder participantViewHolder = new ParticipantViewHolder();

            participantViewHolder.nameView = (SesplusTextView) view.findViewById(R.id.activity_call_group_participant_status_item_name_stv);
            participantViewHolder.durationView = (SesplusTextView) view.findViewById(R.id.activity_call_group_participant_status_item_duration_stv);
            participantViewHolder.statusView = (SesplusTextView) view.findViewById((R.id.activity_call_group_participant_status_item_status_stv));
            participantViewHolder.photoLetters = (SesplusTextView) view.findViewById(R.id.activity_call_group_participant_status_item_photo_letters_stv);
            participantViewHolder.photoView = (ImageView) view.findViewById(R.id.activity_call_group_participant_status_item_photo_iv);
            view.setTag(participantViewHolder);

            return view;
        }

    }

    /**
     * Holds one participant row's views and serves as the PhotoSetter view provider, so
     * PhotoSetter fills that row's photo or letters.
     */
    public static class ParticipantViewHolder implements PhotoSetter.PhotoViewProvider {
        public SesplusTextView photoLetters;
        public SesplusTextView nameView;
        public SesplusTextView durationView;
        public SesplusTextView statusView;
        public ImageView photoView;

        @Override
        public ImageView getPhotoImageView() {
            return photoView;
        }

        @Override
        public TextView getPhotoLetterView() {
            return photoLetters;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if( audioPlayer != null ) {
            audioPlayer.pause();
            // The next tap starts playback again, as after a finished one.
            playbackCompleted = true;
        }
    }

    @Override
    public void onResume() {
        // Runs each time the screen returns, so a contact saved through the add-to-contacts flow
        // shows its name, photo and hidden save button without reopening. It needs contacts
        // permission and applies to single numbers only.
        if (PermissionUtils2.hasContactsPermission() && !groupCall) {
            Contact contact = ContactSyncHelper.loadContact(this, contactAndNumber.getSelectedNumber());
            if (!contact.getName().isEmpty()) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(contact.getName());
                // Message rows for this packet pick up the reloaded name and contact id.
                updateContactLookup(contact.getName(), contact.getAndroidContactId());
            }
            new PhotoSetter(this, this).setContactPhoto(contact);
            if (contact.getContactType() == 1) {
                saveContactButton.setVisibility(View.GONE);
            }
        }
        // The contact refresh runs before super.onResume, while the views from onCreate already
        // exist.
        super.onResume();

    }// end of onResume

    private void toggleSpeechToText(View view) {
        // A visible result collapses; otherwise the transcript opens with the progress bar shown.
        if(speechToTextResult.getVisibility() == View.VISIBLE){
            speechToTextImage.setImageResource(R.drawable.ic_arrow_drop_down_white_24dp);
            speechToTextResult.setVisibility(View.GONE);
        }else {
            speechToTextImage.setImageResource(R.drawable.ic_arrow_drop_up_white_24dp);
            speechProgressBar.setVisibility(View.VISIBLE);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The transcript is cached in default SharedPreferences under the voicemail string; an
            // empty value means none is cached yet, so a conversion request is sent.
            String s2ttext = prefs.getString(voiceMail, "");
            if("".equalsIgnoreCase(s2ttext)){
                ConvertSpeechToTextRequestBean convertSpeechToTextRequestBean = new ConvertSpeechToTextRequestBean(voiceMail);
                // SpeechToTextCallback receives this activity and the preferences, and the result
                // view stays hidden until that callback acts.
                FtsHelper.getFtsService(this).convertSpeechToText(convertSpeechToTextRequestBean).enqueue(new SpeechToTextCallback(this, prefs));
            }else {
                speechToTextResult.setText(s2ttext);
                speechToTextResult.setVisibility(View.VISIBLE);
                speechProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This method handles click action on SaveContactButton.
     *
     * @param view Save contact button
     */
    private void onSaveContactClick(View view) {
        // For a group the participants, the group id and the "ADD" state go to the group editor,
        // and this screen finishes.
        if (groupCall) {
            Intent intent = new Intent(getApplicationContext(), AddMyGroupActivity.class);
            intent.putParcelableArrayListExtra("AddPeopleList", groupParticipants);
            intent.putExtra("EditGroupId", groupId);
            intent.putExtra("AddGroupState", "ADD");
            startActivity(intent);
            finish();
        } else {
            ContactSyncHelper.addToContacts(this, contactAndNumber.getContact());
        }

        // The save button is recolored with the primary color after either branch.
        saveContactButton.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
    }

    /**
     * This method handles OK Action of SPAM, sends SPAM Command and
     * terminates the activity.
     * @param view ok button
     */
    private void onConfirmMarkSpam(View view) {
        // sendSpamCommand already finishes the activity; the dialog is dismissed and the toast
        // shown afterward, while the activity is still finishing.
        sendSpamCommand(SPAM_TEXT);
        if (spamDialog != null) {
            spamDialog.dismiss();
        }
        Toast.makeText(mContext, getResources().getString(R.string.mark_as_spam_msg),
                Toast.LENGTH_LONG).show();
    }

    /**
     * This method handles CANCEL Action of SPAM, dissmisses the alert dialog.
     * @param view cancel button
     */
    private void onCancelMarkSpam(View view) {
        if (spamDialog != null) {
            spamDialog.cancel();
        }
    }

    /**
     * This method creates Alert Dialog while application tries to mark As SPAM contact
     * @param view mark as spam view
     */
    private void showMarkSpamDialog(View view) {
        // The dialog names the contact, or the number when the contact has no name.
        AlertDialogBuilder alertDialogBuilder =  new AlertDialogBuilder(CallActivity.this);

        String name = contactAndNumber.getContact().getName().isEmpty() ?
                contactAndNumber.getSelectedNumber() : contactAndNumber.getContact().getName();
        String msg = getResources().getString(R.string.mark_as_spam_question,name);

        spamDialog = alertDialogBuilder.title(getResources().getString(R.string.mark_as_spam_title))
                        .message(msg)
                        .positiveButton(getResources().getString(R.string.mark_as_spam_ok), (view1) -> onConfirmMarkSpam(view1))
                        .negativeButton(getResources().getString(R.string.mark_as_spam_cancel), (view1)-> onCancelMarkSpam(view1))
                        .setCancelable(false)
                        .create();
        spamDialog.setOnKeyListener( new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back closes the whole activity rather than just the dialog. The listener returns
                // true for every key, so all key events stop at the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeActivity();
                }
                return true;
            }
        });
        spamDialog.show();
        markAsSpamButton.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
    }

    /**
     * This method handles OK Action of UN SPAM, sends UN SPAM Command and
     * terminates the activity.
     * @param view ok button
     */
    private void onConfirmMarkUnspam(View view) {
        sendSpamCommand(UNSPAM_TEXT);
        if (spamDialog != null) {
            spamDialog.dismiss();
        }
        Toast.makeText(mContext, getResources().getString(R.string.mark_as_unspam_msg),
                Toast.LENGTH_LONG).show();
    }

    /**
     * This method handles CANCEL Action of UN SPAM, dissmisses the alert dialog.
     * @param view cancel button
     */
    private void onCancelMarkUnspam(View view) {
        if (spamDialog != null) {
            spamDialog.cancel();
        }
    }

    /**
     * This method creates Alert Dialog while application tries to mark a contact as not SPAM.
     * @param view mark as un spam button
     */
    private void showMarkUnspamDialog(View view) {
        AlertDialogBuilder alertDialogBuilder =  new AlertDialogBuilder(CallActivity.this);
        String name = contactAndNumber.getContact().getName().isEmpty() ?
                contactAndNumber.getSelectedNumber() : contactAndNumber.getContact().getName();
        String msg = getResources().getString(R.string.mark_as_unspam_question,name);
        spamDialog = alertDialogBuilder.title(getResources().getString(R.string.mark_as_unspam_title))
                .message(msg)
                .positiveButton(getResources().getString(R.string.mark_as_spam_ok), (view1)-> onConfirmMarkUnspam(view1))
                .negativeButton(getResources().getString(R.string.mark_as_spam_cancel), (View v1)->onCancelMarkUnspam(v1))
                .setCancelable(false)
                .create();
        // Unlike the spam dialog, back here dismisses only the dialog.
        spamDialog.setOnKeyListener((di,kc,ev)->dismissOnBackKey(di,kc,ev));
        spamDialog.show();
        markAsUnSpamButton.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
    }

    /**
     * Dismisses alert dialog on back press
     */
    static public boolean dismissOnBackKey(DialogInterface di, int keyCode, KeyEvent event) {
        // Returns true for every key, so keys other than back are swallowed while the dialog is
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            di.dismiss();
        }
        return true;
    }

    private void onCallClick(View view) {
        // A group call needs connectivity and hands participants, name, id and avatar to
        // GroupCallParticipants. A single number is marked as contacted, the call event is sent,
        // the recents are refreshed and the number is dialed, in that order.
        if (groupCall) {
            if (!NetworkChangeReceiver.isConnected(this)) {
                Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_LONG).show();
            } else {
                new GroupCallParticipants(CallActivity.this, "CALLACTIVITY", groupParticipants, groupName, groupId, groupAvatar);
            }
        } else {
            ContactSyncHelper.markContacted(this.getContentResolver(), contactAndNumber.getContact());
            sendObsalioCallEvent();
            new RecentCallRecorder(AppContainer.getInstance().getRecentsStore()).refresh(RecentCallRecorder.RecentType.RECENTS);
            new ActivityNavigator(this).dialNumber(contactAndNumber.getSelectedNumber());
        }
    }

    /**
     * Tapping the name starts exactly the same call flow as the call button.
     */
    private void onContactNameClick(View view) {
        if (groupCall) {
            if (!NetworkChangeReceiver.isConnected(this)) {
                Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_LONG).show();
            } else {
                new GroupCallParticipants(CallActivity.this, "CALLACTIVITY", groupParticipants, groupName, groupId, groupAvatar);
            }
        } else {
            ContactSyncHelper.markContacted(this.getContentResolver(), contactAndNumber.getContact());
            sendObsalioCallEvent();
            new RecentCallRecorder(AppContainer.getInstance().getRecentsStore()).refresh(RecentCallRecorder.RecentType.RECENTS);
            new ActivityNavigator(this).dialNumber(contactAndNumber.getSelectedNumber());
        }
    }

    private void onContactNumberClick(View view) {
        if (groupCall) {
            if (!NetworkChangeReceiver.isConnected(this)) {
                Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_LONG).show();
            } else {
                new GroupCallParticipants(CallActivity.this, "CALLACTIVITY", groupParticipants, groupName, groupId, groupAvatar);
            }
        } else if (!ContactSyncHelper.isPrivateNumber(contactAndNumber.getSelectedNumber())) {
            ContactSyncHelper.markContacted(this.getContentResolver(), contactAndNumber.getContact());
            sendObsalioCallEvent();
            new RecentCallRecorder(AppContainer.getInstance().getRecentsStore()).refresh(RecentCallRecorder.RecentType.RECENTS);
            new ActivityNavigator(this).dialNumber(contactAndNumber.getSelectedNumber());
        }
    }

    /**
     * This method handles action of confirmation of Clear Logs.
     * @param view clear logs view
     */
    private void onClearLogsConfirm(View view) {
        // The query passes this activity as the results receiver; onCallLogsQueried deletes the
        // entries delivered under token 157. The list is emptied at once and the activity finishes
        // without waiting for those results.
        new CallLogManager(this).queryCallLogsByNumber(contactAndNumber.getSelectedNumber(), this);
        callLogAdapter.clear();
        closeActivity();
    }

    /**
     * This method handles cancel action of Clear Logs.
     * @param view clear logs view
     */
    private void onClearLogsCancel(View view) {
        if (spamDialog != null) {
            spamDialog.cancel();
        }
    }

    /**
     * Clears call logs
     * @param view View of Clear All Logs button
     */
    private void onClearLogsClick(View view) {
        // The confirmation dialog appears only when the list has entries.
        if (callLogAdapter != null && callLogAdapter.getCount() > 0) {
            new AlertDialogBuilder(this).messageRes(R.string.Clear_All_logs_meg)
                    .positiveButton(this.getString(R.string.commonpopupbuttonpositive), (view1) -> onClearLogsConfirm(view1))
                    .negativeButton(this.getString(R.string.commonpopupbuttonnegative), (view1) -> onClearLogsCancel(view1))
                    .setCancelable(false).create().show();
        }
        // Any voicemail value other than "" shows the audio views and finishes the activity.
        if(!"".equals(voiceMail)){
            audioLayout.setVisibility(View.VISIBLE);
            voiceToTextView.setVisibility(View.VISIBLE);
            finish();
        }
    }

    /**
     * This method handles click action on SendMessageButton.
     *
     * @param view Send Message button
     */
    private void onSendMessageClick(View view) {
        sendMessageButton.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        Log.d(logTag, "sendMessageButton in purple clicked. SMS page is opening for number: " + contactAndNumber.getSelectedNumber());
        // The number is URI-encoded before joining the scheme, so "+1 555" becomes
        // "smsto:%2B1%20555". The new-task flag is set on the intent.
        Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        smsIntent.setData(Uri.parse("smsto:" + Uri.encode(contactAndNumber.getSelectedNumber())));
        startActivity(smsIntent);
    }

    /**
     * This method handles click action on SendBipButton.
     *
     * @param view Send Bip button
     */
    private void onSendBipClick(View view) {
        sendBipButton.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        Log.d(logTag, "sendBipButton in purple clicked. SMS page is opening for number: " + contactAndNumber.getSelectedNumber());

        try {
            List<ResolveInfo> packages;
            PackageManager pm;
            pm = getPackageManager();
            // Lists all launcher activities and looks for the target package by name, ignoring
            // case; the first match posts OpenBipRunnable on a handler of the current looper and
            // stops the search.
            packages = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION), 0);
            Boolean isSysabexBipRegistered = false;
            for (ResolveInfo packageInfo : packages) {
                String packageName = packageInfo.activityInfo.packageName;
                if (packageName.equalsIgnoreCase("com.sysabex.bip")) {
                    isSysabexBipRegistered = true;
                    new Handler().post(new OpenBipRunnable(this));
                    break;
                }
            }
            if (!isSysabexBipRegistered) {
                try {
                    // Without the package installed the store's market page opens; if nothing
                    // handles the market scheme, the store's web page for the same id opens.
                    String str = "market://details?id=" + "com.sysabex.bip";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + "com.sysabex.bip"));
                    startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There was a problem loading the application: "+"com.sysabex.bip",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public final void openBipProfile(final String number) {
        // Posting the intent defers the launch until the current click handling ends; the intent
        // carries only the profile MIME type.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                SesPhoneUtils.normalizePhoneNumber(number, "TR");
                intent.setType("vnd.android.cursor.item/vnd.com.sysabex.bip.profile");
                CallActivity.this.startActivity(intent);
            }
        });
    }

    private void onRespondWithBipClick(View view) {
        openBipProfile(contactAndNumber.getSelectedNumber());
    }

    /**
     * Finishes current activity execution.
     */
    public void closeActivity() {
        // Single exit point used by back press, the spam commands, the clear-logs confirmation,
        // the spam dialog's back key and onDismiss.
        finish();
    }

    @Override
    public ImageView getPhotoImageView() {
        return avatarImage;
    }

    @Override
    public TextView getPhotoLetterView() {
        return photoLettersView;
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeActivity like every other exit.
        closeActivity();
    }

    public void onClose(View v) {
        finish();
    }

    @Override
    public void onConnected() {
        super.onConnected();
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dialog that registers this activity as its dismiss listener closes the whole screen
        // when dismissed.
        closeActivity();
    }

    public final void updateSpamButtons(String responseText) {
        // "MARK_AS_SPAM" reveals only the spam button and "MARK_AS_UNSPAM" only the unspam button;
        // null or any other text reveals both. Nothing is hidden here.
        if(responseText != null && responseText.equals("MARK_AS_SPAM")) {
            markAsSpamButton.setVisibility(View.VISIBLE);
        } else if(responseText != null && responseText.equals("MARK_AS_UNSPAM")) {
            markAsUnSpamButton.setVisibility(View.VISIBLE);
        } else {
            markAsSpamButton.setVisibility(View.VISIBLE);
            markAsUnSpamButton.setVisibility(View.VISIBLE);
        }
    }

    public final void checkBipForSendButton(String number) {
        // The number is converted to international form and the plus sign stripped before it is
        // sent.
        String setPhone = TurkishPhoneNumbers.formatNumber2International(number).replace("+","");
        BipUserPreference request = new BipUserPreference();
        request.setSetPhone(setPhone);
        // The transaction id is copied from the request's own getter back into its setter.
        request.setSetTxnId(request.getGetTxnId());
        String functionName = "callIsBipUser";
        getImosService().isBipUser(request)
                .enqueue(new Callback<BipUserPreference>() {
                    @Override
                    public void onResponse(retrofit2.Call<BipUserPreference> call, Response<BipUserPreference> response) {
                        // The send button appears only for a successful response with a body that
                        // has no server error and reports a user; every other outcome is only
                        // logged.
                        if(response.isSuccessful()) {
                            if((response.body() != null)
                                    && !response.body().hasServerError()) {
                                if(response.body().isBipUser()) {
                                    sendBipButton.setVisibility(View.VISIBLE);
                                } else {
                                    AppLog.logWithTag(logTag,"isBipUser is not true");
                                }
                            } else if (response.body() != null) {
                                AppLog.logWithTag(logTag,functionName + " Failed Code : " +response.body().getError().getErrorCode());
                            }
                        } else {
                            AppLog.logWithTag(logTag,"response.isSuccessful() is false");
                        }
                    }
                    @Override
                    public void onFailure(retrofit2.Call<BipUserPreference> call, Throwable t) {
                        AppLog.logWithTag(logTag,functionName + " onFailure");
                    }
                });

    }

    public final void checkBipForRespondButton(String number) {
        // Numbers longer than 10 characters keep their last 10 with "+90" in front, so a
        // 13-character input becomes "+90" plus its final 10; 10 or fewer pass through unchanged
        // before the international conversion.
        String normalizedPhoneNumber = number.length() > 10 ?
                "+90"+ number.substring(number.length() - 10) : number;
        String setPhone = TurkishPhoneNumbers.formatNumber2International(normalizedPhoneNumber).replace("+","");
        BipUserPreference request = new BipUserPreference();
        request.setSetPhone(setPhone);
        request.setSetTxnId(request.getGetTxnId());
        String functionName = "checkIfBipUser";
        getImosService().isBipUser(request)
                .enqueue(new Callback<BipUserPreference>() {
                    @Override
                    public void onResponse(retrofit2.Call<BipUserPreference> call, Response<BipUserPreference> response) {
                        if(response.isSuccessful()) {
                            if((response.body() != null)
                                    && !response.body().hasServerError()) {
                                if(response.body().isBipUser()) {
                                    respondWithBipButton.setVisibility(View.VISIBLE);
                                } else {
                                    AppLog.logWithTag(logTag,"isBipUser is not true");
                                }
                            } else if (response.body() != null) {
                                AppLog.logWithTag(logTag,functionName + " Failed Code : " +response.body().getError().getErrorCode());
                            }
                        } else {
                            AppLog.logWithTag(logTag,"response.isSuccessful() is false");
                        }
                    }
                    @Override
                    public void onFailure(retrofit2.Call<BipUserPreference> call, Throwable t) {
                        AppLog.logWithTag(logTag,functionName + " onFailure");
                    }
                });

    }

    public final void checkActiveUser(String number) {
        // Only the digits of the number are sent.
        String formattedPhone = TurkishPhoneNumbers.toDigitsOnly(number);
        IsActiveUserRequestBean request = new IsActiveUserRequestBean(formattedPhone);
        getImosService().isActiveUser(request)
                .enqueue(new Callback<IsActiveUserResponseBean>() {
                    @Override
                    public void onResponse(retrofit2.Call<IsActiveUserResponseBean> call, Response<IsActiveUserResponseBean> response) {
                        if(response.isSuccessful()) {
                            if((response.body() != null)
                                    && !response.body().hasServerError()) {
                                AppLog.logMessage("checkNumber -> call IsActiveUser");
                                // The answer's first field before "|" picks the spam buttons;
                                // "MARK_AS_UNSPAM|x" yields "MARK_AS_UNSPAM", which shows only the
                                // unspam button.
                                String spamtxt = response.body().getIsactiveuser().split("\\|")[0];
                                updateSpamButtons(spamtxt);
                            } else if (response.body() != null) {
                                AppLog.logWithTag(logTag,"checkNumber -> call IsActiveUser" + " Failed Code : " +response.body().getError().getErrorCode());
                            }
                        } else {
                            AppLog.logWithTag(logTag,"response.isSuccessful() is false");
                        }
                    }
                    @Override
                    public void onFailure(retrofit2.Call<IsActiveUserResponseBean> call, Throwable t) {
                        AppLog.logWithTag(logTag,"checkNumber -> call IsActiveUser" + " onFailure");
                    }
                });
    }

    /**
     * Waits in the background for up to 120 seconds before preparing the voice mail player.
     *
     * @param photoURI photo uri of the contact
     * @param packetId packet id of the voice mail
     */
    public final void waitForAudioFile(String photoURI, String packetId) {

        new AsyncTask<Void,Integer,String>() {
            @Override
            public String doInBackground(Void... params) {
                // Sleeps one second at a time for 120 rounds, about two minutes. An interrupt is
                // printed and the loop goes on, so it skips at most the rest of one sleep.
                final int TIMEOUT_SECONDS = 120;
                for(int second=0; second<TIMEOUT_SECONDS; second++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
            @Override
            public void onPostExecute(String result) {
                // A player is built only when the background step returns a non-null path; with
                // null, the audio button stays disabled.
                if( result == null ) {
                    return;
                }
                audioPlayer = MediaPlayerManager.getInstance().createPlayer(result, playerListener);
                audioTimeText.setText(TimeFormatter.formatDuration(audioPlayer.getDuration()));
                audioButtonLayout.setEnabled(true);
                audioIcon.getDrawable();
            }
        }.execute();
    }

    /**
     * Updates UI elements according to the record's current state
     */
    public AudioPlayer.AudioPlayerListener playerListener = new AudioPlayer.AudioPlayerListener() {
        private void updateProgress(int total, int curr) {
            // Sets the bar to the player's scale and shows time left. Example: total 30000,
            // current 12000 shows 18000 formatted by TimeFormatter; a current value at or past the
            // total shows 0.
            audioSeekBar.setMax(total);
            audioSeekBar.setProgress(curr);
            int remaining = total - curr;
            if(remaining <= 0) {
                remaining = 0;
            }
            audioTimeText.setText(TimeFormatter.formatDuration(remaining));
        }
        private void resetProgress() {
            // Completion sets the shared flag so the next tap replays, restores the play icon and
            // shows the full duration again.
            playbackCompleted = true;
            audioIcon.setImageResource(R.drawable.icon_play);
            audioTimeText.setText(TimeFormatter.formatDuration(audioPlayer.getDuration()));
        }
        private void showPlayIcon() {
            audioIcon.setImageResource(R.drawable.icon_play);
        }
        private void showPauseIcon() {
            audioIcon.setImageResource(R.drawable.icon_pause);
        }
        @Override
        public void onProgressUpdate(int current, int duration) {
            // Callbacks may arrive off the UI thread, so each posts its view change through
            // runOnUiThread; the player reports (current, duration) while updateProgress takes
            // (total, curr), hence the swapped order.
            runOnUiThread(()->updateProgress(duration, current));
        }
        @Override
        public void onPlaybackCompleted() {
            runOnUiThread(()->resetProgress());
        }
        @Override
        public void onPlaybackStarted() {
            runOnUiThread(()->showPauseIcon());
        }

        @Override
        public void onPlaybackPaused() {
            runOnUiThread(()-> showPlayIcon());
        }
        @Override
        public void onError() {
        }
    };
}// end of class

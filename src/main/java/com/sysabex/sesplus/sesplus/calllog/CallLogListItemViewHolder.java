/*
 * Holds the views of one call log row and routes taps on it. The CallLogAdapter owns choice mode:
 * while it is on, taps and checkbox changes only toggle the row's checked state, and a long press
 * turns it on and starts an action mode with the adapter as callback. Outside choice mode, onClick
 * looks the contact up again, then opens the voice mail screen, a group profile, a contact profile
 * or the group call participants, or places a call, depending on callType and the tapped view.
 * Public fields such as vmUrl, callType, the group data and contactAndSelectedNumber must be set
 * before a tap arrives.
 */
package com.sysabex.sesplus.sesplus.calllog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.groupprofile.GroupProfileActivity;
import com.sysabex.sesplus.sesplus.activities.VoiceMailActivity;
import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;
import com.sysabex.sesplus.sesplus.obsalio.Call;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsTracker;
import unnamed.AppContainer;
import unnamed.CallLogAdapter;
import unnamed.ChoiceModeState;
import unnamed.ContactSyncHelper;
import unnamed.RecentCallRecorder;
import unnamed.SesPlusUtils;

/**
 * Listens to itself: clicks on the root, time text and detail icon, long clicks on the root, and
 * checkbox changes.
 */
public final class CallLogListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, CheckBox.OnCheckedChangeListener {

    public final View rootView;

    public final TextView stvName;

    public final ImageView ivCallTypeImage;

    public final TextView stvCallTypeText;

    public final TextView stvSpamText;
    public final ImageView ivInfoIcon;

    public final TextView stvCallTime;

    public final ImageView ivDetail;

    public final TextView stvDayGroupHeader;
    public final CheckBox mCheckBox;

    public final ImageView ivReadStatus;

    public final TextView stvUCFound;
    public final ImageView ivUCIndicator;

    /**
     * The URL sent to VoiceMailActivity as its voice mail extra.
     */
    public String vmUrl;

    public String groupName;

    public String groupAvatar;

    public String groupRefId;

    public int groupId;

    /**
     * Chooses the route in onClick: 1001 goes to VoiceMailActivity, 10001 to 10004 to group call
     * participants, and any other type places a call from a body tap.
     */
    public int callType;

    public long date;

    public long rowId;

    public String shortText;
    /**
     * Starts empty. It is passed to GroupProfileActivity and GroupCallParticipants, so it should
     * hold the group's members before a tap.
     */
    public ArrayList<ContactAndSelectedNumber> groupParticipantList = new ArrayList<>();

    private final Context mContext;
    private CallLogAdapter mAdapter;

    /**
     * Must be non-null for any tap outside choice mode, since onClick reads its contact and
     * selected number first.
     */
    public ContactAndSelectedNumber contactAndSelectedNumber;

    public String packetId;

    public Long[] callIds;

    /**
     * Private; instances come from create, which looks up each child view in the row layout.
     */
    private CallLogListItemViewHolder(final Context context, CallLogAdapter adapter, View rootView, TextView stvName, ImageView ivCallTypeImage, TextView stvCallTypeText, TextView stvSpamText, ImageView ivInfoIcon, final TextView stvCallTime, ImageView ivDetail, final TextView stvDayGroupHeader, CheckBox checkBox, ImageView ivReadStatus, TextView stvUCFound, ImageView ivUCIndicator) {
        super(rootView);
        mContext = context;
        mAdapter = adapter;
        this.rootView = rootView;
        this.stvName = stvName;
        this.ivCallTypeImage = ivCallTypeImage;
        this.stvCallTypeText = stvCallTypeText;
        this.stvSpamText = stvSpamText;
        this.ivInfoIcon = ivInfoIcon;
        this.stvCallTime = stvCallTime;
        this.ivDetail = ivDetail;
        this.stvDayGroupHeader = stvDayGroupHeader;
        mCheckBox = checkBox;

        rootView.setOnClickListener(this);
        stvCallTime.setOnClickListener(this);
        ivDetail.setOnClickListener(this);
        rootView.setOnLongClickListener(this);
        mCheckBox.setOnCheckedChangeListener(this);
        this.ivReadStatus = ivReadStatus;

        this.stvUCFound = stvUCFound;
        this.ivUCIndicator = ivUCIndicator;
    }

    public static CallLogListItemViewHolder create(Context context, CallLogAdapter adapter, View rootView) {
        return new CallLogListItemViewHolder(context, 
        		adapter,
                rootView,
                ((TextView) rootView.findViewById(R.id.fragment_call_log_list_item_stv_name)),
                ((ImageView) rootView.findViewById(R.id.fragment_call_log_list_item_iv_call_type)),
                ((TextView) rootView.findViewById(R.id.fragment_call_log_list_item_stv_call_type_text)),
                ((TextView) rootView.findViewById(R.id.fragment_call_log_list_item_stv_spam_text)),
                ((ImageView) rootView.findViewById(R.id.fragment_call_log_list_item_iv_info)),
                ((TextView) rootView.findViewById(R.id.fragment_call_log_list_item_stv_time)),
                ((ImageView) rootView.findViewById(R.id.fragment_call_log_list_item_iv_detail)),
                ((TextView) rootView.findViewById(R.id.fragment_call_log_list_item_stv_day_group_label)),
                (CheckBox) rootView.findViewById(R.id.checkBoxDelete),
                (ImageView) rootView.findViewById(R.id.fragment_call_log_list_item_iv_read_status_icon),
                (TextView) rootView.findViewById(R.id.fragment_call_log_list_item_stv_uc_found),
                (ImageView) rootView.findViewById(R.id.fragment_call_log_list_item_uc_indicator));
    }

    @Override
    public void onClick(View v) {

        if(mAdapter.isChoiceMode())
        {
            // Flipping the checkbox fires onCheckedChanged, which writes the selection to the
            // adapter. For example, a checked position becomes unchecked and
            // setItemChecked(position, false) follows.
            mCheckBox.setChecked(!mAdapter.isPositionChecked(getAdapterPosition()));
            return;
        }

        int viewId = v.getId();

        // The contact is looked up again by its first number so the name and photo are current,
        // while the originally selected number is kept.
        contactAndSelectedNumber =
                new ContactAndSelectedNumber(ContactSyncHelper.getAnyContact(mContext,
                        contactAndSelectedNumber.getContact().getFirstNumber()),
                        contactAndSelectedNumber.getSelectedNumber());

        // 1001: voice mail entry
        if (callType == 1001) {
            // A body tap starts the voice mail screen with request code 1112 through
            // startActivityForResult. Taps on the detail, time or read-status views start it
            // without a result. Both pass a receive time of 0.
            if (viewId != R.id.fragment_call_log_list_item_iv_detail
                    && viewId != R.id.fragment_call_log_list_item_stv_time
                    && viewId != R.id.fragment_call_log_list_item_iv_read_status_icon) {
                Intent intent = new Intent(mContext, VoiceMailActivity.class);
                intent.putExtra(VoiceMailActivity.IntentExtraKeys.KEY_CONTACT_AND_SELECTED_NUMBER, contactAndSelectedNumber);
                intent.putExtra(VoiceMailActivity.IntentExtraKeys.KEY_VOICE_MAIL, vmUrl);
                intent.putExtra(VoiceMailActivity.IntentExtraKeys.KEY_RECEIVE_TIME, 0L);
                ((Activity) mContext).startActivityForResult(intent, 1112);
            } else {
                Intent intent = new Intent(mContext, VoiceMailActivity.class);
                intent.putExtra(VoiceMailActivity.IntentExtraKeys.KEY_CONTACT_AND_SELECTED_NUMBER, contactAndSelectedNumber);
                intent.putExtra(VoiceMailActivity.IntentExtraKeys.KEY_VOICE_MAIL, vmUrl);
                intent.putExtra(VoiceMailActivity.IntentExtraKeys.KEY_RECEIVE_TIME, 0L);
                mContext.startActivity(intent);
            }
        } else {
            // Detail, time and read-status taps open a profile only for a valid number; an invalid
            // one does nothing.
            if (viewId == R.id.fragment_call_log_list_item_iv_detail || viewId == R.id.fragment_call_log_list_item_stv_time || viewId == R.id.fragment_call_log_list_item_iv_read_status_icon) {
                if (!ContactSyncHelper.isInvalidNumber(contactAndSelectedNumber.getSelectedNumber())) {
                    // When LocalCallLog.isVoiceMailType accepts the type, the group extras go to
                    // GroupProfileActivity with request code 1111; otherwise the contact's profile
                    // opens.
                    if (LocalCallLog.isVoiceMailType(callType)) {
                        Intent intent = new Intent(mContext, GroupProfileActivity.class);
                        intent.putExtra("groupName", groupName);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("groupAvatar", groupAvatar);
                        intent.putExtra("groupParticipantList", groupParticipantList);
                        intent.putExtra("groupRefId", groupRefId);
                        ((Activity) mContext).startActivityForResult(intent, 1111);
                    } else {
                        SesPlusUtils.openProfile(mContext, contactAndSelectedNumber.getContact());
                    }
                }
            } else {
                switch (callType) {
                    case 10001:
                    case 10002:
                    case 10003:
                    case 10004:
                        // Without a connection only a toast is shown.
                        if(!NetworkChangeReceiver.isConnected(mContext)) {
                            Toast.makeText(mContext,R.string.noInternetConn, Toast.LENGTH_LONG).show();
                        }
                        else {
                            // The host context is cast to BaseFragmentActivity here, so the row
                            // must be created with one.
                            new GroupCallParticipants((BaseFragmentActivity) mContext, "RECENT", groupParticipantList, groupName, groupId,groupAvatar);
                        }
                        break;
                    case 1002:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                        // Calls are tried first and the Adjust event is then tracked, even when
                        // makeACall returned without dialing.
                        makeACall();
                        logViewedContentEvent();
                        break;
                    default:
                        if (!contactAndSelectedNumber.getContact().isTempContact()) {
                            int contactType = contactAndSelectedNumber.getContact().getContactType();
                        }

                        makeACall();
                        logViewedContentEvent();
                        break;
                }
            }
        }
    }

    private void makeACall()
    {
        // Returns silently for an invalid number or when CALL_PHONE is not granted, without asking
        // for permission. Otherwise it records the recents call, sends both analytics events, then
        // dials the normalized number.
        if (!ContactSyncHelper.isInvalidNumber(contactAndSelectedNumber.getSelectedNumber()))
        {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                return;
            new RecentCallRecorder(AppContainer.getInstance().getPreferences()).record(RecentCallRecorder.RecentType.RECENTS);
            sendObsalioCallEvent();
            AnalyticsTracker.logCategoryEvent(mContext, "Call", "RECENTS", "CONTACT");
            // mContext must be an Activity, since ActivityNavigator is given the cast context.
            new ActivityNavigator((Activity) mContext).dialNumber(SesPlusUtils.normalizeNumber(contactAndSelectedNumber.getSelectedNumber()));
        }
    }

    private void sendObsalioCallEvent()
    {
        Call obsalioCall = new Call();
        // Marks the event as a normal call started from the recents list.
        obsalioCall.setCallType("Normal");
        obsalioCall.setCallSource("Recent");
        Obsalio.sendEvent(obsalioCall);
    }

    public void logViewedContentEvent() {
        // Tracks an Adjust event identified by this token.
        AdjustEvent adjustEvent = new AdjustEvent("5oyun7");
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Selection follows the checkbox only in choice mode, so setChecked calls outside it leave
        // the adapter untouched.
        if (mAdapter.isChoiceMode())
            mAdapter.setItemChecked(getAdapterPosition(), isChecked);

    }

    @Override
    public boolean onLongClick(View v) {

        // The first long press enters choice mode and starts the action mode; later long presses
        // change nothing.
        if (!mAdapter.isChoiceMode()) {
            mAdapter.setChoiceMode(new ChoiceModeState());
            ((Activity) mContext).startActionMode(mAdapter);
        }

        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}

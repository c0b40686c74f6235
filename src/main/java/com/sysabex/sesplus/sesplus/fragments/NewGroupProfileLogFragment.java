/*
 * Shows one group call log entry: its duration, date and time, up to three participant avatars and
 * a count of any further participants, and opens CallActivity for that group when the detail view
 * is tapped. newInstance packs the log's fields into the argument bundle, onCreate unpacks them
 * into fields, onCreateView looks up the views, and onResume fills them on every resume. The tap
 * first checks the group-call permissions: if they are missing it requests them with code 25004
 * and continues in onRequestPermissionsResult. If they are still refused there, a dialog with code
 * 25005 is shown, and onActivityResult checks the permissions again before opening the call
 * screen.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.sesplus.sesplus.activities.CallActivity;
import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.util.SesplusTextView;

import java.util.ArrayList;
import java.util.Date;

import unnamed.CallLogFormatter;
import unnamed.DialogBuilder;
import unnamed.GroupCallLog;
import unnamed.Logger;
import unnamed.NonNull;
import unnamed.PermissionChecker;
import unnamed.PermissionConstants;
import unnamed.PermissionUtil;
import unnamed.PhotoManager;

public class NewGroupProfileLogFragment extends Fragment implements View.OnClickListener {
    public static final int GROUP_EDIT = 102;
    private static final String TAG = NewGroupProfileLogFragment.class.getSimpleName();
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; both
     * sides must use the same key for each value to survive the round trip.
     */
    private static final String GROUP_ID = "GROUP_ID";
    private static final String GROUP_REF_ID = "GROUP_REF_ID";
    private static final String GROUP_NAME = "GROUP_NAME";
    private static final String GROUP_AVATAR = "GROUP_AVATAR";
    private static final String DURATION = "DURATION";
    private static final String CALL_DATE = "CALL_DATE";
    private static final String CALL_TYPE = "CALL_TYPE";
    private static final String GROUP_PARTICIPANTS = "GROUP_PARTICIPANTS";
    private Logger logger;

    private int callType;
    private int groupId;
    private String groupRefId;
    private String groupName;
    private String groupAvatar;
    private long groupDuration;
    private long groupCallDate;
    private ArrayList<ContactAndSelectedNumber> groupParticipants;

    private TextView duration;
    private TextView callDate;

    private FrameLayout participant1Frame;
    private ImageView participant1AvatarImageView;
    private TextView participant1AvatarTextView;

    private FrameLayout participant2Frame;
    private ImageView participant2AvatarImageView;
    private TextView participant2AvatarTextView;

    private FrameLayout participant3Frame;
    private ImageView participant3AvatarImageView;
    private TextView participant3AvatarTextView;

    private TextView participantMoreTextView;
    private TextView showDetail;

    /**
     * Participants are resolved here, using the caller's Context, and stored as a parcelable list,
     * so the fragment rebuilds its state from arguments alone and never needs the GroupCallLog
     * object again.
     */
    public static NewGroupProfileLogFragment newInstance(Context mContext, GroupCallLog groupCallLog) {
        NewGroupProfileLogFragment fragment = new NewGroupProfileLogFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP_ID, groupCallLog.getId());
        args.putString(GROUP_REF_ID, groupCallLog.getRefId());
        args.putString(GROUP_NAME, groupCallLog.getName());
        args.putString(GROUP_AVATAR, groupCallLog.getAvatar());
        args.putLong(DURATION, groupCallLog.getDuration());
        args.putLong(CALL_DATE, groupCallLog.getCallDate());
        args.putInt(CALL_TYPE, groupCallLog.getCallType());
        ArrayList<ContactAndSelectedNumber> list = groupCallLog.getParticipants(mContext);
        args.putParcelableArrayList(GROUP_PARTICIPANTS, list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = Logger.forClass(getClass());
        // Without arguments every field keeps its Java default: ints and longs stay 0, and the
        // strings and the participant list stay null.
        if (getArguments() != null) {
            groupId = getArguments().getInt(GROUP_ID);
            groupRefId = getArguments().getString(GROUP_REF_ID);
            groupName = getArguments().getString(GROUP_NAME);
            groupAvatar = getArguments().getString(GROUP_AVATAR);
            groupDuration = getArguments().getLong(DURATION);
            groupCallDate = getArguments().getLong(CALL_DATE);
            callType = getArguments().getInt(CALL_TYPE);
            groupParticipants = getArguments().getParcelableArrayList(GROUP_PARTICIPANTS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427441, container, false);

        duration = (SesplusTextView) view.findViewById(2131296684);
        callDate = (SesplusTextView) view.findViewById(2131296683);

        participant1Frame = view.findViewById(2131296685);
        participant1AvatarTextView = (SesplusTextView) view.findViewById(2131296687);
        participant1AvatarImageView = view.findViewById(2131296686);

        participant2Frame = view.findViewById(2131296688);
        participant2AvatarTextView = (SesplusTextView) view.findViewById(2131296690);
        participant2AvatarImageView = view.findViewById(2131296689);

        participant3Frame = view.findViewById(2131296691);
        participant3AvatarTextView = (SesplusTextView) view.findViewById(2131296693);
        participant3AvatarImageView = view.findViewById(2131296692);

        participantMoreTextView = (SesplusTextView) view.findViewById(2131296694);
        showDetail = (SesplusTextView) view.findViewById(2131296695);
        // The fragment is its own click listener; onClick filters on the detail view's id, so
        // other views registered later would be ignored there.
        showDetail.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreateView, so the views are refilled from
        // the fields when returning from CallActivity or the permission dialog.
        setDurationAndDate();
        showParticipantsAvatars();
        showParticipantsMore();
    }

    private void setDurationAndDate() {
        String durationText = CallLogFormatter.formatDuration(groupDuration);
        duration.setText(durationText);

        String timeText = CallLogFormatter.formatTime(new Date(groupCallDate));
        String dateText = CallLogFormatter.formatDate(new Date(groupCallDate));
        // The format resource receives the date first and the time second, both derived from the
        // same groupCallDate timestamp.
        callDate.setText(getContext().getString(2131624208, dateText, timeText));
    }

    /**
     * The nested size checks reveal slots in order and hide the rest, so a recycled layout never
     * keeps stale frames: size 0 hides all three, size 2 shows slots 1 and 2 and hides 3, and any
     * size of 3 or more shows all three. Each shown slot binds that participant's Contact through
     * a PhotoManager built on the slot's own views.
     */
    private void showParticipantsAvatars() {
        if(groupParticipants.size() >0) {
            new PhotoManager(getContext(), getPhotoManagerViews(1)).bind(groupParticipants.get(0).getContact());
            participant1Frame.setVisibility(View.VISIBLE);

            if (groupParticipants.size() >= 2) {
                new PhotoManager(getContext(), getPhotoManagerViews(2)).bind(groupParticipants.get(1).getContact());
                participant2Frame.setVisibility(View.VISIBLE);

                if(groupParticipants.size() > 2) {
                    new PhotoManager(getContext(), getPhotoManagerViews(3)).bind(groupParticipants.get(2).getContact());
                    participant3Frame.setVisibility(View.VISIBLE);
                } else {
                    participant3Frame.setVisibility(View.GONE);
                }
            } else {
                participant2Frame.setVisibility(View.GONE);
                participant3Frame.setVisibility(View.GONE);
            }
        } else {
            participant1Frame.setVisibility(View.GONE);
            participant2Frame.setVisibility(View.GONE);
            participant3Frame.setVisibility(View.GONE);
        }
    }

    /**
     * Maps slot numbers 1 to 3 to that slot's image and letter views. Any other number gets new
     * views attached to no layout, so binding into them changes nothing on screen, and the value
     * is logged.
     */
    private PhotoManager.PhotoViews getPhotoManagerViews(int participantNumber) {
        final ImageView imageView;
        final TextView textView;
        switch (participantNumber) {
            case 1: imageView = participant1AvatarImageView;
                textView = participant1AvatarTextView;
                break;
            case 2: imageView = participant2AvatarImageView;
                textView = participant2AvatarTextView;
                break;
            case 3: imageView = participant3AvatarImageView;
                textView = participant3AvatarTextView;
                break;
            default: imageView = new ImageView(getContext());
                textView = new TextView(getContext());
                logger.log("setPhotoManagerViews: Unexpected participantNumber : " + participantNumber);
                break;
        }

        // The anonymous PhotoViews returns the two final locals captured above, so each
        // PhotoManager instance stays tied to the slot chosen for it.
        return new PhotoManager.PhotoViews() {
            @Override
            public ImageView getPhotoImageView() {
                return imageView;
            }

            @Override
            public TextView getPhotoLetterView() {
                return textView;
            }
        };
    }

    private void showParticipantsMore() {
        // Only participants beyond the three avatar slots are counted: with 5 participants the
        // format resource receives 5 - 3 = 2; with 3 or fewer the label is hidden.
        if (groupParticipants.size() > 3) {
            participantMoreTextView.setText(
                    getResources().getString(2131624211, groupParticipants.size()-3));
            participantMoreTextView.setVisibility(View.VISIBLE);
        } else {
            participantMoreTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2131296695) {
            if (!PermissionChecker.holder.hasPermissions((Context) getActivity(), PermissionConstants.call.group.permissions())) {
                // Request code 25004 is matched in onRequestPermissionsResult, which opens the
                // call screen once the permissions are granted.
                requestPermissions(PermissionConstants.call.group.permissions(), 25004);
            } else {
                openCallActivity();
            }
        }
    }

    private void openCallActivity() {
        Intent intent = new Intent(getContext(), CallActivity.class);
        // CallActivity receives a ContactAndSelectedNumber built from Contact(0,-1) and a fixed
        // number, along with the group's id, reference, name, avatar and participants in the
        // extras that follow.
        Contact mockContact=new Contact(0,-1);
        ContactAndSelectedNumber contactAndSelectedNumber = new ContactAndSelectedNumber(mockContact,"+905550000000");
        intent.putExtra("ContactAndSelectedNumber", contactAndSelectedNumber);
        intent.putExtra("callType", callType);
        intent.putExtra("callLogDate", groupCallDate);
        // The group flag is derived from callType through LocalCallLog rather than assumed from
        // this fragment.
        intent.putExtra("isGroupCallLog", LocalCallLog.isGroupCallLog(callType));
        intent.putExtra("groupRefId", groupRefId);
        intent.putExtra("groupAvatar", groupAvatar);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupParticipantList", groupParticipants);

        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 25004){
            // When only some results are granted, the permissions are checked again. If they are
            // still missing, a dialog is shown whose code 25005 is handled in onActivityResult; if
            // they are held anyway, nothing further happens.
            if (PermissionUtil.isAllGranted(grantResults)) {
                openCallActivity();
            } else if (!PermissionChecker.holder.hasPermissions(getActivity(), PermissionConstants.call.group.permissions())) {
                new DialogBuilder(getActivity())
                        .setMessage(2131624298)
                        .setRequestCode(25005)
                        .show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permissions are rechecked instead of trusting resultCode, so the call screen opens
        // only if they are actually held after the dialog's flow.
        if (requestCode == 25005) {
            if (PermissionChecker.holder.hasPermissions((Context) getActivity(),
                    PermissionConstants.call.group.permissions())) {
                openCallActivity();
            }
        }
    }

}

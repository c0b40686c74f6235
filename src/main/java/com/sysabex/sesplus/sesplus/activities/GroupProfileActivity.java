/*
 * Shows one call group: its avatar, its name, its members and its call-log history. It also offers
 * a group call and edit, delete or save options. The group arrives through intent extras. groupId
 * -1 marks a group that is not stored, which is then identified by groupRefId and keeps the
 * participant list it was given. refreshGroup fills the header and the member adapter. It runs at
 * start, after an edit returns with request 102, and whenever the contacts observer registered in
 * onCreate fires. loadCallLogs runs an async query whose result arrives in onCallLogsQueried and
 * becomes a pager of CallLogFragments. The call button requests call permissions with code 25027.
 * If they are refused and no rationale should be shown, a PermissionDialog with code 25028 is
 * opened, and its result rechecks the permissions before starting the call.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.sesplus.groupcall.AddMyGroupActivity;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.NonScrollListView;
import com.sysabex.sesplus.util.SesplusTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import unnamed.AppStorage;
import unnamed.CallLog;
import unnamed.CallLogFragment;
import unnamed.CallLogProjection;
import unnamed.CallLogQueryHandler;
import unnamed.Analytics;
import unnamed.CustomAlertDialogBuilder;
import unnamed.ImageLoader;
import unnamed.PermissionDialog;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PermissionUtils;
import unnamed.Permissions;
import unnamed.SesplusUtils;
import unnamed.SquareTransformation;
import unnamed.f35;
import unnamed.fr2;
import unnamed.ty4;
import unnamed.wo5;

public class GroupProfileActivity extends BaseFragmentActivity implements View.OnClickListener, CallLogQueryHandler.CallLogQueryListener {

    /**
     * This token is passed to startQuery and checked again in onCallLogsQueried to tell this
     * query's result from others.
     */
    public static final int CALL_LOG_TOKEN = 1000;

    /**
     * -1 means the group has no local record. In that case call logs match on groupRefId and
     * participants are not reloaded from the provider.
     */
    public int groupId;
    public String groupRefId;
    public String groupName;
    public String groupAvatar;
    /**
     * Starts as the list passed in the extras. refreshGroup replaces it with provider data
     * whenever groupId is not -1.
     */
    public ArrayList<ContactAndSelectedNumber> participants;

    public Logger logger;
    
    public ImageView avatarView;
    public TextView groupNameView;
    public TextView callLogTitleView;
    public ViewPager callLogPager;
    public TabLayout callLogIndicator;
    public ListView membersListView;

    public GroupMembersAdapter membersAdapter;

    /**
     * Kept so that a second press while the options dialog is showing does nothing.
     */
    public AlertDialog optionsDialog;

    @Override
    public void onCreate(@f35 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger = Logger.getLogger(getClass());

        setContentView(R.layout.activity_new_group_profile);

        ImageView backView = (ImageView) findViewById(R.id.activity_new_group_profile_back_iv);
        ImageView optionsView = (ImageView) findViewById(R.id.activity_new_group_profile_edit_iv);
        LinearLayout callView = (LinearLayout) findViewById(R.id.activity_new_group_profile_call_ll);
        avatarView = (ImageView) findViewById(R.id.activity_new_group_profile_image_iv);
        groupNameView = (SesplusTextView) findViewById(R.id.activity_new_group_profile_group_name_stv);
        callLogTitleView = (SesplusTextView) findViewById(R.id.activity_new_group_profile_call_log_title);
        callLogPager = (TouchInterceptorViewPager) findViewById(R.id.activity_new_group_profile_call_log_viewpager);
        callLogIndicator = (TabLayout) findViewById(R.id.activity_new_group_profile_call_log_viewpager_indicator);
        membersListView = (NonScrollListView) findViewById(R.id.activity_new_group_profile_members_lv);

        backView.setOnClickListener(this);
        optionsView.setOnClickListener(this);
        callView.setOnClickListener(this);

        // Without extras the fields keep Java defaults: groupId is 0, the strings are null, and
        // participants is null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            this.groupId = b.getInt("groupId");
            this.groupRefId = b.getString("groupRefId", "");
            this.groupName = b.getString("groupName", "");
            this.groupAvatar = b.getString("groupAvatar", "");
            this.participants = b.getParcelableArrayList("groupParticipantList");
        }

        // The adapter must exist before refreshGroup fills it, and before its observer is
        // registered below.
        membersAdapter = new GroupMembersAdapter(this);
        membersListView.setAdapter(membersAdapter);

        refreshGroup();
        loadCallLogs();

        // Registered without descendants. Every change reported for the contacts URI reruns
        // refreshGroup, on the handler created with the adapter.
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI,
                false, membersAdapter.getAdapterContentObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the same observer instance that onCreate registered, so it cannot call
        // refreshGroup on a destroyed activity.
        getContentResolver().unregisterContentObserver(membersAdapter.getAdapterContentObserver());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @ty4 String[] permissions,
                                           @ty4 int[] grantResults) {
        super.
                onRequestPermissionsResult(
                        requestCode,
                        permissions,
                        grantResults);

        // 25027 comes from the call button. A denial where no rationale should be shown opens a
        // PermissionDialog, and its outcome returns to onActivityResult under 25028.
        if (requestCode == 25027) {
            if (PermissionUtils.allGranted(grantResults)) {
                startGroupCall();
            } else {
                if (!PermissionHelper.INSTANCE.shouldShowRationale(this,
                        Permissions.CallPermissions.INSTANCE.getPermissions())) {
                    new PermissionDialog(this)
                            .setDescription(R.string.permission_dialog_generic_phone_desc)
                            .setRequestCode(25028)
                            .show();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        membersListView.setFocusable(false);
    }

    /**
     * Checks run in order. Fewer than 2 participants or no network stops with a toast. Analytics
     * are logged only when the ActionSource.Key extra equals the Diamond value. Creating
     * GroupCallParticipants with the PROFILE source hands the call off, and the object is not
     * kept.
     */
    public final void startGroupCall() {
        if(participants.size() < 2) {
            Toast.makeText(this, R.string.group_call_minimum_2_participants, Toast.LENGTH_SHORT).show();
            return;
        }

        if (NetworkChangeReceiver.isConnected(this) == false) {
            Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_LONG).show();
            return;
        }

        if (this.getIntent() != null &&
                this.getIntent().hasExtra("ActionSource.Key") &&
                "ActionSource.Value.Diamond".equals(this.getIntent().getStringExtra("ActionSource.Key"))) {
            Analytics.logCategoryEvent(this, "Call", "Diamond", "Group Call");
        }

        new GroupCallParticipants(this,
                "PROFILE",
                this.participants,
                this.groupName,
                this.groupId,
                this.groupAvatar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 102 is the edit request from the options dialog. On RESULT_OK the data intent is read
        // without a null check, and groupRefId is left unchanged.
        if (resultCode == RESULT_OK && requestCode == 102) {

            Bundle b = data.getExtras();
            if(b != null) {
                this.groupId = b.getInt("groupId");
                this.groupName = b.getString("groupName", "");
                this.groupAvatar = b.getString("groupAvatar", "");
            }

            refreshGroup();
        }

        // Reached from the PermissionDialog whatever the resultCode is. The call starts only if
        // the permissions are now actually granted.
        if (requestCode == 25028) {
            if (PermissionHelper.INSTANCE.hasPermissions(this,
                    Permissions.CallPermissions.INSTANCE.getPermissions())) {
                startGroupCall();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Like the back button in onClick, this reports RESULT_OK with an empty intent to the
        // caller.
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_new_group_profile_back_iv:
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();

                break;
            case R.id.activity_new_group_profile_edit_iv:

                showOptionsDialog();

                break;
            case R.id.activity_new_group_profile_call_ll:

                // Starts the call at once when the permissions are already held. Otherwise the
                // outcome arrives in onRequestPermissionsResult with code 25027.
                if (!PermissionHelper.INSTANCE.hasPermissions(this,
                        Permissions.CallPermissions.INSTANCE.getPermissions())) {
                    PermissionRequester.requestPermission(this,
                            Permissions.CallPermissions.INSTANCE.getPermissions(),
                            25027);

                } else {
                    startGroupCall();
                }

                break;
            default:
                logger.error("Not handled view click");
                break;
        }

    }

    /**
     * Reloads participants for stored groups and rebuilds the member list from them. It updates
     * the avatar only when one is set, so an empty avatar leaves the previous image in place. It
     * shows the stored name, or the joined participant names when the name is missing.
     */
    public final void refreshGroup() {

        if (this.groupId != -1) {
            this.participants = GroupCallParticipants.loadGroupParticipants(getContentResolver(), this.groupId);
        }

        membersAdapter.clear();
        membersAdapter.addAll(this.participants);
        membersAdapter.notifyDataSetChanged();

        if (this.groupAvatar != null && !this.groupAvatar.isEmpty()) {
            Uri uri = Uri.parse(this.groupAvatar);

            // Loads the parsed avatar URI into avatarView through SquareTransformation. The chain
            // also passes the uc_kafalar drawable.
            ImageLoader.H(this)
                    .t(uri)
                    .F(wo5.b)
                    .G(new SquareTransformation())
                    .s()
                    .w(R.drawable.uc_kafalar)
                    .m(this.avatarView);
        }

        // With no stored name, the header shows GroupCallParticipants.joinContactNames of the
        // current participant list.
        if (this.groupName == null || this.groupName.isEmpty()) {
            this.groupNameView.setText(GroupCallParticipants.joinContactNames(this.participants));
        } else {
            this.groupNameView.setText(this.groupName);
        }
    }

    /**
     * The filter column follows how the group is identified. For example, groupId -1 gives
     * "group_ref_id = ?" with groupRefId, while groupId 42 gives "group_id = ?" with "42". Rows
     * come newest first.
     */
    public final void loadCallLogs() {

        String[] args;
        String whereClause;

        if (this.groupId == -1) {
            args = new String[] { this.groupRefId };
            whereClause = "group_ref_id = ?";
        } else {
            args = new String[] { String.valueOf(this.groupId) };
            whereClause = "group_id = ?";
        }

        // The query runs asynchronously, and this activity receives the result as the listener,
        // tagged with CALL_LOG_TOKEN.
        CallLogQueryHandler queryHandler = new CallLogQueryHandler(this, this);
        queryHandler.startQuery(CALL_LOG_TOKEN,
                null,
                ChatProvider.CALL_LOG_URI,
                CallLogProjection.PROJECTION,
                whereClause,
                args,
                "date DESC");
    }

    @Override
    public void onCallLogsQueried(int token, List<CallLog> callLogs) {
        if (token == CALL_LOG_TOKEN) {
            // An empty result hides the title, pager and indicator together. Otherwise all three
            // are shown and a fresh adapter is attached on every query.
            if (callLogs.isEmpty()) {
                callLogTitleView.setVisibility(View.GONE);
                callLogPager.setVisibility(View.GONE);
                callLogIndicator.setVisibility(View.GONE);
            } else {
                callLogTitleView.setVisibility(View.VISIBLE);
                callLogPager.setVisibility(View.VISIBLE);
                callLogIndicator.setVisibility(View.VISIBLE);

                // The pager's view id is passed along so the adapter can rebuild the tags of
                // fragments the pager has already attached.
                CallLogPagerAdapter adapter = new CallLogPagerAdapter(this, callLogs, callLogPager.getId());

                callLogPager.setAdapter(adapter);
                callLogIndicator.setupWithViewPager(callLogPager);
            }
        } else {
            logger.error("GroupCallLogQueryHandler - unexpected token: " + token);
        }
    }

    /**
     * Supplies one CallLogFragment per call log. e returns the number of logs, and v returns the
     * fragment for a position through getItemFragment.
     */
    public static class CallLogPagerAdapter extends fr2 {
        public int pagerId;
        public FragmentActivity activity;
        public List<CallLog> callLogs;

        public CallLogPagerAdapter(FragmentActivity activity, List<CallLog> callLogs, int pagerId) {
            super(activity.getSupportFragmentManager());
            this.activity = activity;
            this.callLogs = callLogs;
            this.pagerId = pagerId;
        }

        // Same tag scheme the ViewPager uses for fragments it has already attached
        public final String getFragmentTag(int index) {
            // For example, pagerId 123 and index 0 give "android:switcher:123:0".
            return "android:switcher:" + pagerId + ":" + index;
        }

        /**
         * Reuses a fragment the manager already holds under that tag, for instance after
         * recreation. Only when none exists is a new one built from the log at that index.
         */
        public final Fragment getItemFragment(int index) {
            String tag = getFragmentTag(index);
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag(tag);

            if (fragment == null) {
                fragment = CallLogFragment.newInstance(activity, callLogs.get(index));
            }

            return fragment;
        }

        @Override
        public int e() {
            return callLogs.size();
        }

        @Override
        public Fragment v(int position) {
            return getItemFragment(position);
        }
    }

    public final void showOptionsDialog() {

        // Returns while a dialog is already showing, so repeated taps open only one.
        if (optionsDialog != null && optionsDialog.isShowing()) {
            return;
        }

        // Participants are read from the provider by groupId each time the dialog opens. These are
        // the ones later passed to edit or delete.
        final ArrayList<ContactAndSelectedNumber> participantList = GroupCallParticipants.loadGroupParticipants(getContentResolver(), this.groupId);

        final ArrayList<String> options = new ArrayList<>();

        // A stored group gets the edit and delete options, and an unstored one gets only save.
        if (this.groupId != -1) {
            options.add(this.getResources().getString(R.string.group_long_press_list_edit));
            options.add(this.getResources().getString(R.string.group_long_press_list_del_group));
        } else {
            options.add(this.getResources().getString(R.string.CallActivitySaveGroupButtonLabel));
        }

        optionsDialog = CustomAlertDialogBuilder.createUntitledListDialog(this, options,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The choice is matched by comparing its label with the string resources,
                        // so the three labels must stay distinct.
                        String selection = options.get(which);

                        if (selection.equals(getString(R.string.group_long_press_list_edit))) {

                            Intent intent = new Intent(GroupProfileActivity.this, AddMyGroupActivity.class);
                            Bundle b = new Bundle();

                            b.putParcelableArrayList("AddPeopleList", participantList);
                            b.putString("AddGroupState", "EDIT");
                            b.putInt("EditGroupId", GroupProfileActivity.this.groupId);
                            b.putString("EditGroupName", GroupProfileActivity.this.groupName);
                            b.putString("EditGroupAvatar", GroupProfileActivity.this.groupAvatar);


                            intent.putExtras(b);
                            // The result returns to onActivityResult under 102, which refreshes
                            // the header.
                            startActivityForResult(intent, 102);

                        } else if (selection.equals(getString(R.string.group_long_press_list_del_group))) {

                            String avatarUriString = GroupProfileActivity.this.groupAvatar;
                            if (avatarUriString != null && !avatarUriString.isEmpty()) {
                                avatarUriString = avatarUriString.replace("file://", "");
                                File avatarFile = new File(avatarUriString);
                                avatarFile.delete();

                                String fileName = avatarFile.getName();
                                new File(AppStorage.getInstance().getAvatarDir(), fileName).delete();
                                new File(AppStorage.getInstance().getAvatarThumbDir(), fileName).delete();

                            }

                            // After the group's records are deleted, updateGroupRecord is called
                            // for the same groupId with -1, an empty name and the participant list
                            // loaded when the dialog opened.
                            GroupCallParticipants.deleteGroupRecords(
                                    GroupProfileActivity.this.getContentResolver(),
                                    GroupProfileActivity.this.groupId
                            );

                            GroupCallParticipants.updateGroupRecord(
                                    GroupProfileActivity.this.getContentResolver(),
                                    GroupProfileActivity.this.groupId,
                                    -1,
                                    "", participantList,
                                    null
                            );

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GroupProfileActivity.this).edit();
                            // commit writes the flag synchronously, before the activity finishes.
                            editor.putBoolean("SYNC_SPEED_DIALS_FLAG", true).commit();

                            Intent returnIntent = new Intent();
                            setResult(RESULT_OK, returnIntent);

                            finish();
                        } else if (selection.equals(getString(R.string.CallActivitySaveGroupButtonLabel))) {
                            startAddMyGroup();
                        }

                    }
                }).create();

        optionsDialog.show();
    }

    /**
     * Opens AddMyGroupActivity in the ADD state with the current participants. It is started from
     * the application context and not for a result, so this screen is not refreshed when it
     * returns.
     */
    public final void startAddMyGroup() {
        Intent intent = new Intent(getApplicationContext(), AddMyGroupActivity.class);

        intent.putParcelableArrayListExtra("AddPeopleList", this.participants);
        intent.putExtra("EditGroupId", this.groupId);
        intent.putExtra("AddGroupState", "ADD");

        startActivity(intent);
    }

    /**
     * Lists the group members by inflating its own row layout and caching the row views in a
     * GroupMemberViewHolder stored as the row tag. It also owns the ContentObserver that the
     * activity registers for contact changes.
     */
    public class GroupMembersAdapter extends ArrayAdapter<ContactAndSelectedNumber> {
        private Context mContext;
        private AdapterContentObserver adapterContentObserver;

        public GroupMembersAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
            this.mContext = context;
            // The Handler is created on the thread that builds the adapter, onCreate's main
            // thread, so onChange runs there too.
            this.adapterContentObserver = new AdapterContentObserver(new Handler());
        }

        @ty4
        @Override
        public View getView(int position, View convertView, @ty4 ViewGroup parent) {
            View rowView = convertView;
            GroupMemberViewHolder holder;

            if (rowView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                rowView = inflater.inflate(R.layout.group_profile_members_list_item, parent, false);

                holder = new GroupMemberViewHolder();
                holder.nameView = (SesplusTextView) rowView.findViewById(R.id.group_profile_members_list_item_name_stv);
                holder.numberView = (SesplusTextView) rowView.findViewById(R.id.group_profile_members_list_item_number_stv);

                rowView.setTag(holder);
            } else {
                holder = (GroupMemberViewHolder) rowView.getTag();
            }

            ContactAndSelectedNumber participant = getItem(position);
            // A member with an empty contact name shows its number in the name view and hides the
            // number view. Otherwise it shows the formatted number, or the raw number when
            // formatNumber returns null.
            if (participant.getContact().getName().isEmpty()) {
                holder.nameView.setText(participant.getSelectedNumber());
                holder.numberView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(participant.getContact().getName());

                String number = SesplusUtils.formatNumber(participant.getSelectedNumber());
                if (number == null) {
                    holder.numberView.setText(participant.getSelectedNumber());
                } else {
                    holder.numberView.setText(number);
                }

                // Visibility is set again here because a recycled row may still have the number
                // hidden from an earlier member.
                holder.numberView.setVisibility(View.VISIBLE);
            }


            return rowView;
        }

        public class AdapterContentObserver extends ContentObserver {


            public AdapterContentObserver(Handler h) {
                super(h);
            }

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);

                // Every reported contact change rebuilds the member list and header through
                // refreshGroup.
                GroupProfileActivity.this.refreshGroup();
            }
        }

        public AdapterContentObserver getAdapterContentObserver() {
            return this.adapterContentObserver;
        }
    }

    /**
     * Holds the two text views of one member row, cached in the row's tag so getView does not
     * search for them again.
     */
    public class GroupMemberViewHolder {
        public SesplusTextView nameView;
        public SesplusTextView numberView;
    }
}

/*
 * Shows one call group's profile (avatar, name, member list and call history) and lets the user
 * call the group, edit, delete or save it. onCreate reads the group details from the intent
 * extras, builds the member adapter, fills it through refreshGroupViews and starts an asynchronous
 * call log query whose rows come back in onCallLogsQueried. A groupId of -1 makes the code use
 * groupRefId and the intent's member list instead of the database group id. A call needs the call
 * permissions; a denied request (code 25027) can lead to a settings dialog (code 25028), and both
 * paths end in startGroupCall. Editing runs with request code 102 and refreshes the views on
 * return.
 */
package com.sysabex.sesplus.activities.groupprofile;

import androidx.annotation.NonNull;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.sesplus.activities.TouchInterceptorViewPager;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.sesplus.groupcall.AddMyGroupActivity;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.NonScrollListView;
import com.sysabex.sesplus.util.SesplusTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

import unnamed.PermissionConstants;
import unnamed.AppStorage;
import unnamed.CallLogManager;
import unnamed.ChatProjection;
import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;
import unnamed.CallLogPagerAdapter;
import unnamed.CallLogQueryHandler;
import unnamed.CustomAlertDialogBuilder;
import unnamed.ImageLoader;
import androidx.annotation.Nullable;
import unnamed.PermissionUtil;
import unnamed.PermissionDialog;
import unnamed.PermissionRequester;
import unnamed.PermissionUtils;
import unnamed.RequestOptions;
import unnamed.SquareTransformation;

public class GroupProfileActivity extends BaseFragmentActivity implements View.OnClickListener, CallLogQueryHandler.CallLogQueryResults {

    /**
     * Reuses the call log manager's number-query token; onCallLogsQueried acts only on results
     * carrying this value and logs any other.
     */
    public static final int CALL_LOG_QUERY_TOKEN = CallLogManager.TOKEN_NUMBER_QUERY;

    /**
     * Starts as the list from the intent extras; refreshGroupViews replaces it with the database
     * copy whenever groupId is not -1.
     */
    public ArrayList<ContactAndSelectedNumber> participants;
    /**
     * Column value used to find this group's calls when groupId is -1.
     */
    public String groupRefId;
    /**
     * -1 selects the groupRefId path in queries and the save option in the dialog; any other value
     * is treated as a stored group id.
     */
    public int groupId;
    public String groupName;
    public String groupAvatar;
    public ImageView avatarImage;
    public TextView groupNameText;
    /**
     * Title shown above the call log pager and the indicator
     */
    public TextView callLogTitle;
    /**
     * The {@link ViewPager} holding the call log pages
     */
    public ViewPager callLogPager;
    /**
     * The indicator for the {@link ViewPager}
     */
    public TabLayout callLogIndicator;
    public ListView membersList;
    /**
     * The custom {@link android.widget.ArrayAdapter} backing the group members list
     */
    public GroupMembersAdapter membersAdapter;
    /**
     * The options dialog opened by the edit button
     */
    public AlertDialog optionsDialog;

    /**
     * Assigned in onCreate; used for unhandled clicks and unexpected query tokens.
     */
    public Logger logger;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = Logger.getLogger(getClass());

        setContentView(R.layout.activity_new_group_profile);

        ImageView backButton = (ImageView) findViewById(R.id.activity_new_group_profile_back_iv);
        ImageView editButton = (ImageView) findViewById(R.id.activity_new_group_profile_edit_iv);
        LinearLayout callButton = (LinearLayout) findViewById(R.id.activity_new_group_profile_call_ll);
        avatarImage = (ImageView) findViewById(R.id.activity_new_group_profile_image_iv);
        groupNameText = (SesplusTextView) findViewById(R.id.activity_new_group_profile_group_name_stv);
        callLogTitle = (SesplusTextView) findViewById(R.id.activity_new_group_profile_call_log_title);
        callLogPager = (TouchInterceptorViewPager) findViewById(R.id.activity_new_group_profile_call_log_viewpager);
        callLogIndicator = (TabLayout) findViewById(R.id.activity_new_group_profile_call_log_viewpager_indicator);
        membersList = (NonScrollListView) findViewById(R.id.activity_new_group_profile_members_lv);

        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        callButton.setOnClickListener(this);

        // Without extras every field keeps its default, so groupId is 0 rather than -1 and both
        // the member load and the call log query take the group_id path with id 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupId = extras.getInt("groupId");
            groupRefId = extras.getString("groupRefId", "");
            groupName = extras.getString("groupName", "");
            groupAvatar = extras.getString("groupAvatar", "");
            // Stays null if the key is absent, which refreshGroupViews would then pass to addAll
            // for groupId -1.
            participants = extras.getParcelableArrayList("groupParticipantList");
        }

        // Must exist before refreshGroupViews, which clears and refills it, and before the
        // observer registration below, which uses its observer.
        membersAdapter = new GroupMembersAdapter(this);
        membersList.setAdapter(membersAdapter);

        refreshGroupViews();
        queryCallLogs();

        // notifyForDescendants is false, so only changes reported on the Contacts content URI
        // itself reach the observer; onDestroy unregisters the same instance.
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI,
                false,
                membersAdapter.getAdapterContentObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(membersAdapter.getAdapterContentObserver());
    }

    /**
     * Called when a group call should be started.
     * If there is an available internet connection, it starts
     * the group call.
     * Otherwise, it notifies the user through a {@link Toast}.
     */
    public final void startGroupCall() {
        // Fewer than two members stops here with a short toast, before the network check.
        if (participants.size() < 2) {
            Toast.makeText(this, R.string.group_call_minimum_2_participants, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkChangeReceiver.isConnected(this)) {
            Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_LONG).show();
        } else {
            // The call is started by constructing GroupCallParticipants with the "PROFILE" source;
            // the instance is not kept.
            new GroupCallParticipants(this, "PROFILE", participants, groupName, groupId, groupAvatar);
        }
    }

    /**
     * Refreshes all views that depend on the exact
     * group-related information.
     */
    public final void refreshGroupViews() {
        // if this is a predefined group, read the participants from the database to catch any changes
        if (groupId != -1)
        {
            // Reloading on every refresh means changes saved by the edit screen appear when it
            // returns with code 102.
            participants = GroupCallParticipants.loadGroupParticipants(getContentResolver(), groupId);
        }

        // Clear, addAll and notify together replace the whole list rather than appending to rows
        // already shown.
        membersAdapter.clear();
        membersAdapter.addAll(participants);
        membersAdapter.notifyDataSetChanged();

        // A null or empty avatar skips loading, so the image view keeps whatever it showed before.
        if (groupAvatar != null && !groupAvatar.isEmpty()) {
            Uri imgUri = Uri.parse(groupAvatar);
            ImageLoader.with(this).load(imgUri).apply(RequestOptions.defaultOptions).transform(new SquareTransformation()).skipCache().placeholder(R.drawable.uc_kafalar).into(avatarImage);
        }

        if (groupName != null && !groupName.isEmpty()) {
            groupNameText.setText(groupName);
        } else {
            // With no group name the title falls back to the members' names joined by
            // joinContactNames.
            groupNameText.setText(GroupCallParticipants.joinContactNames(participants));
        }
    }

    /**
     * Queries all calls associated with the selected group
     * and updates the view accordingly in
     * {@link #onQueryComplete(int, List)}
     */
    public final void queryCallLogs() {
        String selectorField;
        String selectorValue[];

        // Example: groupId 7 gives "group_id = ?" with argument "7"; groupId -1 with groupRefId
        // "abc" gives "group_ref_id = ?" with "abc".
        if (groupId == -1)
        {
            selectorField = "group_ref_id = ?";
            selectorValue = new String[] { groupRefId };
        }
        else
        {
            selectorField = "group_id = ?";
            selectorValue = new String[] { String.valueOf(groupId) };
        }

        // load all records for this group
        new CallLogQueryHandler(this, this).startQuery(CALL_LOG_QUERY_TOKEN,
                null,
                ChatProvider.CALL_LOG_URI,
                ChatProjection.CALL_LOG_PROJECTION,
                selectorField,
                selectorValue,
                "date DESC");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 102 is the request code used when the edit screen is opened from the options dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            // receive back the details of the new group
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                groupId = bundle.getInt("groupId");
                groupName = bundle.getString("groupName", "");
                groupAvatar = bundle.getString("groupAvatar", "");
            }

            // Runs even when the result carries no extras, so the member list is still reloaded
            // from the database.
            refreshGroupViews();
        }

        // back from the permission settings screen: start the call if the permissions are granted now
        if (requestCode == 25028 && PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionConstants.PermissionSets.INSTANCE.getCallPermissions())) {
            startGroupCall();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with an empty intent, the same result as the back button
        // in onClick.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_new_group_profile_back_iv:
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;
            case R.id.activity_new_group_profile_call_ll:

                if (PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionConstants.PermissionSets.INSTANCE.getCallPermissions()))
                {
                    startGroupCall();
                } else {
                    // The answer arrives in onRequestPermissionsResult under code 25027.
                    PermissionRequester.requestPermissions(this,PermissionConstants.PermissionSets.INSTANCE.getCallPermissions(),25027);
                }
                break;
            case R.id.activity_new_group_profile_edit_iv:
                showOptionsDialog();
                break;
            default:
                logger.error("Not handled view click");
        }

    }

    /**
     * Opens {@link AddMyGroupActivity} loaded with
     * the basic group details.
     */
    public final void openAddGroupScreen() {
        // Opened with the current in-memory members and the "ADD" state, and not for a result, so
        // onActivityResult is not called when it closes.
        Intent intent = new Intent(getApplicationContext(), AddMyGroupActivity.class);
        intent.putParcelableArrayListExtra("AddPeopleList", participants);
        intent.putExtra("EditGroupId", groupId);
        intent.putExtra("AddGroupState", "ADD");

        startActivity(intent);
    }

    public final void showOptionsDialog() {
        // Prevents stacking a second dialog while one is still showing.
        if (optionsDialog != null && optionsDialog.isShowing()) {
            return;
        }

        // load the group's participants from db
        final ArrayList<ContactAndSelectedNumber> storedParticipants = GroupCallParticipants.loadGroupParticipants(getContentResolver(), groupId);

        final ArrayList<String> options = new ArrayList<String>();

        // Stored groups get edit and delete; a groupId of -1 only gets the save option.
        if (groupId != -1) {
            options.add(getResources().getString(R.string.group_long_press_list_edit));
            options.add(getResources().getString(R.string.group_long_press_list_del_group));
        } else {
            options.add(getResources().getString(R.string.CallActivitySaveGroupButtonLabel));
        }

        optionsDialog = CustomAlertDialogBuilder.createUntitledListDialog(this, options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choices are matched by their displayed text, so the three labels must stay
                // distinct strings.
                String selection = options.get(which);
                if (selection.equals(getString(R.string.group_long_press_list_edit))) {
                    Intent intent = new Intent(GroupProfileActivity.this, AddMyGroupActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("AddPeopleList", storedParticipants);
                    bundle.putString("AddGroupState", "EDIT");
                    bundle.putInt("EditGroupId", groupId);
                    bundle.putString("EditGroupName", groupName);
                    bundle.putString("EditGroupAvatar", groupAvatar);
                    intent.putExtras(bundle);

                    startActivityForResult(intent, 102);
                } else if (selection.equals(getString(R.string.group_long_press_list_del_group))) {
                    // on group delete remove group avatar, if exist
                    String  imageUrl;

                    imageUrl = groupAvatar;
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        imageUrl = imageUrl.replace("file://", "");
                        File file = new File(imageUrl);
                        file.delete();

                        file = new File(AppStorage.getInstance().getAvatarDir(), file.getName());
                        file.delete();

                        file = new File(AppStorage.getInstance().getAvatarThumbDir(), file.getName());
                        file.delete();
                    }

                    GroupCallParticipants.deleteGroupRecords(getContentResolver(), groupId);

                    // After the group's records are deleted, the stored members are written back
                    // through updateGroupRecord with id -1 and an empty name.
                    GroupCallParticipants.updateGroupRecord(getContentResolver(),
                                                            groupId,
                                                            -1,
                                                            "",
                                                            storedParticipants,
                                                            null);

                    // commit writes the preference synchronously, so the flag is stored before the
                    // activity finishes.
                    PreferenceManager.getDefaultSharedPreferences(GroupProfileActivity.this).edit().putBoolean("SYNC_SPEED_DIALS_FLAG",true).commit();

                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (selection.equals(getString(R.string.CallActivitySaveGroupButtonLabel))) {
                    openAddGroupScreen();
                }
            }
        }).create();

        optionsDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 25027 is handled; other codes just reach the superclass.
        switch(requestCode)
        {
            case 25027:
                if (PermissionUtils.areAllResultsGranted(grantResults)) {
                    startGroupCall();
                } else {
                    // When the rationale check returns false, the dialog is shown with code 25028,
                    // whose return onActivityResult handles; otherwise a denial ends here with no
                    // message.
                    if(!PermissionUtil.INSTANCE.shouldShowRationale(this, PermissionConstants.PermissionSets.INSTANCE.getCallPermissions()))
                    {
                        new PermissionDialog(this).setMessage(R.string.permission_dialog_generic_phone_desc).setRequestCode(25028).show();
                    }
                }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reapplied on every resume, not only once in onCreate.
        membersList.setFocusable(false);
    }

    @Override
    public void onCallLogsQueried(int token, LinkedList<LocalCallLog> callLogs) {
        if (token == CALL_LOG_QUERY_TOKEN) {
            // check if there are any records
            if (callLogs.isEmpty()) {
                callLogTitle.setVisibility(View.GONE);
                callLogPager.setVisibility(View.GONE);
                callLogIndicator.setVisibility(View.GONE);
            } else {
                callLogTitle.setVisibility(View.VISIBLE);
                callLogPager.setVisibility(View.VISIBLE);
                callLogIndicator.setVisibility(View.VISIBLE);

                // create and set the adapter
                CallLogPagerAdapter pagerAdapter = new CallLogPagerAdapter(this, callLogs, callLogPager.getId());
                callLogPager.setAdapter(pagerAdapter);
                callLogIndicator.setupWithViewPager(callLogPager);
            }
        } else {
            logger.error("GroupCallLogQueryHandler - unexpected token: " + token);
        }
    }
}

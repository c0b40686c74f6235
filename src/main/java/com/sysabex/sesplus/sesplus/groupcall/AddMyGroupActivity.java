/*
 * Screen for creating or editing a call group: the user names it, may pick an avatar, and manages
 * a participant list. Participants arrive through intent extras in onCreate or from the add-people
 * screen via onActivityResult. They live in selectedParticipants and are mirrored into the list
 * adapter, which also rebuilds them when device contacts change. Saving checks the name, the
 * participant count and, for a changed name, uniqueness before writing through
 * GroupCallParticipants.replaceGroup, setting a sync flag in shared preferences and returning id,
 * name and avatar to the caller. Avatar choice goes through a permission flow whose request codes
 * link the requests, the denial dialogs and the return from settings.
 */
package com.sysabex.sesplus.sesplus.groupcall;

import androidx.annotation.NonNull;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusEditText;
import com.sysabex.sesplus.util.SesplusTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.AvatarChooser;
import unnamed.AvatarPickerHelper;
import unnamed.CircleCropTransform;
import unnamed.ContactSyncHelper;
import unnamed.ImageLoader;
import unnamed.PermissionDialog;
import unnamed.PermissionRequester;
import unnamed.PermissionUtil;
import unnamed.PermissionUtils;
import unnamed.PhotoSetter;
import unnamed.PermissionConstants.PermissionSets;
import unnamed.SavedImageFile;
import unnamed.SesPlusUtils;

public class AddMyGroupActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = AddMyGroupActivity.class.getSimpleName();

    /**
     * Request codes used by the avatar flow and the add-people screen; onActivityResult routes on
     * them, and sends request code 9 to the same avatar handler as the two photo codes.
     */
    public static final int REQUEST_CAPTURE_PHOTO = 2;

    public static final int REQUEST_PICK_PHOTO = 3;
    public static final int REQUEST_ADD_PARTICIPANTS = 4;

    public SesplusEditText nameEditText;
    public ImageView photoView, backButton;
    public TextView titleView;
    public TextView saveView;
    /**
     * Avatar edge length in pixels, set in onCreate from 120 dp and used for every circular avatar
     * load so the image is decoded at display size.
     */
    public int photoSize;
    public Uri groupAvatarUri;
    public static final String STATE_ADD = "ADD";
    public static final String STATE_EDIT = "EDIT";
    /**
     * STATE_EDIT switches the title and makes save compare against the loaded name. It becomes
     * null when an incoming bundle lacks AddGroupState, and save treats null as adding.
     */
    public String groupState = STATE_ADD;
    public LinearLayout addParticipantLayout;

    /**
     * The one dialog that save validation last showed; the dismiss helpers close whatever this
     * field holds.
     */
    public AlertDialog dialog;

    public ListView participantsListView;
    public MyStableArrayAdapter adapter;
    /**
     * When true, back reports RESULT_CANCELED and the add-participant row just goes back instead
     * of opening the picker; otherwise back reports RESULT_OK.
     */
    public boolean returnOnBack = false;

    /**
     * Created on the first permitted open and reused afterwards; the permission callbacks call
     * recordVideo on it only if it exists.
     */
    public AvatarChooser pickerSheet;

    public SavedImageFile selectedPaths = null;
    /**
     * Master participant list. The adapter holds the same elements and every change is applied to
     * both. onActivityResult and the contacts observer replace it as a whole.
     */
    public ArrayList<ContactAndSelectedNumber> selectedParticipants = null;

    /**
     * Id of the group being edited, 0 when the EditGroupId extra is absent; after save it holds
     * the id returned by replaceGroup.
     */
    public int groupId;
    /**
     * Holds the loaded name until save, which overwrites it with the trimmed text even if
     * validation then fails.
     */
    public String groupName;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the settings screen after a permission was denied
        switch (requestCode) {
            // 25038 and 25036 are the codes given to PermissionDialog in
            // onRequestPermissionsResult. This switch runs before the resultCode check, so
            // permissions are re-read whatever result settings reports, and the pending action
            // (opening the picker or recording) resumes only if they are granted.
            case 25038:
                if(PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionSets.INSTANCE.getGalleryPermissions()))
                        showPhotoPickerOptions();
                break;
            case 25036:
                if(PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionSets.INSTANCE.getCameraPermissions()))
                    if(pickerSheet != null) {
                        pickerSheet.recordVideo();
                    }
                break;
        }

        // Only successful results carry a photo or a participant list; a cancelled return leaves
        // the current state as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE_PHOTO:
                case REQUEST_PICK_PHOTO:
                case 9:
                    AvatarPickerHelper.handleResult(this, new AvatarPickerHelper.AvatarCallback() {
                        @Override
                        public void onAvatarSelected(SavedImageFile selectedPaths) {
                            if (selectedPaths != null) {
                                AddMyGroupActivity.this.selectedPaths = selectedPaths;
                                AddMyGroupActivity.this.groupAvatarUri = Uri.parse("file://" + AddMyGroupActivity.this.selectedPaths.getPath());
                                ImageLoader.with(AddMyGroupActivity.this)
                                        .load(AddMyGroupActivity.this.groupAvatarUri)
                                        .transform(new CircleCropTransform())
                                        .override(AddMyGroupActivity.this.photoSize, AddMyGroupActivity.this.photoSize)
                                        .into(AddMyGroupActivity.this.photoView);
                            }
                        }
                    }, requestCode, data);
                    break;
                case REQUEST_ADD_PARTICIPANTS:
                    // The add-people screen returns the whole updated list, not a change, so the
                    // adapter is cleared and refilled rather than merged. groupState is
                    // overwritten from the result and becomes null if the key is absent.
                    Bundle extras = data.getExtras();

                    if (extras != null) {
                        selectedParticipants = extras.getParcelableArrayList("AddPeopleList");

                        groupState = extras.getString("AddGroupState");

                        adapter.clear();
                        adapter.addAll(selectedParticipants);
                        adapter.notifyDataSetChanged();
                    }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both branches finish with an empty result intent; only the result code tells the caller
        // which mode the screen was in.
        if (returnOnBack) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        /*
        Disable keyboard
         */
        hideKeyboard();

        switch (view.getId()) {
            case R.id.activity_add_my_group_back_button_iv:
                onBackPressed();
                break;

            case R.id.activity_add_my_group_save_stv:

                // For a new group previousGroupName stays empty, so any non-empty name counts as
                // changed and goes through the duplicate check. In edit mode it holds the loaded
                // name, so keeping that name skips the check.
                String previousGroupName ="";
                boolean isNewgroup = true;
                if(groupState != null && groupState.equals(STATE_EDIT)){
                    previousGroupName = groupName;
                    isNewgroup = false;

                }

                // Trimming means a name of only spaces is caught as empty below.
                groupName = nameEditText.getText().toString().trim();
                // The id before saving is kept apart because groupId is reassigned from
                // replaceGroup's return value.
                int groupPreviousId = groupId;
                /*
                Error Handling
                 */
                if (groupName.isEmpty()) {

                    // Each validation dialog is stored in the dialog field so its positive-button
                    // handler can dismiss it. The show listener widens the neutral button to full
                    // width.
                    dialog = new AlertDialogBuilder(this)
                            .setMessage(getString(R.string.emptyNewGroupNameAlertDialogText))
                            .setPositiveButton(getString(R.string.OK), this::dismissEmptyNameDialog)
                            .setCancelable(true)
                            .create();

                    dialog.setOnShowListener(dialog -> {
                        final AlertDialog aDialog = (AlertDialog) dialog;
                        final Button neutral = aDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                        ViewGroup.LayoutParams neutralLayoutParams = neutral.getLayoutParams();
                        neutralLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        neutral.setLayoutParams(neutralLayoutParams);

                    });
                    dialog.show();
                } else if (!groupName.equals(previousGroupName) && selectedParticipants.size() >= 2 ) {

                    // Taken only for a changed name with at least two participants. The
                    // upper-cased name is compared with group_name_upper, so case is ignored: a
                    // new group named "family" searches for "FAMILY" and is rejected if such a row
                    // exists. If the query returns null nothing happens and the screen stays open.
                    Cursor groupCursor = getContentResolver()
                            .query(
                                    ChatProvider.GROUPS_URI,
                                    new String[] {"group_name_upper"},
                                    "group_name_upper= ?",
                                    new String[]{groupName.toUpperCase()},
                                    null);

                    if (groupCursor != null) {
                        int groupCount = groupCursor.getCount();
                        if (groupCount > 0) {

                            dialog = new AlertDialogBuilder(this)
                                    .setTitle(getString(R.string.warning))
                                    .setMessage(getString(R.string.GroupNameAlreadyExistAlertDialogText))
                                    .setPositiveButton(getString(R.string.OK), this::dismissDuplicateNameDialog)
                                    .setCancelable(true)
                                    .create();

                            dialog.setOnShowListener(dialog1 -> {
                                final AlertDialog aDialog = (AlertDialog) dialog1;
                                final Button neutral = aDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                                ViewGroup.LayoutParams neutralLayoutParams = neutral.getLayoutParams();
                                neutralLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                neutral.setLayoutParams(neutralLayoutParams);
                            });
                            dialog.show();
                        } else {
                            // No match, so the group is written. replaceGroup receives the
                            // previous id (0 for a new group), and its return value becomes the id
                            // sent back to the caller.
                            groupId = GroupCallParticipants.replaceGroup(
                                    mContext.getContentResolver(),
                                    groupPreviousId,
                                    groupName,
                                    groupAvatarUri,
                                    selectedParticipants);

                            //Track group created/edited

                            if(isNewgroup) {
                                 // The action logged on success depends on whether the screen
                                 // started in add or edit state; the unchanged-name branch further
                                 // down logs no category event.
                                 AnalyticsTracker.logCategoryEvent(this,
                                        "Functions",
                                        "Add Group",
                                        "SUCCESS");
                            } else {
                                AnalyticsTracker.logCategoryEvent(this,
                                        "Functions",
                                        "Edit Group",
                                        "SUCCESS");
                            }

                            // commit writes SYNC_SPEED_DIALS_FLAG synchronously before the
                            // activity finishes; the flag is set only after replaceGroup has run.
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("SYNC_SPEED_DIALS_FLAG", true).commit();

                            // returnGroupResult calls finish, but finish does not end this method,
                            // so the Adjust event below still fires and the cursor is still
                            // closed.
                            returnGroupResult();
                            trackGroupCreatedEvent();
                        }

                        // Reached after either the duplicate dialog or the save; skipped when the
                        // query returned null.
                        groupCursor.close();
                    }
                } else if(selectedParticipants.size()<2){

                    // Reached with fewer than two participants whether or not the name changed, so
                    // no group is saved with one or zero members.
                    dialog = new AlertDialogBuilder(this)
                            .setMessage(getString(R.string.group_call_minimum_2_participants))
                            .setPositiveButton(getString(R.string.OK), this::dismissMinParticipantsDialog)
                            .setCancelable(true)
                            .create();

                    dialog.setOnShowListener(dialog -> {
                        final AlertDialog aDialog = (AlertDialog) dialog;
                        final Button neutral = aDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                        ViewGroup.LayoutParams neutralLayoutParams = neutral.getLayoutParams();
                        neutralLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        neutral.setLayoutParams(neutralLayoutParams);

                    });
                    dialog.show();

                } else {
                     // Remaining case: name unchanged in edit mode with two or more participants.
                     // The duplicate query is skipped because the name is the group's own.
                     groupId = GroupCallParticipants.replaceGroup(
                            mContext.getContentResolver(),
                            groupPreviousId,
                            groupName,
                            groupAvatarUri,
                            selectedParticipants);

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("SYNC_SPEED_DIALS_FLAG", true).commit();

                    returnGroupResult();
                    trackGroupCreatedEvent();
                }
                break;

            case R.id.activity_add_my_group_photo_iv:
                showPhotoPickerOptions();
                break;

            case R.id.activity_add_my_group_add_group_participant_ll:
                // With returnOnBack set, this row leaves through onBackPressed and so returns
                // RESULT_CANCELED.
                if (returnOnBack) {
                    onBackPressed();
                } else {
                    Intent intent = new Intent(AddMyGroupActivity.this, AddPeopleToMyGroup.class);
                    // The picker always opens in edit state. The current list is passed only when
                    // non-empty, and the picker's answer comes back under
                    // REQUEST_ADD_PARTICIPANTS.
                    intent.putExtra("AddGroupState", AddMyGroupActivity.STATE_EDIT);
                    intent.putExtra("TYPE_UI_KEY", "TYPE_UI_VALUE_SAVE");

                    if(selectedParticipants!=null && selectedParticipants.size()>0){
                        intent.putParcelableArrayListExtra("SelectedParticipants",selectedParticipants);
                    }
                    startActivityForResult(intent,REQUEST_ADD_PARTICIPANTS);
                }
                break;

        }
    }

    /**
     * The three dismiss helpers behave the same; each closes whatever the dialog field holds,
     * which is the dialog save just showed.
     */
    private void dismissEmptyNameDialog(View v){

        if (dialog != null) {
            dialog.dismiss();
        }

    }

    private void dismissDuplicateNameDialog(View v){

        if (dialog != null) {
            dialog.dismiss();
        }

    }

    private void dismissMinParticipantsDialog(View v){

        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /*-------------------------------- ANDROID ACTIVITY METHODS --------------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before any view work so every avatar load, including the one in onResume, uses the
        // same pixel size.
        photoSize = Math.round(SesPlusUtils.dpToPx(120.0F, this));

        setContentView(R.layout.activity_add_my_group);

        /**
         * Find views
         */
        titleView = (TextView) findViewById(R.id.activity_add_my_group_title_stv);
        saveView =  (TextView) findViewById(R.id.activity_add_my_group_save_stv);
        backButton = (ImageView) findViewById(R.id.activity_add_my_group_back_button_iv);
        nameEditText = (SesplusEditText) findViewById(R.id.activity_add_my_group_name_edit_text);
        photoView = (ImageView) findViewById(R.id.activity_add_my_group_photo_iv);
        addParticipantLayout = (LinearLayout) findViewById(R.id.activity_add_my_group_add_group_participant_ll);
        participantsListView = (ListView) findViewById(R.id.activity_add_my_group_add_group_participant_lv);

        backButton.setOnClickListener(this);
        saveView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        addParticipantLayout.setOnClickListener(this);

        // Set before the extras are read, so the list is not null even when no AddPeopleList extra
        // is given.
        selectedParticipants = new ArrayList<>();
        adapter = new MyStableArrayAdapter(this, R.layout.activity_add_my_group);
        participantsListView.setAdapter(adapter);

        // Refresh participant names when contacts change
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, adapter.getContentObserver());

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The back flag is read from the intent and, if still false, again from the bundle; absent
        // keys give false.
        returnOnBack = intent.getBooleanExtra("back", false);

        if (extras != null) {
            if(!returnOnBack) {
                returnOnBack = extras.getBoolean("back", false);
            }
            ArrayList<ContactAndSelectedNumber> addPeopleList = extras.getParcelableArrayList("AddPeopleList");
            if (addPeopleList != null) {
                selectedParticipants = addPeopleList;
            }
            groupName = extras.getString("EditGroupName");
            // getInt returns 0 when EditGroupId is absent, and 0 is then the id passed to
            // replaceGroup for a new group.
            groupId = extras.getInt("EditGroupId");

            nameEditText.setText(groupName);
            // Puts the cursor after the loaded name; a null name gives position 0.
            nameEditText.setSelection(groupName != null ? groupName.length() : 0);

            String avatar = extras.getString("EditGroupAvatar");
            if (avatar != null) {
                groupAvatarUri = Uri.parse(avatar);
            }
            // Overwrites the STATE_ADD default; a bundle without AddGroupState leaves it null.
            groupState = extras.getString("AddGroupState");
        }

        // Copies the initial list into the adapter so the rows show the same elements as
        // selectedParticipants.
        if(!selectedParticipants.isEmpty()) {
            adapter.addAll(selectedParticipants);
            adapter.notifyDataSetChanged();
        }

        if(groupState!= null && groupState.equals(STATE_EDIT)){
            titleView.setText(getString(R.string.EDIT_GROUP_HEADER_GROUP_NAME));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate. Without it the resolver would keep calling the
        // observer, an inner object that refers back to this activity, after destruction.
        getContentResolver().unregisterContentObserver(adapter.getContentObserver());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull  String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes pair up: 25035 asks for camera permissions from recordVideo and 25037 for gallery
        // permissions from showPhotoPickerOptions. On grant the interrupted action is retried. On
        // denial, when shouldShowRationale is false, a PermissionDialog is shown with 25036 or
        // 25038, the codes onActivityResult checks when the user comes back.
        switch (requestCode) {
            case 25035:
                if (PermissionUtils.isAllGranted(grantResults)) {
                    if (pickerSheet != null) {
                        pickerSheet.recordVideo();
                    }
                } else if (!PermissionUtil.INSTANCE.shouldShowRationale(this, PermissionSets.INSTANCE.getCameraPermissions())) {
                    new PermissionDialog(this)
                            .setMessage(R.string.permission_dialog_profile_camera_desc)
                            .setRequestCode(25036).show();
                }
                break;
            case 25037:
                if (PermissionUtils.isAllGranted(grantResults)) {
                    showPhotoPickerOptions();
                } else if (!PermissionUtil.INSTANCE.shouldShowRationale(this, PermissionSets.INSTANCE.getGalleryPermissions())) {
                    new PermissionDialog(this)
                            .setMessage(R.string.permission_information_groupcall_camera_gallery_desc)
                            .setRequestCode(25038).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //Load Photo

       if (groupAvatarUri != null &&!groupAvatarUri.toString().isEmpty()) {
            ImageLoader
                    .with(this)
                    .load(groupAvatarUri)
                    .transform(new CircleCropTransform())
                    .override(photoSize, photoSize)
                    .into(photoView);
        }
    }

    /*-------------------------------- LOGIC METHODS --------------------------------*/


    /**
     * Hides keyboard
     */
    public final void hideKeyboard() {
        // Check if no view has focus:
        View view = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Adapter over the same ContactAndSelectedNumber elements as selectedParticipants. It owns the
     * contacts observer that the activity registers and unregisters, and each row has a delete
     * button that removes its element from both lists.
     */
    public class MyStableArrayAdapter extends ArrayAdapter<ContactAndSelectedNumber> {

        private Context context;
        private ContactsObserver contentObserver;

        public MyStableArrayAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            this.context = context;
            // The Handler is created on the thread that builds the adapter, the main thread in
            // onCreate, and onChange is delivered there.
            this.contentObserver = new ContactsObserver(new Handler());
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ItemViewHolder holder;
            // Rows are inflated once and then recycled; the holder kept in the tag avoids repeated
            // findViewById calls.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(AddMyGroupActivity.this.getApplicationContext());
                convertView = inflater.inflate(R.layout.activity_add_my_group_item, null);

                holder = new ItemViewHolder();
                holder.deleteView = (ImageView) convertView.findViewById(R.id.activity_add_my_group_item_delete_iv);
                holder.nameView = (SesplusTextView) convertView.findViewById(R.id.activity_add_my_group_item_name_stv);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            final ContactAndSelectedNumber selected = getItem(position);
            final Contact contact = selected.getContact();

            // The holder acts as the PhotoViewProvider, so PhotoSetter draws into whatever photo
            // and letter views the holder exposes.
            PhotoSetter photoSetter = new PhotoSetter(getContext(), holder);
            photoSetter.setContactPhoto(contact);

            // The listener is set again on every bind so a recycled row deletes the element it now
            // shows. ArrayAdapter.remove also refreshes the list view.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddMyGroupActivity.this.selectedParticipants.remove(selected);

                    MyStableArrayAdapter.this.remove(selected);
                }
            });

            // A participant with no contact name is shown by its selected number.
            if (contact.getName().isEmpty()) {
                holder.nameView.setText(selected.getSelectedNumber());
            } else {
                holder.nameView.setText(contact.getName());
            }

            return convertView;
        }

        public ContactsObserver getContentObserver() {
            return contentObserver;
        }

        /**
         * Registered without descendants on the contacts URI. It rebuilds every participant from
         * its selected number, so renamed or newly saved contacts show their current name.
         */
        public class ContactsObserver extends ContentObserver {
            public ContactsObserver(Handler handler) {
                super(handler);
            }

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);

                //this method is run on UI thread (so don't worry about updating adapter)
                ArrayList<ContactAndSelectedNumber> updatedList = new ArrayList<ContactAndSelectedNumber>();
                // Only the selected number is kept from each old entry and the contact is looked
                // up again, so order and numbers stay the same while names and photos refresh.
                for (ContactAndSelectedNumber contactAndSelectedNumber : AddMyGroupActivity.this.selectedParticipants) {

                    //GET Name
                    Contact def = ContactSyncHelper.getAnyContact(context, contactAndSelectedNumber.getSelectedNumber());

                    //Create contact and selected number pair
                    ContactAndSelectedNumber tmp = new ContactAndSelectedNumber(def, contactAndSelectedNumber.getSelectedNumber());

                    updatedList.add(tmp);
                }
                // A new list object replaces the old one and the adapter is refilled from it,
                // keeping both in step.
                AddMyGroupActivity.this.selectedParticipants = updatedList;
                MyStableArrayAdapter.this.clear();
                MyStableArrayAdapter.this.addAll(AddMyGroupActivity.this.selectedParticipants);
                MyStableArrayAdapter.this.notifyDataSetChanged();

            }
        }

        /**
         * Exposes row views to PhotoSetter; it reads photoView and photoLetterView through the
         * getters.
         */
        public class ItemViewHolder implements PhotoSetter.PhotoViewProvider {
            public ImageView photoView, deleteView;
            public SesplusTextView photoLetterView, nameView;

            @Override
            public ImageView getPhotoImageView() {
                return photoView;
            }

            @Override
            public TextView getPhotoLetterView() {
                return photoLetterView;
            }
        }

    }

    /**
     * Adds items to avatar sheet and handles it's actions
     */
    public final void showPhotoPickerOptions() {

        // Gallery permissions are needed to open the sheet; if missing they are requested with
        // 25037, and onRequestPermissionsResult calls back here once they are granted.
        if(PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionSets.INSTANCE.getGalleryPermissions())){
            // One sheet is kept and reused so the permission callbacks can reach it through
            // pickerSheet.
            if (pickerSheet == null) {
                pickerSheet = new AvatarChooser(this) {
                    @Override
                    public void onPhotoDeleted() {
                        // With the URI cleared, onResume loads nothing and returnGroupResult
                        // leaves out the avatar extra.
                        AddMyGroupActivity.this.groupAvatarUri = null;
                        ImageLoader.with(AddMyGroupActivity.this)
                                .placeholder(R.drawable.recents_circle)
                                .transform(new CircleCropTransform())
                                .override(AddMyGroupActivity.this.photoSize, AddMyGroupActivity.this.photoSize)
                                .into(AddMyGroupActivity.this.photoView);
                    }

                    @Override
                    public void recordVideo() {
                        // Camera permissions are checked when recording starts; if missing they
                        // are requested with 25035, and the result handler calls recordVideo
                        // again.
                        if (PermissionUtil.INSTANCE.areAllPermissionsGranted(AddMyGroupActivity.this, PermissionSets.INSTANCE.getCameraPermissions())) {
                            super.recordVideo();
                        } else {
                            PermissionRequester.requestPermissions(AddMyGroupActivity.this, PermissionSets.INSTANCE.getCameraPermissions(), 25035);
                        }
                    }
                };
            }
            pickerSheet.show(true);
        }   else {
            PermissionRequester.requestPermissions(this, PermissionSets.INSTANCE.getGalleryPermissions(), 25037);
        }

    }

    /*-------------------------------- UI METHODS --------------------------------*/

    /**
     * Sets and returns relevant information as result
     */
    public void returnGroupResult() {
        // The result carries groupId and groupName, plus groupAvatar as a string only when an
        // avatar is set.
        Intent output = new Intent();
        output.putExtra("groupId", groupId);

        output.putExtra("groupName", groupName);

        if (groupAvatarUri != null) {
            output.putExtra("groupAvatar", groupAvatarUri.toString());
        }

        setResult(RESULT_OK, output);
        finish();
    }

    //  AdjustSDK Event
    public void trackGroupCreatedEvent(){

        // Sent after every successful save, create or edit alike, with the same event token.
        AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);

    }

    /**
     * Source retention means the compiler drops this annotation, so it has no effect at runtime;
     * it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupState {}

}

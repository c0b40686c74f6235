/*
 * Keeps the local records of group calls and saved call groups, and starts a group call through a
 * remote service. Constructing an instance starts a call at once. It writes one group_calls row
 * per participant under a fresh random reference id, sends the request, and arms a 12-second
 * timeout. The response, failure and timeout callbacks each re-read those rows under the shared
 * LOCK, and only the first to find the state still STATE_NONE decides the outcome. The static
 * helpers read and rewrite the groups, participants, speed-dial and call-log tables, match numbers
 * against prefix sets, and post the notification that offers to save the last group.
 */
package com.sysabex.sesplus.sesplus.groupcall;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.dto.StartGroupCallRequest;
import com.sysabex.sesplus.push.PushNotificationActionReceiver;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;
import com.sysabex.sesplus.sesplus.obsalio.Call;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;

import unnamed.ActivityNavigator;
import retrofit2.Response;
import androidx.annotation.Nullable;
import retrofit2.Callback;
import unnamed.PermissionUtils;
import unnamed.TurkishPhoneNumbers;
import unnamed.MsisdnHelper;
import androidx.core.content.ContextCompat;
import unnamed.PermissionConstants;
import unnamed.AppComponentBuilder;
import unnamed.SyncRepo;
import unnamed.RecentCallRecorder;
import unnamed.AppContainer;
import unnamed.ContactSyncHelper;
import androidx.core.app.NotificationCompat;

public class GroupCallParticipants {

    /**
     * Values stored in the group_call_state column of group_calls. Of these, the code here writes
     * STATE_NONE when rows are created, and later STATE_ACTIVE, STATE_FAILED or STATE_TIMED_OUT.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_RINGING = 2;
    public static final int STATE_ANSWERED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_TIMED_OUT = 5;

    public static final String END_SUCCESS = "success";
    public static final String END_EXCEED_CONFERENCE_LIMIT = "exceedConferenceLimit";
    public static final String END_ALL_PARTICIPANTS_NOT_WHITE = "allParticipantsNotWhite";
    public static final String END_SYSTEM_FAILURE = "systemFailure";
    public static final String END_OWNER_NOT_SYSABEX = "ownerNotSysabex";
    public static final String END_OWNER_AT_ROAMING = "ownerAtRoaming";
    public static final String END_SERVICE_INTERACTION = "serviceInteraction";
    public static final String END_OWNER_HAS_ACTIVE_CONFERENCE = "ownerHasActiveConference";

    /**
     * 12 * 1000 = 12000 ms. The same delay is used both for the request timeout in
     * requestGroupCall and for the delayed contact sync in showContactDelayed.
     */
    public static final long GROUP_CALL_TIMEOUT_MS = 12 * 1000;
    /**
     * Channel id, used only when the device is on API 26 or later, where notifications need a
     * channel.
     */
    public static final String SAVE_GROUP_CALL_CHANNEL_ID = "save_group_call";
    /**
     * Preference key. When it is true, showGroupCallNotification returns early. The same key is
     * also sent as the NEVER_SHOW_FLAG extra of the third notification action.
     */
    public static final String NEVER_ASK_AGAIN_GROUPS_FLAG = "never_ask_again_groups_flag";

    public static final String ADHOC_SOURCE = "ADHOC";
    public static final String PROFILE_SOURCE = "PROFILE";
    public static final String CONTACT_SOURCE = "CONTACT";
    public static final String RECENT_SOURCE = "RECENT";
    public static final String CALL_ACTIVITY_SOURCE = "CALLACTIVITY";
    /**
     * Static, so one monitor is shared by every instance. The response, failure and timeout
     * callbacks each hold it while they check for STATE_NONE and then change the state, so the
     * check and the write cannot interleave with another callback's.
     */
    public static final Object LOCK = new Object();

    /**
     * Used as the Context for content-resolver access, preferences, toasts and the progress
     * dialog. It is also the source of the network service and the connectivity callback.
     */
    public final BaseFragmentActivity activity;
    /**
     * Created in requestGroupCall after the request is queued. It is dismissed by whichever
     * callback or timeout runs first, and each of them checks isShowing first, so a second dismiss
     * does nothing.
     */
    public ProgressDialog progressDialog;
    public static Logger LOGGER = Logger.getLogger(GroupCallParticipants.class);

    /**
     * Starts the call inside the constructor. The caller only needs to construct the object, and
     * each construction makes a new reference id and a new request.
     */
    public GroupCallParticipants(BaseFragmentActivity activity, String callClientsPage, @Nullable String groupName, int groupId,
                                 @Nullable String groupAvatar, List<String> groupParticipantNumbers) {
        this.activity = activity;
        startGroupCall(callClientsPage, groupName, groupId, groupAvatar, groupParticipantNumbers);
    }

    /**
     * Takes each participant's selected number, in list order, and starts the call with those
     * numbers. Contact details are not used for the request.
     */
    public GroupCallParticipants(BaseFragmentActivity activity, String callClientsPage,
                                 List<ContactAndSelectedNumber> groupParticipants, @Nullable String groupName, int groupId,
                                 @Nullable String groupAvatar) {
        this.activity = activity;
        List<String> groupParticipantNumbers = new LinkedList<>();
        for (ContactAndSelectedNumber participant : groupParticipants) {
            groupParticipantNumbers.add(participant.getSelectedNumber());
        }
        startGroupCall(callClientsPage, groupName, groupId, groupAvatar, groupParticipantNumbers);
    }

    /**
     * The steps run in an order that matters. The speed-dial item is read before
     * deleteGroupRecords removes its row, and is then written back under the new id. The old
     * group's rows are deleted before the new group is inserted, so the new group gets a new id
     * and does not reuse the old one. Call-log rows and post-call logs are moved from prevGroupId
     * to newGroupId last, once the new id exists.
     */
    public static int replaceGroup(ContentResolver cr, int prevGroupId, String groupName, Uri selectedImageUri,
                                   ArrayList<ContactAndSelectedNumber> groupParticipants) {
        // Must run before deleteGroupRecords, which deletes every speed_dial row with this
        // group_id. A null result just means no speed-dial entry is carried over.
        SpeedDialItem speedDialItem = ContactSyncHelper.getSpeedDialItemByGroupId(cr, prevGroupId);
        deleteGroupRecords(cr, prevGroupId);
        int newGroupId = insertGroupRecord(cr, groupName, selectedImageUri);
        insertGroupParticipants(cr, newGroupId, groupName, groupParticipants);
        updateSpeedDialGroup(cr, speedDialItem, newGroupId, groupName);
        // prevGroupId is a real id here, so this uses the "group_id = ?" branch and retargets
        // every call-log row of the old group to the new id, name and avatar.
        updateGroupRecord(cr, prevGroupId, newGroupId, groupName, groupParticipants, selectedImageUri);

        SyncRepo syncRepo = new SyncRepo(new AppComponentBuilder().create(BipApplication.getInstance()), AppContainer.getInstance().getScope());
        syncRepo.updateGroupIdOfPostGroupCallLogs(prevGroupId, newGroupId);
        BipApplication.getInstance().startupInitializer.refresh();
        return newGroupId;
    }

    /**
     * Rewrites the group fields of call-log rows. Which rows are chosen depends on the ids.
     * newGroupId == -1 detaches the rows of prevGroupId, which are given id -1 and an empty name.
     * prevGroupId == -1 with a real newGroupId matches rows by their group_participants string.
     * Both ids real matches rows by the old id.
     */
    public static void updateGroupRecord(ContentResolver cr, int prevGroupId, int newGroupId, String groupName,
                                         ArrayList<ContactAndSelectedNumber> groupParticipants, Uri selectedImageUri) {
        String whereClause;
        String selectionArg;

        if (newGroupId == -1) {
            // if newGroupId is -1 it means that this is delete group operation.
            whereClause = "group_id = ?";
            selectionArg = String.valueOf(prevGroupId);
            groupName = "";
        } else {
            // The match only works because insertCallLogEntry stores the same sorted, comma-joined
            // form. For example, participants ["0544", "0532"] give "0532,0544" in both places,
            // whatever order they were picked in.
            if (prevGroupId == -1) {
                // if newGroupId is not -1 and prevGroupId is -1 it means that this is add or edit group operation.
                whereClause = "group_participants = ?";
                selectionArg = String.valueOf(joinSelectedNumbers(groupParticipants));
            } else {
                whereClause = "group_id = ?";
                selectionArg = String.valueOf(prevGroupId);
            }
        }

        ContentValues values = new ContentValues();
        values.put("group_id", newGroupId);
        values.put("group_name", groupName);
        // With no image the avatar is written as an empty string, not left unchanged. An edit
        // without a picture therefore clears the avatar on the matched rows.
        values.put("group_avatar", selectedImageUri != null ? selectedImageUri.toString() : "");


        cr.update(ChatProvider.CALL_LOG_URI, values, whereClause, new String[]{selectionArg});
    }

    /**
     * A single call has one row per participant, all sharing groupRefId, so this update changes
     * the state of every participant row of the call together.
     */
    public static void updateGroupCallState(ContentResolver cr, String groupRefId,
                                            @GroupCallStateMarker int groupCallState, @Nullable String serviceNumber, boolean isAnyParticipantAnswered) {

        ContentValues values = new ContentValues();
        values.put("group_call_state", groupCallState);

        // When serviceNumber is null, the service_number column is not in the values and keeps its
        // stored value. markGroupCallState relies on this.
        if (serviceNumber != null) {
            String formattedServiceNumber = TurkishPhoneNumbers.formatNumber2International(serviceNumber);
            values.put("service_number", formattedServiceNumber);
        }

        // Always written, so any call that passes false resets the flag to 0. markGroupCallState
        // does this.
        values.put("is_any_participant_answered", isAnyParticipantAnswered ? 1 : 0);

        cr.update(ChatProvider.GROUP_CALLS_URI, values, "group_ref_id = ?",
                new String[]{groupRefId});
    }

    /**
     * Narrows the update to one participant row by pairing the call's reference id with the
     * participant number in international form.
     */
    public static void updateParticipantStatus(ContentResolver cr, String groupRefId,
                                               GroupPostCallNotification.GroupParticipantsStatus participantStatus) {
        String formattedMsisdn = TurkishPhoneNumbers.formatNumber2International(participantStatus.getParticipantNumber());

        ContentValues values = new ContentValues();
        values.put("participant_status", participantStatus.getParticipantStatus());
        values.put("participants_duration", participantStatus.getCallDuration());

        cr.update(ChatProvider.GROUP_CALLS_URI, values, "group_ref_id = ? AND selected_msisdn = ?",
                new String[]{groupRefId, formattedMsisdn});
    }

    /**
     * The item is changed in memory first, then written. With a null item nothing happens.
     */
    public static void updateSpeedDialGroup(ContentResolver cr, SpeedDialItem speedDialItem, int newGroupId, String groupName) {
        if (speedDialItem != null) {
            speedDialItem.setGroupId(newGroupId);
            speedDialItem.setName(groupName);
            // Any failure of the speed-dial write is printed and swallowed, so replaceGroup
            // continues with the call-log update either way.
            try {
                ContactSyncHelper.updateSpeedDialItem(cr, speedDialItem);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Adds the service number to the device address book as a contact named with the ad-hoc group
     * name. It returns true when the contact is added or already present, and false after any
     * exception, which is logged and shown as a toast. The callers run it only when contact
     * permissions are held.
     */
    public static boolean saveGroupAsDummyContact(Context context, String serviceNumber) {
        try {
            ContentResolver cr = context.getContentResolver();
            Contact c = ContactSyncHelper.findContactByNumber(cr, serviceNumber);
            // A contact of type 1 already found under this number counts as saved, so no second
            // contact is created for the same number.
            if (c != null && c.getContactType() == 1) {
                // Grup daha önce kaydedilmiş. Tekrar işlem yapmaya gerek yok, true dön.
                return true;
            }

            final String contactName = context.getString(R.string.adhocGroupCallContactName);
            // Three inserts in one batch: a raw contact with null account fields, its display name
            // and its phone number. Both Data rows use a back reference to result 0, so they
            // attach to the raw contact created in the same batch.
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName)
                    .build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, serviceNumber)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
            // applyBatch runs the three operations together. Any exception it throws, such as a
            // missing permission, ends in the catch below.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception ex) {
            LOGGER.error("Save group as dummy contact has failed.", ex);
            Toast.makeText(context, R.string.generalProblemOccuredErrorToastMessage, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Inserts one row into the groups table and returns the row id parsed from the returned Uri.
     * This is the id used as group_id in the participants, speed-dial and call-log tables.
     */
    public static int insertGroupRecord(ContentResolver cr, String groupName, Uri selectedImageUri) {
        int newGroupId;
        ContentValues groupValues = new ContentValues();
        groupValues.put("group_name", groupName);
        // Stores an upper-cased copy of the name next to the name as given. A null groupName would
        // throw here.
        groupValues.put("group_name_upper", groupName.toUpperCase());
        // The avatar column is set only for a Uri that has a path. Otherwise the column is left
        // out of the insert.
        if (selectedImageUri != null) {
            final String absolutePath = selectedImageUri.getPath();
            if (absolutePath != null) {
                groupValues.put("avatar", selectedImageUri.toString());
            }
        }
        Uri newGroupUri = cr.insert(ChatProvider.GROUPS_URI, groupValues);
        newGroupId = (int) ContentUris.parseId(newGroupUri);
        return newGroupId;
    }

    /**
     * Inserts one participants row per entry, each holding the group id, the name and the selected
     * number. A null or empty list inserts nothing.
     */
    public static void insertGroupParticipants(ContentResolver cr, int newGroupId, String groupName,
                                               ArrayList<ContactAndSelectedNumber> groupParticipants) {
        if (groupParticipants != null && groupParticipants.size() > 0) {
            ContentValues participantValues;
            for (ContactAndSelectedNumber groupParticipant : groupParticipants) {
                participantValues = new ContentValues();
                participantValues.put("group_id", newGroupId);
                participantValues.put("group_name", groupName);
                participantValues.put("selected_msisdn", groupParticipant.getSelectedNumber());
                cr.insert(ChatProvider.GROUP_PARTICIPANTS_URI, participantValues);
            }
        }
    }

    /**
     * After GROUP_CALL_TIMEOUT_MS (12 s) it looks the service number up in the contacts and syncs
     * that contact. The delay gives the contact saved by saveGroupAsDummyContact time to be
     * written first.
     */
    public static void showContactDelayed(final Context context, final String serviceNumber) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Contact contact = ContactSyncHelper.findContactByNumber(context.getContentResolver(), serviceNumber);
                ContactSyncHelper.syncContact(context, contact, false);
            }
        }, GROUP_CALL_TIMEOUT_MS);
    }

    /**
     * Removes the group row by _id, then its participant and speed-dial rows by group_id. Call-log
     * rows are not touched here. updateGroupRecord handles them.
     */
    public static void deleteGroupRecords(ContentResolver cr, int groupId) {
        cr.delete(ChatProvider.GROUPS_URI, "_id = ?",
                new String[]{String.valueOf(groupId)});
        cr.delete(ChatProvider.GROUP_PARTICIPANTS_URI, "group_id = ?",
                new String[]{String.valueOf(groupId)});
        cr.delete(ChatProvider.SPEED_DIAL_URI, "group_id = ?",
                new String[]{String.valueOf(groupId)});
        // Called after the deletes so the refresh sees the group already removed. replaceGroup
        // calls refresh again after inserting the new group.
        BipApplication.getInstance().startupInitializer.refresh();
    }

    /**
     * Fetches the group call info using the given groupRefId
     *
     * @param cr         {@link ContentResolver}
     * @param groupRefId the group reference id (A unique id generated by the client. An group call is a call transaction with a unique random id)
     * @return the group call info {@link GroupCallInfo}
     */
    @Nullable
    public static GroupCallInfo findGroupCallInfo(ContentResolver cr, @Nullable String groupRefId) {
        // A null reference id is logged and answered with null rather than run as a query.
        if (groupRefId == null) {
            LOGGER.debug("groupRefId has not to be null.");
            return null;
        }
        GroupCallInfo groupCallInfo = null;
        String[] projection = new String[]{
                "group_ref_id", /* 0 */
                "service_number", /* 1 */
                "group_name", /* 2 */
                "GROUP_ID", /* 3 */
                "group_avatar", /* 4 */
                "group_call_state",/* 5 */
                "selected_msisdn",/* 6 */
                "group_call_date",/* 7 */
                "is_any_participant_answered",/* 8 */
                "participants_duration"/* 9 */
        };
        // Ordered by _id DESC, so the first row is the participant row inserted last. The
        // group-level fields are taken from that row.
        Cursor cursor = cr.query(ChatProvider.GROUP_CALLS_URI, projection, "group_ref_id = ?",
                new String[]{groupRefId}, "_id DESC");
        if (cursor != null) {
            final int groupRefIdColumnIndex = cursor.getColumnIndex("group_ref_id");
            final int serviceNumberColumnIndex = cursor.getColumnIndex("service_number");
            final int groupNameColumnIndex = cursor.getColumnIndex("group_name");
            final int groupIdColumnIndex = cursor.getColumnIndex("GROUP_ID");
            final int groupAvatarColumnIndex = cursor.getColumnIndex("group_avatar");
            final int groupCallStateColumnIndex = cursor.getColumnIndex("group_call_state");
            final int isAnyParticipantAnsweredColumnIndex = cursor.getColumnIndex("is_any_participant_answered");
            final int groupCallDateColumnIndex = cursor.getColumnIndex("group_call_date");
            final int selectedMsisdnIndex = cursor.getColumnIndex("selected_msisdn");

            // No matching rows leaves groupCallInfo null, which the callers read as "no such
            // call".
            if (cursor.moveToFirst()) {
                String refId = cursor.getString(groupRefIdColumnIndex);
                String serviceNumber = cursor.getString(serviceNumberColumnIndex);
                String name = cursor.getString(groupNameColumnIndex);
                int id = cursor.getInt(groupIdColumnIndex);
                String avatar = cursor.getString(groupAvatarColumnIndex);
                int groupCallState = cursor.getInt(groupCallStateColumnIndex);
                boolean isAnyParticipantAnswered = cursor.getInt(isAnyParticipantAnsweredColumnIndex) != 0;
                long groupCallDate = cursor.getLong(groupCallDateColumnIndex);
                String selectedMsisdn = cursor.getString(selectedMsisdnIndex);

                // Participants get placeholder contacts that hold only the number. No contact
                // lookup is done. With rows inserted for A, B and C, the list comes out as C, B,
                // A, because of the descending order.
                ArrayList<ContactAndSelectedNumber> groupParticipants = new ArrayList<>();
                groupParticipants.add(new ContactAndSelectedNumber(new Contact(0, -1).addNumber(selectedMsisdn), selectedMsisdn));
                // The query already filters on group_ref_id, so every remaining row belongs to
                // this call and is added.
                while (cursor.moveToNext()) {
                    if (refId.equals(cursor.getString(groupRefIdColumnIndex))) {
                        String selectedMsisdnValue = cursor.getString(selectedMsisdnIndex);
                        groupParticipants.add(new ContactAndSelectedNumber(new Contact(0, -1).addNumber(selectedMsisdnValue),
                                selectedMsisdnValue));
                    }
                }
                // The reference id passed in is used, not the one read from the row. The two are
                // equal because of the query filter.
                groupCallInfo = new GroupCallInfo(groupRefId, serviceNumber, groupCallState, groupParticipants, name, id, avatar,
                        isAnyParticipantAnswered, groupCallDate);
            }
            cursor.close();
        }
        return groupCallInfo;
    }

    /**
     * The same lookup as {@link #findGroupCallInfo}: the call's participant rows in group_calls,
     * read by groupRefId. Null when there are none.
     */
    @Nullable
    public static GroupCallInfo getGroupCallInfo(ContentResolver cr, @Nullable String groupRefId) {
        // Delegates directly, so null input and the no-rows case behave exactly as in
        // findGroupCallInfo.
        return findGroupCallInfo(cr, groupRefId);
    }

    /**
     * Parses {@link ContactAndSelectedNumber} list from a comma separated String of numbers.
     *
     * @param participants the selected msisdn list in comma separated String
     * @return the list of {@link ContactAndSelectedNumber}
     */
    public static ArrayList<ContactAndSelectedNumber> parseParticipants(Context context, String participants) {
        ArrayList<ContactAndSelectedNumber> groupParticipants = new ArrayList<>();
        // Split on bare commas with no trimming. "a,b" gives two entries, " b" keeps its space,
        // and an empty string gives one empty entry.
        String[] split = participants.split(",");
        Contact contact;
        for (String msisdn : split) {
            // Each number is looked up as a contact, and the number is kept as the selected number
            // whatever the lookup returns.
            contact = ContactSyncHelper.lookupContact(context, msisdn);
            groupParticipants.add(new ContactAndSelectedNumber(contact, msisdn));
        }
        return groupParticipants;
    }

    /**
     * Reads the stored numbers of a saved group, in the order the cursor returns them, and pairs
     * each with its contact. A number with no matching contact gets a placeholder contact that
     * holds only the number.
     */
    public static ArrayList<ContactAndSelectedNumber> loadGroupParticipants(ContentResolver cr, int groupId) {
        Cursor groupParticipantsCursor = cr.query(ChatProvider.GROUP_PARTICIPANTS_URI,
                new String[]{"selected_msisdn"},
                "group_id = ?", new String[]{String.valueOf(groupId)}, null);
        ArrayList<ContactAndSelectedNumber> groupParticipants = new ArrayList<>();
        if (groupParticipantsCursor != null) {
            while (groupParticipantsCursor.moveToNext()) {
                String selectedMsisdnValue = groupParticipantsCursor
                        .getString(groupParticipantsCursor.getColumnIndex("selected_msisdn"));
                Contact contact = ContactSyncHelper.findContactByNumber(cr, selectedMsisdnValue);
                if (contact == null) {
                    contact = new Contact(0, -1).addNumber(selectedMsisdnValue);
                }
                groupParticipants.add(new ContactAndSelectedNumber(contact, selectedMsisdnValue));
            }
            groupParticipantsCursor.close();
        }
        return groupParticipants;
    }

    /**
     * Joins names with a bare comma in list order, without sorting. This differs from
     * joinSelectedNumbers, which sorts.
     */
    public static String joinContactNames(ArrayList<ContactAndSelectedNumber> groupParticipants) {
        ArrayList<String> participants = new ArrayList<>();
        for (ContactAndSelectedNumber c : groupParticipants) {
            participants.add(c.getContactName());
        }
        return TextUtils.join(",", participants);
    }

    /**
     * Sorting makes the result independent of selection order, so the same set of numbers always
     * yields the same string. Matching in updateGroupRecord relies on this.
     */
    public static String joinSelectedNumbers(ArrayList<ContactAndSelectedNumber> groupParticipants) {
        ArrayList<String> selectedNumbers = new ArrayList<>();
        for (ContactAndSelectedNumber p : groupParticipants) {
            selectedNumbers.add(p.getSelectedNumber());
        }
        // This is a lexicographic string sort. "+9053..." sorts before "053...", so numbers stored
        // in different notations are not grouped together.
        Collections.sort(selectedNumbers);
        return TextUtils.join(",", selectedNumbers);
    }

    /**
     * Writes one call-log row that summarises a finished group call: its service number, date,
     * group fields, the sorted participant list and the participant count. Duration is always 0.
     */
    public static void insertCallLogEntry(ContentResolver cr, GroupCallInfo groupCallInfo) {
        ContentValues values = new ContentValues();
        values.put("number", groupCallInfo.getServiceNumber());
        // The log type is chosen only by whether anyone answered: 10002 when answered, 10004
        // otherwise.
        values.put("call_log_type",
                groupCallInfo.isAnyParticipantAnswered() ? 10002 : 10004);
        values.put("duration", 0);
        values.put("date", groupCallInfo.getGroupCallDate());
        values.put("group_id", groupCallInfo.getGroupId());
        values.put("group_ref_id", groupCallInfo.getGroupRefId());
        values.put("group_avatar", groupCallInfo.getGroupAvatar());
        // A null name and an empty name are both stored as "", so the column never holds null.
        if (groupCallInfo.getGroupName() != null && !groupCallInfo.getGroupName().isEmpty()) {
            values.put("group_name", groupCallInfo.getGroupName());
        } else {
            values.put("group_name", "");
        }
        values.put("group_participants", joinSelectedNumbers(groupCallInfo.getParticipants()));
        values.put("group_participants_count", groupCallInfo.getParticipants().size());
        cr.insert(ChatProvider.CALL_LOG_URI, values);
    }

    // Belirtilen grup search'ün boş group name geçip geçmediğini kontrol eder.
    public static boolean isGroupNameEmpty(GroupCallInfo groupCallInfo) {
        // A null info returns false, not true, so a missing call is not treated as unnamed. A name
        // of only spaces counts as empty.
        if (groupCallInfo == null) {
            return false;
        }
        final String groupName = groupCallInfo.getGroupName();
        return (groupName == null || groupName.trim().isEmpty());

    }

    // Returns whether the given service number exists in the group call records.
    public static boolean hasServiceNumber(ContentResolver cr, String serviceNumber) {
        String[] projection = new String[]{"service_number"};
        // The number is put in international form before the query, so the check matches rows
        // whose stored service number has that same form.
        String formattedMsisdn = TurkishPhoneNumbers.formatNumber2International(serviceNumber);
        Cursor cursor = cr.query(ChatProvider.GROUP_CALLS_URI, projection, "service_number = ?",
                new String[]{formattedMsisdn}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Prefixes a number must start with to pass isSysabexNumber. Each prefix is listed in three
     * notations, leading "0", "0090" and "+90", because the check compares raw strings with no
     * normalisation.
     */
    public static final HashSet<String> SYSABEX_PREFIXES = new HashSet<>();
    /**
     * Longer prefixes that reject a number even when it also starts with an accepted prefix. Like
     * the accepted set, each appears in the same three notations.
     */
    public static final HashSet<String> EXCLUDED_PREFIXES;

    static {
        // Prefixes a number has to start with to be accepted.
        SYSABEX_PREFIXES.add("053");
        SYSABEX_PREFIXES.add("054");
        SYSABEX_PREFIXES.add("055");
        SYSABEX_PREFIXES.add("050");
        SYSABEX_PREFIXES.add("0561");
        SYSABEX_PREFIXES.add("0850");
        SYSABEX_PREFIXES.add("02");
        SYSABEX_PREFIXES.add("03");
        SYSABEX_PREFIXES.add("04");

        // The same prefixes with "0090" in place of the leading "0".
        SYSABEX_PREFIXES.add("009053");
        SYSABEX_PREFIXES.add("009054");
        SYSABEX_PREFIXES.add("009055");
        SYSABEX_PREFIXES.add("009050");
        SYSABEX_PREFIXES.add("0090561");
        SYSABEX_PREFIXES.add("0090850");
        SYSABEX_PREFIXES.add("00902");
        SYSABEX_PREFIXES.add("00903");
        SYSABEX_PREFIXES.add("00904");

        // The same prefixes with "+90" in place of the leading "0".
        SYSABEX_PREFIXES.add("+9053");
        SYSABEX_PREFIXES.add("+9054");
        SYSABEX_PREFIXES.add("+9055");
        SYSABEX_PREFIXES.add("+9050");
        SYSABEX_PREFIXES.add("+90561");
        SYSABEX_PREFIXES.add("+90850");
        SYSABEX_PREFIXES.add("+902");
        SYSABEX_PREFIXES.add("+903");
        SYSABEX_PREFIXES.add("+904");
    }

    static {
        // Assigned in its own static block. Java runs static blocks in textual order, so both sets
        // are filled before any static method can run.
        EXCLUDED_PREFIXES = new HashSet<>();

        // Prefixes rejected even when they match an accepted prefix.
        EXCLUDED_PREFIXES.add("0392");
        EXCLUDED_PREFIXES.add("053382");
        EXCLUDED_PREFIXES.add("053383");
        EXCLUDED_PREFIXES.add("053384");
        EXCLUDED_PREFIXES.add("053385");
        EXCLUDED_PREFIXES.add("053386");
        EXCLUDED_PREFIXES.add("053387");
        EXCLUDED_PREFIXES.add("053388");
        EXCLUDED_PREFIXES.add("054285");
        EXCLUDED_PREFIXES.add("054286");
        EXCLUDED_PREFIXES.add("054287");
        EXCLUDED_PREFIXES.add("054288");
        EXCLUDED_PREFIXES.add("054698");
        EXCLUDED_PREFIXES.add("054699");
        EXCLUDED_PREFIXES.add("054881");
        EXCLUDED_PREFIXES.add("054882");
        EXCLUDED_PREFIXES.add("054883");
        EXCLUDED_PREFIXES.add("054884");
        EXCLUDED_PREFIXES.add("054885");
        EXCLUDED_PREFIXES.add("054886");
        EXCLUDED_PREFIXES.add("054887");
        EXCLUDED_PREFIXES.add("054888");
        EXCLUDED_PREFIXES.add("054889");
        EXCLUDED_PREFIXES.add("0090392");
        EXCLUDED_PREFIXES.add("009053382");
        EXCLUDED_PREFIXES.add("009053383");
        EXCLUDED_PREFIXES.add("009053384");
        EXCLUDED_PREFIXES.add("009053385");
        EXCLUDED_PREFIXES.add("009053386");
        EXCLUDED_PREFIXES.add("009053387");
        EXCLUDED_PREFIXES.add("009053388");
        EXCLUDED_PREFIXES.add("009054285");
        EXCLUDED_PREFIXES.add("009054286");
        EXCLUDED_PREFIXES.add("009054287");
        EXCLUDED_PREFIXES.add("009054288");
        EXCLUDED_PREFIXES.add("009054698");
        EXCLUDED_PREFIXES.add("009054699");
        EXCLUDED_PREFIXES.add("009054881");
        EXCLUDED_PREFIXES.add("009054882");
        EXCLUDED_PREFIXES.add("009054883");
        EXCLUDED_PREFIXES.add("009054884");
        EXCLUDED_PREFIXES.add("009054885");
        EXCLUDED_PREFIXES.add("009054886");
        EXCLUDED_PREFIXES.add("009054887");
        EXCLUDED_PREFIXES.add("009054888");
        EXCLUDED_PREFIXES.add("009054889");
        EXCLUDED_PREFIXES.add("+90392");
        EXCLUDED_PREFIXES.add("+9053382");
        EXCLUDED_PREFIXES.add("+9053383");
        EXCLUDED_PREFIXES.add("+9053384");
        EXCLUDED_PREFIXES.add("+9053385");
        EXCLUDED_PREFIXES.add("+9053386");
        EXCLUDED_PREFIXES.add("+9053387");
        EXCLUDED_PREFIXES.add("+9053388");
        EXCLUDED_PREFIXES.add("+9054285");
        EXCLUDED_PREFIXES.add("+9054286");
        EXCLUDED_PREFIXES.add("+9054287");
        EXCLUDED_PREFIXES.add("+9054288");
        EXCLUDED_PREFIXES.add("+9054698");
        EXCLUDED_PREFIXES.add("+9054699");
        EXCLUDED_PREFIXES.add("+9054881");
        EXCLUDED_PREFIXES.add("+9054882");
        EXCLUDED_PREFIXES.add("+9054883");
        EXCLUDED_PREFIXES.add("+9054884");
        EXCLUDED_PREFIXES.add("+9054885");
        EXCLUDED_PREFIXES.add("+9054886");
        EXCLUDED_PREFIXES.add("+9054887");
        EXCLUDED_PREFIXES.add("+9054888");
        EXCLUDED_PREFIXES.add("+9054889");
    }

    /**
     * @param msisdn whitelist mi redlist mi diye bakılcak numara.
     * @return Belirtilen numara sysabex numarası mı diye kontrol eder. Eğer red listedekilerde varsa, white listede olsa bile
     * eleniren red listedeki ilgili satırdan sonra hiç bir whitelist satırına bakmadan false döner.
     * Eğer sadece whitelistte varsa/varınca da true döner.
     */
    public static boolean isSysabexNumber(String msisdn) {
        // Two passes. A number must first start with any accepted prefix, and then must not start
        // with any excluded prefix. For "05321234567": "053" matches, no exclusion matches, so the
        // result is true. For "05338212345": "053" matches, then "053382" matches, so the result
        // is false. HashSet order is not defined, but neither pass depends on it.
        boolean isContains = false;
        for (String s : SYSABEX_PREFIXES) {
            if (msisdn.startsWith(s)) {
                isContains = true;
                break;
            }
        }
        // A number in a notation none of the sets use, such as "90532..." without "+", fails here
        // and is rejected.
        if (!isContains) {
            return false;

        } else {
            for (String s : EXCLUDED_PREFIXES) {
                if (msisdn.startsWith(s)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Show group call save notification.
     *
     * @param context       {@link Context}
     * @param groupCallInfo {@link GroupCallInfo}
     */
    public static void showGroupCallNotification(Context context, GroupCallInfo groupCallInfo) {
        // A user who chose "never ask again" sees no notification at all. Nothing is built or
        // posted.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(NEVER_ASK_AGAIN_GROUPS_FLAG, false)) {
            return;
        }

        // A random notification id, so successive calls post separate notifications instead of
        // replacing one another. The id is also sent in each action's extras, so the receiver can
        // tell which notification an action came from.
        final int notificationId = UUID.randomUUID().toString().hashCode();

        // The dismiss action. It is also used as the delete intent, so swiping the notification
        // away sends the same broadcast.
        Intent rejectAllNotificationIntent = new Intent(context, PushNotificationActionReceiver.class);
        rejectAllNotificationIntent.putExtra("PUSH_NOTIFICATION_ID", notificationId);
        rejectAllNotificationIntent.putExtra("PN_ACTION_TYPE", 7);
        // Each PendingIntent gets its own random request code. Intents that differ only in extras
        // would otherwise resolve to one shared PendingIntent, and the three actions would
        // overwrite each other's extras.
        final int rejectAllNotificationReqLocal = UUID.randomUUID().toString().hashCode();
        PendingIntent rejectAllNotificationPending = PendingIntent.getBroadcast(context,
                rejectAllNotificationReqLocal, rejectAllNotificationIntent, MsisdnHelper.INSTANCE.pendingIntentFlags(false));

        // The third action carries the preference key, so the receiver knows which flag to set.
        Intent neverShowNotificationIntent = new Intent(context, PushNotificationActionReceiver.class);
        neverShowNotificationIntent.putExtra("PUSH_NOTIFICATION_ID", notificationId);
        neverShowNotificationIntent.putExtra("PN_ACTION_TYPE", 11);
        neverShowNotificationIntent.putExtra("NEVER_SHOW_FLAG", NEVER_ASK_AGAIN_GROUPS_FLAG);
        final int neverShowNotificationReqLocal = UUID.randomUUID().toString().hashCode();
        PendingIntent neverShowNotificationPending = PendingIntent.getBroadcast(context,
                neverShowNotificationReqLocal, neverShowNotificationIntent, MsisdnHelper.INSTANCE.pendingIntentFlags(false));

        // The save action carries the participants, the group id and the "ADD" state, so the
        // receiver can open group creation already filled in.
        Intent saveNotificationIntent = new Intent(context, PushNotificationActionReceiver.class);
        saveNotificationIntent.putExtra("PUSH_NOTIFICATION_ID", notificationId);
        saveNotificationIntent.putExtra("PN_ACTION_TYPE", 10);
        saveNotificationIntent.putParcelableArrayListExtra("AddPeopleList", groupCallInfo.getParticipants());
        saveNotificationIntent.putExtra("EditGroupId", groupCallInfo.getGroupId());
        saveNotificationIntent.putExtra("AddGroupState", "ADD");
        final int saveNotificationReqLocal = UUID.randomUUID().toString().hashCode();
        PendingIntent saveNotificationPending = PendingIntent.getBroadcast(context, saveNotificationReqLocal, saveNotificationIntent, MsisdnHelper.INSTANCE.pendingIntentFlags(false));

        // API levels above 23 get the upcall icon and a notification that stays after an action is
        // tapped. Older levels get a coloured mini icon with auto-cancel. Both paths set sound and
        // vibration the same way.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            NotificationCompat.Builder notificationBuilder;
            // Creating a channel that already exists with the same id is allowed, so doing this on
            // every notification is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.notification_channel_offline_message);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel saveGroupCallChannel = new NotificationChannel(SAVE_GROUP_CALL_CHANNEL_ID, name, importance);
                saveGroupCallChannel.setDescription(name.toString());

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(saveGroupCallChannel);

                notificationBuilder = new NotificationCompat.Builder(context, saveGroupCallChannel.getId());
            } else {
                notificationBuilder = new NotificationCompat.Builder(context);
            }
            // Vibration pattern: a 500 ms delay, then 500 ms on, then 500 ms off.
            final long[] vibration = new long[]{500, 500, 500};
            // The lights are opaque blue, blinking 500 ms on and 500 ms off. Priority 2 is the
            // value of PRIORITY_MAX. The three actions are save, dismiss and never show again, in
            // that order.
            notificationBuilder
                    .setSmallIcon(R.drawable.upcall_icon)
                    .setContentTitle(context.getString(R.string.save_last_group_pn_title))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.save_last_group_pn_message)))
                    .setDeleteIntent(rejectAllNotificationPending)
                    .setAutoCancel(false)
                    .setLights(0xFF0000FF, 500, 500)
                    .setPriority(2)
                    .setWhen(System.currentTimeMillis())
                    .addAction(0, context.getString(R.string.save_last_group_pn_pos_btn), saveNotificationPending)
                    .addAction(0, context.getString(R.string.save_last_group_pn_neg_btn), rejectAllNotificationPending)
                    .addAction(0, context.getString(R.string.save_last_group_pn_nat_btn), neverShowNotificationPending);

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // In silent ringer mode neither vibration nor sound is set. Otherwise each is added
            // only if its in-app preference is on, and both default to on.
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                boolean vibrationEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("inapp_vibration", true);
                boolean soundEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("inapp_sound", true);
                if (vibrationEnabled) {
                    notificationBuilder.setVibrate(vibration);
                }
                if (soundEnabled) {
                    Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    if (sound != null) {
                        notificationBuilder.setSound(sound);
                    }
                }
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notificationBuilder.build());

        } else {
            // Pre-API-24 path. The builder is created without a channel, and the notification is
            // auto-cancelled when tapped.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            final long[] vibration = new long[]{500, 500, 500};
            notificationBuilder
                    .setSmallIcon(R.drawable.icon_mini_sesplus)
                    .setColor(context.getResources().getColor(R.color.colorPrimary))
                    .setContentTitle(context.getString(R.string.save_last_group_pn_title))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.save_last_group_pn_message)))
                    .setDeleteIntent(rejectAllNotificationPending)
                    .setAutoCancel(true)
                    .setLights(0xFF0000FF, 500, 500)
                    .setPriority(2)
                    .setWhen(System.currentTimeMillis())
                    .addAction(0, context.getString(R.string.save_last_group_pn_pos_btn), saveNotificationPending)
                    .addAction(0, context.getString(R.string.save_last_group_pn_neg_btn), rejectAllNotificationPending)
                    .addAction(0, context.getString(R.string.save_last_group_pn_nat_btn), neverShowNotificationPending);

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                boolean vibrationEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("inapp_vibration", true);
                boolean soundEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("inapp_sound", true);
                if (vibrationEnabled) {
                    notificationBuilder.setVibrate(vibration);
                }
                if (soundEnabled) {
                    Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    if (sound != null) {
                        notificationBuilder.setSound(sound);
                    }
                }
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }


    /**
     * Source-only marker annotation with no members. It labels parameters that take one of the
     * group-call source strings and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupCallSourceMarker {
    }

    /**
     * Source-only marker for int parameters holding one of the STATE_ values. Nothing checks it at
     * compile time or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupCallStateMarker {
    }

    /**
     * Source-only marker with no members, kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupCallActionMarker {
    }

    /**
     * Callback that receives the progress dialog when the calling activity is destroyed.
     * requestGroupCall hands the dialog to the activity through a method of the same name.
     */
    public interface CallerActivityListener {
        void onCallerActivityDestroy(ProgressDialog progressDialog);
    }

    /**
     * Plain holder for one group call, built from group_calls rows by findGroupCallInfo. The
     * setters change only this object. The database changes only when it is passed to an update
     * method such as updateGroupCallStateFromInfo.
     */
    public static class GroupCallInfo {
        public String groupRefId;
        public String serviceNumber;
        public String groupName;
        public int groupId;
        public String groupAvatar;
        /**
         * Boxed Integer. Callers compare it with equals(STATE_NONE), and the int constant is
         * autoboxed for that comparison.
         */
        public Integer groupCallState;
        /**
         * Holds the list passed to the constructor, not a copy of it.
         */
        public ArrayList<ContactAndSelectedNumber> participants;
        public boolean anyParticipantAnswered;
        public long groupCallDate;

        public GroupCallInfo(String groupRefId, @Nullable String serviceNumber, @GroupCallStateMarker int groupCallState,
                             ArrayList<ContactAndSelectedNumber> groupParticipants, @Nullable String groupName, int groupId,
                             @Nullable String groupAvatar, boolean isAnyParticipantAnswered, long groupCallDate) {
            this.groupRefId = groupRefId;
            this.serviceNumber = serviceNumber;
            this.groupCallState = groupCallState;
            this.participants = groupParticipants;
            this.groupName = groupName;
            this.groupId = groupId;
            this.groupAvatar = groupAvatar;
            this.anyParticipantAnswered = isAnyParticipantAnswered;
            this.groupCallDate = groupCallDate;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public long getGroupCallDate() {
            return groupCallDate;
        }

        public Integer getGroupCallState() {
            return groupCallState;
        }

        /**
         * Returns the same field as getGroupCallState.
         */
        public Integer getCallState() {
            return groupCallState;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public ArrayList<ContactAndSelectedNumber> getParticipants() {
            return participants;
        }

        public String getGroupRefId() {
            return groupRefId;
        }

        public String getServiceNumber() {
            return serviceNumber;
        }

        public boolean isAnyParticipantAnswered() {
            return anyParticipantAnswered;
        }

        public void setAnyParticipantAnswered(boolean anyParticipantAnswered) {
            this.anyParticipantAnswered = anyParticipantAnswered;
        }

        public void setGroupAvatar(String groupAvatar) {
            this.groupAvatar = groupAvatar;
        }

        public void setGroupCallDate(long groupCallDate) {
            this.groupCallDate = groupCallDate;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setServiceNumber(String serviceNumber) {
            this.serviceNumber = serviceNumber;
        }

        @Override
        public String toString() {
            return "GroupCallInfo{" +
                    "groupRefId='" + groupRefId + '\'' +
                    ", serviceNumber='" + serviceNumber + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", groupId=" + groupId +
                    ", groupAvatar='" + groupAvatar + '\'' +
                    ", groupCallState=" + groupCallState +
                    ", groupParticipants=" + participants +
                    ", isAnyParticipantAnswered=" + anyParticipantAnswered +
                    ", groupCallDate=" + groupCallDate +
                    '}';
        }
    }


    /**
     * Writes the state together with the info's current service number and answered flag. Setting
     * the service number on the info first, as onResponse does, stores it on every participant
     * row.
     */
    public static void updateGroupCallStateFromInfo(ContentResolver cr, GroupCallInfo groupCallInfo, int groupCallState) {
        updateGroupCallState(cr, groupCallInfo.getGroupRefId(), groupCallState, groupCallInfo.getServiceNumber(), groupCallInfo.isAnyParticipantAnswered());
    }

    /**
     * @param cr            {@link ContentResolver}
     * @param groupRefId    the group call reference id
     * @param groupCallState the group call state
     */
    public static void markGroupCallState(ContentResolver cr, String groupRefId, @GroupCallStateMarker int groupCallState) {
        // Passes a null service number, so the stored number is kept, and false, so the answered
        // flag is reset to 0.
        updateGroupCallState(cr, groupRefId, groupCallState, null, false);
    }


    /**
     * The steps run in order: check connectivity, write the participant rows, send the request,
     * then record the call through SyncRepo. The rows must exist before the request, because every
     * callback finds the call by reading them back.
     */
    public final void startGroupCall(String callClientsPage, @Nullable String groupName, int groupId, @Nullable String groupAvatar, List<String> groupParticipantNumbers) {

        LOGGER.info("Group Call attempt: callClientsPage: " + callClientsPage
                + " groupParticipants: " + groupParticipantNumbers
                + " groupName:" + groupName
                + " groupId: " + groupId);

        // With no connection the activity is told and nothing is written or sent, so no reference
        // id or rows are created.
        if (!NetworkChangeReceiver.isConnected(activity)) {
            activity.onDisconnected();
            return;
        }

        // A fresh random UUID string, so every attempt, even with the same group, gets its own set
        // of rows.
        final String groupRefId = UUID.randomUUID().toString();
        // An ad-hoc call, with a null name or the default ad-hoc contact name, is stored with an
        // empty name. isGroupNameEmpty and insertCallLogEntry then treat it as unnamed.
        if (groupName == null || groupName.equals(activity.getResources().getString(R.string.adhocGroupCallContactName))) {
            insertParticipantRecords(groupParticipantNumbers, groupRefId, groupId, "", groupAvatar);
        } else {
            insertParticipantRecords(groupParticipantNumbers, groupRefId, groupId, groupName, groupAvatar);
        }

        requestGroupCall(groupParticipantNumbers, groupRefId, callClientsPage);

        SyncRepo syncRepo = new SyncRepo(new AppComponentBuilder().create(BipApplication.getInstance()), AppContainer.getInstance().getScope());
        syncRepo.insertPostGroupCallDataBySelf(groupRefId, groupId, groupParticipantNumbers);
    }

    /**
     * Inserts one group_calls row per number. All of them share the reference id, the group id,
     * the name and the avatar, and all start at STATE_NONE.
     */
    public final void insertParticipantRecords(List<String> groupParticipantNumbers, String groupRefId, int groupId,
                                               String groupName, String groupAvatar) {
        ContentValues contentValues;
        for (String p : groupParticipantNumbers) {
            contentValues = new ContentValues();
            contentValues.put("group_name", groupName);
            contentValues.put("group_ref_id", groupRefId);
            contentValues.put("GROUP_ID", groupId);
            contentValues.put("group_avatar", groupAvatar);
            contentValues.put("selected_msisdn", p);
            contentValues.put("group_call_state", STATE_NONE);
            // Each row reads the clock separately, so the rows of one call can differ by a few
            // milliseconds. findGroupCallInfo takes the date from the row with the highest _id.
            contentValues.put("group_call_date", System.currentTimeMillis());
            activity.getContentResolver().insert(ChatProvider.GROUP_CALLS_URI, contentValues);
        }
    }

    /**
     * Sends one Adjust event built from a constant token string.
     */
    public final void trackAdjustEvent() {
        final AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);
    }

    public final void requestGroupCall(List<String> groupParticipantNumbers, final String groupRefId, String callClientsPage) {
        // The caller's own number from preferences. It is "" if it was never stored.
        String selfNumber = PreferenceManager.getDefaultSharedPreferences(activity).getString("register_msisdn", "");

        IImosService imosService = activity.getImosService();
        StartGroupCallRequest startGroupCallRequest = new StartGroupCallRequest(selfNumber, callClientsPage,
                groupParticipantNumbers.toArray(new String[0]), groupRefId);
        LOGGER.info("[IMOS] requestGroupCall REQUEST: " + startGroupCallRequest.toString());
        // enqueue returns at once and runs the request in the background. The dialog and the
        // timeout below are set up after the call is queued.
        imosService.requestGroupCall(startGroupCallRequest).enqueue(new Callback<StartGroupCallRequest>() {
            @Override
            public void onFailure(retrofit2.Call<StartGroupCallRequest> call, Throwable t) {
                // Under the lock, so a timeout cannot mark the call between this state check and
                // the write.
                synchronized (LOCK) {
                    LOGGER.error("[IMOS] requestGroupCall RESPONSE FAILURE: ", t);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The state is re-read because the timeout may already have marked the call.
                    // The user is warned only if it is still STATE_NONE.
                    final GroupCallInfo groupCallInfo = findGroupCallInfo(activity.getContentResolver(), groupRefId);
                    if (groupCallInfo != null && groupCallInfo.getGroupCallState().equals(STATE_NONE)) {
                        // Call yapılamadığı için stateini failed(4) yap.
                        markGroupCallState(activity.getContentResolver(), groupRefId, STATE_FAILED);
                        LOGGER.error("Group Call WS Call has failure.", t);
                        Toast.makeText(activity, activity.getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onResponse(retrofit2.Call<StartGroupCallRequest> call, Response<StartGroupCallRequest> response) {
                // The dialog is dismissed whatever the outcome. The stored state is changed only
                // if this callback is the first to act on the call.
                synchronized (LOCK) {
                    LOGGER.info("[IMOS] requestGroupCall RESPONSE: " + response.body());

                    // An unsuccessful status is only logged here. It is handled below, after the
                    // state check.
                    if (!response.isSuccessful()) {
                        LOGGER.info("[IMOS] requestGroupCall RESPONSE FAILURE : " + response.code());
                    }

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    final GroupCallInfo groupCallInfo = findGroupCallInfo(activity.getContentResolver(), groupRefId);
                    // A missing call or a state other than STATE_NONE means the timeout or another
                    // path has already decided the outcome, so this late response changes nothing.
                    if (groupCallInfo == null || !groupCallInfo.getGroupCallState().equals(STATE_NONE)) {
                        // Eğer ki grup araması zaten WS'den dönmeden timed out olmuşsa gelen responsea bir anlam yok.
                        return;
                    }
                    // A successful HTTP status can still carry a server-side failure. An empty or
                    // null service number is treated as failed, and the body's end reason is shown
                    // to the user.
                    if (response.isSuccessful()) {

                        StartGroupCallRequest startGroupCallRequestResponse = response.body();
                        LOGGER.info("groupRefId: " + groupRefId + " response groupRefId: " + startGroupCallRequestResponse.getClientRefId()
                                + " Received serviceNumber: " + startGroupCallRequestResponse.getServiceNumber()
                                + " Received endReason: " + startGroupCallRequestResponse.getEndReason());

                        // Set the real group call service number to the groupinfo.
                        if (startGroupCallRequestResponse.getServiceNumber() == null || startGroupCallRequestResponse.getServiceNumber().isEmpty()) {
                            // A failure has occured with Server.
                            markGroupCallState(activity.getContentResolver(), groupRefId, STATE_FAILED);
                            // Notify user to show the end reason.
                            Toast.makeText(activity, startGroupCallRequestResponse.getEndReason(), Toast.LENGTH_SHORT).show();
                            LOGGER.error("Server error groupRefId: " + groupRefId + " groupCallEndReason: " + startGroupCallRequestResponse.getEndReason());
                        }else{
                            // Saving the number as a contact needs contact permissions. Without
                            // them the call goes ahead and no contact is saved.
                            if (PermissionUtils.hasPermissions(PermissionConstants.Sets.INSTANCE.getContactPermissions())) {
                                saveGroupAsDummyContact(activity, startGroupCallRequestResponse.getServiceNumber());
                            }
                            // Start call with response
                            startPhoneCall(activity, startGroupCallRequestResponse.getServiceNumber());
                            // The delayed sync is scheduled only when contact permissions are
                            // held, the same condition under which the contact was saved above.
                            if (PermissionUtils.hasPermissions(PermissionConstants.Sets.INSTANCE.getContactPermissions())) {
                                showContactDelayed(activity, startGroupCallRequestResponse.getServiceNumber());
                            }
                            // update state to active
                            groupCallInfo.setServiceNumber(startGroupCallRequestResponse.getServiceNumber());
                            // Updates every participant row to STATE_ACTIVE and stores the
                            // returned service number on them.
                            updateGroupCallStateFromInfo(activity.getContentResolver(), groupCallInfo, STATE_ACTIVE);
                        }
                    } else {
                        // A failure has occured during the rest invocation, or the response returned from the service has failure status.
                        markGroupCallState(activity.getContentResolver(), groupRefId, STATE_FAILED);
                        LOGGER.error("Group Call not successful response: " + response.code() + " " + response.message());
                        Toast.makeText(activity, activity.getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Not cancelable, so only a callback or the timeout closes it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.in_progress));
        // Passes the dialog to the activity, so the activity can deal with it if it is destroyed
        // while the dialog is showing.
        activity.onCallerActivityDestroy(progressDialog);
        progressDialog.show();


        // Start timeout handler for request
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Marks the call timed out only if no response or failure has already changed its
                // state. A late response that arrives after this sees STATE_TIMED_OUT and returns
                // without acting.
                synchronized (LOCK) {
                    final GroupCallInfo groupCallInfo = findGroupCallInfo(activity.getContentResolver(), groupRefId);
                    // Eğer ki gruba arama zaten dönmüş diğer handle branch a gitmiş diye zamanlayıcı bu metodu çağırmışsa
                    // tekrarğa state update etmeye gerek yok.
                    if (groupCallInfo != null && groupCallInfo.getGroupCallState().equals(STATE_NONE)) {
                        markGroupCallState(activity.getContentResolver(), groupRefId, GroupCallParticipants.STATE_TIMED_OUT);
                        LOGGER.error("Group Call request timed out, groupRefId: " + groupRefId);
                        Toast.makeText(activity, R.string.TheRequestTimedOutPleaseTryAgain, Toast.LENGTH_SHORT).show();
                    }
                }
                // Outside the lock. It closes the dialog even when a response already decided the
                // call, which is harmless because a dismissed dialog is no longer showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, GROUP_CALL_TIMEOUT_MS);
    }

    /**
     * Records the call and then dials the service number. Without the CALL_PHONE permission it
     * returns at once, and nothing is recorded or dialed.
     */
    public final void startPhoneCall(Activity activity, String serviceNumber) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The service number is stored, a recent-call entry is recorded, and the analytics event
        // and the Adjust event are sent, all before dialing. These side effects happen only when
        // the permission check passes.
        SyncRepo syncRepo = new SyncRepo(new AppComponentBuilder().create(BipApplication.getInstance()), AppContainer.getInstance().getScope());
        syncRepo.addGroupCallServiceNumber(serviceNumber);

        RecentCallRecorder recentCallRecorder = new RecentCallRecorder(AppContainer.getInstance().getScope());
        recentCallRecorder.record(RecentCallRecorder.RecentType.RECENTS);

        final Call obsalioEvent = new Call();
        obsalioEvent.setCallType("GroupCall");
        Obsalio.sendEvent(obsalioEvent);

        trackAdjustEvent();

        // The dialing itself is done by ActivityNavigator.dialNumber with the service number
        // returned by the server.
        ActivityNavigator callClientsHelper = new ActivityNavigator(activity);
        callClientsHelper.dialNumber(serviceNumber);
    }

    /**
     * The title of an unnamed group call: the participants' names (their numbers when a contact
     * has no name), separated by commas, in list order.
     */
    public static String buildDisplayName(List<ContactAndSelectedNumber> participants) {
        StringBuilder name = new StringBuilder();
        // A null list gives "".
        if (participants == null) {
            return "";
        }
        for (ContactAndSelectedNumber participant : participants) {
            String participantName = participant.getContact() != null ? participant.getContact().getName() : null;
            // A missing contact, or a blank or null name, falls back to the selected number. A
            // participant named "Home" and a nameless one with number "05321112233" give "Home,
            // 05321112233".
            if (participantName == null || participantName.trim().isEmpty()) {
                participantName = participant.getSelectedNumber();
            }
            // A participant with neither a name nor a number is skipped, so no empty entry or
            // stray separator is added.
            if (participantName == null || participantName.isEmpty()) {
                continue;
            }
            // The separator is comma plus space, unlike the bare comma of joinContactNames. It is
            // added only between entries, never before the first.
            if (name.length() > 0) {
                name.append(", ");
            }
            name.append(participantName);
        }
        return name.toString();
    }
}

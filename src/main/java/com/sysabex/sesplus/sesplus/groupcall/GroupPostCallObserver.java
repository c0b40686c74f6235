/*
 * On each change notification, queries the chat messages provider for the newest row whose command
 * is the group post-call notification. It parses that row's info1 JSON with Gson and applies it to
 * the group call record found by the row's m_text reference id. The whole pass holds
 * GroupCallParticipants.LOCK, so it never interleaves with other code synchronized on that lock.
 * Participant statuses are written first; then the answered flag is set, the call moves to state
 * 2, a call log entry is inserted, and the call moves to state 3. Only a call still in state 1 is
 * processed, so a row whose call has moved on is skipped on later notifications.
 */
package com.sysabex.sesplus.sesplus.groupcall;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sysabex.sesplus.data.ChatProvider;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.log4j.Logger;

public class GroupPostCallObserver extends ContentObserver {

    public static Logger logger = Logger.getLogger(GroupPostCallObserver.class.getSimpleName());

    public Context context;

    /**
     * The handler goes to ContentObserver and picks the thread that onChange is delivered on; the
     * context is kept for the content resolver and for showing the notification.
     */
    public GroupPostCallObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;

    }

    @Override
    public void onChange(boolean selfChange) {
        synchronized (GroupCallParticipants.LOCK) {
            String[] projection = {"m_text", "command", "info1", "info2"};
            String selection = "command in (?) ";
            String[] selectionArgs = {"C_Process_Group_Call_PostCall_Notification"};
            // LIMIT 1 is appended to the sort clause so the query asks for only the single newest
            // matching row by _id; older post-call rows are not revisited.
            String sortOrder = "_id DESC LIMIT 1";

            ContentResolver contentResolver = context.getContentResolver();

            Cursor messagesCursor = contentResolver.query(ChatProvider.MESSAGES_URI, projection, selection, selectionArgs, sortOrder);
            if (messagesCursor != null) {
                try {
                while (messagesCursor.moveToNext()) {
                    String groupRefId = messagesCursor.getString(messagesCursor.getColumnIndex("m_text"));
                    // Looked up before the command is read; it is null when no group call record
                    // exists for this reference id, which the state check below treats as nothing
                    // to do.
                    GroupCallParticipants.GroupCallInfo groupCallInfo = GroupCallParticipants.findGroupCallInfo(contentResolver, groupRefId);
                    String notificationCmd = messagesCursor.getString(messagesCursor.getColumnIndex("command"));
                    // The selection only matches this one command, so the single case is the path
                    // every returned row takes.
                    switch (notificationCmd) {
                        case "C_Process_Group_Call_PostCall_Notification":
                            // only handle calls that are still in state 1
                            if (groupCallInfo != null && groupCallInfo.getGroupCallState().equals(1)) {
                                String groupPostCallNotificationStr = messagesCursor.getString(messagesCursor.getColumnIndex("info1"));

                                try {
                                    Type groupPostCallNotificaitonType = new TypeToken<GroupPostCallNotification>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    GroupPostCallNotification groupPostCallNotification = gson.fromJson(groupPostCallNotificationStr, groupPostCallNotificaitonType);
                                    // Gson yields null for empty JSON; breaking out of the switch
                                    // leaves the call untouched in state 1.
                                    if (groupPostCallNotification == null) {
                                        logger.error("groupRefId: " + groupRefId + " Group Post Call Notification JSON object is empty. groupPostCallNotificationStr : " + groupPostCallNotificationStr);
                                        break;
                                    }

                                    List<GroupPostCallNotification.GroupParticipantsStatus> participantsInfoList = groupPostCallNotification.getParticipantsInfoList();

                                    // A missing participant list is tolerated: the answered flag,
                                    // state changes and call log entry below still run.
                                    if (participantsInfoList != null) {
                                        for (GroupPostCallNotification.GroupParticipantsStatus groupParticipantsStatus : participantsInfoList) {
                                            GroupCallParticipants.updateParticipantStatus(contentResolver, groupRefId, groupParticipantsStatus);
                                        }
                                    }
                                    groupCallInfo.setAnyParticipantAnswered(groupPostCallNotification.isAnyParticipantAnswered());

                                    // If the call log insert throws, the call is already in state
                                    // 2, so later notifications will not process it again.
                                    GroupCallParticipants.updateGroupCallStateFromInfo(contentResolver, groupCallInfo, 2);
                                    GroupCallParticipants.insertCallLogEntry(contentResolver, groupCallInfo);
                                    GroupCallParticipants.updateGroupCallStateFromInfo(contentResolver, groupCallInfo, 3);

                                    if(GroupCallParticipants.isGroupNameEmpty(groupCallInfo)) {
                                        GroupCallParticipants.showGroupCallNotification(context, groupCallInfo);
                                    }
                                    logger.info("groupRefId: " + groupRefId + groupPostCallNotification.toString());
                                } catch (JsonSyntaxException e) {
                                    logger.error("groupRefId: " + groupRefId + " Group Post Call Notification JSON object is invalid. groupPostCallNotificationStr : " + groupPostCallNotificationStr);
                                }
                            }
                            break;
                    }
                }
                } finally {
                    // Runs even when an exception other than JsonSyntaxException escapes the loop,
                    // so the cursor is always released.
                    messagesCursor.close();
                }
            }
        }
    }


}

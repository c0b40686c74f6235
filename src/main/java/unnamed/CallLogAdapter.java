/*
 * Binds call-log rows from a cursor into RecyclerView items and runs a contextual action mode for
 * selecting and deleting them. One adapter position can stand for several consecutive cursor rows
 * (its group size), so the cursor helpers walk forward from the current row and then move back to
 * it before returning. CallLogCursorHelper reports a day-group index per row id, and a row shows a
 * date header when its index differs from the row above. Selection is held in two places: a
 * ChoiceModeDelegate tracks checked positions, and selectedRowIds holds the call id of every row
 * inside each checked group. Deletion queries those ids and removes the matches from the platform
 * call log and from three provider tables.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.LongSparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.sesplus.calllog.CallLogListItemViewHolder;
import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;
import com.sysabex.sesplus.util.SesplusTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CallLogAdapter extends CursorRecyclerAdapter
        implements CallLogCursorHelper.DayGroupListener, CallLogSelectionListener, ActionMode.Callback {
    public static final String TAG = CallLogAdapter.class.getSimpleName();

    /**
     * Implemented by the fragment given to the constructor; requestReload forwards to it.
     */
    public interface ReloadListener {
        public void onReloadRequested();
    }

    /**
     * Told false when action mode is created and true when it is destroyed.
     */
    public interface LockListener {
        public void setLockEnabled(boolean isLocked);
    }

    public final Context context;
    public final ReloadListener reloadListener;
    public final LockListener lockListener;
    public final CallLogCursorHelper cursorHelper;
    /**
     * Maps a row id to its day-group index; recordDayGroup keeps the first value stored for an id
     * until clearDayGroups empties the map.
     */
    public LongSparseArray<Integer> dayGroups = new LongSparseArray<Integer>();
    /**
     * Starts true, so isLoadedAndEmpty reports false until setLoading(false) is called.
     */
    public boolean loading = true;

    public ActionMode actionMode;
    public CheckBox selectAllCheckBox;
    /**
     * Holds call ids (column 0 of each grouped row), not adapter positions; onCreateActionMode
     * replaces it with a new empty set.
     */
    public HashSet<Long> selectedRowIds;
    public MenuItem deleteMenuItem;
    /**
     * Null means the list is not in selection mode; the selection methods below then do nothing or
     * report 0 or false.
     */
    public ChoiceModeDelegate choiceMode;

    /**
     * The fragment must implement both ReloadListener and LockListener; the cursor helper receives
     * this adapter so it can report day groups back to it.
     */
    public CallLogAdapter(Context context, CallLogFragment fragment) {
        super(context);
        this.context = context;
        this.reloadListener = fragment;
        this.lockListener = fragment;
        this.cursorHelper = new CallLogCursorHelper(this);
        selectedRowIds = new HashSet<>();
    }

    @Override
    public void clearSelection() {
        if (choiceMode != null)
            choiceMode.clearSelection();
    }

    @Override
    public int getSelectedCount() {
        if (choiceMode != null)
            return choiceMode.getSelectedCount();
        else
            return 0;
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (choiceMode != null)
            choiceMode.restoreState(bundle);
    }

    /**
     * Marks the position in the delegate, then adds or removes every call id in that position's
     * group, so a group of three rows adds three ids. The select-all box, title and delete item
     * are then refreshed. selectAllCheckBox must already exist, which onCreateActionMode ensures.
     */
    @Override
    public void setItemChecked(int position, boolean value) {
        if (choiceMode != null) {
            choiceMode.setItemChecked(position, value);
            // getCallIds reads forward from the cursor's current row, so the cursor returned here
            // is relied on to sit on the group's first row.
            Cursor cursor = (Cursor) getItem(position);
            int groupSize = getGroupSize(position);
            Long[] callIds = getCallIds(cursor, groupSize);
            for(Long callId : callIds){
                if (value) {
                    selectedRowIds.add(callId);
                } else {
                    selectedRowIds.remove(callId);
                }
            }
            // Ticked only when every position is checked; for example, with 5 items and 5 checked
            // it is ticked, and with 4 checked it is not.
            selectAllCheckBox.setChecked(getItemCount() == getSelectedCount());
            updateActionModeTitle();
            // The delete action is offered only while at least one call id is selected.
            if (deleteMenuItem != null) {
                if (selectedRowIds.size() > 0) {
                    deleteMenuItem.setVisible(true);
                } else {
                    deleteMenuItem.setVisible(false);
                }
            }


        }
    }

    /**
     * Collects column 0 from groupSize consecutive rows, starting at the current row. For example,
     * a cursor at row 3 with groupSize 2 yields the ids of rows 3 and 4.
     */
    public final Long[] getCallIds(final Cursor cursor, final int groupSize) {
        final int position = cursor.getPosition();
        Long[] callIds = new Long[groupSize];
        for (int i = 0; i < groupSize; i++) {
            callIds[i] = cursor.getLong(0);
            cursor.moveToNext();
        }
        // The cursor is returned to its starting row because bindCallLogItem keeps reading that
        // same row after this call.
        cursor.moveToPosition(position);
        return callIds;
    }

    @Override
    public boolean isPositionChecked(int position) {
        if (choiceMode != null) {
            return choiceMode.isPositionChecked(position);
        } else {
            return false;
        }
    }

    @Override
    public void requestReload() {
        reloadListener.onReloadRequested();
    }

    @Override
    public void onGroupChanged(int startPos, int groupSize, boolean groupValue) {
        super.onGroupChanged(startPos, groupSize, groupValue);
    }

    /**
     * Only the first day group reported for a call id is kept; later reports for the same id are
     * ignored.
     */
    @Override
    public void recordDayGroup(long callId, int dayGroup) {
        if (dayGroups.get(callId) == null) {
            dayGroups.put(callId, Integer.valueOf(dayGroup));
        }
    }

    @Override
    public void clearDayGroups() {
        dayGroups.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindCallLogItem(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCallLogViewHolder(parent, viewType);
    }

    /**
     * After the base binding, a 300 ms decelerating fade from transparent to opaque is set on the
     * item view each time this overload runs.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeInAnimation);
        viewHolder.itemView.setAnimation(animationSet);
    }

    @Override
    public void addGroups(Cursor newCursor) {
        cursorHelper.addGroups(newCursor);
    }

    /**
     * Returns false while loading, so an empty list is not reported as empty before the data has
     * arrived.
     */
    public boolean isLoadedAndEmpty() {
        if (loading) {
            return false;
        } else {
            return getItemCount() == 0;
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Reads the row's fixed cursor columns, builds a Contact, and stores ids and call metadata on
     * the holder. It then sets the read marker, day header, found-source indicator, name, spam
     * label, call-type icon and text, and the selection checkbox. If getItem yields no cursor,
     * nothing is bound.
     */
    public final void bindCallLogItem(RecyclerView.ViewHolder viewHolder, int position) {

        final Cursor cursor = (Cursor) getItem(position);
        if (cursor == null) {
            return;
        }

        // The column indexes are positions in the call-log query projection; if the projection
        // order changes, every read here must change with it.
        String callNumber = cursor.getString(2);
        String name = cursor.getString(16);
        int contactType = cursor.getInt(17);
        String findContactSource = cursor.getString(19);
        long dateTime = cursor.getLong(5);
        int callType = cursor.getInt(3);
        cursor.getLong(4);
        String shortText = cursor.getString(7);
        String vmUrl = cursor.getString(6);

        String packetId = cursor.getString(8);
        int groupId = cursor.getInt(10);
        String groupRefId = cursor.getString(11);
        String groupName = cursor.getString(12);
        String groupParticipants = cursor.getString(13);
        cursor.getInt(14);
        String groupThumb = cursor.getString(15);
        int readStatus = cursor.getInt(20);

        CallLogListItemViewHolder callLogListItemViewHolder = (CallLogListItemViewHolder) viewHolder;

        // A null name becomes empty so that the number-based name fallback further down applies.
        final Contact contact = new Contact(contactType, -1, name == null ? "" : name, "", "");
        contact.addNumber(callNumber);
        contact.setWhereFound(findContactSource);

        final int groupSize = getGroupSize(position);
        final StringBuilder builder = new StringBuilder();
        // Grouped rows put a count and three spaces before the call-type text; for example, three
        // incoming calls show "3   " followed by the incoming label.
        if (groupSize > 1) {
            builder.append(String.valueOf(groupSize));
            builder.append("   ");
        }

        // rowId is the group's first row id, and it is also the key for the day-group lookup
        // below.
        callLogListItemViewHolder.rowId = cursor.getLong(0);
        callLogListItemViewHolder.callIds = getCallIds(cursor, groupSize);
        callLogListItemViewHolder.date = dateTime;
        callLogListItemViewHolder.callType = callType;
        callLogListItemViewHolder.vmUrl = vmUrl;
        callLogListItemViewHolder.packetId = packetId;
        callLogListItemViewHolder.shortText = shortText;
        callLogListItemViewHolder.contactAndSelectedNumber = new ContactAndSelectedNumber(contact, callNumber);
        callLogListItemViewHolder.groupId = groupId;
        callLogListItemViewHolder.groupRefId = groupRefId;
        callLogListItemViewHolder.groupName = groupName;
        callLogListItemViewHolder.groupAvatar = groupThumb;

        if ((LocalCallLog.isVoiceMailType(callLogListItemViewHolder.callType)
                || contact.getContactType() != 0
                || ContactSyncHelper.isInvalidNumber(callNumber)
                || callLogListItemViewHolder.callType == CallLog.Calls.OUTGOING_TYPE
                || callLogListItemViewHolder.callType == 4)
                && ((LocalCallLog.isVoiceMailType(callLogListItemViewHolder.callType))
                || (contact.isTempContact() == false))
                && !hasPacketText(cursor, groupSize)) {
            callLogListItemViewHolder.ivInfoIcon.setVisibility(View.INVISIBLE);
        } else {
            callLogListItemViewHolder.ivInfoIcon.setVisibility(View.INVISIBLE);
        }
        // A readStatus of 0 shows the read-status marker; any other value hides it.
        if (readStatus == 0) {
            callLogListItemViewHolder.ivReadStatus.setVisibility(View.VISIBLE);
            callLogListItemViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
        } else {
            callLogListItemViewHolder.ivReadStatus.setVisibility(View.GONE);
            callLogListItemViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
        }
        // callType 1001 gets the voicemail icon and the listen description; every other type gets
        // the info icon.
        if(callLogListItemViewHolder.callType != 1001){
            callLogListItemViewHolder.ivDetail.setImageResource(R.drawable.info);
            callLogListItemViewHolder.ivDetail.setContentDescription(context.getString(R.string.info_button_content_text));
        }else{
            callLogListItemViewHolder.ivDetail.setImageResource(R.drawable.voicemail);
            callLogListItemViewHolder.ivDetail.setContentDescription(context.getString(R.string.listen_button_content_text));
        }
        // The first cursor row is compared against -1 because there is no previous row, so it gets
        // a header unless its own day group was never recorded.
        int dayGroup = getDayGroup(callLogListItemViewHolder.rowId);
        if (dayGroup != getPreviousDayGroup(cursor)) {
            callLogListItemViewHolder.stvDayGroupHeader.setVisibility(View.VISIBLE);
            callLogListItemViewHolder.stvDayGroupHeader.setText(formatDayGroupLabel(dayGroup).toString().toUpperCase());
        } else {
            callLogListItemViewHolder.stvDayGroupHeader.setVisibility(View.GONE);
        }
        // The indicator views are hidden when the found-source is null, blank or "FOUND_AT_CL";
        // any other value shows both.
        if (findContactSource == null
                || findContactSource.trim().isEmpty()
                || findContactSource.equals("FOUND_AT_CL")) {
            callLogListItemViewHolder.ivUCIndicator.setVisibility(View.GONE);
            callLogListItemViewHolder.stvUCFound.setVisibility(View.GONE);
        } else {
            callLogListItemViewHolder.ivUCIndicator.setVisibility(View.VISIBLE);
            callLogListItemViewHolder.stvUCFound.setVisibility(View.VISIBLE);
        }
        Date date = new Date(dateTime);
        String dateText = DateFormatter.formatCallTime(date);

        callLogListItemViewHolder.stvCallTime.setText(dateText);
        // Non-voicemail types show the contact name. Without a name they show the private-number
        // label for numbers ContactSyncHelper rejects, else the formatted number, else the raw
        // number.
        if (!LocalCallLog.isVoiceMailType(callLogListItemViewHolder.callType)) {
            if (contact.getName().isEmpty()) {
                if (ContactSyncHelper.isInvalidNumber(callNumber)) {
                    callLogListItemViewHolder.stvName.setText(context.getString(R.string.feed_private_number));
                } else if (SesPlusUtils.formatNumber(callNumber) != null) {
                    callLogListItemViewHolder.stvName.setText(SesPlusUtils.formatNumber(callNumber));
                } else {
                    callLogListItemViewHolder.stvName.setText(callNumber);
                }
            } else {
                callLogListItemViewHolder.stvName.setText(contact.getName());
            }
        } else {
            // Voicemail types parse the participant list from column 13, then show the group name
            // or, if that is empty, the joined participant names.
            callLogListItemViewHolder.groupParticipantList = GroupCallParticipants.parseParticipants(context, groupParticipants);
            if (!groupName.isEmpty()) {
                callLogListItemViewHolder.stvName.setText(groupName);
            } else {
                callLogListItemViewHolder.stvName.setText(GroupCallParticipants.joinContactNames(callLogListItemViewHolder.groupParticipantList));
            }
        }
        // A number is marked as spam when its normalized form is in the spam list and is not in
        // the unspammed list.
        callLogListItemViewHolder.stvSpamText.setVisibility(isSpamNumber(callNumber) ? View.VISIBLE : View.GONE);
        // Types that no case matches keep this default color, and their text holds only the count
        // prefix, if any.
        int itemTextColor = context.getResources().getColor(R.color.calltype_item_text);
        // Platform types 1 to 3 and type 4 use fixed labels, as do the two group-call codes. Codes
        // 101 to 105, 1001 and 1002 append shortText from column 7. Missed, 101 to 105 and 1002
        // also color the text with the missed color.
        switch (callType) {
            case CallLog.Calls.INCOMING_TYPE:
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_received_white_18dp);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color_old));
                builder.append(context.getResources().getString(R.string.call_log_incoming));
                itemTextColor = context.getResources().getColor(R.color.calltype_item_text);
                break;
            case CallLog.Calls.MISSED_TYPE:
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_missed_white_18dp);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color));
                builder.append(context.getResources().getString(R.string.call_log_missed));
                itemTextColor = context.getResources().getColor(R.color.upcall20_service_message_color);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                builder.append(context.getResources().getString(R.string.call_log_outgoing));
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_made_white_18dp);
                itemTextColor = context.getResources().getColor(R.color.calltype_item_text);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color_old));
                break;
            case 4:
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_missed_outgoing_white_18dp);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color));
                builder.append(context.getResources().getString(R.string.call_log_cancel));
                itemTextColor = context.getResources().getColor(R.color.calltype_item_text);
                break;
            case 10002:
                builder.append(context.getResources().getString(R.string.call_log_outgoing_group_call));
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_made_white_18dp);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color_old));
                itemTextColor = context.getResources().getColor(R.color.calltype_item_text);
                break;
            case 10004:
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_missed_outgoing_white_18dp);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color));
                builder.append(context.getResources().getString(R.string.call_log_cancel_group_call));
                itemTextColor = context.getResources().getColor(R.color.calltype_item_text);
                break;
            case 1001:
                builder.append(shortText);
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_missed_white_18dp);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color));
                itemTextColor = context.getResources().getColor(R.color.calltype_item_text);
                break;
            case 101:
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_missed_white_18dp);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color));
                builder.append(shortText);
                itemTextColor = context.getResources().getColor(R.color.upcall20_service_message_color);
                break;
            case 102:
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_missed_white_18dp);
                builder.append(shortText);
                itemTextColor = context.getResources().getColor(R.color.upcall20_service_message_color);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color));
                break;
            case 103:
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_missed_white_18dp);
                builder.append(shortText);
                itemTextColor = context.getResources().getColor(R.color.upcall20_service_message_color);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color));
                break;
            case 104:
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_missed_white_18dp);
                builder.append(shortText);
                itemTextColor = context.getResources().getColor(R.color.upcall20_service_message_color);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color));
                break;
            case 105:
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_missed_white_18dp);
                builder.append(shortText);
                itemTextColor = context.getResources().getColor(R.color.upcall20_service_message_color);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color));
                break;
            case 1002:
                builder.append(shortText);
                callLogListItemViewHolder.ivCallTypeImage.setImageResource(R.drawable.ic_call_missed_white_18dp);
                callLogListItemViewHolder.ivCallTypeImage.setColorFilter(context.getResources().getColor(R.color.upcall20_service_message_color));
                itemTextColor = context.getResources().getColor(R.color.upcall20_service_message_color);
                break;
            default:
        }
        callLogListItemViewHolder.stvCallTypeText.setText(builder.toString());
        callLogListItemViewHolder.stvCallTypeText.setTextColor(itemTextColor);

        // configure for select call logs
        if (isChoiceMode()) {
            // The checkbox is set on every bind so that a recycled view does not keep the previous
            // item's tick.
            callLogListItemViewHolder.mCheckBox.setVisibility(View.VISIBLE);
            callLogListItemViewHolder.mCheckBox.setChecked(isPositionChecked(position));
        } else {
            callLogListItemViewHolder.mCheckBox.setVisibility(View.GONE);
        }
    }

    public boolean isChoiceMode() {
        return choiceMode != null;
    }

    public void setChoiceMode(ChoiceModeDelegate choiceMode) {
        this.choiceMode = choiceMode;
    }

    /**
     * The view is inflated without attaching it to the parent, because RecyclerView attaches item
     * views itself; the holder is given this adapter.
     */
    public final RecyclerView.ViewHolder createCallLogViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_viewholder_call_log, parent, false);
        return CallLogListItemViewHolder.create(context, this, view);
    }


    public void finishActionMode() {
        if (actionMode != null)
            actionMode.finish();
    }

    /**
     * Shows the delegate's selected-position count; it needs the custom title view that
     * onCreateActionMode installs.
     */
    public final void updateActionModeTitle() {

        if (actionMode != null) {
            View customView = actionMode.getCustomView();
            SesplusTextView title = (SesplusTextView) customView.findViewById(R.id.call_log_action_mode_title_custom_view_title);
            title.setText(context.getString(R.string.call_log_action_mode_title_custom_view_title_text, getSelectedCount()));
        }
    }

    /**
     * With ids selected, the dialog offers confirm and cancel; confirming deletes those call logs.
     * With nothing selected, it offers one neutral button that only dismisses. The callback
     * defined first does the deletion once the query for the selected ids returns.
     */
    public final void showDeleteDialog() {
        final CallLogQueryHandler.CallLogQueryResults callLogQueryResults = new CallLogQueryHandler.CallLogQueryResults() {
            @Override
            public void onCallLogsQueried(int token, LinkedList<LocalCallLog> queryResults) {
                // Results are acted on only for token 157.
                if (token == 157) {
                    List<Long> nativeCallLogIds = new ArrayList<>();
                    List<Long> callLogIds = new ArrayList<>();
                    List<String> packetIds = new ArrayList<>();
                    List<String> groupRefIds = new ArrayList<>();
                    // Each queried log contributes four keys. These are used to delete from the
                    // platform call log by _ID, the provider call log by _id, messages by pid, and
                    // group calls by group_ref_id.
                    for (LocalCallLog item : queryResults) {
                        nativeCallLogIds.add(item.getNativeCallLogId());
                        callLogIds.add(item.getId());
                        packetIds.add(item.getPacketId());
                        groupRefIds.add(item.getGroupRefId());
                    }
                    CallLogManager.deleteNativeCallLogs(context, CallLog.Calls.CONTENT_URI, CallLog.Calls._ID, nativeCallLogIds.toArray(new Long[nativeCallLogIds.size()]));
                    CallLogManager.deleteNativeCallLogs(context, ChatProvider.CALL_LOG_URI, "_id", callLogIds.toArray(new Long[callLogIds.size()]));
                    CallLogManager.deleteNativeCallLogs(context, ChatProvider.MESSAGES_URI, "pid", packetIds.toArray(new String[packetIds.size()]));
                    CallLogManager.deleteNativeCallLogs(context, ChatProvider.GROUP_CALLS_URI, "group_ref_id", groupRefIds.toArray(new String[groupRefIds.size()]));
                }
            }
        };

        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        if (selectedRowIds.size() > 0) {
            builder.setPositiveButton(context.getString(R.string.commonpopupbuttonpositive), view -> {
                        deleteCallLogs(callLogQueryResults, builder, view);
                    })
                    .setNegativeButton(context.getString(R.string.commonpopupbuttonnegative), view -> {
                        dismissDialogOnNegative(builder, view);
                    })
                    .setMessage(context.getResources().getQuantityString(R.plurals.DeleteLogConfirmation, getSelectedCount(), getSelectedCount()))
                    .setCancelable(false);

        } else {
            builder.setNeutralButton(context.getString(R.string.commonpopupbuttonpositive), view -> {
                        dismissDialogOnPositive(builder, view);
                    })
                    .setMessage(context.getResources().getQuantityString(R.plurals.DeleteLogConfirmation, getSelectedCount(), getSelectedCount()))
                    .setCancelable(false);

        }

        Dialog dialog = builder.create();
        // On show, the neutral button's layout is widened to the full dialog width.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog d = (AlertDialog) dialog;
                ViewGroup.LayoutParams layoutParams = d.getButton(DialogInterface.BUTTON_NEUTRAL).getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                d.getButton(DialogInterface.BUTTON_NEUTRAL).setLayoutParams(layoutParams);
            }
        });
        dialog.show();
    }


    public static void dismissDialogOnNegative(AlertDialogBuilder builder, View view) {
        builder.dismiss();
    }

    public static void dismissDialogOnPositive(AlertDialogBuilder builder, View view) {
        builder.dismiss();
    }

    /**
     * Finishing the action mode does not clear selectedRowIds, so the query below still sees every
     * selected id. The toast and dismissal happen right after the query starts, without waiting
     * for the callback.
     */
    private void deleteCallLogs(CallLogQueryHandler.CallLogQueryResults callLogQueryResults, AlertDialogBuilder builder, View view) {
        if (actionMode != null) {
            actionMode.finish();
        }
        CallLogManager callLogManager = new CallLogManager(context);
        callLogManager.queryCallLogsByIds(selectedRowIds.toArray(new Long[selectedRowIds.size()]), callLogQueryResults);
        Toast.makeText(context, context.getResources().getString(R.string.call_log_deleted), Toast.LENGTH_SHORT).show();
        builder.dismiss();
    }


    /**
     * Returns -1 when no day group was recorded for the row id.
     */
    public final int getDayGroup(long rowId) {
        return dayGroups.get(rowId, Integer.valueOf(-1));
    }

    /**
     * Looks up the day group of the row above the current one, or returns -1 on the first row, and
     * restores the cursor position either way.
     */
    public final int getPreviousDayGroup(Cursor cursor) {
        int dayGroup = -1;
        final int position = cursor.getPosition();
        if (cursor.moveToPrevious()) {
            long rowId = cursor.getLong(0);
            dayGroup = getDayGroup(rowId);
        }
        cursor.moveToPosition(position);
        return dayGroup;
    }

    /**
     * Index 0 is today and 1 is yesterday. Any other index N is formatted as the date N times
     * 86,400,000 ms before now; for example, 3 gives now minus 259,200,000 ms. The locale is US
     * when the "today" string equals "Today", and Turkish otherwise.
     */
    public final CharSequence formatDayGroupLabel(int dayGroup) {
        if (dayGroup == 0) {
            return context.getResources().getString(R.string.recent_today);
        } else if (dayGroup == 1) {
            return context.getResources().getString(R.string.recent_yesterday);
        } else {
            DateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.US);
            String language = context.getResources().getString(R.string.recent_today);
            if(language.equals("Today")){
                dateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.US);
            }else{
                dateFormat = new SimpleDateFormat("d MMMM yyyy", new Locale("tr","TR"));
            }
            return dateFormat.format(new Date(System.currentTimeMillis() - dayGroup * 24L * 60L * 60L * 1000L));
        }
    }

    /**
     * Scans column 9 across the group's rows and stops at the first non-empty value; the cursor is
     * then moved back to where it started.
     */
    public final boolean hasPacketText(final Cursor cursor, final int groupSize) {
        final int position = cursor.getPosition();
        boolean hasText = false;
        for (int i = 0; i < groupSize; i++) {
            String text = cursor.getString(9);
            if (text != null && !text.isEmpty()) {
                hasText = true;
                break;
            }
            cursor.moveToNext();
        }
        cursor.moveToPosition(position);
        return hasText;
    }

    public final boolean isSpamNumber(String number) {
        String normalizedNumber = SesPlusUtils.normalizeNumber(number);
        return SesPlusUtils.getSpamNumbers().contains(normalizedNumber) && !SesPlusUtils.getUnspammedNumbers().contains(normalizedNumber);
    }

    public final Context getHostContext() {
        return context;
    }

    /**
     * Starts the mode with a fresh id set and a hidden delete item. A custom title view with a
     * select-all box is installed, the lock is turned off, and true is returned so the mode
     * begins.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        selectedRowIds = new HashSet<>();
        ((Activity) context).getMenuInflater().inflate(R.menu.menu_call_log_contextual_action_mode, menu);
        deleteMenuItem = menu.findItem(R.id.menu_call_log_action_mode_delete_button);
        deleteMenuItem.setVisible(false);

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View v = inflater.inflate(R.layout.call_log_action_mode_title_custom_view, null);
        selectAllCheckBox = (CheckBox) v.findViewById(R.id.call_log_action_mode_title_custom_view_checkbox);
        selectAllCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting on ACTION_DOWN and returning true consumes the touch, so the box does not
                // toggle itself. Every position is instead set to the opposite of the box's state,
                // and setItemChecked ticks or unticks the box; for example, an unticked box with 4
                // items checks all 4.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    boolean checked = ((CheckBox) v).isChecked();
                    for (int i = 0; i < getItemCount(); i++) {
                        setItemChecked(i, !checked);
                    }
                    notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
        mode.setCustomView(v);
        actionMode = mode;
        lockListener.setLockEnabled(false);
        updateActionModeTitle();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false because nothing in the menu changes after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_call_log_action_mode_delete_button:
                showDeleteDialog();
                break;
        }
        return true;
    }

    /**
     * Runs only while an action mode is recorded: it drops the mode and the delegate and turns the
     * lock back on, leaving selectedRowIds as it was.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (actionMode != null) {
            actionMode = null;
            choiceMode = null;
            clearSelection();
            lockListener.setLockEnabled(true);
        }
    }

    /**
     * Saves selection state only when a delegate exists.
     */
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        if (choiceMode != null) {
            choiceMode.onSaveInstanceState(bundle);
        }
    }
}

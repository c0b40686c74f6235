/*
 * Looks up the views of one call log row once, in the constructor, and keeps them in final fields,
 * so bindEntry can refill the same row for any entry without searching the view tree again.
 * bindEntry sets the name, time, count and call type text and icon. It also toggles the spam,
 * lookup, unread, detail and delete markers, using the visibility values 0 (visible), 8 (gone) and
 * 4 (invisible). Because the holder is reused for other entries, every view bindEntry changes is
 * set in each branch of each choice.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.recents.models.CallLogEntryItem;

import java.util.Date;

public final class CallLogViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView spamText;
    public final ImageView ucIndicator;
    public final TextView ucFoundText;
    public final TextView timeText;
    public final TextView callCountText;
    public final ImageView readStatusIcon;
    public final ImageView callTypeIcon;
    public final TextView callTypeText;
    public final ImageView detailIcon;
    public final CheckBox deleteCheckBox;

    public CallLogViewHolder(View itemView) {
        super(itemView);
        this.nameText = (TextView) itemView.findViewById(
            R.id.fragment_call_log_list_item_stv_name
        );
        this.spamText = (TextView) itemView.findViewById(
            R.id.fragment_call_log_list_item_stv_spam_text
        );
        this.ucIndicator = (ImageView) itemView.findViewById(
            R.id.fragment_call_log_list_item_uc_indicator
        );
        this.ucFoundText = (TextView) itemView.findViewById(
            R.id.fragment_call_log_list_item_stv_uc_found
        );
        this.timeText = (TextView) itemView.findViewById(
            R.id.fragment_call_log_list_item_stv_time
        );
        this.callCountText = (TextView) itemView.findViewById(
            R.id.fragment_call_log_list_item_stv_call_count_text
        );
        this.readStatusIcon = (ImageView) itemView.findViewById(
            R.id.fragment_call_log_list_item_iv_read_status_icon
        );
        this.callTypeIcon = (ImageView) itemView.findViewById(
            R.id.fragment_call_log_list_item_iv_call_type
        );
        this.callTypeText = (TextView) itemView.findViewById(
            R.id.fragment_call_log_list_item_stv_call_type_text
        );
        View detail = itemView.findViewById(R.id.fragment_call_log_list_item_iv_detail);
        this.detailIcon = (ImageView) detail;
        this.deleteCheckBox = (CheckBox) itemView.findViewById(R.id.checkBoxDelete);
    }

    public final void bindEntry(CallLogEntryItem entryItem, boolean showDelete) {
        // A null or empty name falls back to the formatted number, so the row never shows a blank
        // name.
        this.nameText.setText(
            entryItem.getName() == null || entryItem.getName().length() == 0
                ? SesPlusUtils.formatNumber(entryItem.getNumber())
                : entryItem.getName()
        );
        if (entryItem.isSpam()) {
            this.spamText.setVisibility(0);
        } else {
            this.spamText.setVisibility(8);
        }
        if (entryItem.isSolvedByUpcall()) {
            this.ucIndicator.setVisibility(0);
            this.ucFoundText.setVisibility(0);
        } else {
            this.ucIndicator.setVisibility(8);
            this.ucFoundText.setVisibility(8);
        }
        this.timeText.setText(DateFormatter.format(new Date(entryItem.getTime())));
        // The count badge appears only for more than one call. For example, a count of 3 shows "3"
        // styled by call type, while a count of 1 hides the badge.
        if (entryItem.getCount() > 1) {
            this.callCountText.setText(String.valueOf(entryItem.getCount()));
            CallTypeIconBinder.applyCallTypeStyle(entryItem.getType(), this.callCountText);
            this.callCountText.setVisibility(0);
        } else {
            this.callCountText.setVisibility(8);
        }
        if (!entryItem.isSeen()) {
            this.readStatusIcon.setVisibility(0);
        } else {
            this.readStatusIcon.setVisibility(8);
        }
        CallTypeIconBinder.setCallTypeIcon(entryItem.getType(), this.callTypeIcon);
        CallTypeIconBinder.setCallTypeText(entryItem.getType(), this.callTypeText);
        CallTypeIconBinder.applyCallTypeStyle(entryItem.getType(), this.callTypeText);
        // Made visible first because a reused holder may still have the invisible state from an
        // earlier entry.
        this.detailIcon.setVisibility(0);
        if (entryItem.getType() == CallLogType.U_VOICE_MAIL) {
            this.detailIcon.setImageResource(R.drawable.voicemail);
            this.detailIcon.setContentDescription(
                this.itemView.getContext().getString(R.string.listen_button_content_text)
            );
        } else if (entryItem.getType().isServiceCallLog() || entryItem.getType().isGroupCallLog()) {
            this.detailIcon.setImageResource(R.drawable.info);
            this.detailIcon.setContentDescription(
                this.itemView.getContext().getString(R.string.info_button_content_text)
            );
        } else {
            // Invisible rather than gone, so the icon still takes up its space in the row.
            this.detailIcon.setVisibility(4);
        }
        if (showDelete) {
            this.deleteCheckBox.setVisibility(0);
        } else {
            this.deleteCheckBox.setVisibility(8);
        }
        // Set on every bind, whether or not the box is shown, so a reused row does not keep
        // another entry's selection.
        this.deleteCheckBox.setChecked(entryItem.isSelected());
    }

    public final ImageView getDetailIcon() {
        return this.detailIcon;
    }
}

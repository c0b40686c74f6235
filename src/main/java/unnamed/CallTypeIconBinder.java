/*
 * Maps a CallLogType to the icon, label and colours of a recents row. Icons and labels come from
 * switches whose default branch covers every type not listed. The icon tint uses the alert colour
 * for MISSED, UNREACHABLE and F_POST_GROUP_CALL_CANCELED, while the label text colour uses it only
 * for MISSED. A null type throws a NullPointerException in the switch methods.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.sesplus.R;

/** The icon, label and colour of a recents row's call type, as the legacy call log list shows them. */
public final class CallTypeIconBinder {

    private CallTypeIconBinder() {
    }

    /**
     * Drives only the icon tint, not the text colour of applyCallTypeStyle.
     */
    private static boolean isAlert(CallLogType type) {
        return type == CallLogType.MISSED || type == CallLogType.UNREACHABLE
                || type == CallLogType.F_POST_GROUP_CALL_CANCELED;
    }

    public static void setCallTypeIcon(CallLogType type, ImageView view) {
        int icon;
        switch (type) {
            case INCOMING:
                icon = R.drawable.ic_call_received_white_18dp;
                break;
            case MISSED:
            case U_VOICE_MAIL:
                icon = R.drawable.ic_call_missed_white_18dp;
                break;
            case UNREACHABLE:
            case F_POST_GROUP_CALL_CANCELED:
                icon = R.drawable.ic_call_missed_outgoing_white_18dp;
                break;
            // OUTGOING, REJECTED, BLOCKED, U_POST_GROUP_CALL and UNKNOWN_TYPE all get the outgoing
            // icon.
            default:
                icon = R.drawable.ic_call_made_white_18dp;
        }
        view.setImageResource(icon);
        view.setColorFilter(view.getResources().getColor(isAlert(type)
                ? R.color.upcall20_service_message_color : R.color.upcall20_service_message_color_old));
    }

    public static void setCallTypeText(CallLogType type, TextView view) {
        switch (type) {
            case INCOMING:
                view.setText(R.string.call_log_incoming);
                break;
            case MISSED:
                view.setText(R.string.call_log_missed);
                break;
            case UNREACHABLE:
                view.setText(R.string.call_log_cancel);
                break;
            case U_VOICE_MAIL:
                view.setText(R.string.recents_filter_voice);
                break;
            case U_POST_GROUP_CALL:
                view.setText(R.string.call_log_outgoing_group_call);
                break;
            case F_POST_GROUP_CALL_CANCELED:
                view.setText(R.string.call_log_cancel_group_call);
                break;
            // OUTGOING, REJECTED, BLOCKED and UNKNOWN_TYPE all show the outgoing label.
            default:
                view.setText(R.string.call_log_outgoing);
        }
    }

    public static void applyCallTypeStyle(CallLogType type, TextView view) {
        // Unlike the icon tint, UNREACHABLE and cancelled group calls keep the normal text colour
        // here.
        view.setTextColor(view.getResources().getColor(type == CallLogType.MISSED
                ? R.color.upcall20_service_message_color : R.color.calltype_item_text));
    }
}

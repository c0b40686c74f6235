package unnamed;

/**
 * Column lists for queries on the app's call_log table (ChatProvider.CALL_LOG_URI). Readers take
 * the columns by position, so the order here is part of the contract.
 */
public final class ChatProjection {

    /**
     * Every column in table order, as CallLogAdapter reads it: 0 _id, 2 number, 3 call_log_type,
     * 5 date, 6 vm_url, ... 15 group_avatar, 16 contact_name, ... 20 CALL_LOG_READ_STATUS.
     */
    public static final String[] PROJECTION = {
            "_id",
            "native_call_log_id",
            "number",
            "call_log_type",
            "duration",
            "date",
            "vm_url",
            "short_text",
            "packet_id",
            "call_subject",
            "group_id",
            "group_ref_id",
            "group_name",
            "group_participants",
            "group_participants_count",
            "group_avatar",
            "contact_name",
            "contact_type",
            "contact_photo_uri",
            "contact_where_found",
            "CALL_LOG_READ_STATUS"
    };

    /**
     * The columns CallLogQueryHandler.getLocalCallLogs reads, in its order.
     */
    public static final String[] CALL_LOG_PROJECTION = {
            "_id",
            "native_call_log_id",
            "number",
            "call_log_type",
            "date",
            "duration",
            "group_avatar",
            "group_name",
            "group_id",
            "group_ref_id",
            "group_participants",
            "call_subject",
            "packet_id"
    };

    private ChatProjection() {
    }
}

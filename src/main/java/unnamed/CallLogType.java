package unnamed;

/**
 * Kind of a call log entry. The code is the integer stored in the sub_type column and read back
 * from the type column of call_log_union_view (voice mails always carry 14 there).
 */
public enum CallLogType {
    UNKNOWN_TYPE(-1),
    INCOMING(1),
    OUTGOING(2),
    MISSED(3),
    // an outgoing call that never connected (no talk time)
    UNREACHABLE(4),
    REJECTED(5),
    BLOCKED(6),
    U_VOICE_MAIL(14),
    U_POST_GROUP_CALL(15),
    F_POST_GROUP_CALL_CANCELED(16);

    public final int code;

    CallLogType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** False only for UNKNOWN_TYPE, which the recents list skips. */
    public boolean isValid() {
        return this != UNKNOWN_TYPE;
    }

    /** A call of the call service: a row of call_service_logs (codes 1 to 6). */
    public boolean isServiceCallLog() {
        return code >= INCOMING.code && code <= BLOCKED.code;
    }

    public boolean isVoiceMailCallLog() {
        return this == U_VOICE_MAIL;
    }

    /** A group call, made or cancelled: a row of post_group_call_logs. */
    public boolean isGroupCallLog() {
        return this == U_POST_GROUP_CALL || this == F_POST_GROUP_CALL_CANCELED;
    }

    /** The type stored under the given code, or UNKNOWN_TYPE for a code no type uses. */
    public static CallLogType fromValue(int code) {
        for (CallLogType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN_TYPE;
    }

    /**
     * Maps a native android.provider.CallLog.Calls type. An outgoing call with no duration did not
     * connect and counts as UNREACHABLE.
     */
    public static CallLogType fromCode(int callType, long duration) {
        switch (callType) {
            case android.provider.CallLog.Calls.INCOMING_TYPE:
                return INCOMING;
            case android.provider.CallLog.Calls.OUTGOING_TYPE:
                return duration > 0 ? OUTGOING : UNREACHABLE;
            case android.provider.CallLog.Calls.MISSED_TYPE:
                return MISSED;
            case android.provider.CallLog.Calls.VOICEMAIL_TYPE:
                return U_VOICE_MAIL;
            case android.provider.CallLog.Calls.REJECTED_TYPE:
                return REJECTED;
            case android.provider.CallLog.Calls.BLOCKED_TYPE:
                return BLOCKED;
            default:
                return UNKNOWN_TYPE;
        }
    }

    /** Maps a server subtype name (case ignored); an unknown or missing name gives UNKNOWN_TYPE. */
    public static CallLogType fromString(String name) {
        if (name != null) {
            for (CallLogType type : values()) {
                if (type.name().equalsIgnoreCase(name.trim())) {
                    return type;
                }
            }
        }
        return UNKNOWN_TYPE;
    }
}

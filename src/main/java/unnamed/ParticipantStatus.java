package unnamed;

/**
 * Outcome of one participant in a group call, stored as its code in the status column.
 */
public enum ParticipantStatus {
    NOT_JOINED(0),
    JOINED(1),
    REJECTED(2),
    BUSY(3);

    public final int code;

    ParticipantStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ParticipantStatus fromValue(int code) {
        for (ParticipantStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return NOT_JOINED;
    }

    /** Maps a server status name (case ignored); anything unknown counts as NOT_JOINED. */
    public static ParticipantStatus fromValue(String name) {
        if (name != null) {
            for (ParticipantStatus status : values()) {
                if (status.name().equalsIgnoreCase(name.trim())) {
                    return status;
                }
            }
        }
        return NOT_JOINED;
    }
}

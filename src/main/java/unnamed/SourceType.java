package unnamed;

/**
 * Origin of a call service log: the device's own call log (LOCAL, stored as 1) or the server
 * (UPCALL, stored as 2).
 */
public enum SourceType {
    UNKNOWN_TYPE(0),
    LOCAL(1),
    UPCALL(2);

    public final int code;

    SourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static SourceType fromValue(int code) {
        for (SourceType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN_TYPE;
    }
}

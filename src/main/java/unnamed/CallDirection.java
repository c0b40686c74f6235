package unnamed;

/**
 * Where a name_number entry came from. The code is what the type column stores: 1 for phonebook
 * (LOCAL) numbers, 2 for numbers learnt from incoming calls (UPCALL).
 */
public enum CallDirection {
    UNKNOWN_TYPE(0),
    LOCAL(1),
    UPCALL(2);

    public final int code;

    CallDirection(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static CallDirection fromValue(int code) {
        for (CallDirection direction : values()) {
            if (direction.code == code) {
                return direction;
            }
        }
        return UNKNOWN_TYPE;
    }
}

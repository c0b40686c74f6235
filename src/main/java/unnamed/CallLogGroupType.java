package unnamed;

/** The table a recents row comes from. */
public enum CallLogGroupType {
    CALL_SERVICE,
    VOICE_MAIL,
    GROUP_CALL
}

package unnamed;

/**
 * The call settings shown as switches on the call settings screen.
 */
public enum CallSettingType {
    OUTGOING_CALLER_ID,
    HIDE_NUMBER,
    BLOCK_CALL,
    ROAMING,
    VOICE_MAIL
}

package unnamed

/**
 * One participant row of a past group call: the stored name (null when the number is unknown),
 * the number, whether the participant joined, and the talk time shown for a joined participant.
 */
data class GroupMember(
    val name: String?,
    val number: String,
    val isConnected: Boolean,
    val duration: String?
)

/*
 * Callbacks for chat service events: messages and message errors, presence, roster, avatar and
 * group subject changes, connection state and an invalid user; contacts and groups are named by
 * jid strings.
 */
package unnamed;

/**
 * Receives the chat service's events, delivered by ChatServiceCallbackListener.
 */
public interface ChatServiceListener {

    void onAvatarChanged(String bareJid, String avatarHash);

    void onChatStateReceived(String withJid, String state);

    void onGroupSubjectChanged(String groupJid, String newSubject);

    void onNewMessage(String from, String message, boolean silent_notification);

    void onMessageError(String from, String message, boolean silent_notification);

    void onRosterChanged();

    void onPresenceChanged(String from, boolean isOnline);

    void onConnectionStateChanged(ConnectionState state);

    void onInvalidTimsUser();
}

/*
 * Declares what a bound screen can ask of the chat service: connection and session control,
 * notifications, broadcast lists, group chat management, presence and profile, blocking,
 * preferences, and message sending with its file-transfer steps. Several calls report through
 * callback objects rather than return values, and many declare Smack exceptions, so callers must
 * handle a lost connection, a missing reply or an error reply themselves.
 */
package unnamed;

import android.content.SharedPreferences;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.chatstates.ChatState;

import java.util.List;

/**
 * What the app's screens ask of the chat service once bound to it.
 */
public interface IXMPPService {

    boolean isUnbindLocked();

    void setUnbindLocked(boolean locked);

    boolean isConnectedFlag();

    void setConnectedFlag(boolean b);

    void onContactsBind();

    void onContactsUnbind();

    /** Starts the session of the saved account: the service goes online if it has one. */
    void initSession();

    /** True while the connection is up and logged in. */
    boolean isOnline();

    void connect();

    void disconnect();

    boolean isLoggedIn();

    void updateOnlineState();

    ConnectionState getConnectionState();

    String getConnectionDetails();

    /**
     * The delay is in milliseconds.
     */
    void reconnectAfter(int miliseconds);

    void fetchPushNotificationMessages();

    void clearNotifications(String jid);

    /**
     * isGroupChat is passed as an int, not a boolean.
     */
    void handleVcardUpdated(String jid, int isGroupChat);

    void removeFromBroadcastList(String remove, List<String> hash);

    void deleteBroadcastList(String remove);

    void addToBroadcastList(String jid, List<String> hash);

    /**
     * Declares no-response, error-reply and not-connected exceptions, which callers must handle.
     */
    String createBroadcastList(String broadcastListTitle, List<String> hash)
            throws SmackException.NoResponseException, XMPPException.XMPPErrorException,
            SmackException.NotConnectedException;

    void renameBroadcastList(String broadcastListJid, String newName)
            throws SmackException.NoResponseException, XMPPException.XMPPErrorException,
            SmackException.NotConnectedException;

    /**
     * Takes two local image paths: the thumbnail and its rounded form.
     */
    void setGroupAvatar(String jid, String thumbPath, String roundedThumbPath)
            throws SmackException.NotConnectedException;

    void requeryGroupSubject(String jid);

    void leaveGroup(String jid) throws SmackException.NotConnectedException;

    void inviteToGroupChat(String jid, List<String> contacts) throws SmackException.NotConnectedException;

    void fetchGroupParticipants(String jid);

    String getGroupOwner(String jid);

    void changeGroupSubject(String jid, String newSubject) throws SmackException.NotConnectedException;

    void kickFromGroupChat(String jid, String contact) throws XMPPException.XMPPErrorException,
            SmackException.NoResponseException, SmackException.NotConnectedException;

    /**
     * Declares the broader SmackException, so it covers every Smack failure kind beyond an error
     * reply.
     */
    String createRoom(String groupJid, boolean membersOnly, List<String> memberIds)
            throws XMPPException.XMPPErrorException, SmackException;

    void updateChatState(String toJID, ChatState chatState);

    /**
     * The outcome arrives through responseHandler rather than a return value.
     */
    void setStatus(String aboutMe, ResponseCallback responseHandler);

    void setNickname(String nickname) throws SmackException.NoResponseException,
            XMPPException.XMPPErrorException, SmackException.NotConnectedException;

    /**
     * The request is a GroupCallIQ; the answer arrives through responseHandler.
     */
    void sendGroupCallRequest(GroupCallIQ groupCallIQ, ResponseCallback responseHandler);

    /**
     * The result arrives through the callback, not a return value.
     */
    void getLastSeen(String jid, LastSeenCallback response);

    void getCreationDate(ActivityCallback handler);

    void retryMessage(String packetID);

    void blockUser(String jid) throws SmackException.NoResponseException,
            SmackException.NotConnectedException, XMPPException.XMPPErrorException;

    void unblockUser(String jid) throws SmackException.NoResponseException,
            XMPPException.XMPPErrorException, SmackException.NotConnectedException;

    void setCurrentChatJid(String currentChatJid);

    /**
     * The result arrives through handler; prefedit is the editor the preference is written to.
     */
    void setPreference(SharedPreferences.Editor prefedit, int xmppKey, boolean isOn, PreferenceCallback handler);

    /**
     * Declares no-response, error-reply and not-connected exceptions.
     */
    void fetchPreferences(SharedPreferences.Editor prefedit) throws SmackException.NoResponseException,
            XMPPException.XMPPErrorException, SmackException.NotConnectedException;

    /**
     * This and the next three calls name a message by its packet id.
     */
    void onFtsUploadSuccess(String packetID);

    void startSecretChatCountdown(String packetID);

    void startFtsTask(String packetID);

    void cancelFtsTask(String packetID);

    void forwardMessage(String pid, String to);

    /**
     * isGroup and isSecret are passed as ints, like isGroupChat above.
     */
    void sendMessage(String jid, String message, String chatJid, String previousId, int status,
                     int isGroup, int isSecret);
}

package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.preference.PreferenceManager;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.IFtsService;
import com.sysabex.sesplus.fts.ITaskManagerService;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Base of the XMPP managers: access to the connection and the service that owns it, the user's
 * own jid, jid parsing and the message status updates they share.
 * <p>
 * The lifecycle hooks have several names because each manager was written against its own; they
 * all do nothing here.
 */
public abstract class BaseXmppManager {

    public Logger logger = Logger.getLogger(BaseXmppManager.class);

    public final SmackWrapper smackWrapper;

    public BaseXmppManager(SmackWrapper smackWrapper) {
        this.smackWrapper = smackWrapper;
    }

    public XmppConnectionHandle getConnection() {
        return smackWrapper.getConnection();
    }

    public Context getContext() {
        return smackWrapper.getService();
    }

    public ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    /** The file transfer server. */
    public IFtsService getApiService() {
        return smackWrapper.getFtsService();
    }

    /** Runs the file transfers of the chat messages. */
    public ITaskManagerService getFtsManager() {
        return smackWrapper.getTaskManager();
    }

    public String getCurrentChatJid() {
        return smackWrapper.getCurrentChatJid();
    }

    public boolean isNetworkConnected() {
        return smackWrapper.isNetworkConnected();
    }

    public boolean isAuthenticated() {
        return getConnection() != null && getConnection().isAuthenticated();
    }

    public boolean isReady() {
        return getConnection() != null && getConnection().isConnected() && getConnection().isAuthenticated();
    }

    /** The user's own bare jid, as saved at registration. */
    public String getOwnJid() {
        return StringUtils.parseBareAddress(PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("account_jabberID", ""));
    }

    public String getUserJid() {
        return getOwnJid();
    }

    public String getJid() {
        return getOwnJid();
    }

    /** "user@host/resource" gives "user@host". */
    public String getBareJid(String jid) {
        return StringUtils.parseBareAddress(jid);
    }

    public String parseBareJid(String jid) {
        return StringUtils.parseBareAddress(jid);
    }

    /** "user@host" gives "user". */
    public String parseName(String jid) {
        return StringUtils.parseName(jid);
    }

    /** The phone number a jid is made of: its local part. */
    public String getPhoneNumberFromJid(String jid) {
        return StringUtils.parseName(jid);
    }

    public String getJidPrefix(String jid) {
        return StringUtils.parseName(jid);
    }

    /**
     * The member part of a room occupant's jid ("room@muc/member" gives "member"); a jid without a
     * resource is returned bare.
     */
    public String getNickFromJid(String jid) {
        String resource = StringUtils.parseResource(jid);
        return resource == null || resource.isEmpty() ? StringUtils.parseBareAddress(jid) : resource;
    }

    public String parseCompanionJid(String jid) {
        return getNickFromJid(jid);
    }

    /**
     * Sets the delivery status of the stored message with this packet id; false when no message
     * has it.
     */
    public boolean updateStatus(String packetId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return getContentResolver().update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{packetId}) > 0;
    }

    /**
     * The connection rests: the service connects again after the given time, by its reconnect
     * alarm, unless it was told to skip that reconnect (a disconnect of its own).
     */
    public void pause(int milliseconds) {
        smackWrapper.reconnectAfter(milliseconds);
    }

    public void logMessage(String message) {
        logger.info(message);
    }

    public void debugLog(String message) {
        logger.debug(message);
    }

    public void logError(String message) {
        logger.error(message);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onInit() {
    }

    public void onShutdown() {
    }

    public void onConnected() {
    }

    public void onDisconnected() {
    }

    public void onConnectionReady() {
    }

    public void onConnectionClosed() {
    }

    public void registerListener4() {
    }

    public void unregisterListener4() {
    }
}

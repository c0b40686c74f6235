package unnamed;

import android.app.Service;

import com.sysabex.sesplus.fts.IFtsService;
import com.sysabex.sesplus.fts.ITaskManagerService;

/**
 * What the XMPP managers need from the chat service that owns the connection.
 */
public interface SmackWrapper {

    XmppConnectionHandle getConnection();

    Service getService();

    IFtsService getFtsService();

    ITaskManagerService getTaskManager();

    String getCurrentChatJid();

    boolean isNetworkConnected();

    /** Connects again after this many milliseconds (at once for 0). */
    void reconnectAfter(int milliseconds);
}

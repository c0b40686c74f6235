package unnamed;

import com.sysabex.sesplus.fts.IFtsService;
import com.sysabex.sesplus.imos.IImosService;

/**
 * What a screen bound to the chat service offers to its fragments and helpers: the bound XMPP
 * service and the REST and file transfer services.
 */
public interface ServiceCallbacks {

    boolean isServiceConnected();

    IXMPPService getChatService();

    IImosService getImosService();

    IFtsService getFtsService();
}

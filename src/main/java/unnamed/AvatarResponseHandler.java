/*
 * Passes the reply to a contact avatar query to the manager's thread pool, where an AvatarSaveTask
 * stores the photo for the JID given at construction.
 */
package unnamed;

import org.jivesoftware.smack.packet.Packet;

public class AvatarResponseHandler extends IqResponseHandler {
    public final ContactManager manager;
    public final String jid;

    public AvatarResponseHandler(final ContactManager manager, final String jid) {
        this.manager = manager;
        this.jid = jid;
    }

    @Override
    public void onResponse(final Packet response) {
        // Saving runs on the executor, so decoding and file writes do not block the thread that
        // delivers responses.
        ContactManager.getExecutor(manager).submit(new AvatarSaveTask(this, response));
    }
}

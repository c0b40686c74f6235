/*
 * Forwards every presence packet on the connection to the subclass's onPresenceChanged, as the
 * packet's from address and whether it is available. registerListeners installs a single listener,
 * first removing any earlier one, and unregisterListeners removes it and clears the field.
 */
package unnamed;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * Reports the contacts' presence changes while the connection is up.
 */
public abstract class PresenceManager extends BaseXmppManager {

    public Logger log = Logger.getLogger(PresenceManager.class);

    private PacketListener presenceListener;

    public PresenceManager(SmackWrapper smackWrapper) {
        super(smackWrapper);
    }

    public abstract void onPresenceChanged(String fullJid, boolean online);

    public void registerListeners() {
        // Removes any listener added before, so calling registerListeners twice does not deliver
        // each presence twice.
        unregisterListeners();
        presenceListener = new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                Presence presence = (Presence) packet;
                // Packets without a sender are dropped.
                if (presence.getFrom() != null) {
                    onPresenceChanged(presence.getFrom(), presence.isAvailable());
                }
            }
        };
        getConnection().addPacketListener(presenceListener, new PacketTypeFilter(Presence.class));
    }

    public void unregisterListeners() {
        if (presenceListener != null && getConnection() != null) {
            getConnection().removePacketListener(presenceListener);
        }
        presenceListener = null;
    }
}

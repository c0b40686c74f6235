/*
 * Keeps broadcast lists in step between the XMPP server and the local ChatProvider tables. Each
 * operation first sends a BroadcastListIq or DiscoItemsIq over the shared connection and writes
 * group, participant and message rows through the content resolver only after the server answers.
 * Creating and renaming block on the reply and throw if it fails. Adding, removing, deleting and
 * the migration of old lists go through PacketManager and do their local writes inside a response
 * callback. Those callbacks reach the instance methods through the static helpers, passing
 * BroadcastListManager.this.
 */
package unnamed;

import android.content.ContentValues;
import android.content.SharedPreferences;

import com.sysabex.sesplus.data.ChatProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class BroadcastListManager extends BaseXmppManager {
    /**
     * Per-instance logger created in the constructor; the response callbacks below log through
     * logger instead.
     */
    public Logger log;

    public BroadcastListManager(SmackWrapper smackWrapper) {
        super(smackWrapper);
        this.log = Logger.getLogger(BroadcastListManager.class);
    }

    /**
     * Connection hooks required by BaseXmppManager; this class keeps no connection-dependent
     * state, so neither hook does any work.
     */
    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * Asks the server for the broadcast lists of the own JID, recreates each one locally and then
     * sends a separate member query per list. The preference flag is committed once every list row
     * is inserted and every member query has been sent, not when those queries are answered, so
     * member rows and count messages can arrive after the flag is stored.
     */
    public void migrateOldBroadcastLists(final SharedPreferences.Editor preferencesEditor) {
        DiscoItemsIq iq = new DiscoItemsIq();
        iq.setNamespace("http://jabber.org/protocol/disco#broadcast");
        iq.setType(IQ.Type.GET);
        // Items are requested from the own JID with an empty node; each reply item is read as one
        // list, with its JID, name and timestamp.
        iq.setTo(getOwnJid());
        iq.setNode("");
        log.info(new StringBuilder("changeBroadcastListName(...)").append("'packetId:").append(iq.getPacketID()).append("'").toString());
        PacketManager.getInstance().sendPacket(getConnection(), iq, new IqResponseHandler() {
            @Override
            public void onResponse(Packet response) {
                logger.info(new StringBuilder("changeBroadcastListName(...)")
                        .append("[AsyncPacketSender.getInstance().SendIq(getConnection(), iq, new TimsIqResponseHandler() {onSuccess(response.getPacketID():")
                        .append(response != null && response.getPacketID() != null ? response.getPacketID() : "NULL")
                        .append("").toString());
                Iterator<DiscoItemsIq.DiscoItem> iter = ((DiscoItemsIq) response).getItems();
                new ArrayList<>();
                while (iter.hasNext()) {
                    DiscoItemsIq.DiscoItem item = iter.next();
                    String jid = item.getJid();
                    // The item's timestamp is stored as the creation date and is also passed on as
                    // the date of the member-count message written by the member query.
                    BroadcastListManager.createBroadcastGroupRecord(BroadcastListManager.this, jid, item.getName(), item.getTimestamp());
                    BroadcastListManager.this.fetchOldBroadcastGroupMembers(jid, item.getTimestamp());
                }
                // commit writes synchronously; its boolean result is not checked.
                preferencesEditor.putBoolean("OLD_BROADCASTLISTS_FETCHED", true);
                preferencesEditor.commit();
            }
        });
    }

    /**
     * nextResultOrThrow throws on an error reply or a timeout, so the local row changes only after
     * the server accepts the new subject. Rows are matched by group_jid, so an unknown JID updates
     * nothing. The upper-cased copy uses the default locale. createBroadcastList also calls this
     * method as its last step.
     */
    public void changeBroadcastListName(final String groupJid, final String subject) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException {
        // The integer passed to BroadcastListIq selects the operation; the five BroadcastListIq
        // senders here each pass a different value, 0 to 4.
        BroadcastListIq iq = new BroadcastListIq(4);
        iq.setTo(groupJid);
        iq.setSubject(subject);
        this.log.info(new StringBuilder("changeBroadcastListName(groupJid:" + groupJid + ")").append("'packetId:").append(iq.getPacketID()).append("'").toString());
        getConnection().createPacketCollectorAndSend(iq).nextResultOrThrow();
        ContentValues cv = new ContentValues();
        cv.put("group_jid", groupJid);
        cv.put("group_name", subject);
        cv.put("group_name_upper", subject.toUpperCase());
        getContentResolver().update(ChatProvider.GROUPS_URI, cv, "group_jid = ?", new String[]{groupJid});
    }

    public String createBroadcastList(String listTitle, List<String> invitees) throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException {
        Long timestamp = Long.valueOf(System.currentTimeMillis());
        String broadcastListJid = new StringBuilder(String.valueOf(getJidPrefix(getOwnJid()))).append("").append(timestamp).append("@").append("broadcast." + com.sysabex.sesplus.xmpp.ChatService.xmppHost()).toString();
        BroadcastListIq iq = new BroadcastListIq(0);
        iq.setTo(broadcastListJid);
        iq.addMembers(invitees);
        this.log.info(new StringBuilder("createBroadcastList(...)").append("'packetId:").append(iq.getPacketID()).append("'").toString());
        // Nothing is stored locally unless this create request succeeds, because a failure throws
        // before any insert.
        getConnection().createPacketCollectorAndSend(iq).nextResultOrThrow();
        insertBroadcastGroup(broadcastListJid, listTitle, System.currentTimeMillis());
        // Members are inserted silently here, so no per-member message is written; the single
        // count message below stands in for them.
        for (String memberJid : invitees) {
            insertBroadcastMember(broadcastListJid, memberJid, true);
        }
        // One type-17 message records the invitee count as its body, dated with the same timestamp
        // used in the JID; three invitees give body "3".
        insertBroadcastMessage(0, broadcastListJid, getOwnJid(), new StringBuilder(String.valueOf(invitees.size())).append("").toString(), 0, timestamp.longValue(), 17);
        // The rename sends a second IQ and fills in the group name; if it throws, the group,
        // member and message rows already inserted stay.
        changeBroadcastListName(broadcastListJid, listTitle);
        return broadcastListJid;
    }

    /**
     * Sends the add request without waiting. When the response arrives, each JID becomes a
     * participant with silent false, which also writes one type-18 message per added member.
     */
    public void addToBroadcastListAsync(final String groupJid, final List<String> jids) {
        BroadcastListIq iq = new BroadcastListIq(1);
        iq.setTo(groupJid);
        iq.addMembers(jids);
        this.log.info(new StringBuilder("addToBroadcastListAsync(groupJid:" + groupJid + ")").append("'packetId:").append(iq.getPacketID()).append("'").toString());
        PacketManager.getInstance().sendPacket(getConnection(), iq, new IqResponseHandler() {
            @Override
            public void onResponse(Packet response) {
                logger.info(new StringBuilder("addToBroadcastListAsync(...")
                        .append("[AsyncPacketSender.getInstance().SendIq(getConnection(), iq, new TimsIqResponseHandler() {onSuccess(response.getPacketID():")
                        .append(response != null && response.getPacketID() != null ? response.getPacketID() : "NULL")
                        .append("").toString());
                for (String jid : jids) {
                    BroadcastListManager.addMemberAsync(BroadcastListManager.this, groupJid, jid, false);
                }
            }
        });
    }

    /**
     * When the response arrives, calls onBroadcastListDeleted and then deletes every message row
     * whose group_jid is the list JID.
     */
    public void deleteBroadcastList(final String broadcastListJid) {
        Packet iq = new BroadcastListIq(3);
        iq.setTo(broadcastListJid);
        this.log.info(new StringBuilder("deleteBroadcastList(groupJid:" + broadcastListJid + ")").append("'packetId:").append(iq.getPacketID()).append("'").toString());
        PacketManager.getInstance().sendPacket(getConnection(), iq, new IqResponseHandler() {
            @Override
            public void onResponse(Packet response) {
                logger.info(new StringBuilder("deleteBroadcastList(...)")
                        .append("[AsyncPacketSender.getInstance().SendIq(getConnection(), iq, new TimsIqResponseHandler() {onSuccess(response.getPacketID():")
                        .append(response != null && response.getPacketID() != null ? response.getPacketID() : "NULL")
                        .append("").toString());
                BroadcastListManager.notifyGroupDeleted(BroadcastListManager.this, broadcastListJid);
                BroadcastListManager.this.getContentResolver().delete(ChatProvider.MESSAGES_URI, "group_jid = ?", new String[]{broadcastListJid});
            }
        });
    }

    /**
     * When the response arrives, each removed JID gets a type-19 message through
     * removeMemberAsync; this path deletes no participant row.
     */
    public void removeFromBroadcastListAsync(final String groupJid, final List<String> jids) {
        BroadcastListIq iq = new BroadcastListIq(2);
        iq.setTo(groupJid);
        iq.addMembers(jids);
        this.log.info(new StringBuilder("removeFromBroadcastListAsync(groupJid:" + groupJid + ")").append("'packetId:").append(iq.getPacketID()).append("'").toString());
        PacketManager.getInstance().sendPacket(getConnection(), iq, new IqResponseHandler() {
            @Override
            public void onResponse(Packet response) {
                logger.info(new StringBuilder("removeFromBroadcastListAsync(...)")
                        .append("[AsyncPacketSender.getInstance().SendIq(getConnection(), iq, new TimsIqResponseHandler() {onSuccess(response.getPacketID():")
                        .append(response != null && response.getPacketID() != null ? response.getPacketID() : "NULL")
                        .append("").toString());
                for (String jid : jids) {
                    BroadcastListManager.removeMemberAsync(BroadcastListManager.this, groupJid, jid);
                }
            }
        });
    }

    /**
     * Writes a group row with is_broadcast_list set to 1 and an upper-cased copy of the name.
     * insert returns the new row's URI, which is logged.
     */
    public final void insertBroadcastGroup(String jid, String groupName, long creationDate) {
        ContentValues values = new ContentValues();
        values.put("group_jid", jid);
        values.put("group_name", groupName);
        values.put("group_name_upper", groupName.toUpperCase());
        values.put("creation_date", Long.valueOf(creationDate));
        values.put("is_broadcast_list", Integer.valueOf(1));
        logMessage(new StringBuilder("groups: Inserted ").append(getContentResolver().insert(ChatProvider.GROUPS_URI, values)).toString());
    }

    public final void onBroadcastListDeleted(String groupJid) {
    }

    /**
     * A removal is recorded only as a type-19 message stamped with the current time, with the
     * removed JID as both companion and body.
     */
    public final void addMemberRemovalMessage(String broadcastListJid, String jid) {
        insertBroadcastMessage(0, broadcastListJid, jid, jid, 0, System.currentTimeMillis(), 19);
    }

    /**
     * The participant row stores the list JID under group_name and the member JID under
     * selected_msisdn. Silent inserts, used on create and on migration, add no message; otherwise
     * a type-18 message naming the member follows.
     */
    public final void insertBroadcastMember(String broadcastListJid, String jid, boolean silent) {
        ContentValues values = new ContentValues();
        values.put("group_name", broadcastListJid);
        values.put("selected_msisdn", jid);
        getContentResolver().insert(ChatProvider.GROUP_PARTICIPANTS_URI, values);
        if (!silent) {
            insertBroadcastMessage(0, broadcastListJid, jid, jid, 0, System.currentTimeMillis(), 18);
        }
    }

    /**
     * Fills every message column: extras are empty strings, the numeric media, secret and fts
     * fields are zero, and context is fixed at 2. The pid is the current milliseconds as text,
     * taken separately from ts, so messages inserted within the same millisecond share a pid.
     */
    public final void insertBroadcastMessage(int direction, String groupJid, String companionJid, String message, int deliveryStatus, long ts, int type) {
        String pid = new StringBuilder(String.valueOf(System.currentTimeMillis())).append("").toString();
        ContentValues values = new ContentValues();
        values.put("direction", Integer.valueOf(direction));
        values.put("group_jid", groupJid);
        values.put("companion_jid", companionJid);
        values.put("message_body", message);
        values.put("status", Integer.valueOf(deliveryStatus));
        values.put("message_type", Integer.valueOf(type));
        values.put("date", Long.valueOf(ts));
        values.put("pid", pid);
        values.put("context", Integer.valueOf(2));
        values.put("extra_a", "");
        values.put("extra_b", "");
        values.put("media_ratio", Integer.valueOf(0));
        values.put("is_secret", Integer.valueOf(0));
        values.put("fts_percent", Integer.valueOf(0));
        values.put("secret_countdown_step", Integer.valueOf(0));
        getContentResolver().insert(ChatProvider.MESSAGES_URI, values);
    }

    /**
     * Each static helper forwards to one instance method. isOldMember is passed as the silent
     * flag, so true skips the type-18 message.
     */
    public static void addMemberAsync(BroadcastListManager mgr, String broadcastJid, String recieverJid, boolean isOldMember) {
        mgr.insertBroadcastMember(broadcastJid, recieverJid, isOldMember);
    }

    public static void removeMemberAsync(BroadcastListManager mgr, String broadcastJid, String removedJid) {
        mgr.addMemberRemovalMessage(broadcastJid, removedJid);
    }

    public static void notifyGroupDeleted(BroadcastListManager mgr, String broadcastListJid) {
        mgr.onBroadcastListDeleted(broadcastListJid);
    }

    public static void createBroadcastGroupRecord(BroadcastListManager mgr, String broadcastJid, String title, long timestamp) {
        mgr.insertBroadcastGroup(broadcastJid, title, timestamp);
    }

    public static void insertMessageRecord(BroadcastListManager mgr, int direction, String broadcastListJid, String senderJid, String messageBody, int status, long timestamp, int broadcastMsgStatus) {
        mgr.insertBroadcastMessage(direction, broadcastListJid, senderJid, messageBody, status, timestamp, broadcastMsgStatus);
    }

    /**
     * Queries the list JID itself for its members. Each reply item becomes a silent participant
     * row, and the loop counts them.
     */
    public void fetchOldBroadcastGroupMembers(final String broadcastJid, final long broadcastCreationTime) {
        DiscoItemsIq discoItemsIq = new DiscoItemsIq();
        discoItemsIq.setNamespace("http://jabber.org/protocol/disco#broadcast");
        discoItemsIq.setType(IQ.Type.GET);
        discoItemsIq.setTo(broadcastJid);
        discoItemsIq.setNode("");
        this.log.info(new StringBuilder("fetchOldBroadcastGroupMembersAsync(groupJid:" + broadcastJid + ")").append("'packetId:").append(discoItemsIq.getPacketID()).append("'").toString());
        PacketManager.getInstance().sendPacket(getConnection(), discoItemsIq, new IqResponseHandler() {
            @Override
            public void onResponse(Packet response) {
                logger.info(new StringBuilder("fetchOldBroadcastGroupMembersAsync(...)")
                        .append("[AsyncPacketSender.getInstance().SendIq(getConnection(), iq, new TimsIqResponseHandler() {onSuccess(response.getPacketID():")
                        .append(response != null && response.getPacketID() != null ? response.getPacketID() : "NULL")
                        .append("").toString());
                Iterator<DiscoItemsIq.DiscoItem> iter = ((DiscoItemsIq) response).getItems();
                int recipientCount = 0;
                while (iter.hasNext()) {
                    DiscoItemsIq.DiscoItem item = iter.next();
                    BroadcastListManager.addMemberAsync(BroadcastListManager.this, broadcastJid, item.getJid(), true);
                    recipientCount++;
                }
                // One type-17 count message is dated at the list's creation time rather than now;
                // two reply items give body "2".
                BroadcastListManager.insertMessageRecord(BroadcastListManager.this, 0, broadcastJid, BroadcastListManager.this.getOwnJid(), new StringBuilder(String.valueOf(recipientCount)).append("").toString(), 0, broadcastCreationTime, 17);
            }
        });
    }
}

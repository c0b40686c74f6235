/*
 * Keeps group chats in the local ChatProvider tables in step with an XMPP multi-user-chat server
 * through Smack. Outgoing work either sends packets and updates the groups, participants and
 * messages tables directly, or sends an IQ through PacketManager whose onSuccess handler writes
 * the reply into those tables later. isGroupChatEventsHandled turns incoming group messages into
 * table updates and event rows. Every event row goes through insertGroupMessage, which updates or
 * inserts by a key built from type, room and companion. pendingAvatarJids is the only shared
 * mutable state, and subclasses get avatar and subject changes through two abstract callbacks.
 */
package unnamed;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.sysabex.sesplus.data.ChatProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.FormField;

/**
 * Subclasses must supply onGroupAvatarSaved and onGroupSubjectChanged; the connection hooks here
 * do nothing, so nothing is prepared or released when the connection opens or closes.
 */
public abstract class GroupChatManager extends BaseXmppManager {

	public Logger logger = Logger.getLogger(GroupChatManager.class);

	/**
	 * Set of jids of groups whose avatar fetch is in flight. If the avatar of a
	 * group changes, then that group has to be updated. After a group is
	 * updated, it is removed from the set
	 */
	public Set<String> pendingAvatarJids = Collections.synchronizedSet(new HashSet<String>());

	public GroupChatManager(SmackWrapper smackWrapper) {
		super(smackWrapper);
	}

	/**
	 * Fetches old groups that user is a participant of.
	 * 
	 * @param mPrefEditor
	 */
	public void fetchOldGroupsAsync(
			final SharedPreferences.Editor mPrefEditor) {
		// Asks the user's own jid for the rooms listed under the muc#userrooms node; each item in
		// the DiscoItemsIq reply carries the room's jid, name, owner and creation date.
		DiscoItemsIq retrieveRoomsIQ = new DiscoItemsIq();
		retrieveRoomsIQ.setNamespace("http://jabber.org/protocol/disco#muc");
		retrieveRoomsIQ.setType(IQ.Type.GET);
		retrieveRoomsIQ.setTo(getUserJid());
		retrieveRoomsIQ.setNode("http://jabber.org/protocol/muc#userrooms");

		logger.info("fetchOldGroupsAsync()"
				+ "'packetID:" + retrieveRoomsIQ.getPacketID() + "'");

		PacketManager.getInstance().sendPacket(
				getConnection(),
				retrieveRoomsIQ,
				new IqResponseHandler() {

					@Override
					public void onSuccess(Packet packet) {
						log.info("fetchOldGroupsAsync()"
								+ "[AsyncPacketSender.getInstance().SendIq({..,new TimsIqResponseHandler() {onSuccess("
								+ "response.getPacketID():"
								+ (packet != null && packet.getPacketID() != null ? packet
										.getPacketID() : "NULL") + ");})]");

						// The cast assumes PacketManager hands this handler the matching
						// DiscoItemsIq reply; any other packet type would throw ClassCastException
						// inside the handler.
						DiscoItemsIq itemsIq = (DiscoItemsIq) packet;

						Iterator<DiscoItemsIq.DiscoItem> roomItem = itemsIq
								.getItems();
						List<String> jidList = new ArrayList<String>();
						while (roomItem.hasNext()) {
							DiscoItemsIq.DiscoItem items = roomItem.next();
							// The row is first written with an empty owner and
							// is_vcard_not_fetched 1, then handleGroupInvite overwrites the name,
							// owner and blocked flag, records the subject event and sends one
							// participant IQ per room, so 5 rooms start 5 further requests.
							insertGroupToDB(items.getJid(), items.getName(), "",
									items.getCreationDate(), true);
							handleGroupInvite(items.getJid(), items.getName(),
									items.getOwnerJid(), items.getCreationDate());
							jidList.add(items.getJid());
						}
						// The flag is written from onSuccess after the loop ends, so it is set
						// even when the reply lists no rooms.
						mPrefEditor.putBoolean("OLD_GROUPS_FETCHED", true);
						mPrefEditor.commit();
					}

				});
	}

	/**
	 * Fetches the image of a group from the server and stores it as the
	 * avatar of the group in the groups table.
	 * 
	 * @param groupjid
	 * @throws XMPPException
	 * @throws IOException
	 */
	public void getGroupAvatarAsync(final String groupjid)
			throws XMPPException, IOException {
		// The reply's value holds the avatar as a Base64 string; a null or empty value is treated
		// as the group having no avatar.
		GroupInfoIq groupInfoIq = new GroupInfoIq(1);
		groupInfoIq.setGroupJid(groupjid);

		logger.info("getGroupAvatarAsync(...,groupjid:" + groupjid + ")"
				+ "'packetId:" + groupInfoIq.getPacketID() + "'");

		PacketManager.getInstance().sendPacket(
				getConnection(),
				groupInfoIq,
				new IqResponseHandler() {

					@Override
					public void onSuccess(Packet packet) {
						log.info("getGroupAvatarAsync(...)"
								+ "[AsyncPacketSender.getInstance().SendIq(...,new TimsIqResponseHandler() {onSuccess("
								+ "response.getPacketId():"
								+ (packet != null && packet.getPacketID() != null ? packet
										.getPacketID() : "NULL") + ");}]");

						GroupInfoIq groupinfoiq = (GroupInfoIq) packet;
						String groupavatar = groupinfoiq.getValue();

						// In both branches the row gets is_vcard_not_fetched 0 and the jid leaves
						// pendingAvatarJids, so the next handleGroupVcardUpdated for it can fetch
						// again.
						if (groupavatar == null || groupavatar.length() <= 0) {
							// the group does not have an avatar

							deleteOldGroupAvatar(groupjid);

							// setting group avatar to null
							String thumb_uri = null;
							ContentValues cv = new ContentValues();
							cv.put("avatar", thumb_uri);
							cv.put("is_vcard_not_fetched",
									0);
							// deleteOldGroupAvatar has to run before this update, because it finds
							// the file to delete through the avatar column as currently stored.
							getContentResolver().update(ChatProvider.GROUPS_URI,
									cv,
									"group_jid = ?",
									new String[] { groupjid });

							onGroupAvatarSaved(groupjid, thumb_uri);
							pendingAvatarJids.remove(groupjid);
						} else {

							byte[] decodedimage = Base64.decode(
									groupavatar.getBytes(), Base64.DEFAULT);
							Bitmap av = BitmapFactory.decodeByteArray(
									decodedimage, 0, decodedimage.length);

							try {
								// The new avatar files are created before the old ones are
								// deleted, so if createAvatarSetFromBitmap throws IOException the
								// previous avatar and its row stay unchanged and only the pending
								// mark is cleared.
								SavedImageFile sif = (ImageHelper
										.createAvatarSetFromBitmap(av));
								deleteOldGroupAvatar(groupjid);

								String thumb_uri = "file://"
										+ sif.getThumbPath();

								// set group avatar
								ContentValues values = new ContentValues();
								values.put("avatar",
										thumb_uri);
								values.put(
										"is_vcard_not_fetched",
										0);
								getContentResolver().update(
										ChatProvider.GROUPS_URI,
										values,
										"group_jid = ?",
										new String[] { groupjid });
								onGroupAvatarSaved(groupjid, thumb_uri);
								pendingAvatarJids.remove(groupjid);
							} catch (IOException e) {
								log.error("getGroupAvatarAsync(...)"
										+ "[AsyncPacketSender.getInstance().SendIq(...,new TimsIqResponseHandler() {onSuccess()}]",
										e);
								e.printStackTrace();
								pendingAvatarJids.remove(groupjid);
							}
						}
					}
				});
	}

	/**
	 * Retrieves JID of group owner.
	 * 
	 * @param groupjid
	 * @return JID of group owner
	 */
	public String getGroupOwner(String groupjid) {
		// Returns the first owner reported by the room, or null when the list is empty or any
		// exception is thrown while fetching it.
		logger.debug("getGroupOwner(groupJid:" + groupjid + ")");

		String ownerJid = null;

		MultiUserChat muc = new MultiUserChat(getConnection(),
				groupjid);
		Collection<Affiliate> ownerList;
		try {
			ownerList = muc.getOwners();

			for (Affiliate aff : ownerList) {
				ownerJid = aff.getJid();
				break;
			}
		} catch (Exception e) {
			logger.error("getGroupOwner(groupJid:" + groupjid + ")", e);
			e.printStackTrace();
		}

		return ownerJid;
	}

	/**
	 * Asks the room for its member list and, on reply, adds one participant row per member; with
	 * fetchGroupHistory it also records a type 11 event per member dated firstMessageTime.
	 */
	public void getGroupParticipantsAsyncAndInsertToDb(
			final String groupjid, final boolean fetchGroupHistory,
			final long firstMessageTime) {
		DiscoItemsIq retrieveRoomsIQ = new DiscoItemsIq();
		retrieveRoomsIQ.setNamespace("http://jabber.org/protocol/disco#muc");
		retrieveRoomsIQ.setType(IQ.Type.GET);
		retrieveRoomsIQ.setTo(groupjid);
		retrieveRoomsIQ.setNode("http://jabber.org/protocol/muc#roommembers");

		logger.info(("getGroupParticipantsAsyncAndInsertToDb(groupJid:" + groupjid + ",fetchGroupHistory:"
				+ fetchGroupHistory + ")")
				+ "'packetId:" + retrieveRoomsIQ.getPacketID() + "'");

		PacketManager.getInstance().sendPacket(
				getConnection(),
				retrieveRoomsIQ,
				new IqResponseHandler() {

					@Override
					public void onSuccess(Packet packet) {
						log.info("getGroupParticipantsAsyncAndInsertToDb()[AsyncPacketSender.getInstance().SendIq(...,new TimsIqResponseHandler() {onSuccess("
								+ "response.getPacketId():"
								+ (packet != null && packet.getPacketID() != null ? packet
										.getPacketID() : "NULL") + ");}]");

						DiscoItemsIq itemsIq = (DiscoItemsIq) packet;
						onGroupLeft(groupjid);

						Iterator<DiscoItemsIq.DiscoItem> roomItem = itemsIq
								.getItems();
						while (roomItem.hasNext()) {

							String joinermid = roomItem.next().getJid();
							// Because insertGroupMessage keys rows by type, room and member,
							// fetching the same list twice updates these event rows instead of
							// adding new ones.
							if (fetchGroupHistory) {
								insertGroupMessage(
										0,
										groupjid,
										joinermid,
										"",
										0,
										firstMessageTime,
										11);
							}
							insertGroupParticipantToDB(groupjid, joinermid);

						}
					}

				});
	}

	/**
	 * Fetches the avatar of a group unless a fetch for it is already pending.
	 * 
	 * @param jid
	 */
	public void handleGroupVcardUpdated(final String jid) {

		// A jid stays in the set until its fetch stores or clears the avatar, or creating the
		// avatar files throws; until then later calls for that jid return here without fetching.
		if (!pendingAvatarJids.add(jid)) {
			return;
		}

		// Exceptions from getGroupAvatarAsync are only logged here, and the jid added to
		// pendingAvatarJids above is not removed on this path.
		try {
			getGroupAvatarAsync(jid);
		} catch (XMPPException e) {
			logger.error("handleGroupVcardUpdated(jid:" + jid + ")"
					+ "[getGroupAvatarAsync(jid);]", e);
			e.printStackTrace();
		} catch (IOException e) {
			logger.error("handleGroupVcardUpdated(jid:" + jid + ")"
					+ "[getGroupAvatarAsync(jid);]", e);
			e.printStackTrace();
		}
	}

	/**
	 * Records the invitation as a type 10 event whose body is the subject, then fetches members
	 * with history, so the member events share the group's creation time.
	 */
	public final void handleGroupInvite(String groupjid, String subject,
			String invitor, long creationDate) {
		updateGroupInfo(groupjid, subject, invitor);
		insertGroupMessage(0, groupjid, invitor, subject, 0, creationDate,
				10);
		getGroupParticipantsAsyncAndInsertToDb(groupjid, true, creationDate);
	}

	/**
	 * groupname must not be null, because its upper-case copy is stored for case-insensitive
	 * lookups; is_vcard_not_fetched is written only when the flag is true and is otherwise left to
	 * the provider.
	 */
	public final void insertGroupToDB(String groupjid, String groupname,
			String groupownerjid, long createdDate, boolean isGroupVcardNotFetched) {

		ContentValues values = new ContentValues();
		values.put("group_jid", groupjid);
		values.put("group_name", groupname);
		values.put("group_name_upper", groupname.toUpperCase());
		values.put("group_owner_jid", groupownerjid);
		values.put("creation_date", createdDate);

		if (isGroupVcardNotFetched) {
			values.put("is_vcard_not_fetched", 1);
		}
		
		Uri uri = getContentResolver().insert(ChatProvider.GROUPS_URI,
				values);
		// The URI returned by the provider is logged as returned; no check on it is made here.
		logger.debug("insertGroupToDB(uri:" + uri + ")");
		debugLog("groups: Inserted " + uri);
	}

	/**
	 * Called after a group has been left.
	 * 
	 * @param jid
	 *            The jid of group
	 */
	public final void onGroupLeft(String jid) {
	}

	public abstract void onGroupAvatarSaved(String jid, String uri);

	@Override
	public void onConnectionReady() {
	}

	@Override
	public void onConnectionClosed() {
	}

	/**
	 * @param groupjid
	 * @param contactid
	 */
	public final void insertGroupParticipantToDB(String groupjid, String contactid) {
		ContentValues values = new ContentValues();
		// The participants table keeps the group in group_name and the member in selected_msisdn,
		// the two columns an insert needs.
		values.put("group_name", groupjid);
		values.put("selected_msisdn", contactid);

		getContentResolver().insert(ChatProvider.GROUP_PARTICIPANTS_URI, values);
	}

	/**
	 * Invites users to a group chat.
	 * 
	 * @param groupjid
	 * @param invitees
	 * @param hasDBrecord
	 * @throws NotConnectedException
	 */
	public void inviteGroupChat(final String groupjid,
			List<String> invitees, boolean hasDBrecord)
			throws SmackException.NotConnectedException {
		logger.debug("inviteGroupChat(groupJid:" + groupjid
				+ ",invitees,isNew:" + hasDBrecord + ")");

		// Sends one message per invitee to the room, each carrying a MUC invite for that invitee
		// with no reason; an empty list sends nothing.
		for (String invitee : invitees) {
			Packet message = new Message();
			message.setTo(groupjid);

			MUCUser mucUser = new MUCUser();

			MUCUser.Invite mucInvite = new MUCUser.Invite();
			mucInvite.setTo(invitee);
			mucInvite.setReason(null);
			mucUser.setInvite(mucInvite);

			message.addExtension(mucUser);

			// mark the invitation as belonging to a newly created group
			if (hasDBrecord) {
				// When hasDBrecord is true, each invitation also carries an empty new element in
				// the tims:xmpp:muc namespace, written as an open and a close tag.
				PacketExtension freshGroupExt = new PacketExtension() {
					@Override
					public String toXML() {
						return "<" + getElementName() + " xmlns=\""
								+ getNamespace() + "\"></" + getElementName()
								+ ">";
					}

					@Override
					public String getElementName() {
						return "new";
					}

					@Override
					public String getNamespace() {
						return "tims:xmpp:muc";
					}
				};
				message.addExtension(freshGroupExt);
			}

			// The participant row is inserted only after sendPacket returns; a
			// NotConnectedException stops the loop, so invitees after the failure get neither a
			// message nor a row.
			getConnection().sendPacket(message);

			insertGroupParticipantToDB(groupjid, invitee);

			try {
				// Each invitee adds a 100 ms pause, so 10 invitees block the caller for at least
				// one second; an interruption is printed and the loop goes on.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles group related events carried by an incoming message.
	 * 
	 * @return true if the message was a group event
	 */
	public boolean isGroupChatEventsHandled(Message message, long timestamp,
			String packetId) throws SmackException.NoResponseException,
			SmackException.NotConnectedException {
		logger.debug("isGroupChatEventsHandled(msg.getPacketID():"
				+ message.getPacketID() + ")");


		// The sender address is split into the room's bare jid and the companion jid, and every
		// branch below uses these two values.
		String companionJid = message.getFrom();
		String groupJid = parseBareJid(companionJid);
		companionJid = parseCompanionJid(companionJid);

		message.getTo();

		// The checks run in a fixed order and the first match returns true: for groupchat messages
		// subject, kick, then avatar; then, for any message type, MUC invitation, invite and
		// leave.
		if (message.getType() == Message.Type.groupchat) {
			String subj = message.getSubject();
			if (subj != null) {
				// handle group subject update
				logger.debug("[ConnectionSanity] received message : "
						+ message.getPacketID() + " is GROUP_SUBJECT_UPDATE");

				// group_jid is written with the same value it is matched on, so only the name and
				// its upper-case copy change.
				ContentValues cv = new ContentValues();
				cv.put("group_jid", groupJid);
				cv.put("group_name", subj);
				cv.put("group_name_upper", subj.toUpperCase());

				getContentResolver().update(
						ChatProvider.GROUPS_URI,
						cv,
						"group_jid = ?",
						new String[] { groupJid });

				// A subject whose sender is the room itself updates the name without adding an
				// event row; one from a member adds a type 10 event with the new subject as body.
				if (!companionJid.equals(groupJid)) {
					insertGroupMessage(
							0,
							groupJid,
							companionJid,
							subj,
							0,
							timestamp,
							10);
				}

				onGroupSubjectChanged(groupJid, subj);

				return true;
			}

			// If you are kicked from a group
			PacketExtension kickedFromGroupExt = message.getExtension("kicked",
					"tims:xmpp:muc");
			if (kickedFromGroupExt != null) {
				// handle participant kicked
				logger.debug("[ConnectionSanity] received message : "
						+ message.getPacketID()
						+ " is GROUP_PARTICIPANT_KICKED");
				// The kicked member's jid is both companion and body of the type 20 event.
				insertGroupMessage(
						0,
						groupJid,
						companionJid,
						companionJid,
						0,
						timestamp,
						20);

				// Only a kick of the current user marks the group blocked; updateGroupInfo sets
				// is_blocked back to 0 when an invitation to the group arrives.
				if (companionJid.equals(getUserJid())) {

					ContentValues cv = new ContentValues();
					cv.put("is_blocked", "1");

					getContentResolver().update(
							ChatProvider.GROUPS_URI,
							cv,
							"group_jid = ?",
							new String[] { groupJid });
				}

				return true;
			}

			// handle group avatar change
			DefaultPacketExtension extension = (DefaultPacketExtension) message.getExtension("avatar",
					"tims:xmpp:muc");
			if (extension != null) {
				logger.debug("[ConnectionSanity] received message : "
						+ message.getPacketID() + " is GROUP_AVATAR_CHANGE");
				if (companionJid != null) {
					insertGroupMessage(
							0,
							groupJid,
							companionJid,
							"",
							0,
							timestamp,
							13);
				}

				// The avatar itself is not fetched here; the row is only flagged with
				// is_vcard_not_fetched 1 so that a later fetch can pick it up.
				ContentValues cv = new ContentValues();
				cv.put("is_vcard_not_fetched", 1);

				getContentResolver().update(
						ChatProvider.GROUPS_URI,
						cv,
						"group_jid = ?",
						new String[] { groupJid });

				return true;
			}

		}

		// If you are invited to a group chat
		MUCUser fromGroupInviteExt = (MUCUser) message.getExtension("x",
				"http://jabber.org/protocol/muc#user");
		if (fromGroupInviteExt != null) {
			// Handle new group chat invitation
			logger.debug("[ConnectionSanity] received message : "
					+ message.getPacketID() + " is GROUP_invitation");

			String subj = message.getSubject();
			// The invitation supplies the owner through the invite's from address and the creation
			// time through the creationDate extension, and both go into the new group row.
			String ownerJid = fromGroupInviteExt.getInvite().getFrom();
			CreationDateExtension cde = (CreationDateExtension) message
					.getExtension("creationDate", "tims:xmpp:muc");
			long creationTime = cde.getCreationDate();

			// populate group info
			insertGroupToDB(groupJid, subj, ownerJid, creationTime, false);

			// insertGroupToDB and handleGroupInvite run before the join, so the local row exists
			// even if joining fails.
			handleGroupInvite(groupJid, subj, ownerJid, creationTime);

			// join the room!
			MultiUserChat muc = new MultiUserChat(getConnection(),
					groupJid);
			try {
				// The nickname is parseName of the user's own jid; a failed join is logged and the
				// avatar fetch below still runs.
				muc.join(parseName(getUserJid()));
			} catch (XMPPException e) {
				logger.error("isGroupChatEventsHandled(...)"
						+ "[mOfflineMessageHandler.buildGroupJoinNotification(getService(), groupJid, ownerJid, subject);]",
						e);
				e.printStackTrace();
			}
			try {
				// This fetch does not go through pendingAvatarJids, so it can overlap one started
				// by handleGroupVcardUpdated.
				getGroupAvatarAsync(groupJid);
			} catch (XMPPException e) {
				logger.error("isGroupChatEventsHandled(...)"
						+ "[getGroupAvatarAsync();]", e);
				e.printStackTrace();
			} catch (IOException e) {
				logger.error("isGroupChatEventsHandled(...)"
						+ "[getGroupAvatarAsync();]", e);
				e.printStackTrace();
			}

			return true;
		}

		// If People are invited
		DefaultPacketExtension groupInviteExt = (DefaultPacketExtension) message.getExtension("invite",
				"tims:xmpp:muc");
		if (groupInviteExt != null) {
			logger.debug("[ConnectionSanity] received message : "
					+ message.getPacketID()
					+ " is GROUP_PARTICIPANT_JOINED");

			// The sender of an invite extension is recorded both as a type 11 event and as a
			// participant row.
			insertGroupMessage(0, groupJid, companionJid, "", 0,
					timestamp,
					11);

			// insert the new participant
			insertGroupParticipantToDB(groupJid, companionJid);

			return true;
		}

		// If someone has left the group chat
		DefaultPacketExtension groupLeaveExt = (DefaultPacketExtension) message.getExtension("leave",
				"tims:xmpp:muc");
		if (groupLeaveExt != null) {
			logger.debug("[ConnectionSanity] received message : "
					+ message.getPacketID()
					+ " is GROUP_PARTICIPANT_LEFT");

			// Handle person leaving group chat
			insertGroupMessage(0, groupJid, companionJid, "", 0,
					timestamp,
					12);

			return true;
		}
		// Returning false means no branch matched and nothing was written.
		return false;
	}

	/**
	 * Called only from the incoming-subject branch of isGroupChatEventsHandled; setGroupSubject
	 * and requeryGroupSubjectAsync update the row without calling it.
	 */
	public abstract void onGroupSubjectChanged(String groupjid, String subj);


	
	/**
	 * Remove a contact from a group chat
	 * 
	 * @param groupjid
	 * @param nickFromJid
	 * @throws NoResponseException
	 * @throws XMPPErrorException
	 * @throws NotConnectedException
	 */
	public void kickFromGroupChat(String groupjid, String nickFromJid)
			throws XMPPException.XMPPErrorException, SmackException.NoResponseException,
			SmackException.NotConnectedException {
		logger.debug("kickFromGroupChat(groupJid:" + groupjid + ")");

		MultiUserChat muc = new MultiUserChat(getConnection(),
				groupjid);
		// The nickname is the text before the first @, so "bob@host" kicks "bob"; a value with no
		// @ is used whole.
		muc.kickParticipant(nickFromJid.split("\\@")[0], null);
	}

	/**
	 * Leave a group and delete its messages.
	 * 
	 * @param groupjid
	 * @throws NotConnectedException
	 */
	public void leaveGroup(String groupjid) throws SmackException.NotConnectedException {
		logger.debug("leaveGroup(groupJid:" + groupjid + ")");

		Packet userLeaving = new Presence(Presence.Type.unavailable);
		// Leaving sends unavailable presence to the room under the same nickname used when
		// joining.
		userLeaving.setTo(groupjid + "/" + parseName(getUserJid()));
		
		getConnection().sendPacket(userLeaving);
		// After the presence is sent, every message row of the group is deleted; the group row and
		// its participant rows are not touched.
		onGroupLeft(groupjid);
		// delete ChatMessages
		getContentResolver().delete(ChatProvider.MESSAGES_URI,
				"group_jid = ?", new String[] { groupjid });
	}

	/**
	 * Requeries for subject from the server. Asynchronous access is used, so
	 * the caller is not blocked by fetching the info from the server
	 * 
	 * @param groupjid
	 */
	public void requeryGroupSubjectAsync(final String groupjid) {
		// The reply's value is stored as the group's name and its upper-case copy.
		GroupInfoIq groupInfoIq = new GroupInfoIq(0);
		groupInfoIq.setGroupJid(groupjid);

		logger.info("requeryGroupSubjectAsync(groupJid:" + groupjid
				+ ")'packetId:" + groupInfoIq.getPacketID() + "'");


		PacketManager.getInstance().sendPacket(
				getConnection(),
				groupInfoIq,
				new IqResponseHandler() {

					@Override
					public void onError(Exception e) {
						log.error("requeryGroupSubjectAsync(groupJid)"
								+ "[AsyncPacketSender.getInstance().SendIq(...,new TimsIqResponseHandler() {onSuccess(response.getPacketId());}]",
								e);
						e.printStackTrace();
					}
					
					@Override
					public void onSuccess(Packet packet) {
						log.info("requeryGroupSubjectAsync(groupJid)"
								+ "[AsyncPacketSender.getInstance().SendIq(...,new TimsIqResponseHandler() {onSuccess("
								+ "response.getPacketId():"
								+ (packet != null && packet.getPacketID() != null ? packet
										.getPacketID() : "NULL") + ");}]");

						// The row is matched by the reply's from address, not by the groupjid
						// argument, so a reply from a different address updates no rows.
						GroupInfoIq groupInfoIq = (GroupInfoIq) packet;
						ContentValues subj = new ContentValues();
						subj.put("group_name",
								groupInfoIq.getValue());
						// A reply without a value throws NullPointerException here, after the name
						// put above has already run.
						subj.put("group_name_upper", groupInfoIq.getValue().toUpperCase());
						int cnt = getContentResolver()
								.update(ChatProvider.GROUPS_URI,
										subj,
										"group_jid = ?",
										new String[] { groupInfoIq.getFrom() });
						System.out.print(cnt);

					}
				});
	}

	/**
	 * Sets the group avatar. If localthumbsavepath is null, then the avatar is
	 * removed
	 * 
	 * @param groupjid
	 * @param localthumbsavepath
	 * @param localthumbsettedpath
	 * @throws NotConnectedException
	 */
	public void setGroupAvatar(String groupjid, String localthumbsavepath,
			String localthumbsettedpath) throws SmackException.NotConnectedException {
		logger.debug("setGroupAvatar(groupJid:" + groupjid + ")");

		Message message = new Message(groupjid, Message.Type.groupchat);

		if (localthumbsavepath == null) {
			DefaultPacketExtension avatarRemoveExt = new DefaultPacketExtension(
					"avatar", "tims:xmpp:muc");
			// An empty value is the same case getGroupAvatarAsync treats as no avatar.
			avatarRemoveExt.setValue("value", "");
			message.addExtension(avatarRemoveExt);

			getConnection().sendPacket(message);

			// The old avatar file is deleted and the column set to null; is_vcard_not_fetched is
			// left as it was.
			deleteOldGroupAvatar(groupjid);

			// setting group avatar to null
			String thumb_uri = null;
			ContentValues cv = new ContentValues();
			cv.put("avatar", thumb_uri);

			getContentResolver().update(ChatProvider.GROUPS_URI,
					cv,
					"group_jid = ?",
					new String[] { groupjid });
		} else {

			// The image sent to the server is read from localthumbsavepath, re-encoded as JPEG at
			// quality 100 and then Base64, while the row stores localthumbsettedpath, so the two
			// paths may name different files.
			Bitmap image = BitmapFactory
					.decodeFile(localthumbsavepath);

			ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
			Bitmap bmp = image;
			bmp.compress(Bitmap.CompressFormat.JPEG, 100,
					byteArrayBitmapStream);
			byte[] b = byteArrayBitmapStream.toByteArray();

			String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

			DefaultPacketExtension avatarExt = new DefaultPacketExtension(
					"avatar", "tims:xmpp:muc");
			avatarExt.setValue("value", encodedImage);
			message.addExtension(avatarExt);
			getConnection().sendPacket(message);
			// The message is sent before the local row is changed, so a NotConnectedException
			// leaves the stored avatar as it was.
			deleteOldGroupAvatar(groupjid);

			// setting group avatar to the local thumbnail
			ContentValues cv = new ContentValues();
			cv.put("avatar", "file://"
					+ localthumbsettedpath);

			getContentResolver().update(ChatProvider.GROUPS_URI,
					cv,
					"group_jid = ?",
					new String[] { groupjid });
		}
	}

	/**
	 * Used for sending the initial subject of a group, or changing the group
	 * subject
	 * 
	 * @param groupjid
	 * @param subject
	 * @throws NotConnectedException
	 */
	public void setGroupSubject(final String groupjid, final String subject)
			throws SmackException.NotConnectedException {
		logger.debug("setGroupSubject(groupJid:" + groupjid + ",subject:" + subject
				+ ")");

		// A null or empty jid throws before anything is sent; subject must not be null, as both
		// the XML and the upper-case copy need it.
		if (groupjid == null || groupjid.length() == 0) {
			throw new IllegalStateException();
		}

		// The message XML is built by hand with both values escaped, so a subject "a&b" is sent as
		// "a&amp;b" while the row stores "a&b".
		Packet message = new Packet() {
			@Override
			public String toXML() {
				return "<message id=\"" + getPacketID() + "\" to=\"" + StringUtils.escapeForXML(groupjid)
						+ "\" type=\"groupchat\">\n" + "  <subject>" + StringUtils.escapeForXML(subject)
						+ "</subject>\n" + "</message>\n";
			}
		};

		getConnection().sendPacket(message);

		ContentValues cv = new ContentValues();
		cv.put("group_jid", groupjid);
		cv.put("group_name", subject);
		cv.put("group_name_upper", subject.toUpperCase());

		getContentResolver().update(ChatProvider.GROUPS_URI,
				cv,
				"group_jid = ?",
				new String[] { groupjid });
	}

	public final void updateGroupInfo(String groupjid, String subject,
			String groupownerJid) {

		// Writing is_blocked "0" clears the block set when the user was kicked, so an invitation
		// after a kick makes the group usable again.
		ContentValues values = new ContentValues();
		values.put("group_name", subject);
		values.put("group_name_upper", subject.toUpperCase());
		values.put("group_owner_jid", groupownerJid);
		values.put("is_blocked", "0");

		getContentResolver().update(ChatProvider.GROUPS_URI,
				values,
				"group_jid = ?",
				new String[] { groupjid });
	}

	public final void deleteOldGroupAvatar(String jid) {
		String[] projection = { "avatar" };

		// Only the first matching row is read; a null avatar means there is nothing to delete.
		Cursor c = getContentResolver().query(
				ChatProvider.GROUPS_URI,
				projection,
				"group_jid= ? ",
				new String[] { jid }, null);

		int av_index = c.getColumnIndexOrThrow("avatar");

		if (c.moveToNext()) {
			String thumb_path = c.getString(av_index);

			// delete old file
			if (thumb_path != null) {
				thumb_path = thumb_path.replace("file://", "");
				File oldthumb = new File(thumb_path);
				boolean deletion = oldthumb.delete();
				Log.d("Smack impl", "old photo delete attempt : " + deletion);

				new File(AppStorage.getInstance().getAvatarDir(),
						oldthumb.getName()).delete();
			}
		}
		c.close();
	}

	/**
	 * Creates a group with given group name and invitees, and returns the
	 * jid of the created group.
	 */
	public String createRoom(String groupname, List<String> invitees)
			throws XMPPException.XMPPErrorException, SmackException {
		logger.debug("createRoom(groupName:" + groupname + ",invitees)");

		Long tsLong = System.currentTimeMillis();

		String groupjid = parseName(getUserJid()) + "_g_" + tsLong
				+ "@conference." + com.sysabex.sesplus.xmpp.ChatService.xmppHost();
		String ownerjid = getUserJid();

		MultiUserChat muc = new MultiUserChat(getConnection(), groupjid);
		
		muc.create(parseName(ownerjid));

		Form form = muc.getConfigurationForm();

		Form answer = form.createAnswerForm();
		// Every non-hidden field with a variable gets its default answer, and four options are
		// then set to true before the form is submitted.
		for (Iterator<?> i = form.getFields().iterator(); i.hasNext();) {
			FormField field = (FormField) i.next();
			if (!"hidden".equals(field.getType())
					&& field.getVariable() != null) {
				// Set the default value of the answer
				answer.setDefaultAnswer(field.getVariable());
			}
		}
		answer.setAnswer("muc#roomconfig_allowinvites", true);
		answer.setAnswer("muc#roomconfig_publicroom", true);
		answer.setAnswer("muc#roomconfig_persistentroom", true);

		answer.setAnswer("muc#roomconfig_changesubject", true);
		muc.sendConfigurationForm(answer);

		// The local row, the type 10 subject event by the owner and one type 11 event per invitee
		// are written before any invitation is sent.
		insertGroupToDB(groupjid, groupname, ownerjid,
				System.currentTimeMillis(), false);
		muc.changeSubject(groupname);
		insertGroupMessage(0, groupjid, getUserJid(), groupname, 0,
				System.currentTimeMillis(),
				10);
		for (String invitee : invitees) {
			insertGroupMessage(0, groupjid, invitee, "", 0,
					System.currentTimeMillis(),
					11);
		}		
		try {
			// Invitations carry the new marker; a NotConnectedException is logged and the jid is
			// still returned with the local rows in place.
			inviteGroupChat(groupjid, invitees, true);
		} catch (SmackException.NotConnectedException e) {
			logger.error("createRoom()", e);
			e.printStackTrace();
		}

		return groupjid;
	}

	public final void insertGroupMessage(int direction, String roomjid,
			String companionJid, String body, int delivery_status,
			long timestamp, int messageType) {
		// The key joins type, room and companion, so type 11, room "r@c" and companion "a@x" give
		// "G_11r@ca@x"; a repeated event with the same three values replaces the older row's body
		// and date.
		String group_hashed_id = "G_" + messageType + roomjid + companionJid;
		ContentValues cv = new ContentValues();
		cv.put("direction", direction);
		cv.put("group_jid", roomjid);
		cv.put("companion_jid", companionJid);
		cv.put("message_body", body);
		cv.put("status", delivery_status);
		cv.put("message_type", messageType);
		cv.put("date", timestamp);
		cv.put("pid", group_hashed_id);
		cv.put("context", 1); // grup mesajı
		cv.put("extra_a", "");
		cv.put("extra_b", "");
		cv.put("media_ratio", 0);
		cv.put("is_secret", 0);
		cv.put("fts_percent", 0);
		cv.put("secret_countdown_step", 0);

		// The update runs first and the insert only when no row matched, which gives one row per
		// key unless two calls with the same key run at the same time.
		int rows = getContentResolver().update(
				ChatProvider.MESSAGES_URI,
				cv,
				"pid = ?",
				new String[] { group_hashed_id });
		if (rows == 0) {
			getContentResolver().insert(ChatProvider.MESSAGES_URI,
					cv);
		}
	}
		
}

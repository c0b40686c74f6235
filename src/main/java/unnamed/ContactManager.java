/*
 * Handles contact and own-profile operations over the XMPP connection and mirrors their results
 * into the ChatProvider users table: status, nickname and avatar queries, notification
 * preferences, privacy-list blocking, TIMS registration messages and group-call requests. Most
 * requests are sent through PacketManager with an IqResponseHandler callback, while setNickname
 * and the privacy-list methods block on the connection. Avatar fetches are deduplicated through
 * pendingAvatarJids: handleVcardUpdated adds the JID and sends the query, and AvatarSaveTask,
 * running on executor, writes the photo and removes the JID. onInit and onShutdown do nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sysabex.sesplus.data.ChatProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smackx.privacy.PrivacyList;
import org.jivesoftware.smackx.privacy.PrivacyListManager;
import org.jivesoftware.smackx.privacy.packet.PrivacyItem;

public class ContactManager extends BaseXmppManager {
	
	public Logger log = Logger.getLogger(ContactManager.class);
	/**
	 * Synchronized because handleVcardUpdated adds JIDs on the caller's thread while
	 * AvatarSaveTask removes them on executor threads, once a reply has been stored or its save
	 * has hit an IOException.
	 */
	public Set<String> pendingAvatarJids = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * With an unbounded LinkedBlockingQueue the pool never grows past its 5 core threads, because
	 * extra threads start only when the queue is full. Further tasks wait in the queue, so the
	 * maximum of 10 and the one-second keep-alive have no effect.
	 */
	public ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());  

	public ContactManager(SmackWrapper smackwrapper) {
		super(smackwrapper);
	}

	@Override
	public void onInit() {
		
	}

	@Override
	public void onShutdown() {

	}

	public void handleVcardUpdated(final String jid) throws IOException {
		log.debug("handleContactVcardUpdated(jid:"+jid+")");
		// Set.add returns false when the JID is already pending, so updates that arrive while a
		// fetch is in flight send no new request. For example, two updates for one JID before the
		// reply arrives produce a single avatar query.
		if(!pendingAvatarJids.add(jid)){
			return;
		}
		getContactAvatarAsync(jid);
	}

	public boolean updateTimsUserStatus(final Message pMessage) {
		log.info("getPreferences(msg.getPacketID():"+pMessage.getPacketID()+")");
		// The register extension is checked first, so a message carrying both marks the sender as
		// a TIMS user (1); deactivate sets 0. The row is matched on the message's from address
		// exactly as given. Returns false, writing nothing, when neither extension is present.
		DefaultPacketExtension extension = (DefaultPacketExtension) pMessage.getExtension("tims:xmpp:register");
		if(extension != null){
			log.debug("[ConnectionSanity] received message : "+pMessage.getPacketID()+" is tims:xmpp:register");
			ContentValues values = new ContentValues();
			values.put("is_tims_user", 1);
			getContentResolver().update(ChatProvider.USERS_URI, values, "jid = ?", new String[]{ pMessage.getFrom() });
			return true;
		}
		extension = (DefaultPacketExtension) pMessage.getExtension("tims:xmpp:deactivate");
		if(extension != null){
			log.debug("[ConnectionSanity] received message : "+pMessage.getPacketID()+" is tims:xmpp:deactivate");
			ContentValues values = new ContentValues();
			values.put("is_tims_user", 0);
			getContentResolver().update(ChatProvider.USERS_URI, values, "jid = ?", new String[]{ pMessage.getFrom() });
			return true;
		}
		return false;
	}
	
	public void setNickname(final String status)throws 
			SmackException.NoResponseException, 
			XMPPException.XMPPErrorException, 
			SmackException.NotConnectedException {
		TimsIq setStatusIq = new TimsIq(2);
		setStatusIq.setNickname(status);
		// Blocks until the reply arrives; nextResultOrThrow throws on an error reply or when no
		// reply comes in time, and then the log line below is skipped.
		getConnection().createPacketCollectorAndSend(setStatusIq).nextResultOrThrow();
		log.info(new StringBuilder("setNickname(status:" + status + ")").append("'packetID:").append(setStatusIq.getPacketID()).append("'"));
	}
	
	public void setPreference(final SharedPreferences.Editor editor,
					   final int preferenceId,
					   final boolean value,
					   final PreferenceCallback callback){
		// The preference is stored locally only after the server replies. On error the editor is
		// left untouched, and the exception goes to callback.onFailure after the base handler's
		// onError.
		Packet pIQ = new NotificationPreferenceIq(preferenceId, value);
		log.info(new StringBuilder("setPreference()").append("'packetId:").append(pIQ.getPacketID()).append("'"));
		PacketManager.getInstance().sendPacket(getConnection(), pIQ, new IqResponseHandler() {
			@Override
			public void onResponse(Packet response) {
				logger.info(new StringBuilder("setPreferences()").append("[AsyncPacketSender.getInstance().SendIq(getConnection(), pIQ, new TimsIqResponseHandler() {onSuccess(response.getPacketID():").append(response.getPacketID()).append(");}]"));
				String preferenceName = NotificationPreferenceIq.nameOf(preferenceId);
				editor.putBoolean(preferenceName, value);
				editor.commit();
				callback.onSuccess();
			}
			@Override
			public void onError(Exception ex) {
				logger.error(new StringBuilder("setPreferences()").append("[AsyncPacketSender.getInstance().SendIq(getConnection(), pIQ, new TimsIqResponseHandler() {onFailure();}]"),ex);
				super.onError(ex);
				callback.onFailure(ex);
			}
		});
	}
	
	public void setStatus(final String status, final ResponseCallback callback){
		final TimsIq setStatusIq = new TimsIq(0);
		setStatusIq.setStatus(status);
		PacketManager.getInstance().sendPacket(getConnection(), setStatusIq, new IqResponseHandler() {
			@Override
			public void onResponse(Packet response) {
				// On success the new status goes into the default SharedPreferences and into the
				// users row for this account's own JID, both before the callback runs; on error
				// neither is written.
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ContactManager.this.getContext()).edit();
				editor.putString("status_message", status);
				editor.commit();
				ContentValues values = new ContentValues();
				values.put("status_message", status);
				ContactManager.this.getContentResolver().update(ChatProvider.USERS_URI, values, "jid = ?", new String[]{ ContactManager.this.getJid() });
				callback.onSuccess(response);
			}
			@Override
			public void onError(Exception ex) {
				callback.onFailure(ex);
			}
		});
		// Runs right after the request is handed to PacketManager, before any reply can arrive.
		log.info(new StringBuilder("setStatus(status:" + status + ")").append("'packetID:").append(setStatusIq.getPacketID()).append("'"));
	}
	
	public void unblockUser(final String jid) throws 
			SmackException.NoResponseException, 
			XMPPException.XMPPErrorException, 
			SmackException.NotConnectedException {
		log.debug(new StringBuilder("unblockUser(jid:" + jid + ")"));
		PrivacyListManager manager = PrivacyListManager.getInstanceFor(getConnection());
		PrivacyItem item = new PrivacyItem(PrivacyItem.Type.jid, jid, false, 1);
		boolean remove = false;
		PrivacyList list = manager.getDefaultList();
		// Removes every jid-type entry equal to this JID, not just the first. The list is sent
		// back as "default" only when something was removed.
		for (Iterator<PrivacyItem> iterator = list.getItems().iterator(); iterator.hasNext(); ) {
			item = iterator.next();
			if (item.getType() == PrivacyItem.Type.jid && item.getValue().equals(jid)) {
				iterator.remove();
				remove = true;
			}
		}
		if (remove) {
			manager.updatePrivacyList("default", list.getItems());
		}

		// Reached only if the privacy-list calls above did not throw; the local flag is then
		// cleared even when no matching entry was found.
		ContentValues values = new ContentValues();
		values.put("is_blocked", 0);
		getContentResolver().update(ChatProvider.USERS_URI, values, "jid = ?", new String[]{ jid });
	}
	
	public void blockUser(final String jid) throws 
			SmackException.NoResponseException, 
			SmackException.NotConnectedException, 
			XMPPException.XMPPErrorException {
		log.debug(new StringBuilder("blockUser(jid:" + jid + ")"));
		PrivacyListManager manager = PrivacyListManager.getInstanceFor(getConnection());
		// check if already blocked, be ready for exception.
		PrivacyItem item = new PrivacyItem(PrivacyItem.Type.jid, jid, false, 1);
		// If the default list already holds a jid entry for this JID, nothing is sent. Any
		// XMPPException while reading or updating the list falls into the catch, which creates
		// "default" holding only this deny item (allow false, order 1). NoResponseException and
		// NotConnectedException are SmackExceptions, so they propagate instead.
		try {
			PrivacyList list = manager.getDefaultList();
			boolean blockExists = false;
			for (Iterator<PrivacyItem> iterator = list.getItems().iterator(); iterator.hasNext(); ) {
				PrivacyItem existing = iterator.next();
				if (existing.getType() == PrivacyItem.Type.jid && existing.getValue().equals(jid)) {
					blockExists = true;
					break;
				}
			}
			if (!blockExists){
				list.getItems().add(item);
				manager.updatePrivacyList("default", list.getItems());
			}
		} catch (XMPPException e) {
			log.error("blockUser(jid:" + jid + ")", e);
			List<PrivacyItem> lstPrivacyItem = new ArrayList<>();
			lstPrivacyItem.add(item);
			manager.createPrivacyList("default", lstPrivacyItem);
		}

		// set the default list as 'default' as block list is the default list.
		manager.setDefaultListName("default");

		// Set only when the server calls above returned without throwing.
		ContentValues values = new ContentValues();
		values.put("is_blocked", 1);
		getContentResolver().update(ChatProvider.USERS_URI, values, "jid = ?", new String[]{ jid });
	}

	public final void deleteOldAvatar(final String jid){
		log.debug("deleteOldAvatar(jid)");
		String[] projection = {"profile_photo"} ;
		String where = "jid= ? " ;
		String[] whereArgs = { jid } ;
		// Only the first matching row is read, and a null profile_photo deletes nothing.
		Cursor cursor = getContentResolver().query(ChatProvider.USERS_URI, projection, where, whereArgs, null);
		int avatarColumnIndex = cursor.getColumnIndexOrThrow("profile_photo");
		File f;
		boolean isDeleted;
		if(cursor.moveToNext()){ 
			//delete the avatar of contact from cache
			String avatarPath = cursor.getString(avatarColumnIndex);
			if(avatarPath != null){
				avatarPath = avatarPath.replace("file://", "");
				f = new File(avatarPath);
				isDeleted = f.delete();
				Log.d("Smack impl", "old photo delete attempt : " + isDeleted);
				log.debug("deleteOldAvatar(jid:"+jid+")'old photo delete attempt : " + isDeleted + "'");
			}   	
		}
		cursor.close();
	}
	
	public void fetchOldBlacklist() throws 
			SmackException.NoResponseException, 
			XMPPException.XMPPErrorException, 
			SmackException.NotConnectedException {
		log.debug("fetchOldBlacklist()");
		PrivacyListManager manager = PrivacyListManager.getInstanceFor(getConnection());
		// Only jid-type entries of the default list are mirrored, and other entry types are
		// skipped. Each JID's row gets is_blocked 1. When update reports 0 rows, a row is inserted
		// with the JID, its phone number as both phone and alias, and raw_id -1. Rows for JIDs
		// absent from the list are not touched.
		List<PrivacyItem> items = manager.getDefaultList().getItems();
		ContentValues blockItemContentValues;
		String jid;
		int updated;
		for (PrivacyItem item : items) {
			if (item.getType()  == PrivacyItem.Type.jid){
				jid = item.getValue();
				blockItemContentValues = new ContentValues();
				blockItemContentValues.put("is_blocked", 1);
				updated = getContentResolver().update(ChatProvider.USERS_URI, blockItemContentValues, "jid = ?", new String[]{ jid });
				if(updated == 0){
					blockItemContentValues.put("jid", jid);
					String phoneNumer = getPhoneNumberFromJid(jid);
					blockItemContentValues.put("phone", phoneNumer);
					blockItemContentValues.put("alias", phoneNumer);
					blockItemContentValues.put("raw_id", -1L);
					getContentResolver().insert(ChatProvider.USERS_URI, blockItemContentValues);
					Log.d("jdoe", "registered blocked insert : " + jid);
					log.debug("fetchOldBlacklist()'registered blocked insert : " + jid + "'");
				}else{
					Log.d("jdoe", "registered blocked update: " + jid);
					log.debug("fetchOldBlacklist()'registered blocked update : " + jid + "'");
				}
			}    	
		}    	
	}
	
	public void getContactStatusAsync(final String jid) {
		// Queries one contact's status by phone number and writes the returned status to that
		// JID's row; there is no onError override here.
		TimsIq subjectIQ = new TimsIq(0);
		subjectIQ.setType(IQ.Type.GET);
		subjectIQ.setPhoneNumber(getPhoneNumberFromJid(jid));
		log.info("getContactStatusAsync(jid:" + jid + ")'packetId:" + subjectIQ.getPacketID() + "'");
		PacketManager.getInstance().sendPacket(getConnection(), subjectIQ, new IqResponseHandler() {
			@Override
			public void onResponse(Packet response) {
				logger.info("getContactStatusAsync(jid)[" + "AsyncPacketSender.getInstance().SendIq(getConnection(), subjectIQ, new TimsIqResponseHandler() {" + "onSuccess(response.getPacketID():" + response.getPacketID() + ");]");
				final TimsIq responseIQ = (TimsIq) response;
				ContentValues values = new ContentValues();
				values.put("status_message", responseIQ.getStatus());
				ContactManager.this.getContentResolver().update(ChatProvider.USERS_URI, values, "jid = ?", new String[] { jid });
			}
		});
	}

	public void getContactAvatarAsync(final String jid){
		// When called through handleVcardUpdated, the JID is already in pendingAvatarJids and
		// AvatarSaveTask removes it after saving.
		TimsIq subjectIQ = new TimsIq(3);
		subjectIQ.setType(IQ.Type.GET);
		subjectIQ.setPhoneNumber(getPhoneNumberFromJid(jid));
		log.info(new StringBuilder("getContactAvatarAsync(jid:" + jid + ")").append("'packetId:").append(subjectIQ.getPacketID()).append("'"));
		PacketManager.getInstance().sendPacket(getConnection(), subjectIQ, new AvatarResponseHandler(this, jid));
	}
	
	public void getCreationDate(final ActivityCallback callback) {
        CreationDateIq rIQ = new CreationDateIq();
		log.info("getCreationDate()");
		PacketManager.getInstance().sendPacket(getConnection(), rIQ, new IqResponseHandler() {
			@Override
			public void onResponse(Packet response) {
				logger.info(new StringBuilder("getCreationDate()").append("[AsyncPacketSender.getInstance().SendIq(getConnection(), rIQ, new TimsIqResponseHandler() {onSuccess(response.getPacketID():").append(response.getPacketID()).append(");}]"));
				final Map<String, String> attrs = ((Registration) response).getAttributes();
				final String creationDate = attrs.get("creationDate");
				// A missing or empty creationDate reports 0; otherwise the attribute is parsed as
				// a long, so "1500" gives 1500. A non-numeric value makes parseLong throw
				// NumberFormatException.
				callback.onIdReceived(StringUtils.isNotEmpty(creationDate) ? Long.parseLong(creationDate) : 0);
			}
			@Override
			public void onError(Exception ex) {
				// On failure the callback is not called, so onIdReceived never fires for this
				// request.
				logger.info(new StringBuilder("getCreationDate()").append("[AsyncPacketSender.getInstance().SendIq(getConnection(), rIQ, new TimsIqResponseHandler() {onFailed();}]"));
				super.onError(ex);
			}
		});
	}
	
	public void getPreferences(final SharedPreferences.Editor editor) throws 
			SmackException.NoResponseException, 
			XMPPException.XMPPErrorException, 
			SmackException.NotConnectedException {
		Packet pIQ = new NotificationPreferenceIq();
		log.info(new StringBuilder("getPreferences()").append("'packetId:").append(pIQ.getPacketID()).append("'"));
		PacketManager.getInstance().sendPacket(getConnection(), pIQ, new IqResponseHandler() {
			@Override
			public void onResponse(Packet response) {
				logger.info(new StringBuilder("getPreferences()").append("[AsyncPacketSender.getInstance().SendIq(getConnection(), pIQ, new TimsIqResponseHandler() {onSuccess(response.getPacketID():").append(response.getPacketID()).append(");}]"));
				final NotificationPreferenceIq pResponseIQ = (NotificationPreferenceIq) response;
				// Each returned id is mapped to a preference name, and ids with no name are
				// skipped. A value of 1 stores true and any other value stores false: for example,
				// {4:1, 7:0}, with both ids named, stores true and false.
				for (Map.Entry<Integer, Integer> entry : pResponseIQ.getValues().entrySet()) {
					String preferenceName = NotificationPreferenceIq.nameOf(entry.getKey());
					if(!StringUtils.isEmpty(preferenceName)){
						editor.putBoolean(preferenceName, entry.getValue().equals(1));
					}
				}
				// The marker is set and everything is committed in one step, even when the reply
				// carries no values.
				editor.putBoolean("OLD_PREFERENCES_SETTINGS_FETCHED", true);
				editor.commit();
			}});
	}

	/**
	 * This method and getExecutor give AvatarSaveTask and AvatarResponseHandler access to the
	 * avatar cleanup and the thread pool.
	 */
	public static void deleteOldAvatarOf(ContactManager manager, String jid) {
		manager.deleteOldAvatar(jid);
	}

	public static ThreadPoolExecutor getExecutor(ContactManager manager) {
		return manager.executor;
	}

	public void sendGroupCallRequest(final GroupCallIQ request, final ResponseCallback callback){
		PacketManager.getInstance().sendPacket(getConnection(), request, new IqResponseHandler() {
			@Override
			public void onResponse(Packet response) {
				// The reply is cast to GroupCallIQ and passed unchanged to callback.onSuccess;
				// errors go to callback.onFailure.
				GroupCallIQ iq = (GroupCallIQ) response;
				logger.info(new StringBuilder("sendGroupCallRequest: ").append("'sendPacketId:").append(request
						.getPacketID()).append(" receivedPAcketId:").append(iq.getPacketID())
						.append("'"));
				callback.onSuccess(iq);
			}
			@Override
			public void onError(Exception ex) {
				callback.onFailure(ex);
			}
		});
	}
}

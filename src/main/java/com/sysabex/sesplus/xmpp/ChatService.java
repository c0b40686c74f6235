/*
 * Runs the app's XMPP chat connection as an Android service and forwards every chat, group,
 * broadcast-list, profile and file-transfer request to manager objects it builds as fields.
 * connectOnline, connectPushFetch and notifyOffline only ask connectionManager for a state. The
 * manager then calls back onConnectionStateChanged, which broadcasts the state locally and runs
 * handleLoginSuccess on ONLINE or fetchPushNotificationMessages on PUSH_FETCH. smackOnline gates
 * what getConnectionState reports, and skipReconnectFlag lets the next reconnectAfter be dropped
 * once. Delayed reconnects go through an AlarmManager broadcast to ReconnectAlarmReceiver.
 * onCreate starts two looper threads: one runs the post-login jobs, the other runs continue and
 * cancel requests for file-transfer tasks keyed by packet id.
 */
package com.sysabex.sesplus.xmpp;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.FtsHelper;
import com.sysabex.sesplus.fts.IFtsService;
import com.sysabex.sesplus.fts.ITaskManagerService;
import com.sysabex.sesplus.fts.TaskManager;
import com.sysabex.sesplus.push.OfflineMessageHandler;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.DNSUtil;
import org.jivesoftware.smack.util.dns.dnsjava.DNSJavaResolver;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.iqlast.packet.LastActivity;

import unnamed.XmppConnectionHandle;
import unnamed.LocalBroadcaster;
import unnamed.SesPlusUtils;
import unnamed.PresenceManager;
import unnamed.GroupChatManager;
import unnamed.PreferenceCallback;
import unnamed.SmackProviders;
import unnamed.PacketManager;
import unnamed.PingManager;
import unnamed.BroadcastListManager;
import unnamed.ActivityCallback;
import unnamed.ConversationUtils;
import unnamed.SecretChatManager;
import unnamed.MsisdnHelper;
import unnamed.ContactManager;
import unnamed.SmackWrapper;
import unnamed.ChatMessageManager;
import unnamed.AppLifecycleManager;
import unnamed.IXMPPService;
import unnamed.LastSeenCallback;
import unnamed.GroupCallIQ;
import unnamed.SmackExtensions;
import unnamed.ResponseCallback;
import unnamed.XmppConnectionManager;
import unnamed.ConnectionState;

public class ChatService extends BaseService implements IXMPPService, SmackWrapper {

	public Logger logger = Logger.getLogger(ChatService.class);

	static {
		// Any Throwable from loading the extensions, errors included, is only printed, so class
		// initialisation goes on to register providers, the resolver and the reply timeout.
		try {
			SmackExtensions.load();
		} catch (Throwable e) {

			e.printStackTrace();
		};
		// The static block runs once when the class loads, before any service instance exists.
		// PACKET_REPLY_TIMEOUT is a compile-time constant, so it is already 25000 here although it
		// is declared further down.
		SmackProviders.register();

		// Use dnsjava as SRV resolver
		DNSUtil.setDNSResolver(DNSJavaResolver.getInstance());

		// Default timeout for packet replies
		SmackConfiguration.setDefaultPacketReplyTimeout(ChatService.PACKET_REPLY_TIMEOUT);
	}

	/**
	 * Set to true at the end of onCreate's receiver setup and back to false in onDestroy. Being
	 * static, it is readable without a service reference.
	 */
	public static boolean serviceRunning = false;

	/** Contacts reload interval */
	public static final long CONTACTS_RELOAD_INTERVAL = 8000;

	/** Intent to be received by ReconnectAlarmReceiver **/
	public static final String RECONNECT_ALARM_ACTION = "com.sysabex.bip.RECONNECT_ALARM";

	/** Timeout for waiting reply for sent packet **/
	public static final int PACKET_REPLY_TIMEOUT = 25000;

	/** The chat server as "host:port", from the system property of this name */
	public static final String XMPP_PROPERTY = "sesplus.xmpp";
	/**
	 * Used by xmppHost when the sesplus.xmpp property is unset or has an empty host part.
	 */
	public static final String DEFAULT_XMPP_HOST = "chat-server.example";
	/**
	 * Used by xmppPort when the property has no colon or its port part does not parse as an int.
	 */
	public static final int DEFAULT_XMPP_PORT = 6222;

	/** Host of the chat server, which is also the domain of the jabber ids */
	public static String xmppHost() {
		// A missing property becomes the empty string, so the lookup below never sees null.
		String server = System.getProperty(XMPP_PROPERTY, "").trim();
		// Splitting at the last colon turns "chat.local:5222" into host "chat.local". A value with
		// no colon, such as "chat.local", is taken whole as the host.
		int colon = server.lastIndexOf(':');
		String host = colon >= 0 ? server.substring(0, colon) : server;
		// Both an unset property and a value like ":5222" give an empty host, which falls back to
		// the default.
		return host.isEmpty() ? DEFAULT_XMPP_HOST : host;
	}

	/**
	 * Shares the parsing of xmppHost: "chat.local:5222" gives 5222, and "chat.local" with no colon
	 * gives 6222.
	 */
	public static int xmppPort() {
		String server = System.getProperty(XMPP_PROPERTY, "").trim();
		int colon = server.lastIndexOf(':');
		try {
			// A non-numeric or empty port part, as in "chat.local:abc" or "chat.local:", throws
			// NumberFormatException, which is caught below.
			return colon >= 0 ? Integer.parseInt(server.substring(colon + 1)) : DEFAULT_XMPP_PORT;
		} catch (NumberFormatException e) {
			return DEFAULT_XMPP_PORT;
		}
	}

	/**
	 * This extra tells {@link ChatService} to connect and fetch messages.
	 */
	public static final String PUSH_FETCH_EXTRA = "ACTION_PUSH_FETCH";

	/**
	 * The action matches the filter reconnectReceiver is registered with in onCreate, so the alarm
	 * built from this intent reaches that receiver.
	 */
	public Intent reconnectAlarmIntent = new Intent(RECONNECT_ALARM_ACTION);

	/**
	 * Built in onCreate. reconnectAfter schedules it and onDestroy cancels it. Because the same
	 * PendingIntent is reused, a new AlarmManager.set replaces any reconnect alarm still pending.
	 */
	public PendingIntent reconnectIntent;

	/**
	 * Handed out by onBind. Its getter returns this object directly, so clients get the service
	 * instance in the same process.
	 */
	public IBinder binder = new XMPPBinder();

	/**
	 * Replaced each time initXMPPConnection runs. isLoggedIn, getLastSeen and the packet-listener
	 * calls all read whatever handle is current.
	 */
	public XmppConnectionHandle xmppConnection;

	public IFtsService ftsService;

	/**
	 * Written by setCurrentChatJid and returned by getCurrentChatJid, with no other use in this
	 * class.
	 */
	public String currentJid;

	/** Task manager that runs the FTS tasks. */
	public ITaskManagerService taskManager;

	/**
	 * Reconnect alarm receiver requests reconnection when it's received and no connection is made.
	 */
	public BroadcastReceiver reconnectReceiver = new ReconnectAlarmReceiver();

	/**
	 * Registered in onCreate for shutdown, connectivity and the GCM reconnect action. A network
	 * coming back triggers connectOnline, which still needs a stored jabber id.
	 */
	public ConnectionStateBroadcastReceiver connectionStateReceiver = new ConnectionStateBroadcastReceiver() {

		@Override
		public void onNetworkDisconnected() {
		}

		@Override
		public void onNetworkConnected() {
			connectOnline();
		}

		@Override
		public void onGcmReconnectIntent() {
		}
	};

	/**
	 * Stays null if registration in onCreate throws, which is why onDestroy checks it before
	 * unregistering.
	 */
	public BroadcastReceiver screenReceiver;

	/** Whether the service has been asked to be connected */
	public boolean smackOnline = false;

	/**
	 * Reports the flag written through setConnectedFlag. The AtomicBoolean lets other threads read
	 * it without locking.
	 */
	@Override
	public boolean isConnectedFlag() {
		return connectedFlag.get();
	}

	public AtomicBoolean connectedFlag = new AtomicBoolean(false);

	/** Set by a screen that must keep the service while it is away from the foreground */
	public AtomicBoolean unbindLocked = new AtomicBoolean(false);

	@Override
	public boolean isUnbindLocked() {
		return unbindLocked.get();
	}

	@Override
	public void setUnbindLocked(boolean locked) {
		unbindLocked.set(locked);
	}

	/**
	 * Milliseconds since the epoch of the last contacts bind or unbind. Its start value of 0 makes
	 * the first qualifying bind reload contacts.
	 */
	public long lastContactsLoadTime = 0;

	/**
	 * Its onDestroyed hook stops this service. Its locked state follows the screen through
	 * ScreenReceiver.
	 */
	public AppLifecycleManager sanityChecker;

	/**
	 * Skips the next reconnect
	 */
	public AtomicBoolean skipReconnectFlag = new AtomicBoolean(false);

	/**
	 * Assigned on the worker thread started in onCreate; handleLoginSuccess posts its migration
	 * and reload jobs here.
	 */
	public Handler workerHandler;
	/**
	 * Assigned on the second looper thread. Because one looper handles all its messages in order,
	 * continue and cancel requests for a packet run in the order they were sent.
	 */
	public Handler ftsHandler;

	/** Message codes handled by the FTS handler */
	public static final int FTS_CANCEL_WHAT = 1;
	/**
	 * Values of Message.what for ftsHandler; the packet id travels in Message.obj.
	 */
	public static final int FTS_CONTINUE_WHAT = 0;

	/**
	 * Sets up the reconnect alarm intent, the receivers, the task manager, the lifecycle checker
	 * and two looper threads. Connecting waits for onStartCommand or a network callback.
	 */
	@Override
	public void onCreate() {

		super.onCreate();

		logger.debug("onCreate() 'SRV_LIFE_CYCLE - onCreate'");

		// Request code 0 with the fixed action gives one PendingIntent per service, which
		// reconnectAfter and onDestroy both use.
		reconnectIntent = PendingIntent.getBroadcast(this, 0, reconnectAlarmIntent,
				MsisdnHelper.INSTANCE.pendingIntentFlags(true));

		// Only the alarm's own action is accepted, so this receiver handles nothing but scheduled
		// reconnects.
		registerReceiver(reconnectReceiver, new IntentFilter(RECONNECT_ALARM_ACTION));
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SHUTDOWN);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.sysabex.bip.gcm.reconnect");
		// One receiver covers device shutdown, connectivity changes and the GCM reconnect action;
		// its callbacks are overridden in the field declaration above.
		registerReceiver(connectionStateReceiver, filter);

		// Records the current network status before any connectivity broadcast arrives, so the
		// first change can be compared against it.
		ConnectionStateBroadcastReceiver.initNetworkStatus(getApplicationContext());

		// Must run before the first connection is built in initXMPPConnection.
		SmackAndroid.init(this);

        // The flag goes up before the handler threads exist, so other code can see the service as
        // running while workerHandler and ftsHandler are still null.
        serviceRunning = true;

		ftsService = FtsHelper.getFtsService(ChatService.this);

		this.taskManager = new TaskManager(this);

		// The anonymous subclass turns the checker's destroyed signal into stopSelf, which ends
		// with onDestroy.
		sanityChecker = new AppLifecycleManager(this, taskManager) {
			@Override
			public void onDestroyed() {
				logger.debug("[ConnectionSanity] ChatService stopSelf disconnect ");
				stopSelf();
			}
		};

		// Each thread prepares its own Looper and blocks in loop until onDestroy calls quit on it.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				workerHandler = new Handler();
				Looper.loop();
			}

		}.start();

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();

				// Created on the looper thread, so handleMessage runs there and never on the
				// caller of startFtsTask or cancelFtsTask.
				ftsHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {

						// The packet id is cast from Message.obj; a what value other than the two
						// codes is ignored.
						String packetID = (String) msg.obj;

						switch (msg.what) {
						case FTS_CONTINUE_WHAT:
							getTaskManager().continueFtsTask(packetID);
							break;
						case FTS_CANCEL_WHAT:
							getTaskManager().cancelFtsTask(packetID);
							break;
						}
					}
				};
				Looper.loop();
			}

		}.start();

		// A failed registration only logs, so the service still starts without screen tracking.
		try {
			IntentFilter filter2 = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter2.addAction(Intent.ACTION_SCREEN_OFF);
			screenReceiver = new ScreenReceiver();
			registerReceiver(screenReceiver, filter2);
		} catch (Exception e) {
			logger.error("ScreenReceiver registration error", e);
		}
	}

	/**
	 * Tears down in order: ping listener, connection state, callbacks, countdowns, tasks, looper
	 * threads, the reconnect alarm, and receivers last.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();

		logger.debug("onDestroy() 'SRV_LIFE_CYCLE - onDestroy'");

		// The ping listener is removed first so a late timeout cannot schedule a reconnect while
		// the service is shutting down.
		pingPongManager.unregisterListener3();

		// Sets skipReconnectFlag before requesting OFFLINE, so a reconnectAfter caused by the
		// disconnect is dropped once instead of arming the alarm.
		stopReconnectAndDisconnect();

		// Removes the message, group, presence and packet listeners from the current connection.
		unregisterCallbacks();
        serviceRunning = false;

		secretChatManager.stopCountdowns();

		// Running file transfers are stopped before their looper quits, so none keep running after
		// the service is gone.
		taskManager.killAll();

		// The handlers may still be null if their threads never started, hence the checks before
		// quitting.
		if (workerHandler != null) {
			workerHandler.getLooper().quit();
		}
		if (ftsHandler != null) {
			ftsHandler.getLooper().quit();
		}

		((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(reconnectIntent);

		// The reconnect alarm has just been cancelled, so unregistering its receiver leaves no
		// scheduled broadcast aimed at it.
		unregisterReceiver(reconnectReceiver);
		unregisterReceiver(connectionStateReceiver);
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}
	}

	/**
	 * All four steps share one try block, so an exception from one skips the steps after it and is
	 * only logged.
	 */
	public void unregisterCallbacks() {

		logger.debug("unRegisterCallback()");

		try {
			messageManager.unregisterListener4();
			groupChatManager.onConnectionClosed();
			presenceManager.unregisterListeners();
			PacketManager.getInstance().unregisterListener2(xmppConnection);
		} catch (Exception e) {
			logger.error("unRegisterCallback()", e);
			e.printStackTrace();
		}
	}

	public void onStartupIdle() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// intent is null when the system restarts the service
		if (intent != null && intent.getBooleanExtra(PUSH_FETCH_EXTRA, false)) {
			// A push asked for a fetch: mark the app resumed for the lifecycle checker, then fetch
			// now or first switch into the push-fetch state.
			logger.debug("onStartCommand() 'SRV_LIFE_CYCLE - to fetch'");

			sanityChecker.onResumed();

			// When already in PUSH_FETCH no state change will fire, so the fetch is started
			// directly; otherwise the state change callback starts it.
			if (getConnectionState() == ConnectionState.PUSH_FETCH) {
				fetchPushNotificationMessages();
			}
			else {
				connectPushFetch();
			}
		}
		else {
			logger.debug("SRV_LIFE_CYCLE to login");
			// A null intent from a system restart or a plain start both lead to a full online
			// login.
			connectOnline();
		}

		// START_NOT_STICKY keeps the system from recreating the service by itself after it is
		// killed.
		return START_NOT_STICKY;
	}

	/**
	 * Returns the same binder to every client.
	 */
	@Override
	public IBinder onBind(Intent arg0) {

		super.onBind(arg0);

		logger.debug("onBind() 'SRV_LIFE_CYCLE - onBind'");

		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		logger.debug("onUnbind() 'SRV_LIFE_CYCLE - onUnbind'");

		// Returning false means onRebind is not called when clients bind again; they get onBind
		// once more.
		return false;
	}

	@Override
	public void onRebind(Intent intent) {

		logger.debug("onRebind() 'SRV_LIFE_CYCLE - onRebind'");

		super.onRebind(intent);
	}

	/**
	 * Creates broadcast receiver for reconnection requests
	 */

	public class ReconnectAlarmReceiver extends BroadcastReceiver {

		/**
		 * Public no-argument constructor of the inner receiver, created as the reconnectReceiver
		 * field.
		 */
		public ReconnectAlarmReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			logger
					.debug("[ConnectionSanity] reconnect delayed... ReconnectAlarmReceiver::onReceive(); 'Alarm received'");

			// A reconnect that is no longer needed is skipped when the service is already online
			// and connected.
			if (smackOnline && getConnectionState() == ConnectionState.ONLINE) {
				logger
						.error("ReconnectAlarmReceiver::onReceive(); 'Reconnect attempt aborted: we are connected again!'");
				return;
			}

			// Otherwise reconnects through the same path as a fresh login, including the jabber id
			// length check.
			connectOnline();
		}
	}

	public class ScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Screen off marks the lifecycle checker locked and screen on unlocks it; any other
			// action is ignored.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				logger.info("App Lock screen active");
				sanityChecker.setLocked(true);
			}
			else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				logger.info("App Screen is unlocked");
				sanityChecker.setLocked(false);
			}
		}
	}

	/**
	 * Binder that hands out this service
	 */

	public class XMPPBinder extends Binder {

		/**
		 * Returns the outer service typed as IXMPPService, so clients reach it only through that
		 * interface.
		 */
		public IXMPPService getChatService() {

			return ChatService.this;
		}
	}

	/** Reloads contacts when more than the reload interval passed since the last bind or unbind */
	@Override
	public void onContactsBind() {

		logger.debug("loadContacts loadContacts bind");

		// A jabber id shorter than three characters means no account is set up; the method returns
		// without touching the timestamp.
		int jabberIdLen = preferences.getString("account_jabberID", "").length();

		logger.info("loadContacts loadContacts jabber len:" + jabberIdLen);

		if (jabberIdLen < 3) {
			return;
		}

		long currentTime = System.currentTimeMillis();
		long passedTime = currentTime - lastContactsLoadTime;
		// Reloads only after more than 8000 ms. With a last load at 10000 and a bind at 15000,
		// 5000 ms have passed and nothing reloads.
		if (passedTime > CONTACTS_RELOAD_INTERVAL) {
			reloadContacts();
		}
		// The timestamp moves forward even when no reload ran, so binds arriving less than 8000 ms
		// apart keep putting the reload off.
		lastContactsLoadTime = currentTime;
	}

	/**
	 * Unbinding only stamps the time, which delays the reload on the next bind.
	 */
	@Override
	public void onContactsUnbind() {

		logger.debug("loadContacts loadContacts unbind");

		lastContactsLoadTime = System.currentTimeMillis();
	}

	/**
	 * Reloads current phone contacts
	 */

	public final void reloadContacts() {
	}

	/**
	 * Starting a session is the same as connectOnline, including its jabber id check.
	 */
	@Override
	public void initSession() {

		connectOnline();
	}

	/**
	 * True only when smackOnline is set and the connection manager reports ONLINE.
	 */
	@Override
	public boolean isOnline() {

		return getConnectionState() == ConnectionState.ONLINE;
	}

	@Override
	public void connect() {

		logger.debug(new StringBuilder("connect()"));
	}

	/**
	 * Goes through stopReconnectAndDisconnect, so the next reconnectAfter after this call is
	 * dropped.
	 */
	@Override
	public void disconnect() {

		logger.debug(new StringBuilder("disconnect()"));

		stopReconnectAndDisconnect();
	}

	/**
	 * Requests the ONLINE state only for an account with a jabber id of at least three characters;
	 * for "ab" nothing happens.
	 */
	public final void connectOnline() {

		if (preferences.getString("account_jabberID", "").length() < 3) {
			return;
		}

		// smackOnline must be true before the request, because getConnectionState returns OFFLINE
		// without it and onConnectionStateChanged branches on that value.
		smackOnline = true;
		
		setConnectionState(ConnectionState.ONLINE);
	}

	/**
	 * Same guard and order as connectOnline, but asks for PUSH_FETCH, whose state change starts
	 * fetchPushNotificationMessages.
	 */
	public final void connectPushFetch() {

		if (preferences.getString("account_jabberID", "").length() < 3) {
			return;
		}

		smackOnline = true;
		setConnectionState(ConnectionState.PUSH_FETCH);
	}

	/**
	 * smackOnline is not cleared here, so getConnectionState still reads from the connection
	 * manager afterwards.
	 */
	public final void stopReconnectAndDisconnect() {

		// The flag is consumed by the next reconnectAfter, which clears it and returns without
		// scheduling anything.
		skipReconnectFlag.set(true);

		notifyOffline();
	}

	/**
	 * Checks the service flag first, then that a connection handle exists, is connected and has
	 * authenticated; any one failing gives false.
	 */
	@Override
	public boolean isLoggedIn() {

		return smackOnline && xmppConnection != null && xmppConnection.isConnected()
				&& xmppConnection.isAuthenticated();
	}

	/**
	 * Re-requests ONLINE only when fully logged in; otherwise the state is left as it is.
	 */
	@Override
	public void updateOnlineState() {

		if (isLoggedIn()) {
			setConnectionState(ConnectionState.ONLINE);
		}
	}

	/**
	 * getNetworkInfo returns null when no network is active, which this treats as not connected.
	 */
	@Override
	public boolean isNetworkConnected() {

		NetworkInfo activeNetworkInfo = getNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}

	@Override
	public ConnectionState getConnectionState() {

		// While smackOnline is false the manager's own state is ignored and OFFLINE is reported.
		if (smackOnline) {
			return connectionManager.getConnectionState();
		}
		else {
			return ConnectionState.OFFLINE;
		}
	}

	/**
	 * May return null; getConnectionDetails checks for that before using it.
	 */
	public String getConnectionError() {

		return connectionManager.getErrorMessage();
	}

	@Override
	public void clearNotifications(String jid) {

		logger.debug(new StringBuilder("clearNotifications(Jid:" + jid + ")"));
		cancelNotification(jid);
	}

	/**
	 * 1 marks a group, so the group manager handles it; 0 goes to the profile manager; any other
	 * value is ignored.
	 */
	@Override
	public void handleVcardUpdated(String jid, int isGroupChat) {

		if (isGroupChat == 1) {
			groupChatManager.handleGroupVcardUpdated(jid);
		}
		else if (isGroupChat == 0) {
			try {
				// An IOException from the profile update is logged and swallowed, so callers never
				// see it.
				profileManager.handleVcardUpdated(jid);
			} catch (IOException e) {

				logger.error("handleVcardUpdated(jid:" + jid + ",msgContext)", e);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setConnectedFlag(boolean b) {

		connectedFlag.set(b);

	}

	@Override
	public void removeFromBroadcastList(String remove, List<String> hash) {

		broadcastListManager.removeFromBroadcastListAsync(remove, hash);
	}

	@Override
	public void deleteBroadcastList(String remove) {

		broadcastListManager.deleteBroadcastList(remove);
	}

	@Override
	public void addToBroadcastList(String jid, List<String> hash) {

		broadcastListManager.addToBroadcastListAsync(jid, hash);
	}

	@Override
	public String createBroadcastList(String broadcastListTitle, List<String> hash)
			throws SmackException.NoResponseException, XMPPException.XMPPErrorException,
			SmackException.NotConnectedException {

		return broadcastListManager.createBroadcastList(broadcastListTitle, hash);
	}

	@Override
	public void renameBroadcastList(String broadcastListJid, String newName)
			throws SmackException.NoResponseException, XMPPException.XMPPErrorException,
			SmackException.NotConnectedException {

		broadcastListManager.changeBroadcastListName(broadcastListJid, newName);
	}

	@Override
	public void setGroupAvatar(String jid, String thumbPath, String roundedThumbPath)
			throws SmackException.NotConnectedException {

		groupChatManager.setGroupAvatar(jid, thumbPath, roundedThumbPath);
	}

	@Override
	public void requeryGroupSubject(String Jid) {

		groupChatManager.requeryGroupSubjectAsync(Jid);
	}

	@Override
	public void leaveGroup(String jid) throws SmackException.NotConnectedException {

		groupChatManager.leaveGroup(jid);
	}

	@Override
	public void inviteToGroupChat(String jid, List<String> contacts)
			throws SmackException.NotConnectedException {

		// The boolean passed as false is one of the group chat manager's own options, and callers
		// cannot change it.
		groupChatManager.inviteGroupChat(jid, contacts, false);
	}

	@Override
	public void fetchGroupParticipants(String jid) {

		// Passes the current time in milliseconds along with the group jid to the asynchronous
		// fetch.
		groupChatManager.getGroupParticipantsAsyncAndInsertToDb(jid, false, System
				.currentTimeMillis());
	}

	@Override
	public String getGroupOwner(String jid) {

		return groupChatManager.getGroupOwner(jid);
	}

	@Override
	public void changeGroupSubject(String jid, String newSubject)
			throws SmackException.NotConnectedException {

		groupChatManager.setGroupSubject(jid, newSubject);
	}

	@Override
	public void kickFromGroupChat(String jid, String contact) throws XMPPException.XMPPErrorException,
			SmackException.NoResponseException, SmackException.NotConnectedException {

		groupChatManager.kickFromGroupChat(jid, contact);
	}

	@Override
	public String createRoom(String groupJid, boolean membersOnly, List<String> memberIds)
			throws XMPPException.XMPPErrorException, SmackException {

		return groupChatManager.createRoom(groupJid, memberIds);
	}

	/**
	 * A NotConnectedException is logged rather than thrown, so a typing notification sent while
	 * offline just fails quietly.
	 */
	@Override
	public void updateChatState(String toJID, ChatState chatState) {

		try {
			messageManager.updateChatState(toJID, chatState);
		} catch (SmackException.NotConnectedException e) {

			logger.error("updateChatState(toJID:" + toJID + ",chatState:" + chatState + ")", e);
			e.printStackTrace();
		}
	}

	/**
	 * Presence goes through the connection manager because the XMPP configuration turns off
	 * sending presence at login.
	 */
	public void setAvailable(boolean b) {

		connectionManager.sendPresence(b);
	}

	@Override
	public void setStatus(String aboutMe, ResponseCallback responseHandler) {

		profileManager.setStatus(aboutMe, responseHandler);

	}

	/**
	 * The server call comes first; if it throws, the nickname is not stored locally.
	 */
	@Override
	public void setNickname(String nickname) throws SmackException.NoResponseException,
			XMPPException.XMPPErrorException, SmackException.NotConnectedException {

		profileManager.setNickname(nickname);
		// commit writes the preference synchronously on the calling thread.
		SharedPreferences.Editor prefedit = PreferenceManager.getDefaultSharedPreferences(this).edit();
		prefedit.putString("nickname", nickname);
		prefedit.commit();
	}

	/**
	 * When not logged in the request is dropped and responseHandler is never called.
	 */
	@Override
	public void sendGroupCallRequest(GroupCallIQ groupCallIQ, ResponseCallback responseHandler) {

		if (isLoggedIn()) {
			profileManager.sendGroupCallRequest(groupCallIQ, responseHandler);
		}

	}

	/**
	 * Like sendGroupCallRequest, this does nothing when not logged in, so the callback gets no
	 * answer.
	 */
	@Override
	public void getLastSeen(final String jid, final LastSeenCallback response) {

		if (isLoggedIn()) {

			// Sending happens on a new thread so the caller does not wait for the last-activity
			// query to go out.
			new Thread() {
				@Override
				public void run() {
					logger.debug("getLastSeen(jid,response)");

					LastActivity activity = new LastActivity(jid);
					// Reads xmppConnection when the thread runs, which may be a newer handle than
					// the one present when isLoggedIn was checked.
					PacketManager.getInstance().sendPacket(xmppConnection, activity, response);
				}
			}.start();

		}
	}

	@Override
	public void getCreationDate(ActivityCallback handler) {

		profileManager.getCreationDate(handler);
	}

	@Override
	public void retryMessage(String packetID) {

		messageManager.retryMessage(packetID);
	}

	@Override
	public void blockUser(String jid) throws SmackException.NoResponseException,
			SmackException.NotConnectedException, XMPPException.XMPPErrorException {

		profileManager.blockUser(jid);
	}

	@Override
	public void unblockUser(String jid) throws SmackException.NoResponseException,
			XMPPException.XMPPErrorException, SmackException.NotConnectedException {

		profileManager.unblockUser(jid);
	}

	@Override
	public void setCurrentChatJid(String mCurrentChatJid) {

		this.currentJid = mCurrentChatJid;

		// Opening a chat also clears the pending notification for that jid.
		OfflineMessageHandler.cancelNotification(getService(), mCurrentChatJid);

	}

	@Override
	public void setPreference(SharedPreferences.Editor prefedit, int xmppKey, boolean isOn,
			PreferenceCallback handler) {

		profileManager.setPreference(prefedit, xmppKey, isOn, handler);

	}

	@Override
	public void fetchPreferences(SharedPreferences.Editor prefedit) throws SmackException.NoResponseException,
			XMPPException.XMPPErrorException, SmackException.NotConnectedException {

		profileManager.getPreferences(prefedit);
	}

	@Override
	public void onFtsUploadSuccess(String packetID) {

		messageManager.onFtsUploadSuccess(packetID);
	}

	@Override
	public void startSecretChatCountdown(String packetID) {

		secretChatManager.startCountdown(packetID);
	}

	@Override
	public void startFtsTask(String packetID) {

		logger.debug("startFtsTask(packetID:" + packetID + ")");

		// Posts the request to the FTS looper instead of running it here; the handler calls
		// continueFtsTask with this packet id.
		Message msg = ftsHandler.obtainMessage(FTS_CONTINUE_WHAT, packetID);
		msg.sendToTarget();
	}

	@Override
	public void cancelFtsTask(String packetID) {

		logger.debug("cancelFtsTask(packetID:" + packetID + ")");

		// Goes through the same looper as startFtsTask, so a cancel posted after a start runs
		// after it.
		Message msg = ftsHandler.obtainMessage(FTS_CANCEL_WHAT, packetID);
		msg.sendToTarget();
	}

	/**
	 * Only forwards the request; the resulting change arrives later through connectionManager's
	 * onConnectionStateChanged.
	 */
	public void setConnectionState(ConnectionState onError) {
		connectionManager.requestConnectionState(onError);
	}

	public void reloadPendingFtsTasks() {

		// Runs on its own thread, so the three-second wait does not hold up the worker looper that
		// called it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// An interrupt ends the wait early and the query still runs.
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e1) {

					e1.printStackTrace();
				}

				// status 7: messages whose file transfer is still pending
				Cursor mCurrentCursor = getContentResolver().query(ChatProvider.MESSAGES_URI,
						new String[] { "pid" }, "status = ?",
						new String[] { "7" },
						null);

				// getColumnIndexOrThrow throws if the provider does not return a pid column.
				int pidIdx = mCurrentCursor.getColumnIndexOrThrow("pid");

				while (mCurrentCursor.moveToNext()) {

					String packetID = mCurrentCursor.getString(pidIdx);
					// A null task manager stops the loop; the cursor is still closed after it.
					if (getTaskManager() == null) {
						break;
					}
					// Resumes each pending transfer directly on this thread, not through
					// ftsHandler.
					getTaskManager().continueFtsTask(packetID);
				}

				mCurrentCursor.close();
			}
		}).start();

	}

	/**
	 * Restores secret-message countdowns after a login. It runs on the calling thread, which for
	 * handleLoginSuccess is the worker looper.
	 */
	public void reloadSecretCountdowns() {

		Cursor mCurrentCursor;
		int packetIdx, secretCountdownStepIdx, isSecretIdx;

		// Rows with is_secret of -1 or below are skipped entirely.
		String selctionString = "is_secret > -1 ";

		mCurrentCursor = getContentResolver().query(
				ChatProvider.MESSAGES_URI,
				new String[] { "pid",
						"secret_countdown_step",
						"is_secret" }, selctionString, null, null);

		packetIdx = mCurrentCursor.getColumnIndexOrThrow("pid");
		secretCountdownStepIdx = mCurrentCursor
				.getColumnIndexOrThrow("secret_countdown_step");
		isSecretIdx = mCurrentCursor
				.getColumnIndexOrThrow("is_secret");

		while (mCurrentCursor.moveToNext()) {

			String packetID = mCurrentCursor.getString(packetIdx);
			int secretCountdownStep = mCurrentCursor.getInt(secretCountdownStepIdx);
			int isSecret = mCurrentCursor.getInt(isSecretIdx);

			// A step of -1 or less sends the row to the else branch and the packet is deleted. For
			// example, is_secret 10 with step -1 deletes the packet.
			if (secretCountdownStep > -1) {
				// Restarts only countdowns not yet finished: is_secret 10 with step 4 restarts,
				// while step 10 or more is left alone.
				if (secretCountdownStep < isSecret) {
					secretChatManager.startCountdown(packetID);
				}
			}
			else {
				// A failed delete is logged and the loop moves on to the next row.
				try {
					ConversationUtils.deletePacket(getService(), packetID, true);
				} catch (Exception e) {
					logger.error(new StringBuilder("reloadSecretChatCountdownsOfLastSession()")
							.append("[ConversationUtils.deletePacket(getService(), packetID:")
							.append(packetID).append(", true);]"), e);
					e.printStackTrace();
				}
			}
		}

		mCurrentCursor.close();

	}

	@Override
	public Service getService() {

		return this;
	}

	@Override
	public XmppConnectionHandle getConnection() {

		return xmppConnection;
	}

	@Override
	public IFtsService getFtsService() {

		return ftsService;
	}

	@Override
	public ITaskManagerService getTaskManager() {

		return taskManager;
	}

	/**
	 * Called from onConnectionStateChanged each time the state reads ONLINE, so the push token
	 * request repeats on every login.
	 */
	public final void handleLoginSuccess() {

		logger.info(new StringBuilder("onLoginSuccess()")
				.append("'PUSH_CONFIG - Push Notification'"));

		// Success or failure is only logged; the rest of the method runs either way.
		if (SesPlusUtils.requestPushTokenForContext(this)) {
			logger.info(new StringBuilder("onLoginSuccess()")
					.append("'PUSH NOTIFICATION - SUCCESS'"));
		}
		else {
			logger.info(new StringBuilder("onLoginSuccess()")
					.append("'PUSH NOTIFICATION - FAIL'"));
		}

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The default of true means that while the preference is unset, none of the jobs below are
		// posted.
		boolean isRegisterationProfileCancelled = pref.getBoolean("registeration_profile_cancelled", true);
		
		if (!isRegisterationProfileCancelled) {
			// The jobs run in order on the worker looper: the three one-time migrations, unsent
			// messages, pending transfers, then secret countdowns.
			workerHandler.post(new Runnable() {
				@Override
				public void run() {
					fetchOldBroadcastLists();
					fetchOldGroups();
					fetchOldPreferences();
					messageManager.sendOfflineMessages();
					reloadPendingFtsTasks();
					reloadSecretCountdowns();
				}
			});
		}
	}

	/**
	 * Requests OFFLINE without touching skipReconnectFlag or smackOnline.
	 */
	public final void notifyOffline() {

		setConnectionState(ConnectionState.OFFLINE);
	}

	/**Manager classes**/
	public GroupChatManager groupChatManager = new GroupChatManager(this) {

		// Turns a subject change into an ACTION_GROUP_SUBJECT_CHANGE local broadcast carrying the
		// group jid and the new subject.
		@Override
		public void onGroupSubjectChanged(String groupJid, String subject) {

			logger
					.info(new StringBuilder(
							"mGroupChatManager::onGroupSubjectChanged(groupJid:" + groupJid
									+ ",subject:" + subject).append(")"));

			Intent intent = new Intent();
			intent.setAction("ACTION_GROUP_SUBJECT_CHANGE");
			intent.putExtra("PARAM_1", groupJid);
			intent.putExtra("PARAM_2", subject);

			LocalBroadcaster.getInstance(ChatService.this).send(intent);
		}

		// Broadcasts ACTION_AVATAR_CHANGED with the group jid and the saved avatar path.
		@Override
		public void onGroupAvatarSaved(String groupJid, String avatarPath) {

			logger.info(new StringBuilder(
					"mGroupChatManager::onAvatarChanged(groupJid:" + groupJid + ",avatarPath:"
							+ avatarPath).append(")"));

			Intent intent = new Intent();

			intent.setAction("ACTION_AVATAR_CHANGED");
			intent.putExtra("PARAM_1", groupJid);
			intent.putExtra("PARAM_2", avatarPath);

			LocalBroadcaster.getInstance(ChatService.this).send(intent);
		}

	};

	/**
	 * Handles broadcast list related functionality
	 */
	public BroadcastListManager broadcastListManager = new BroadcastListManager(this);

	/**
	 * Manages the profile related server operations
	 */
	public ContactManager profileManager = new ContactManager(this);

	/**
	 * Manager for secret chat countdowns
	 */
	public SecretChatManager secretChatManager = new SecretChatManager(this);

	/**
	 * Presence events become ACTION_PRESENCE_CHANGED broadcasts carrying the full jid and a
	 * boolean online flag.
	 */
	public PresenceManager presenceManager = new PresenceManager(this) {

		@Override
		public void onPresenceChanged(String fullJID, boolean online) {

			logger.info("mPresenceManager::onPresenceChanged(jid:" + fullJID + ",isOnline:" + online + ")");

			Intent intent = new Intent();
			intent.setAction("ACTION_PRESENCE_CHANGED");
			intent.putExtra("PARAM_1", fullJID);
			intent.putExtra("PARAM_2", online);
			LocalBroadcaster.getInstance(ChatService.this).send(intent);
		}
	};

	/**
	 * Field initialisers run in textual order, so groupChatManager and profileManager must stay
	 * above this line or the constructor receives null.
	 */
	public ChatMessageManager messageManager = new ChatMessageManager(this, groupChatManager,
			profileManager) {

		// Reads the service preferences when called, not when the manager is built.
		@Override
		public boolean getBooleanPreference(String key, boolean defValue) {
			return ChatService.this.preferences.getBoolean(key, defValue);
		}

		// Broadcasts ACTION_MESSAGE_ERROR with the sender, the silent flag and the error text as
		// extras 1 to 3.
		@Override
		public void notifyMessageError(final String from, final String errorMessage,
				final boolean silent_notification) {

			logger.error("mMessageManager::onMessageError(from:" + from + ",error:" + errorMessage
					+ ",silent_notification" + silent_notification + ")");

			Intent intent = new Intent();
			intent.setAction("ACTION_MESSAGE_ERROR");
			intent.putExtra("PARAM_1", from);
			intent.putExtra("PARAM_2", silent_notification);
			intent.putExtra("PARAM_3", errorMessage);
			LocalBroadcaster.getInstance(ChatService.this).send(intent);
		}

		// Typing and other chat states become ACTION_CHAT_STATE_RECEIVED broadcasts carrying the
		// sender and the state string.
		@Override
		public void onChatStateReceived(String from, String chatState) {

			logger.info("mMessageManager::onChatStateReceived(fromJID:" + from + ",chatState:"
					+ chatState + ")");

			Intent intent = new Intent();
			intent.setAction("ACTION_CHAT_STATE_RECEIVED");
			intent.putExtra("PARAM_1", from);
			intent.putExtra("PARAM_2", chatState);
			LocalBroadcaster.getInstance(ChatService.this).send(intent);
		}

		@Override
		public void onMessageFailed(String packetId) {

			logger.error("[ConnectionSanity] - onMessageTimeoutReconnect pid : " + packetId);
			// A failed message schedules a reconnect one second later, unless skipReconnectFlag is
			// set or the state is PUSH_FETCH.
			reconnectAfter(1000);
		}

		// Broadcasts ACTION_NEW_MESSAGE; extra 3 holds the message text and extra 2 the silent
		// flag.
		@Override
		public void onNewMessage(String from, String message, boolean silent_notification) {

			logger.info("mMessageManager::onNewMessage(from:" + from + ",message,silent_notification"
					+ silent_notification + ")");

			Intent intent = new Intent();
			intent.setAction("ACTION_NEW_MESSAGE");
			intent.putExtra("PARAM_1", from);
			intent.putExtra("PARAM_2", silent_notification);
			intent.putExtra("PARAM_3", message);
			LocalBroadcaster.getInstance(ChatService.this).send(intent);
		}
	};
	
	public void fetchOldPreferences() {
		try {
			// This method only reads OLD_PREFERENCES_SETTINGS_FETCHED; it never writes the flag
			// itself.
			boolean isSentUserSettings = preferences.getBoolean("OLD_PREFERENCES_SETTINGS_FETCHED", false);
			if (!isSentUserSettings) { // if true, then its fetched already
				SharedPreferences.Editor prefedit = PreferenceManager.getDefaultSharedPreferences(this).edit();
				// A fresh editor is passed to the profile manager; any of the three exception
				// types is logged, and a later call tries again.
				profileManager.getPreferences(prefedit);
			}
		} catch (XMPPException e) {
			logger.error("fetchOldPreferencesSettings()", e);
			e.printStackTrace();
		} catch (SmackException.NoResponseException e) {
			logger.error("fetchOldPreferencesSettings()", e);
			e.printStackTrace();
		} catch (SmackException.NotConnectedException e) {
			logger.error("fetchOldPreferencesSettings()", e);
			e.printStackTrace();
		}
	}

	/**
	 * Runs the broadcast-list migration only while OLD_BROADCASTLISTS_FETCHED is false, handing it
	 * an editor; this method never sets the flag.
	 */
	public void fetchOldBroadcastLists() {
		boolean isBLFetched = preferences.getBoolean("OLD_BROADCASTLISTS_FETCHED", false);
		if (isBLFetched == false) { // if true, then its fetched already
			SharedPreferences.Editor prefedit = PreferenceManager.getDefaultSharedPreferences(this).edit();
			broadcastListManager.migrateOldBroadcastLists(prefedit);
		}
	}

	/**
	 * Same pattern for groups: skipped once OLD_GROUPS_FETCHED is true, otherwise the asynchronous
	 * fetch gets an editor.
	 */
	public void fetchOldGroups() {
		boolean isFetched = preferences.getBoolean("OLD_GROUPS_FETCHED", false);
		if (isFetched == false) { // if true, then its fetched already
			SharedPreferences.Editor prefedit = PreferenceManager.getDefaultSharedPreferences(this).edit();
			groupChatManager.fetchOldGroupsAsync(prefedit);
		}
	}
	
	public void fetchOldBlacklist() {
		try {
			boolean isSentUserSettings = preferences.getBoolean("OLD_BLACKLIST_FETCHED", false);
			if (!isSentUserSettings) { // if true, then its fetched already
				profileManager.fetchOldBlacklist();
				SharedPreferences.Editor prefedit = PreferenceManager.getDefaultSharedPreferences(this).edit();
				// The flag is set only after profileManager.fetchOldBlacklist() returns without an error, so other
				// failures leave it false and the next call tries again.
				prefedit.putBoolean("OLD_BLACKLIST_FETCHED", true);
				prefedit.commit();
			}
		} catch (XMPPException.XMPPErrorException e) {
			e.printStackTrace();
			// An item-not-found error means there is no blacklist on the server, so the fetch is
			// marked done and not tried again. Other error conditions leave the flag false.
			if (e.getXMPPError() != null
					&& e.getXMPPError().getCondition() != null
					&& e.getXMPPError().getCondition().equals("item-not-found")) {

				SharedPreferences.Editor prefedit = PreferenceManager.getDefaultSharedPreferences(this).edit();
				prefedit.putBoolean("OLD_BLACKLIST_FETCHED", true);
				prefedit.commit();
			}
		} catch (SmackException.NoResponseException e) {
			logger.error("fetchOldBlacklist()", e);
			e.printStackTrace();
		} catch (SmackException.NotConnectedException e) {
			logger.error("fetchOldBlacklist()", e);
			e.printStackTrace();
		}

	}

	/**
	 * getActiveNetworkInfo gives null when no network is active, and that null is passed back to
	 * the caller.
	 */
	public NetworkInfo getNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork;
	}

	/**
	 * Initializes the service discovery of the message manager
	 */
	public final void initServiceDiscovery() {
		
		logger.debug("initServiceDiscovery()");
		// Needs the current connection, which is why initXMPPConnection calls it right after
		// building a new handle.
		messageManager.initServiceDiscovery();
	}
	
	/**
	 * Listens for ping replies on the connection and reports timeouts and connection state to this
	 * service.
	 */
	public PingManager pingPongManager = new PingManager(this) {

		@Override
		public void onPingTimeout(String stringId) {

			logger.info("[ConnectionSanity] mPingPongManager::onPongTimeoutReceived(string:" + stringId + ")");

			// Disconnecting sets skipReconnectFlag to true.
			stopReconnectAndDisconnect();
			// The flag is cleared here so the reconnectAfter below is not swallowed by the
			// disconnect just made.
			skipReconnectFlag.set(false);
			
			reconnectAfter(1000);
		}

		// Forwards the reported state to the connection manager; the authenticated flag is not
		// used.
		@Override
		public void notifyConnectionState(ConnectionState onError, boolean mIsAuthenticated) {

			logger.info("mPingPongManager::onRequestConnectionState(online:" + onError + ",b)");
			setConnectionState(onError);

		}
	};

	/**
	 * synchronized uses the service's monitor, so concurrent builds of the connection cannot
	 * interleave, and forwardMessage waits while one is in progress.
	 */
	@SuppressLint("TrulyRandom")
	public final synchronized void initXMPPConnection() {

		logger.debug("initXMPPConnection()");

		// Host and port are read from the sesplus.xmpp property each time a connection is built,
		// so changing the property affects the next connection.
		ConnectionConfiguration xmppConfig = new ConnectionConfiguration(
				xmppHost(), xmppPort());

        // Smack's own reconnection is off; reconnects go only through reconnectAfter and the
        // alarm.
        xmppConfig.setReconnectionAllowed(false);
        // No presence is sent at login; setAvailable sends it through the connection manager.
        xmppConfig.setSendPresence(false);
        xmppConfig.setCompressionEnabled(true);
        xmppConfig.setDebuggerEnabled(false);
		// With SecurityMode.required the connection fails if the server does not offer TLS.
		xmppConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);

		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// The TLS context checks server certificates with the application's trust manager and
			// a fresh SecureRandom.
			sslContext.init(null, new X509TrustManager[] {BipApplication.from(this).appManager},
					new SecureRandom());
			xmppConfig.setCustomSSLContext(sslContext);

		} catch (GeneralSecurityException e) {
			// If the context cannot be built, the error is logged and the configuration keeps no
			// custom SSL context.
			logger.error("initXMPPConnection()", e);
		}

		// The new handle replaces the previous reference; nothing here closes the old one.
		xmppConnection = new XmppConnectionHandle(xmppConfig) {

			@Override
			public void onCreated() {
			}

		};

		initServiceDiscovery();
	}

	/**
	 * Drives the connection: it calls prepareConnection to build the handle, createConnection to
	 * attach listeners, and onConnectionStateChanged after each change.
	 */
	public XmppConnectionManager connectionManager = new XmppConnectionManager(this) {

		@Override
		public void onConnectionStateChanged(ConnectionState new_state) {

			logger.info("mConnectionManager::onConnectionStateChanged(new_state:" + new_state + ")");

			Intent intent = new Intent();
			intent.setAction("ACTION_CONNECTION_STATE_CHANGED");
			// The state is sent as its ordinal, so receivers depend on the order of the
			// ConnectionState constants.
			intent.putExtra("PARAM_1", new_state.ordinal());
			LocalBroadcaster.getInstance(ChatService.this).send(intent);

			// Branches on getConnectionState, not new_state; with smackOnline false this reads
			// OFFLINE and neither branch runs.
			switch (getConnectionState()) {

			case ONLINE:
				handleLoginSuccess();
				break;
			case PUSH_FETCH:
				fetchPushNotificationMessages();
				break;
			}
		}

		// Attaches the message, presence, ping and group listeners, then the packet listeners, to
		// the current xmppConnection.
		@Override
		public void createConnection() {

			logger.info("mConnectionManager::onRegisterListeners()");

			// Connection Listeners
			messageManager.registerListener4();
			presenceManager.registerListeners();
			pingPongManager.registerListener3();
			groupChatManager.onConnectionReady();

			// Packet Listeners
			PacketManager.getInstance().registerListener2(xmppConnection);
			
		}

		// Only the ping listener is removed here; unregisterCallbacks removes the others.
		@Override
		public void cleanupConnection() {
			
			logger.info("mConnectionManager::onUnregisterPongListener()");

			// Ping Pong
			pingPongManager.unregisterListener3();
		}

		@Override
		public void onInvalidCredentials() {

			// Setting the flag drops the next reconnectAfter, so rejected credentials do not start
			// a reconnect loop.
			skipReconnectFlag.set(true);

			logger.info("mConnectionManager::onInvalidTimsUserDetected()");

			Intent intent = new Intent();
			intent.setAction("ACTION_INVALID_TIMS_USER");
			LocalBroadcaster.getInstance(ChatService.this).send(intent);
		}

		// Builds a fresh XmppConnectionHandle from the sesplus.xmpp host and port.
		@Override
		public void prepareConnection() {

			logger.info("mConnectionManager::onInitXMPPConnection()");
			initXMPPConnection();
		}

		// A failed connection stops every running task of the task manager.
		@Override
		public void onConnectionFailed() {
			taskManager.killAll();
		}

	};

	@Override
	public String getConnectionDetails() {
		String address = "";
		// An error message of "timeout" gives "\ntimeout". With smackOnline false or no error, the
		// result is empty.
		if (smackOnline && getConnectionError() != null) {
			address += '\n' + getConnectionError();
		}
		return address;
	}

	/**
	 * Shared by every fetch thread so that only one offline-message fetch runs at a time.
	 */
	public Lock fetchLock = new ReentrantLock();

	/**
	 * This method handles the fetching of the messages when
	 * push-notification is received.
	 */
	@Override
	public void fetchPushNotificationMessages() {

		// This early check avoids starting a thread when the state is not PUSH_FETCH.
		if (getConnectionState() != ConnectionState.PUSH_FETCH) {
			return;
		}

		new Thread() {

			@Override
			public void run() {

				// The lock keeps fetches one at a time, so two pushes arriving together never run
				// fetchOfflineMessages concurrently. The state is checked again inside the lock
				// because it may have changed since the check before the thread started.
				fetchLock.lock();
				try {
					if (getConnectionState() == ConnectionState.PUSH_FETCH) {
						logger
								.info(new StringBuilder("fetchPushNotificationMessages()")
										.append("pushfetch on Chat Service"));
						// Runs under the lock, so a second push that arrives meanwhile waits and
						// then checks the state again.
						messageManager.fetchOfflineMessages();
					}
					else {
						logger
								.info(new StringBuilder("fetchPushNotificationMessages()")
										.append("pushfetch on Chat Service NOT ALLOWED"));
					}
				} catch (Exception e) {

					// Any exception is logged, and the finally block still releases the lock.
					logger.error("fetchPushNotificationMessages()");
					e.printStackTrace();
				}
				finally {

					fetchLock.unlock();
				}
			}
		}.start();
	}

	/**
	 * Uses the same monitor as initXMPPConnection, so forwards are handled one at a time and never
	 * overlap with a connection being built.
	 */
	@Override
	public synchronized void forwardMessage(String pid, String to) {

		messageManager.forwardMessage(pid, to);
	}

	@Override
	public void sendMessage(String jid, String message, String chatJid, String previousId, int status,
			int isGroup, int isSecret) {

		logger.info("sendMessage(user:" + jid + ",...)'mIsSmackOnline:" + smackOnline + "'");

		// While smackOnline is false the message is dropped without an error to the caller; two of
		// the manager's arguments are passed as null and 0.
		if (smackOnline) {
			messageManager.sendMessage(jid, message, chatJid, previousId, status, isGroup, null, 0L,
					isSecret);
		}
	}

	/**
	 * Decides between dropping the reconnect, reconnecting now, or scheduling a wake-up alarm
	 * after the given delay in milliseconds.
	 */
	@Override
	public void reconnectAfter(int miliseconds) {

		// The skip is used only once: the flag is cleared and this call returns, so the call after
		// it proceeds.
		if (skipReconnectFlag.get()) {
			skipReconnectFlag.set(false);
			return;
		}
		// No reconnect while fetching push messages, so a fetch in progress is not replaced by a
		// full login.
		if (getConnectionState() == ConnectionState.PUSH_FETCH) {
			return;
		}
		// A delay of 0 logs in right away through connectOnline.
		if (miliseconds == 0) {
			connectOnline();
		}
		else {
			// The state reads RECONNECT_DELAYED until the alarm fires ReconnectAlarmReceiver,
			// which calls connectOnline.
			setConnectionState(ConnectionState.RECONNECT_DELAYED);
			logger.info(new StringBuilder("reconnectAfter(miliseconds:" + miliseconds + ")")
					.append("'connectionFailed - registering reconnect in ").append(miliseconds)
					.append("s'"));
			// RTC_WAKEUP wakes the device at the wall-clock time; a delay of 1000 fires about one
			// second from now.
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + miliseconds,
					reconnectIntent);
		}
	}

	/**
	 * Returns whatever setCurrentChatJid last stored, or null before the first call.
	 */
	@Override
	public String getCurrentChatJid() {

		return currentJid;
	}
}

/*
 * Drives an XMPP connection through a state machine guarded by a monitor and a read/write lock.
 * requestConnectionState compares the current and requested ConnectionState, then starts a
 * background connect, starts a background disconnect or just sets the state. doConnectAsync and
 * disconnectAsync each run on a new thread, serialized by connectionLock. doConnect replaces any
 * old connection with one built by subclass hooks, logs in from default shared preferences and
 * ends in ONLINE or PUSH_FETCH. In this class, state is written only in setConnectionState, which
 * clears errorMessage and then calls onConnectionStateChanged.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.sasl.SASLError;
import org.jivesoftware.smack.sasl.SASLErrorException;

public abstract class XmppConnectionManager extends BaseXmppManager {

    /**
     * Age limit for a CONNECTING attempt: an ONLINE request that arrives more than 14000 ms after
     * lastConnectAttemptTime resets the state to OFFLINE instead of waiting.
     */
    public static final long STATE_TIMEOUT_MS = 14000L;

    public Logger log = Logger.getLogger(XmppConnectionManager.class);

    public static final String TAG = "ConnectionManager";
    /**
     * Guards state: setConnectionState writes under the write lock and getConnectionState reads
     * under the read lock, so other threads see the latest value.
     */
    public final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();
    /**
     * Monitor held by the connect and disconnect threads, so at most one of their bodies runs at a
     * time; getConnectionLock exposes it.
     */
    public final Object connectionLock = new Object();
    /**
     * Listener registered on the connection, kept so that the next doConnect can remove it before
     * adding a fresh one.
     */
    public ConnectionListener connectionListener;
    public ConnectionState state = ConnectionState.OFFLINE;
    /**
     * Holds the last disconnect reason. Every setConnectionState call clears it, even one that
     * leaves the state unchanged.
     */
    public String errorMessage;
    /**
     * Stamped each time requestConnectionState starts a connection attempt. It stays 0 until the
     * first attempt.
     */
    public AtomicLong lastConnectAttemptTime = new AtomicLong(0);

    public XmppConnectionManager(SmackWrapper client) {
        super(client);
    }

    /**
     * Handles a lost connection: it logs, calls pause(2000), walks to the innermost cause, cleans
     * up, marks the state DISCONNECTED and keeps the message of that innermost cause. For example,
     * an exception that wraps an IOException, which in turn wraps a SocketException, yields the
     * SocketException's message. e must be non-null.
     */
    public final void onDisconnected2(Throwable e) {
        log.error("[ConnectionSanity] onDisconnected() :", e);
        Log.e(TAG, "[ConnectionSanity] onDisconnected: " + e);
        pause(2000);
        e.printStackTrace();
        Throwable reason = e;
        while (reason.getCause() != null) {
            reason = reason.getCause();
        }
        log.debug("onDisconnected(reason:" + reason + ")");
        cleanupConnection();
        // Set after the state, because setConnectionState clears the message.
        setConnectionState(ConnectionState.DISCONNECTED);
        errorMessage = reason.getLocalizedMessage();
    }

    /**
     * Start and stop need no work in this manager.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Only a not_authorized SASL error acts: it calls onInvalidCredentials and stores
     * is_invalid_user=true in default shared preferences. Other errors, or a missing failure, are
     * only logged.
     */
    public final void onSaslError(SASLErrorException e) {
        log.error("onSASLError: ", e);
        if (e.getSASLFailure() != null) {

            SASLError error = e.getSASLFailure().getSASLError();
            if (error != null) {

                switch (error) {
                    case not_authorized:
                        onInvalidCredentials();

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("is_invalid_user", true);
                        // commit() writes synchronously, so the flag is saved before this method
                        // returns.
                        editor.commit();
                        break;
                }


            }

        }
    }

    /**
     * synchronized so that only one request evaluates a transition at a time; the actual connect
     * or disconnect then runs on a background thread.
     */
    public synchronized void requestConnectionState(ConnectionState new_state) {
        ConnectionState currentState = getConnectionState();
        log.debug("requestConnectionState " + currentState + " -> " + new_state);

        // Requesting the current state does nothing, and a PUSH_FETCH request is ignored while
        // ONLINE, so a push fetch never downgrades an online session.
        if (new_state == state) {
            return;

        } else if (state == ConnectionState.ONLINE && new_state == ConnectionState.PUSH_FETCH) {
            return;
        }

        switch (new_state) {
            case ONLINE:
            case PUSH_FETCH: {

                switch (currentState) {
                    case OFFLINE:
                    case DISCONNECTED:
                    case RECONNECT_DELAYED:
                    case DISCONNECTING: {
                        // Without a network, the request is dropped and the state stays as it was,
                        // so a later request has to retry.
                        if (!isNetworkConnected()) {
                            log.info("network not connected");
                            return;
                        }

                        // The state moves to CONNECTING and the time is stamped before the thread
                        // starts, so repeated requests fall into the CONNECTING branch below and
                        // do not start a second connect.
                        setConnectionState(ConnectionState.CONNECTING);
                        lastConnectAttemptTime.set(System.currentTimeMillis());
                        boolean _isPushFetch = (new_state == ConnectionState.PUSH_FETCH);
                        // An app in the background always connects in push-fetch mode, even when
                        // ONLINE was requested. Push-fetch mode sends no available presence and
                        // ends in PUSH_FETCH.
                        if (AppLifecycleManager.isAppOnForeground(getContext())) {
                            doConnectAsync(_isPushFetch);
                        } else {
                            doConnectAsync(true);
                        }
                        return;
                    }

                    case CONNECTING: {
                        //Nothing to be done at this state, except if it goes beyond timeout
                        if (new_state == ConnectionState.ONLINE) {
                            long ms_since_last_connect_attempt = System.currentTimeMillis() - lastConnectAttemptTime.get();
                            if (ms_since_last_connect_attempt > STATE_TIMEOUT_MS) {
                                setConnectionState(ConnectionState.OFFLINE);
                                return;
                            }
                        }
                        return;
                    }

                    // Upgrades a push-fetch session to ONLINE. The available presence is sent only
                    // when the app is in the foreground, but the state becomes ONLINE either way.
                    // A NotConnectedException leaves the state at PUSH_FETCH.
                    case PUSH_FETCH: {
                        try {
                            if (AppLifecycleManager.isAppOnForeground(getContext())) {
                                getConnection().sendPacket(new Presence(Presence.Type.available));
                                log.debug("requestConnectionState(new_state)" + "'PUSH_FETCH sendPacket( Presence( available));'");
                            }

                            setConnectionState(ConnectionState.ONLINE);
                            return;

                        } catch (SmackException.NotConnectedException e) {
                            log.error("requestConnectionState(new_state)" + "'PUSH_FETCH ERROR sendPacket( Presence( available));'", e);
                            return;
                        }
                    }

                    default: {
                        log.warn("unhandled state");
                    }
                    return;
                }
            }

            // A DISCONNECTED request from an active or connecting state passes through
            // DISCONNECTING to an async disconnect, which ends in OFFLINE rather than
            // DISCONNECTED. From any other state it only logs.
            case DISCONNECTED: {
                switch (currentState) {
                    case ONLINE:
                    case PUSH_FETCH:
                    case CONNECTING: {
                        setConnectionState(ConnectionState.DISCONNECTING);
                        disconnectAsync();
                        return;
                    }

                    default: {
                        log.warn("unhandled state");
                        return;
                    }
                }
            }

            case OFFLINE: {
                switch (currentState) {
                    case ONLINE:
                    case PUSH_FETCH:
                    case CONNECTING: {
                        setConnectionState(ConnectionState.DISCONNECTING);
                        disconnectAsync();
                        return;
                    }

                    // A pending delayed reconnect is dropped by setting OFFLINE directly. The
                    // break then falls through to the warning below, so this case logs "unhandled
                    // state" as well.
                    case RECONNECT_DELAYED: {
                        setConnectionState(ConnectionState.OFFLINE);
                        break;
                    }

                    // Already on the way down, so nothing more is done.
                    case DISCONNECTING:
                        return;

                }

                log.warn("unhandled state");
                return;
            }

            // RECONNECT_DELAYED is refused while connecting or connected. From any other state it
            // is set directly, and the warning is still logged.
            case RECONNECT_DELAYED: {
                switch (currentState) {
                    case CONNECTING:
                    case PUSH_FETCH:
                    case ONLINE: {
                        log.warn("unhandled state");
                        return;
                    }

                    default: {
                        setConnectionState(new_state);
                        log.warn("unhandled state");
                        return;
                    }
                }
            }
        }

        // Reached only when new_state matches none of the cases above, such as CONNECTING or
        // DISCONNECTING; every handled branch returns earlier.
        log.warn("unhandled state");
        return;

    }

    /**
     * On a new thread under connectionLock, it skips the work when already OFFLINE; otherwise it
     * disconnects and sets OFFLINE. With no connection object, or on a NotConnectedException, the
     * state stays as it was, usually DISCONNECTING.
     */
    public final void disconnectAsync() {
        new Thread() {
            @Override
            public void run() {
                synchronized (connectionLock) {
                    log.debug("disconnectOnConnectionThread()");


                    ConnectionState currentState = getConnectionState();

                    switch (currentState) {
                        case OFFLINE: {
                            log.warn("already offline");
                            return;
                        }

                        default: {
                            try {
                                if (getConnection() != null) {
                                    getConnection().disconnect();
                                    setConnectionState(ConnectionState.OFFLINE);

                                }
                            } catch (SmackException.NotConnectedException e) {
                                log.error("disconnectOnConnectionThreadDISCONNECT ERROR", e);
                            }
                        }
                    }
                }
            }
        }.start();

    }

    /**
     * Starts a thread that, under connectionLock, skips the connect if already ONLINE or
     * PUSH_FETCH and otherwise runs doConnect. Any other exception calls onConnectionFailed, then
     * onDisconnected2, which leaves the state DISCONNECTED, and last a best-effort disconnect
     * whose own errors are only printed.
     */
    public final void doConnectAsync(final boolean isPushFetch) {
        log.debug("doConnectOnConnectionThread " + isPushFetch);
        new Thread() {
            @Override
            public void run() {
                synchronized (connectionLock) {
                    ConnectionState currentState = getConnectionState();

                    switch (currentState) {
                        case PUSH_FETCH:
                        case ONLINE: {
                            log.warn("already online");
                            return;
                        }

                        default: {

                            log.debug("doConnectOnConnectionThread(isPushFetch:" + isPushFetch + ")");
                            try {
                                doConnect(isPushFetch);

                            } catch (SASLErrorException e) {
                                // This class changes no state on this path, so the state stays
                                // CONNECTING unless a subclass hook changes it.
                                e.printStackTrace();
                                log.error("[ConnectionSanity] - SASLErrorException'", e);
                                handleSaslError(XmppConnectionManager.this, e);

                            } catch (Exception e) {
                                e.printStackTrace();
                                log.error("[ConnectionSanity] - Connection Failed on exception, service should be restarted'", e);
                                onConnectionFailed();
                                handleConnectionError(XmppConnectionManager.this, e);
                                try {
                                    getConnection().disconnect();

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            return;
                        }

                    }
                }
            }
        }.start();
    }

    /**
     * Sends an available or unavailable presence. A NotConnectedException is logged and swallowed,
     * so callers get no sign of failure.
     */
    public void sendPresence(boolean _isAvailable) {
        Presence.Type avail_type;

        if (_isAvailable) {
            avail_type = Presence.Type.available;

        } else {
            avail_type = Presence.Type.unavailable;
        }

        try {
            Presence pres = new Presence(avail_type);
            getConnection().sendPacket(pres);

        } catch (SmackException.NotConnectedException e) {
            Log.e(TAG, "sendPresenceAvail", e);
        }
    }

    /**
     * Shares its monitor with requestConnectionState. onConnectionStateChanged runs after the
     * write lock is released, and only when the value actually changed.
     */
    public synchronized void setConnectionState(ConnectionState value) {
        log.debug("setConnectionState " + value);
        Lock l = stateLock.writeLock();
        try {
            l.lock();
            errorMessage = null;

            if (value == state) {
                // Returning inside try still runs finally, so the lock is released on this path
                // too.
                return;
            }

            state = value;

        } finally {
            l.unlock();
        }
        onConnectionStateChanged(value);
    }

    /**
     * Runs these steps in order: set CONNECTING, shut down any old connection, let subclass hooks
     * prepare and create a new one, connect, swap the listener, log in if needed, send an optional
     * presence, then check authentication. Any exception it throws reaches doConnectAsync.
     */
    public boolean doConnect(boolean isPushFetch) throws Exception {
        log.debug("doConnect(pushfetch:" + isPushFetch + ")" + "'SRV_LIFE_CYCLE doConnect()'");
        Log.d("SRV_LIFE_CYCLE", "doConnect");

        setConnectionState(ConnectionState.CONNECTING);

        // A failure to shut down the previous connection is logged and ignored, so a fresh
        // connection can still be made.
        try {
            XmppConnectionHandle conn = getConnection();
            if (conn != null) {
                conn.shutdown();
            }
        } catch (Exception e) {
            log.error("doConnect(pushfetch)" + "'conn.shutdown() failed:'", e);
            logError("conn.shutdown() failed: " + e);
        }

        prepareConnection();
        createConnection();
        getConnection().connect();
        // A connect() call that returns without throwing but leaves no connection is turned into a
        // ConnectionException, so callers see a single failure path.
        if (!getConnection().isConnected()) {
            log.error("doConnect(pushfetch)" + "'SMACK connect failed without exception!'", new ConnectionException(
                    "SMACK connect failed without exception!"));
            throw new ConnectionException("SMACK connect failed without exception!");
        }


        // The previous listener is removed before the new one is created and added, so the
        // listener from an earlier call does not stay registered alongside the new one.
        if (connectionListener != null) {
            getConnection().removeConnectionListener(connectionListener);
        }

        connectionListener = createConnectionListener();
        getConnection().addConnectionListener(connectionListener);


        if (!getConnection().isAuthenticated()) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());

            String b2m;
            try {
                // The login name is the part before the first '@' of the formatted stored account
                // ID, so "user@host" gives "user" and an ID without '@' is used whole. Any
                // exception while formatting falls back to an empty name.
                b2m = JidFormatter.format(sp.getString("account_jabberID", "")).split("@")[0];
            } catch (Exception e) {
                e.printStackTrace();
                b2m = "";
            }
            //now we want to send b2m as login in place of jid

            try {
                // The password and resource also come from default shared preferences, defaulting
                // to an empty string and a fixed name.
                getConnection().login(
                        b2m,
                        sp.getString("password", ""),
                        sp.getString("account_resource", "BipMobileClient"));

            } catch (Exception e) {
                log.error("ConnectionSanity login failed :", e);
                // Only SASL failures go to the crash reporter, and a failure of the reporter
                // itself is logged when it has a message. The login exception is rethrown in every
                // case.
                if (e instanceof SASLErrorException) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (Exception e1) {
                        if (e1.getMessage() != null) {
                            Log.e("Fabric must init", e1.getMessage());
                        }
                    }
                }
                throw e;
            }
        }

        // A push fetch connects without announcing availability.
        if (!isPushFetch) {
            getConnection().sendPacket(new Presence(Presence.Type.available));
        }

        // Checked even after a login that did not throw, so ONLINE or PUSH_FETCH is set only for
        // an authenticated session.
        if (!isAuthenticated()) {
            log.error("doConnect(pushfetch)" + "'SMACK connected, but authentication failed.'", new ConnectionException(
                    "SMACK connected, but authentication failed"));

            throw new ConnectionException("SMACK connected, but authentication failed");
        }


        if (!isPushFetch) {
            setConnectionState(ConnectionState.ONLINE);
        } else {
            setConnectionState(ConnectionState.PUSH_FETCH);
        }

        return true;
    }

    public abstract void prepareConnection();

    public abstract void createConnection();

    public abstract void cleanupConnection();


    public abstract void onConnectionFailed();

    /**
     * The last root-cause message from onDisconnected2, or null after any later setConnectionState
     * call.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @return the connectionState
     */
    public ConnectionState getConnectionState() {
        Lock l = stateLock.readLock();
        try {
            l.lock();
            return state;
        } finally {
            l.unlock();
        }
    }

    /**
     * The listener mostly logs. connectionClosed only calls pause(3000), while
     * connectionClosedOnError also sets DISCONNECTED afterward, so a later request can connect
     * again.
     */
    public final ConnectionListener createConnectionListener() {
        return new ConnectionListener() {
            @Override
            public void authenticated(XMPPConnection arg0) {
                log.debug("doConnect(pushfetch)" + "[mConnectionListener::authenticated()]'ConnectionWatch - auth'");
                Log.d("ConnectionWatch", "auth");
            }

            @Override
            public void connected(XMPPConnection arg0) {
                log.debug("doConnect(pushfetch)" + "[mConnectionListener::connected()]'ConnectionWatch - connected'");
                Log.d("ConnectionWatch", "connected");
            }

            @Override
            public void connectionClosed() {
                log.error("[ConnectionSanity] connectionClosed()");
                Log.e("ConnectionListener", "isConnected Connection Closed!!");
                pause(3000);

            }

            @Override
            public void connectionClosedOnError(Exception arg0) {
                log.error("[ConnectionSanity] - Connection Closed On Error'", arg0);
                Log.e("ConnWatchdog", " Connection Closed On Error");
                pause(3000);
                // no longer online, so the reconnect alarm connects again
                setConnectionState(ConnectionState.DISCONNECTED);

            }

            @Override
            public void reconnectingIn(int arg0) {
                log.debug("doConnect(pushfetch)" + "[mConnectionListener::reconnectingIn()]" +
                        "'ConnectionWatch - reconnecting in " + arg0 + "'");
                Log.d("ConnectionWatch", "reconnecting in " + arg0);
            }

            @Override
            public void reconnectionFailed(Exception arg0) {
                log.error("doConnect(pushfetch)" + "[mConnectionListener::reconnectionFailed()]'ConnectionWatch - reconnect fail'",
                        arg0);
                Log.d("ConnectionWatch", "reconnect fail");
            }

            @Override
            public void reconnectionSuccessful() {
                log.debug("doConnect(pushfetch)" + "[mConnectionListener::reconnectionSuccessful()]" +
                        "'ConnectionWatch - reconnect success'");
                Log.d("ConnectionWatch", "reconnect success");
            }
        };
    }

    /**
     * Static forwarders to instance members; the connect thread calls handleSaslError and
     * handleConnectionError.
     */
    public static Object getConnectionLock(XmppConnectionManager inst) {
        return inst.connectionLock;
    }

    public static void handleSaslError(XmppConnectionManager inst, SASLErrorException e) {
        inst.onSaslError(e);
    }

    public static void handleConnectionError(XmppConnectionManager inst, Throwable e) {

        inst.onDisconnected2(e);
    }


    /**
     * Subclass hooks: the first runs on a not_authorized SASL error before the flag is stored, and
     * the second runs after each actual state change.
     */
    public abstract void onInvalidCredentials();

    public abstract void onConnectionStateChanged(ConnectionState value);
}

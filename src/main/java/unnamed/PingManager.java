/*
 * Checks an XMPP connection with ping/pong. registerListener3 installs a listener on IQ packets
 * and starts two threads: a pinger that sends one ping per interval and a timeout thread that
 * polls every second. sendServerPing records the ping's id and send time, and handlePong clears
 * them when an IQ arrives. The timeout thread reports an unanswered ping to onPingTimeout once it
 * is older than the timeout. The pending id and send time are shared by the three threads, and
 * unregisterListener3 stops both threads through the running flag.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ping.packet.Ping;

/**
 * Ping-Pong işlemini gerçekleştiren sınıf
 */

public abstract class PingManager extends BasePingManager  {

    public Logger logger = Logger.getLogger(PingManager.class);

    public PacketListener pongListener;
    /**
     * Zero means no ping is awaiting an answer, and the timeout thread ignores that state.
     */
    public AtomicLong lastPingSentTime = new AtomicLong(0);
    public String pendingPingId;
    /**
     * Replaced on each registration; each pair of threads holds its own instance, so clearing one
     * stops only that pair.
     */
    public AtomicBoolean running = new AtomicBoolean(true);
    public Thread pingerThread,timeoutThread;

    public AtomicBoolean pingEnabled = new AtomicBoolean(false);

    public static final int PING_INTERVAL = (1000 * 60);    // 60 saniyede bir ping atar, eğer süre içerisinde pong paketi dönmezse timeout oluyor
    /**
     * A ping counts as lost once it is more than 30 seconds old, detected with up to a second of
     * polling delay.
     */
    public static final int PING_TIMEOUT = (1000 * 30);


    public PingManager(SmackWrapper smackWrapper) {
        super(smackWrapper);
    }

    /**
     * Pong Paketleri için listener oluşturur ve PingPong işlemlerinin başlamasını sağlar
     */
    @Override
    public void registerListener3() {
        logger.debug("registerListener()");
        Log.d("PingManager","Ping Pong register Listener ");
        // Cleared so the first ping is not skipped by the "still waiting" check in
        // sendServerPing.
        pendingPingId = null;
        // Removing the old listener first keeps repeated registration from stacking listeners that
        // would each call handlePong.
        if (pongListener != null)
            getConnection().removePacketListener(pongListener);

        pongListener = new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                if (packet == null)
                    return;
                // Every IQ packet passes the filter, not just pongs; handlePong logs ids that do
                // not match as estimated replies.
                handlePong(packet.getPacketID());
            }
        };

        getConnection().addPacketListener(pongListener, new PacketTypeFilter(IQ.class));

        // Stops any earlier pair of threads; the new threads capture threadRunning rather than the
        // field, so each pair follows only its own flag.
        running.set(false);
        running = new AtomicBoolean(true);
        final AtomicBoolean threadRunning = running;

        pingerThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The first ping goes out one full interval after registration.
                    Thread.sleep(getPingInterval());
                } catch (InterruptedException e) {
                    logger.error("registerListener()[pingerThread::Thread.sleep(PING_INTERVAL);]", e);
                    e.printStackTrace();
                }
                // The flag is checked only between sleeps, so after it is cleared the thread can
                // run for up to one more interval.
                while (threadRunning.get()) {
                    try {
                        // A NotConnectedException is logged and the loop goes on, so another ping
                        // is tried after the next sleep.
                        sendServerPing();
                    } catch (SmackException.NotConnectedException e) {
                        logger.error("registerListener()[pingerThread::sendServerPing();]", e);
                        e.printStackTrace();
                    }
                    try {
                        Thread.sleep(getPingInterval());
                    } catch (InterruptedException e) {
                        logger.error("registerListener()[pingerThread::Thread.sleep(PING_INTERVAL);]", e);
                        e.printStackTrace();
                    }
                }
                Log.d("PingManager","pingerThread DEAD ");
                logger.debug("registerListener()[pingerThread::run();]'pingerThread DEAD'");
            }
        };
        pingerThread.start();

        timeoutThread = new Thread() {
            @Override
            public void run() {
                //
                //  ping timeout handler
                while (threadRunning.get()) {
                    long lastPingTime = lastPingSentTime.get();
                    long timeSinceLastPing = System.currentTimeMillis() - lastPingTime;
                    // Example: a ping is sent at T; at a poll past T+30s, say T+31s, 31000 > 30000
                    // and onPingTimeout fires.
                    if (lastPingTime != 0 && timeSinceLastPing > getPingTimeout()) {
                        Log.e("Ping", "Ping: timeout for " + pendingPingId);
                        logger.error("registerListener()[timeoutHandlerThread::run();]'Ping - timeout for " + pendingPingId + "'");
                        onPingTimeout(pendingPingId);
                        // Resetting the time makes the timeout fire once per ping; pendingPingId
                        // stays set, so sendServerPing keeps skipping until an IQ arrives or
                        // registration runs again.
                        lastPingSentTime.set(0);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        logger.error("registerListener()[timeoutHandlerThread::Thread.sleep(1000);]", e);
                        e.printStackTrace();
                    }
                }
                try {
                    // After the flag is cleared, the thread still sleeps one timeout period before
                    // it ends.
                    Thread.sleep(getPingTimeout());
                } catch (InterruptedException e) {
                    logger.error("registerListener()[timeoutHandlerThread::Thread.sleep(PING_PACKET_TIMEOUT);]", e);
                    e.printStackTrace();
                }
            }
        };
        timeoutThread.start();
    }

    @Override
    public void unregisterListener3() {
        Log.d("PingManager","Ping Pong unregister Listener ");
        logger.debug("unregisterListener()'Ping Pong unregister Listener'");
        try{
            // Threads are not interrupted; each ends after its current sleep.
            running.set(false);
            XMPPConnection xmppConnection=getConnection();
            if(xmppConnection!=null)
                xmppConnection.removePacketListener(pongListener);
        } catch (Exception e) {
            logger.error("unregisterListener()", e);
            e.printStackTrace();
        }
    }

    public abstract void onPingTimeout(String pendingPingId);

    /**
     * Pong paketleri burada karşılanıyor
     *
     * @param pongId : pong paketinin id'si (pingPacket ile aynı olması gerekiyor)
     */

    public void handlePong(String pongId) {
        // Measured against the stored send time; for a ping sent 250 ms earlier this logs 0.250s.
        long pingResponse = System.currentTimeMillis() - lastPingSentTime.get();
        // A matching id is the reply to this class's own ping; any other IQ is logged with an
        // estimated latency.
        if (pongId != null && pongId.equals(pendingPingId)) {
            logger.info(String.format("[ConnectionSanity] gotServerPong(pongID:" + pongId + ") 'Pong received: server latency %1.3fs'", pingResponse / 1000.0));
            Log.i("Smack impl", String.format("Pong received: server latency %1.3fs", pingResponse / 1000.0));
        } else {
            logger.info("[ConnectionSanity] got auto Server Pong ");
            Log.i("Smack impl", String.format("Pong received: server latency %1.3fs (estimated)", pingResponse / 1000.0));
        }
        // Any received IQ clears the pending state, so the next interval sends a new ping.
        synchronized (this) {
            pendingPingId = null;
            lastPingSentTime.set(0);
        }
    }

    /**
     * PING paketlerini atan metod
     */
    public void sendServerPing() throws SmackException.NotConnectedException {

        // Without an authenticated connection, no ping is sent and subclasses are told through
        // notifyConnectionState with auto retry off.
        if (!(getConnection() != null && getConnection().isAuthenticated())) {
            log("Ping: requested, but not connected to server.");
            logger.error("sendServerPing()" + "'Ping - requested, but not connected to server.'");
            notifyConnectionState(ConnectionState.ONLINE,false);
            return;
        }
        // At most one ping is outstanding at a time.
        if (pendingPingId != null) {
            logger.error("sendServerPing()" + "'Ping - requested, but still waiting for " + pendingPingId + "'");
            log("Ping: requested, but still waiting for " + pendingPingId);
            return; // a ping is still on
        }
        // Ping atar.
        Ping ping = new Ping();
        ping.setType(IQ.Type.GET);
        ping.setTo(com.sysabex.sesplus.xmpp.ChatService.xmppHost());
        // The id and time are stored before sending, so a fast reply finds them already set when
        // handlePong compares ids.
        synchronized (this) {
            lastPingSentTime.set(System.currentTimeMillis());
            pendingPingId = ping.getPacketID();
        }
        log("Ping: sending ping " + pendingPingId);
        getConnection().sendPacket(ping);
        logger.debug("[ConnectionSanity] " + "sendServerPing()" + "'Ping - sending ping " + pendingPingId + "'");
    }


    public static int getPingInterval() {
        return PING_INTERVAL;
    }

    public static int getPingTimeout() {
        return PING_TIMEOUT;
    }


    /**
     * Reads the pending id without taking the lock.
     */
    public static String getPendingPingId(PingManager that) {
        return that.pendingPingId;
    }

    public abstract void notifyConnectionState(ConnectionState errorConnectionState,boolean isAutoRetry);



}

/*
 * Converts incoming XMPP message stanzas into rows of the app's message and call-log tables and
 * sends outgoing chat messages, leaving UI hooks to subclasses. A packet listener passes each
 * stanza to a thread pool, where preprocessMessage drops control, status and server-time packets
 * and queues the rest. A background thread drains that queue every 500 ms and calls
 * processMessages, which acknowledges, converts, bulk-inserts, notifies and resumes transfers.
 * sendMessage sends at once when connected and otherwise stores the row with status 0 for
 * sendOfflineMessages; media rows are stored first and sent from onFtsUploadSuccess after their
 * upload.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.os.Vibrator;
import android.util.Log;

import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.response.UploadResponseBean;
import com.sysabex.sesplus.push.OfflineMessageHandler;
import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.entity.IncomingCallInfo;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.delay.packet.DelayInfo;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.offline.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.offline.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply the abstract hooks for notifications, error reporting, chat states, failed
 * sends and preferences. Everything else here works through the connection from BaseXmppManager
 * and through the message table via the content resolver, using the pid column as the key that
 * ties a stanza to its stored row.
 */
public abstract class ChatMessageManager extends BaseXmppManager {
    public static final String SELF_PREFIX = "SELF_";
    /**
     * Selects outgoing rows (direction 1) that are still at status 0. insertOutgoingMessage and
     * the not-ready branch of sendMessage both store rows in that state, and sendOfflineMessages
     * adds an age limit to this selection.
     */
    public static final String PENDING_OUTGOING_SELECTION = "direction = 1 AND status = 0";
    /**
     * Column set read by retryMessage and sendOfflineMessages; both look columns up by name, so
     * the order here does not matter, but every column they read must be listed or
     * getColumnIndexOrThrow fails.
     */
    public static final String[] MESSAGE_PROJECTION = {"message_type", "group_jid", "is_secret", "message_body", "date", "pid", "extra_a", "extra_b", "context"};
    /**
     * Columns forwardMessage needs to rebuild a stored message for a new recipient.
     */
    public static final String[] FORWARD_PROJECTION = {"message_type", "message_body", "extra_a", "extra_b", "context"};
    /**
     * Chat-state packets shared by every instance; updateChatState sets the recipient on one of
     * them for each call instead of building a new packet, and the constructor adds their state
     * extensions.
     */
    public static Message composingPacket = new Message();
    public static Message pausedPacket = new Message();
    public Logger logger = Logger.getLogger(ChatMessageManager.class);
    /**
     * Hand-off between the packet listener's worker threads, which add accepted messages, and the
     * MessagePostProcessor thread, which drains it in batches.
     */
    public BlockingQueue<Message> messageQueue;
    public ContactManager profileManager;
    public GroupChatManager groupChatManager;
    public PacketListener packetListener;
    public ExecutorService executor;
    /**
     * Sends outgoing messages and recognises incoming acknowledgement packets through isHandled in
     * preprocessMessage; its two hooks write a delivery status into the row whose pid matches the
     * acknowledged packet.
     */
    public AckCallback ackCallback = new AckCallback() {
        @Override
        public void onAck(String packetId) {
            updateStatusFromAck(ChatMessageManager.this, packetId, 3);
            onMessageFailed(packetId);
        }

        @Override
        public void onNack(String packetId) {
            updateStatusFromAck(ChatMessageManager.this, packetId, 1);
        }
    };
    /**
     * Time of the last vibration caused by a buzz message, used to keep vibrations more than two
     * seconds apart; the starting value of zero lets the first buzz vibrate.
     */
    public long lastBuzzTime = 0;

    public abstract void onNewMessage(String from, String message, boolean silent_notification);

    /**
     * Receives the error text of an error stanza from preprocessMessage, together with the
     * sender's bare JID; isCritical is false on that path.
     */
    public abstract void notifyMessageError(String companionJid, String error, boolean isCritical);

    /**
     * Called from the packet listener with the sender's JID and the chat-state element name, for
     * example composing or paused.
     */
    public abstract void onChatStateReceived(String from, String chatState);

    public abstract void onMessageFailed(String packetId);

    /**
     * Read in postProcessMessage for the inapp_vibration key with a default of false.
     */
    public abstract boolean getBooleanPreference(String key, boolean defValue);

    public ChatMessageManager(SmackWrapper smackable, GroupChatManager groupChatManager, ContactManager profileManager) {
        super(smackable);
        this.groupChatManager = groupChatManager;
        this.profileManager = profileManager;
        composingPacket.addExtension(new ChatStateExtension(ChatState.composing));
        pausedPacket.addExtension(new ChatStateExtension(ChatState.paused));
        // Core size 5 with an unbounded LinkedBlockingQueue: a ThreadPoolExecutor only starts
        // threads beyond the core size when its queue refuses a task, so at most five packets are
        // processed at once and further packets wait in arrival order.
        executor = new ThreadPoolExecutor(5, 10, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        messageQueue = new LinkedBlockingQueue<>();
        // Starts the batching thread at construction; it loops until interrupted, so each instance
        // owns one such thread for as long as it runs.
        new Thread(new MessagePostProcessor()).start();
    }

    public static String getJsonString(JSONObject jo, String key) {
        String ret = "";
        try {
            ret = jo.getString(key);
        } catch (Exception e) {
            // a missing key yields an empty string
        }
        return ret;
    }

    /**
     * Static bridge used by the anonymous ackCallback to write a status to the row with the given
     * pid.
     */
    public static void updateStatusFromAck(ChatMessageManager cmm, String packetId, int status) {
        cmm.updateMessageDeliveryState(packetId, status);
    }

    public static String[] getMessageProjection() {
        return MESSAGE_PROJECTION;
    }

    /**
     * Stores a pending outgoing text row (direction 1, status 0, type 1) for the given
     * conversation; the same JID fills both the companion and group columns, and the row matches
     * PENDING_OUTGOING_SELECTION until its status changes.
     */
    public static void insertOutgoingMessage(ContentResolver contentResolver, String companionJid, String message, int context) {
        ContentValues cv = new ContentValues();
        cv.put("direction", 1);
        cv.put("companion_jid", companionJid);
        cv.put("group_jid", companionJid);
        cv.put("message_body", message);
        cv.put("status", 0);
        cv.put("date", System.currentTimeMillis());
        cv.put("context", context);
        cv.put("message_type", 1);
        contentResolver.insert(ChatProvider.MESSAGES_URI, cv);
    }

    /**
     * Lets the inner post-processor call processMessages on its outer instance.
     */
    public static void processMessagesStatic(ChatMessageManager cmm, List<Message> msgs) {
        cmm.processMessages(msgs);
    }

    /**
     * Reads day-first timestamps such as the call-log times in info3, interpreted in the device's
     * default time zone. Null, blank or unparsable input falls back to the current device time
     * instead of failing, so every call-log entry built from it gets a date.
     */
    public static long parseTimestamp(String timestamp) {
        if (timestamp != null && !timestamp.trim().equals("")) {
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            try {
                Date date = dateFormat.parse(timestamp);
                return date.getTime();
            } catch (ParseException e) {
                return System.currentTimeMillis();
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * Consumes server-time stanzas (an attributes extension in tims:xmpp:server) and records
     * server time minus device time. Example: a server time of 1000500 ms while the device reads
     * 1000000 gives an offset of 500, which is applied in memory and persisted. It returns true
     * whenever the extension exists, even if the time fails to parse, so preprocessMessage never
     * stores such a stanza.
     */
    public final boolean isServerTimeMessageHandled(Message message) {
        DefaultPacketExtension p = (DefaultPacketExtension) message.getExtension("attributes", "tims:xmpp:server");
        if (p != null) {
            Log.d("Smack impl", "isServerTimeMessageHandled true");
            logger.debug("[ConnectionSanity] received message : " + message.getPacketID() + " is isServerTimeMessage");
            try {
                long serverTime = Long.parseLong(p.getValue("time"));
                long newTime = serverTime - System.currentTimeMillis();

                ServerTimeSync serverTimeSync = ServerTimeSync.getInstance(getContext());
                serverTimeSync.setOffset(newTime);
                ServerTimeSync.persistOffset(getContext(), newTime);
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("[ConnectionSanity] serverTimeMessage parse error : " + message.getPacketID(), e);
            }
            return true;
        }
        return false;
    }

    /**
     * Background loop that wakes every 500 ms and processes whatever preprocessed messages queued
     * up since the last pass, so a burst of stanzas becomes one bulk insert instead of many single
     * writes.
     */
    public class MessagePostProcessor implements Runnable {
        /**
         * Reused buffer; it is cleared before each drain, so it only ever holds the current batch.
         */
        public List<Message> messages = null;

        public MessagePostProcessor() {
            messages = new LinkedList<>();
        }

        public final void drainAndProcess() {
            messages.clear();
            // drainTo moves every queued message at once without blocking, so messages added while
            // a batch is processed wait for the next pass.
            messageQueue.drainTo(messages);
            if (messages.size() == 0) {

                return;
            }
            Log.i("Smack impl", "Post processing messages. Size:" + messages.size());
            logger.debug("MessagePostProcessor.execute()'Post processing messages. Size:" + messages.size() + "'");
            processMessagesStatic(ChatMessageManager.this, messages);

        }

        /**
         * An interrupt during the sleep ends the loop and the thread. Any Throwable from
         * processing is only logged, so one bad batch does not stop later ones; that batch has
         * already been drained and is not requeued. Passes that take over 50 ms have their
         * duration logged.
         */
        @Override
        public void run() {
            long start;
            do {
                try {
                    Thread.sleep(500);

                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                    logger.error("MessagePostProcessor.run()", ie);
                    break;
                }
                start = System.currentTimeMillis();
                try {
                    drainAndProcess();
                    long stop = System.currentTimeMillis();
                    long duration = stop - start;
                    if (duration > 50) {
                        Log.i("Smack impl", "[MessagePostProcessor] ElapsedTime:" + duration);
                        logger.debug("MessagePostProcessor.run() - ElapsedTime:" + duration);
                    }
                } catch (Throwable e) {
                    logger.error("MessagePostProcessor.run()", e);
                    e.printStackTrace();
                    if (e instanceof Exception) {
                        long stop = System.currentTimeMillis();
                        long duration = stop - start;
                    }
                }
            }
            while (true);
        }
    }

    /**
     * Asks the server for the offline messages it holds; a failure such as a missing connection is
     * logged and swallowed.
     */
    public void fetchOfflineMessages() {
        logger.debug("fetchOfflineMessages()");
        try{
            requestOfflineMessages();
        }catch (Exception e){
            logger.error("fetchOfflineMessages()[getOfflineMessagesInSeconds(2000)]", e);
        }
    }

    /**
     * Re-sends each stored message with this packet id to another JID. The context is chosen for
     * the new recipient instead of being read from the row, and the copy gets a fresh packet id
     * (null offlinePacketID) and no delay stamp. A failed send is printed and the loop goes on
     * with the next row.
     */
    public void forwardMessage(String packetID, String toJID) {
        logger.debug("forwardMessage(packetID:" + packetID + ",jid:" + toJID + ")");
        Cursor cursor = getContentResolver().query(ChatProvider.MESSAGES_URI, FORWARD_PROJECTION, "pid = ? ", new String[]{packetID}, null);
        int typeColumn = cursor.getColumnIndexOrThrow("message_type");
        int messageColumn = cursor.getColumnIndexOrThrow("message_body");
        int extraAColumn = cursor.getColumnIndexOrThrow("extra_a");
        int extraBColumn = cursor.getColumnIndexOrThrow("extra_b");
        while (cursor.moveToNext()) {
            int type = cursor.getInt(typeColumn);
            String message = cursor.getString(messageColumn);
            String extraA = cursor.getString(extraAColumn);
            String extraB = cursor.getString(extraBColumn);
            int context = ChatProvider.Messages.getMessageType(toJID);
            try {
                sendMessage(toJID, message, extraA, extraB, type, context, null, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        cursor.close();
    }

    /**
     * Sends an XEP-0013 offline-message fetch request; the server's replies arrive as ordinary
     * message stanzas through the packet listener.
     */
    public void requestOfflineMessages() throws SmackException.NotConnectedException {
        OfflineMessageRequest request = new OfflineMessageRequest();
        request.setFetch(true);
        getConnection().sendPacket(request);
    }

    /**
     * Returns width divided by height as the image appears on screen. Example: EXIF width 4000,
     * length 3000 and orientation 6 give 3000/4000 = 0.75, while orientation 1 gives about 1.33.
     * If the file cannot be read or a tag is missing (parseInt or equals then throws), it falls
     * back to decoding the bitmap bounds.
     */
    public final float getImageRatio(String img_path) {
        try {
            ExifInterface ei = new ExifInterface(img_path);
            String orientString = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
            String widthString = ei.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String heightString = ei.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            float width = Integer.parseInt(widthString);
            float height = Integer.parseInt(heightString);
            // orientations 6 and 8 are rotated by 90 degrees, so width and height swap
            if (orientString.equals("6") || orientString.equals("8")) {
                return height / width;
            } else {
                return width / height;
            }
        } catch (IOException | RuntimeException e) {
            logger.error("getRatioOfImage(String img_path)", e);
            e.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile read only the header and fill outWidth and
            // outHeight, so no pixel memory is allocated even for large images.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(img_path, options);
            return (float) options.outWidth / options.outHeight;
        }
    }

    /**
     * Returns the secret-message timer carried in the stanza, or 0 when there is none;
     * postProcessMessage stores it in both is_secret and secret_countdown_step.
     */
    public final int getSecretTime(Message msg) {
        SecretTimeExtension secretTimeExtension = (SecretTimeExtension) msg.getExtension("secret", "tims:xmpp:messageExtensions");
        if (secretTimeExtension != null) {
            return secretTimeExtension.getTime();
        }
        return 0;
    }

    /**
     * Turns freshly inserted rows into notifications and serves log-upload requests. Rows are
     * walked from last to first into a set whose equality is per group JID, and a HashSet keeps
     * the first element added, so each conversation yields one notification carrying its latest
     * message in the batch. Rows for the chat currently open and rows marked offline (status 4)
     * are skipped.
     */
    public void handleNotifications(List<ContentValues> messages) {
        logger.debug("handleNotifications(messages)");
        Set<IncomingMessage> incomingMessages = new HashSet<>();
        for (int i = messages.size() - 1; i > -1; i--) {
            // A log-request command produces no notification; instead it triggers zipping and
            // uploading the local log files.
            if (!messages.get(i).get("command").equals("C_Get_Client_Log")) {
                final ContentValues cv = messages.get(i);
                String groupJid = (String) cv.get("group_jid");
                if (getCurrentChatJid() != null && getCurrentChatJid().equals(groupJid)) {
                    continue;
                }
                String companionJid = (String) cv.get("companion_jid");
                int status = (Integer) cv.get("status");
                int msgType = (Integer) cv.get("message_type");
                String msg = (String) cv.get("message_body");
                String packetId = cv.getAsString("pid");
                int secret = (Integer) cv.get("is_secret");
                if (status == 4) {
                    continue;
                }
                IncomingMessage incomingMessage = new IncomingMessage(groupJid, companionJid, msgType, msg, secret > 0 ? true : false, packetId);
                incomingMessages.add(incomingMessage);
            } else {
                ArrayList<File> filesToBeUploaded = new ArrayList<File>();
                // Files whose names start with Ses come from the log directory, or from the
                // storage root when that directory is empty or unreadable; an exception while
                // listing the root is ignored and leaves files as it was.
                File[] files = AppStorage.getInstance().getLocalLogsDir().listFiles();
                if (files == null || files.length == 0) {
                    try {
                        files = AppStorage.getStorageRoot(BipApplication.getInstance()).listFiles();
                    } catch (Exception e) {
                    }
                }

                if (files != null && files.length > 0) {
                    for (File tempFile : files) {
                        if (tempFile.getName().startsWith("Ses")) {
                            filesToBeUploaded.add(tempFile);
                        }
                    }
                }
                File zippedSesPlusLogs;
                try {
                    zippedSesPlusLogs = AppStorage.zipFiles(filesToBeUploaded.toArray(new File[filesToBeUploaded.size()]), AppStorage.getInstance().getLocalLogsDir(), "upLogs");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("IO exception", "Log compression error");
                    // A compression failure returns from the whole method, so the notifications
                    // collected for this batch are not raised either.
                    return;
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), zippedSesPlusLogs);
                // upload the zipped log files and send back their link when the upload succeeds.
                Call<UploadResponseBean> c = getApiService().uploadLog(requestBody);
                // The upload runs asynchronously and every callback path deletes the uploaded log
                // files, whether the upload succeeded or not.
                c.enqueue(new Callback<UploadResponseBean>() {
                    @Override
                    public void onResponse(Call<UploadResponseBean> call, Response<UploadResponseBean> response) {
                        if (response != null && response.isSuccessful()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Sends the uploaded file's URL back as a JSON command in a
                                // one-to-one text message (type 1, context 0).
                                jsonObject.put("command", "C_Get_Client_Log_Response");
                                jsonObject.put("text", response.body().url);
                                jsonObject.put("command_id", 0x37);
                                sendMessage("support@xmpp.example", jsonObject.toString(), null, null, 1, 0, null, 0, 0);
                            } catch (JSONException e) {
                                Log.e("send zip url :", " JSONObject put method has an exception.");
                            }
                            Log.e(response.body().url, "SUCCESS");
                            SesPlusUtils.deleteUploadedLogs();
                        } else {
                            Log.e("Result : ", " FAIL TYPE 1");
                            SesPlusUtils.deleteUploadedLogs();
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadResponseBean> call, Throwable t) {
                        Log.e("Result : ", " FAIL TYPE 2");
                        SesPlusUtils.deleteUploadedLogs();
                    }
                });

            }
        }
        // Each remaining notification whose group JID is not the user's own JID is handed to
        // OfflineMessageHandler with its group, sender, type, body, secret flag and packet id.
        Iterator e = incomingMessages.iterator();
        while (e.hasNext()) {
            IncomingMessage msg = (IncomingMessage) e.next();
            logger.info(msg.toString());
            if (msg.groupJid != null && !msg.groupJid.equals(getOwnJid())) {
                OfflineMessageHandler offlineMessageHandler = new OfflineMessageHandler(getContext());
                offlineMessageHandler.handleXMPPMessage(msg.groupJid, msg.companionJid, msg.messageType, msg.message, msg.isSecret, "", msg.packetId);
            }
        }

    }

    /**
     * Advertises chat-state support through service discovery and registers a receipt listener;
     * each incoming XEP-0184 receipt calls updateStatus with status 2 for the id it acknowledges.
     * getConnection must already return a connection when this runs.
     */
    public void initServiceDiscovery() {
        logger.debug("initServiceDiscovery()");
        ServiceDiscoveryManager.getInstanceFor(getConnection()).addFeature("http://jabber.org/protocol/chatstates");
        DeliveryReceiptManager dm = DeliveryReceiptManager.getInstanceFor(getConnection());
        dm.addReceiptReceivedListener(new ReceiptReceivedListener() {
            @Override
            public void onReceiptReceived(String fromJid, String toJid, String receiptId) {
                Log.d("Smack impl", "got delivery receipt for " + receiptId);
                logger.debug("initServiceDiscovery()[onReceiptReceived(fromJid,toJid,receiptId:" + receiptId + ")]");
                updateStatus(receiptId, 2);
            }
        });
    }

    /**
     * Called with the packet id of a stored outgoing media message once its upload has finished.
     * It rebuilds the stanza from the row and sends it, or writes the row back with status 0 for a
     * later resend when the connection is not ready. Only rows still at status 0 are handled, and
     * only types 4, 6, 7 and 24 are sent here.
     */
    public void onFtsUploadSuccess(String packetID) {
        logger.debug("onFtsUploadSuccess(packetID" + packetID + ")");
        Cursor cursor = getContentResolver().query(ChatProvider.MESSAGES_URI, new String[]{"direction", "message_type", "message_body", "extra_a", "extra_b", "is_secret", "status", "group_jid", "context"}, "pid = ?", new String[]{packetID}, null);
        int directionColumn = cursor.getColumnIndexOrThrow("direction");
        int typeColumn = cursor.getColumnIndexOrThrow("message_type");
        int messageColumn = cursor.getColumnIndexOrThrow("message_body");
        int extraAColumn = cursor.getColumnIndexOrThrow("extra_a");
        int extraBColumn = cursor.getColumnIndexOrThrow("extra_b");
        int statusColumn = cursor.getColumnIndexOrThrow("status");
        int toJIDColumn = cursor.getColumnIndexOrThrow("group_jid");
        int contextColumn = cursor.getColumnIndexOrThrow("context");
        int secretChatColumn = cursor.getColumnIndexOrThrow("is_secret");
        if (cursor.moveToNext()) {
            cursor.getInt(directionColumn);
            int type = cursor.getInt(typeColumn);
            String message = cursor.getString(messageColumn);
            String extraA = cursor.getString(extraAColumn);
            String extraB = cursor.getString(extraBColumn);
            int status = cursor.getInt(statusColumn);
            String toJID = cursor.getString(toJIDColumn);
            int context = cursor.getInt(contextColumn);
            int secretChatTime = cursor.getInt(secretChatColumn);
            Message newMessage = null;
            // Context selects the stanza: 0 is a one-to-one chat with an active chat state, 1 a
            // groupchat and 2 a chat without chat state; all three ask for a delivery receipt.
            if (context == 0) {
                newMessage = new Message(toJID, Message.Type.chat);
                newMessage.setBody(message);
                newMessage.addExtension(new ChatStateExtension(ChatState.active));
                newMessage.addExtension(new DeliveryReceiptRequest());
            } else if (context == 1) {
                newMessage = new Message(toJID, Message.Type.groupchat);
                newMessage.addExtension(new DeliveryReceiptRequest());
                newMessage.setBody(message);
            } else if (context == 2) {
                newMessage = new Message(toJID, Message.Type.chat);
                newMessage.setBody(message);
                newMessage.addExtension(new DeliveryReceiptRequest());
            }
            // The is_secret column holds the timer length, so any positive value adds the timer
            // extension.
            if (secretChatTime > 0) {
                SecretTimeExtension secretTimeExtension = new SecretTimeExtension();
                secretTimeExtension.setTime(secretChatTime);
                newMessage.addExtension(secretTimeExtension);
            }
            // The current time converted with the server offset; it is only used when the row has
            // to be stored again.
            long startTS = ServerTimeSync.getInstance(getContext()).toServerTime(System.currentTimeMillis());
            if (status == 0) {
                float ratio = 0;
                switch (type) {
                    case 4:
                        DefaultPacketExtension pe = new DefaultPacketExtension("file", "tims:xmpp:messageTypes");
                        pe.setValue("type", "image");
                        ratio = getImageRatio(extraA.replace("file://", ""));
                        pe.setValue("aspectRatio", ratio + "");
                        newMessage.addExtension(pe);
                        newMessage.setBody(message);
                        // Keeping the stored packet id means receipts and acks for the sent stanza
                        // update this same row.
                        newMessage.setPacketID(packetID);
                        if (isReady()) {
                            ackCallback.send(getConnection(), newMessage);
                        } else {
                            // addMessageToDb updates the existing row by pid, so this resets its
                            // status to 0 instead of adding a second row.
                            addMessageToDb(1, toJID, getNickFromJid(toJID), message, extraA, extraB, 0, startTS, newMessage.getPacketID(),
                                    context, type, ratio, secretChatTime, 0);
                        }
                        break;
                    case 6:
                        DefaultPacketExtension dpe = new DefaultPacketExtension("file", "tims:xmpp:messageTypes");
                        dpe.setValue("type", "video");
                        ratio = getImageRatio(extraA.replace("file://", ""));
                        dpe.setValue("aspectRatio", ratio + "");
                        newMessage.addExtension(dpe);
                        newMessage.setBody(message);
                        newMessage.setPacketID(packetID);
                        if (isReady()) {
                            ackCallback.send(getConnection(), newMessage);
                        } else {
                            addMessageToDb(1, toJID, getNickFromJid(toJID), message, extraA, extraB, 0, startTS, newMessage.getPacketID(),
                                    context, type, ratio, secretChatTime, 0);
                        }
                        break;
                    case 7:
                        DefaultPacketExtension de = new DefaultPacketExtension("file", "tims:xmpp:messageTypes");
                        de.setValue("type", "audio");
                        // Audio carries no aspect ratio, so the stored ratio stays 0 on this path.
                        newMessage.addExtension(de);
                        newMessage.setBody(message);
                        newMessage.setPacketID(packetID);
                        if (isReady()) {
                            ackCallback.send(getConnection(), newMessage);
                        } else {
                            addMessageToDb(1, toJID, getNickFromJid(toJID), message, extraA, extraB, 0, startTS, newMessage.getPacketID(),
                                    context, type, ratio, secretChatTime, 0);
                        }
                        break;
                    case 24:
                        DefaultPacketExtension dpev = new DefaultPacketExtension("file", "tims:xmpp:messageTypes");
                        dpev.setValue("type", "caps");
                        // For caps, extra_a packs the item id and the aspect ratio as
                        // itemId:ratio; for example 12:1.5 sends itemId 12 and aspectRatio 1.5,
                        // while a value without a colon makes strings[1] throw.
                        String[] strings = extraA.split(":");
                        dpev.setValue("itemId", "" + strings[0]);
                        dpev.setValue("aspectRatio", "" + strings[1]);
                        newMessage.addExtension(dpev);
                        newMessage.setBody(message);
                        newMessage.setPacketID(packetID);
                        if (isReady()) {
                            ackCallback.send(getConnection(), newMessage);
                        } else {
                            addMessageToDb(1, toJID, getNickFromJid(toJID), message, extraA, extraB, 0, startTS, newMessage.getPacketID(),
                                    context, type, ratio, secretChatTime, 0);
                        }
                        break;
                }
                if (context == 2) {
                    attachSecretExtension(newMessage, message, extraA, extraB, type, secretChatTime, ratio);
                }
            }

        }
        cursor.close();
    }

    public final void attachSecretExtension(Message newMessage, String message, String extraA, String extraB, int type, int secretChatTime, float ratio) {
    }

    /**
     * Chooses the send time in this order: the sentTime extension; else the delay stamp of a
     * forwarded carbon copy; else a urn:xmpp:delay stamp, then the jabber:x:delay one; else the
     * current device time. The carbon check runs after the delay lookups, so it replaces them
     * whenever a carbon is present.
     */
    public final long getSentTimeOf(Message msg) {
        SentTimeExtension sentTimeExtension = (SentTimeExtension) msg.getExtension("sentTime", "tims:xmpp:messageExtensions");
        if (sentTimeExtension != null) {
            return sentTimeExtension.getSentTime();
        }
        CarbonExtension carbon = CarbonManager.getCarbon(msg);
        DelayInformation delay = (DelayInformation) msg.getExtension("delay", "urn:xmpp:delay");
        if (delay == null) {
            delay = (DelayInformation) msg.getExtension("x", "jabber:x:delay");
        }
        if (carbon != null) {
            delay = carbon.getForwarded().getDelayInfo();
        }
        return delay != null ? delay.getStamp().getTime() : System.currentTimeMillis();
    }

    /**
     * @param msg received packet
     * @return database entry result. returns null if:
     * - received message is an pushConfig message,
     * - received message body can't be parsed or carries a command that is handled elsewhere,
     * - received message info1 starts with an underscore
     */
    public final ContentValues postProcessMessage(Message msg) {
        // groupJid is the sender's bare JID; for a groupchat that is the room, while companionJid
        // below becomes the occupant nick.
        String groupJid = getBareJid(msg.getFrom());
        long ts = getSentTimeOf(msg);
        String msgBody = msg.getBody();
        // Any body that mentions pushConfig is dropped before JSON parsing.
        if (msgBody != null && msgBody.trim().contains("pushConfig")) {
            return null;
        }
        String commandText = "";
        String info1 = "";
        String info2 = "";
        String info3 = "";
        String info4 = "";
        String info5 = "";
        String info6 = "";
        String text = "";
        String otherPartyId = "";
        String whois = "";
        try {
            JSONObject jsonObject = new JSONObject(msgBody);
            commandText = jsonObject.getString("command");
            // These call-related commands are written to the incoming-call tables through
            // IncomingCallInfo and produce no chat row.
            if ("C_Process_Android_TCSI_Info".equals(commandText)) {
                Logger.getLogger(getClass()).info("C_Process_Android_TCSI_Info postProcessMessage");
                IncomingCallInfo.insertIncomingCallInfo(getContext(), jsonObject);
                return null;
            }
            if ("C_Process_Android_VC".equals(commandText)) {
                IncomingCallInfo.insertIncomingVerifiedCall(getContext(), jsonObject, msg.getPacketID());
                return null;
            }
            if ("C_Deliver_CWP".equals(commandText)) {
                final Calendar c = Calendar.getInstance();
                final String formattedDate = DateFormat.getDateTimeInstance().format(c.getTime());
                Log.e("Call With Picture ", formattedDate);
                IncomingCallInfo.insertIncomingImageCWP(getContext(), jsonObject, msg.getPacketID());
                return null;
            }
            if ("C_Deliver_Subject_Call".equals(commandText)) {
                return null;
            }
            // Network status responses keep info2 empty.
            if (!"C_Get_Network_Status_Response".equals(commandText)) {
                info2 = getJsonString(jsonObject, "info2");
            }
            otherPartyId = getJsonString(jsonObject, "otherPartyId");
            text = getJsonString(jsonObject, "text");
            info1 = getJsonString(jsonObject, "info1");
            // whois normally comes from info2; voicemail deliveries take it from info1, and later
            // steps override it again for call alerts and name-info responses.
            if ("C_Deliver_VM_Message".equals(commandText)) {
                whois = getJsonString(jsonObject, "info1");
            } else {
                whois = getJsonString(jsonObject, "info2");
            }
            info3 = getJsonString(jsonObject, "info3");
            info4 = getJsonString(jsonObject, "info4");
            info5 = getJsonString(jsonObject, "info5");
            info6 = getJsonString(jsonObject, "info6");
            // info4 and info7 are only logged here and not stored in the row; bulkInsertMessages
            // parses them again from the message body to build the temporary contact.
            final String info7 = getJsonString(jsonObject, "info7");
            logger.info("command : " + commandText);
            logger.info("info2 : " + info2);
            logger.info("otherPartyId : " + otherPartyId);
            logger.info("text : " + text);
            logger.info("info1 : " + info1);
            logger.info("whois : " + whois);
            logger.info("info3 : " + info3);
            logger.info("info4 : " + info4);
            logger.info("info5 : " + info5);
            logger.info("info6 : " + info6);
            logger.info("info7 : " + info7);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        if ("C_Deliver_Can_I_Call_You".equals(commandText)) {
            return null;
        }
        if ("C_Deliver_Can_I_Call_You_Response".equals(commandText)) {
            return null;
        }
        if (info1.startsWith("_")) {
            return null;
        }


        // Status starts at 0, becomes 3 for an error stanza and 4 when the stanza carries an
        // offline-delivery marker; the offline check runs last, so it wins over the error status.
        int delivery_status = 0;
        if (msg.getType() == Message.Type.error) {
            delivery_status = 3;
        }
        OfflineMessageInfo offlineMessageInfo = (OfflineMessageInfo) msg.getExtension("offline", "http://jabber.org/protocol/offline");
        if (offlineMessageInfo != null) {
            delivery_status = 4;
        }
        // Groupchat stanzas get context 1 and are keyed by the occupant nick; every other type
        // gets context 0 and the sender's bare JID.
        int context = 0;
        if (msg.getType() == Message.Type.groupchat) {
            context = 1;
        }
        String companionJid = "";
        if (context == 1) {
            companionJid = getNickFromJid(msg.getFrom());
        } else {
            companionJid = getBareJid(msg.getFrom());
        }
        DefaultPacketExtension timsExtension = (DefaultPacketExtension) msg.getExtension("tims:xmpp:messageTypes");
        int type = 1;
        ContentValues cv = new ContentValues();
        String waitingMetadata = "";
        String packetID = "";
        // For these two responses the row's pid comes from info1 instead of the stanza's own id;
        // the network status text goes to callstatus and the name-info text to whois.
        if (commandText.equals("C_Get_Network_Status_Response")) {
            packetID = info1;
            waitingMetadata = text;
        } else if (commandText.equals("C_Get_Name_Info_Response")) {
            packetID = info1;
            whois = text;
        } else {
            packetID = msg.getPacketID();
        }
        // For call alert, call-me and DND commands the whois column takes info1.
        if (commandText.equals("C_Deliver_CallAlert")
                || commandText.equals("C_Deliver_CallAlertPlus")
                || commandText.equals("C_Deliver_CallMe")
                || commandText.equals("C_Deliver_CallAlertBusy")
                || commandText.equals("C_Deliver_CallMeBusy")
                || commandText.equals("C_Process_DND")) {
            whois = info1;
        }

        // The is_secret column stores the timer length, not a flag, and the countdown step starts
        // at the same value.
        int secretTime = getSecretTime(msg);
        cv.put("direction", 0);
        cv.put("date", ts);
        cv.put("group_jid", groupJid);
        cv.put("companion_jid", companionJid);
        cv.put("message_body", msg.getBody());
        cv.put("command", commandText);
        cv.put("otherPartyId", otherPartyId);
        cv.put("info1", info1);
        cv.put("info2", info2);
        cv.put("info3", info3);
        cv.put("whois", whois);
        cv.put("info5", info5);
        cv.put("info6", info6);
        cv.put("callstatus", waitingMetadata);
        cv.put("m_text", text);
        cv.put("status", delivery_status);
        cv.put("pid", packetID);
        cv.put("context", context);
        cv.put("is_secret", secretTime);
        // media_ratio defaults to 0 and is only overwritten for image, video and caps.
        cv.put("media_ratio", 0);
        cv.put("secret_countdown_step", secretTime);

        Log.d("MESSAGEID", msg.getPacketID());

        // The message kind comes from the tims:xmpp:messageTypes extension: its type attribute, or
        // for buzz, location, contact and text also its element name. An unknown kind is logged
        // and stored as text (type 1).
        if ("image".equals(timsExtension.getValue("type"))) {
            logger.debug("[ConnectionSanity] received message : " + msg.getPacketID() + " is image");
            type = 4;
            // Media that arrived new or offline is stored with status 7, the value sendMessage
            // sets before a transfer continues, while an error status 3 is kept. An aspectRatio
            // that is missing or not a number is stored as 1.
            if (delivery_status == 0 || delivery_status == 4) {
                delivery_status = 7;
            }
            String ratio = timsExtension.getValue("aspectRatio");
            try {
                cv.put("media_ratio", Float.valueOf(ratio));
            } catch (Exception e) {
                cv.put("media_ratio", 1);
            }
            cv.put("status", delivery_status);
            cv.put("message_type", type);
            // The incoming message is also passed to BaseFragmentActivity.showImage with the
            // current activity, its type code and packet id; location and contact messages make
            // the same call below.
            BaseFragmentActivity.showImage(SesPlusUtils.currentActivity, 4, msg.getPacketID(), text, "", "");
        } else if ("video".equals(timsExtension.getValue("type"))) {
            logger.debug("[ConnectionSanity] received message : " + msg.getPacketID() + " is video");
            type = 6;
            if (delivery_status == 0 || delivery_status == 4) {
                delivery_status = 7;
            }
            String ratio = timsExtension.getValue("aspectRatio");
            try {
                cv.put("media_ratio", Float.valueOf(ratio));
            } catch (Exception e) {
                cv.put("media_ratio", 1);
            }
            cv.put("status", delivery_status);
            cv.put("message_type", type);
        } else if ("audio".equals(timsExtension.getValue("type"))) {
            logger.debug("[ConnectionSanity] received message : " + msg.getPacketID() + " is audio");
            type = 7;
            delivery_status = (delivery_status == 0 || delivery_status == 4) ? 7 : delivery_status;
            cv.put("status", delivery_status);
            cv.put("message_type", type);
        } else if ("sticker".equals(timsExtension.getValue("type"))) {
            logger.debug("[ConnectionSanity] received message : " + msg.getPacketID() + " is sticker");
            // Stickers keep their data and item id in extra_a and extra_b, and their status stays
            // as set above instead of moving to 7.
            String ae = timsExtension.getValue("stickerData");
            String be = timsExtension.getValue("itemId");
            type = 16;
            cv.put("message_type", type);
            cv.put("extra_a", ae);
            cv.put("extra_b", be);
        } else if ("caps".equals(timsExtension.getValue("type"))) {
            logger.debug("[ConnectionSanity] received message : " + msg.getPacketID() + " is caps");
            type = 24;
            try {
                // Caps store only the itemId in extra_a; the ratio goes to media_ratio, falling
                // back to 1 when it does not parse.
                cv.put("media_ratio", Float.valueOf(timsExtension.getValue("aspectRatio")));
            } catch(Exception e) {
                e.printStackTrace();
                cv.put("media_ratio", 1);
            }
            cv.put("status", delivery_status);
            cv.put("message_type", type);
            cv.put("extra_a", timsExtension.getValue("itemId"));
        } else if ("buzz".equals(timsExtension.getElementName()) || "buzz".equals(timsExtension.getValue("type"))) {
            logger.debug("[ConnectionSanity] received message : " + msg.getPacketID() + " is buzz");
            type = 5;
            long current = System.currentTimeMillis();
            AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Vibrates for one second only when more than 2000 ms have passed since the last
            // vibration, the ringer is not silent and inapp_vibration is on. Example: buzzes at 0,
            // 1.5 s and 2.5 s vibrate at 0 and 2.5 s; lastBuzzTime changes only when it vibrates,
            // so the 1.5 s buzz does not move the window.
            if ((current - lastBuzzTime) > 2000 && audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT && getBooleanPreference("inapp_vibration", false)) {
                Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(1000L);
                lastBuzzTime = current;
            }

            cv.put("message_type", type);
        } else if ("location".equals(timsExtension.getElementName()) || "location".equals(timsExtension.getValue("type"))) {
            logger.debug("[ConnectionSanity] received message : " + msg.getPacketID() + " is location");
            type = 2;
            delivery_status = (delivery_status == 0 || delivery_status == 4) ? 7 : delivery_status;
            // Coordinates are stored as strings, latitude in extra_a and longitude in extra_b, the
            // same columns sendMessage reads for type 2.
            String lat = timsExtension.getValue("lat");
            String lon = timsExtension.getValue("lon");
            cv.put("status", delivery_status);
            cv.put("message_type", type);
            cv.put("extra_a", lat);
            cv.put("extra_b", lon);
            BaseFragmentActivity.showImage(SesPlusUtils.currentActivity, 2, msg.getPacketID(), msg.getBody(), lat, lon);
        } else if ("contact".equals(timsExtension.getElementName()) || "contact".equals(timsExtension.getValue("type"))) {
            logger.debug("[ConnectionSanity] received message : " + msg.getPacketID() + " is contact");
            type = 8;
            // A contact arrives as a Base64 vCard in the value attribute; the decoded card gives
            // the display name for extra_a, and the result of writeVCardFile goes to extra_b.
            String enc = timsExtension.getValue("value");
            String vcard = BitmapCache.decodeBase64String(enc);
            String displayName = ContactSyncHelper.parseVCardName(vcard);
            String phoneNumber = ContactSyncHelper.writeVCardFile(vcard);
            cv.put("message_type", type);
            cv.put("extra_a", displayName);
            cv.put("extra_b", phoneNumber);
            BaseFragmentActivity.showImage(SesPlusUtils.currentActivity, 8, msg.getPacketID(), msg.getBody(), displayName, phoneNumber);
        } else if ("text".equals(timsExtension.getElementName()) || "text".equals(timsExtension.getValue("type"))) {
            logger.debug("[ConnectionSanity] received message : " + msg.getPacketID() + " is text");
            type = 1;
            cv.put("message_type", type);
        } else {
            logger.debug("[ConnectionSanity] received message : " + msg.getPacketID() + " is unknown or new type");
            Log.e("Smack impl", "Unknown message type is received. Name:" + timsExtension.getElementName() + " Type:" + timsExtension.getValue("type"));
            logger.error("postProcessMessage()'Unknown messaga type is received. "
                    + "Name:" + timsExtension.getElementName() + " Type:" + timsExtension.getValue("type") + "'");
            type = 1;
            cv.put("message_type", type);
        }
        logger.info("postProcessMessage()::msg.getPacketID():" + msg.getPacketID());
        return cv;
    }

    /**
     * @param msg incoming change to be either send a response, or do something else
     * @return true if incoming message should be stored later with 'post-processMessage' method
     */
    public boolean preprocessMessage(Message msg) throws SmackException.NotConnectedException, SmackException.NoResponseException {
        logger.info("preprocessMessage()::msg.getPacketID():" + msg.getPacketID());
        long ts = getSentTimeOf(msg);
        String msgBody = msg.getBody();
        // Only stanzas whose body is a JSON object naming a command listed in
        // SesPlusUtils.SUPPORTED_COMMANDS go further; anything else is dropped here, before the
        // ack, server-time and status handlers are asked.
        if (msgBody == null || "".equalsIgnoreCase(msgBody)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(msgBody);
            String commandText = jsonObject.getString("command");
            if (commandText == null || "".equalsIgnoreCase(commandText)) {
                return false;
            }
            if (!SesPlusUtils.SUPPORTED_COMMANDS.contains(commandText)) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // Each of these handlers returns true when it has consumed the stanza, and the first one
        // that does ends preprocessing without a row being stored.
        if (ackCallback.isHandled(msg)) {
            return false;
        }
        if (isServerTimeMessageHandled(msg)) {
            return false;
        }
        if (profileManager.updateTimsUserStatus(msg)) {
            return false;
        }
        String groupJid = getBareJid(msg.getFrom());
        // Messages from the user's own bare JID get the SELF_ prefix on their id, so their rows
        // carry a pid distinct from the matching outgoing row; sendDeliveryReceipts strips it
        // again. The group-chat handler below already sees the prefixed id.
        if (groupJid.equals(getOwnJid())) {
            msg.setPacketID(SELF_PREFIX.concat(msg.getPacketID()));
        }

        if (groupChatManager.isGroupChatEventsHandled(msg, ts, msg.getPacketID())) {
            return false;
        }

        String body = msg.getBody();
        // An error stanza marks the outgoing message with the same id as failed (3); the subclass
        // is told only when updateStatus returns true and the stanza has an error element.
        if (msg.getType() == Message.Type.error) {
            if (updateStatus(msg.getPacketID(), 3)) {
                if (msg.getError() != null) {
                    notifyMessageError(groupJid, msg.getError().toString(), false);
                }
            }
            logger.error("preprocessMessage()::msg.getType()=ERROR");
            return false;
        } else if (body == null) {
            Log.d("Smack impl", "empty message.");
            logger.debug("preprocessMessage()'empty message'");
            return false;
        }
        return true;
    }

    /**
     * Order matters: receipts go out first for the whole batch, including stanzas that end up not
     * stored; rows are bulk-inserted before handleNotifications reads them and before
     * continueTasks resumes transfers for the same packet ids. shouldInsert drops groupchat echoes
     * of the user's own messages and of the room itself.
     */
    public final void processMessages(List<Message> messages) {
        sendDeliveryReceipts(messages);
        List<ContentValues> contentValues = new LinkedList<>();
        for (Message message : messages) {
            ContentValues contentValue = postProcessMessage(message);
            if (contentValue == null) {
                continue;
            }
            if (shouldInsert(contentValue)) {
                contentValues.add(contentValue);
            }
        }
        bulkInsertMessages(contentValues);
        handleNotifications(contentValues);
        continueTasks(messages);
    }

    /**
     * Runs on a new thread so the query and sends stay off the caller's thread. Only rows with
     * this pid that are still at status 3 are resent, reusing the stored pid and the stored date,
     * which sendMessage attaches as a delay stamp.
     */
    public void retryMessage(final String packetID) {
        logger.debug("retryMessage(" + packetID + ")");
        new Thread() {
            @Override
            public void run() {
                Cursor cursor = getContentResolver().query(ChatProvider.MESSAGES_URI, getMessageProjection(), "pid = ?  AND status = ?", new String[]{packetID, "3"}, null);

                int typeColumn = cursor.getColumnIndexOrThrow("message_type");
                int toJIDColumn = cursor.getColumnIndexOrThrow("group_jid");
                int messageColumn = cursor.getColumnIndexOrThrow("message_body");
                int serverDeliveryDateColumn = cursor.getColumnIndexOrThrow("date");
                int packetIDColumn = cursor.getColumnIndexOrThrow("pid");
                int extraAColumn = cursor.getColumnIndexOrThrow("extra_a");
                int extraBColumn = cursor.getColumnIndexOrThrow("extra_b");
                int contextColumn = cursor.getColumnIndexOrThrow("context");
                int secretChatColumn = cursor.getColumnIndexOrThrow("is_secret");
                while (cursor.moveToNext()) {
                    int type = cursor.getInt(typeColumn);
                    String toJID = cursor.getString(toJIDColumn);
                    String message = cursor.getString(messageColumn);
                    String extraA = cursor.getString(extraAColumn);
                    String extraB = cursor.getString(extraBColumn);
                    int context = cursor.getInt(contextColumn);
                    int secretChat = cursor.getInt(secretChatColumn);
                    String pID = cursor.getString(packetIDColumn);
                    long serverDeliveryDate = cursor.getLong(serverDeliveryDateColumn);
                    Log.d("Smack impl", "retry message: " + toJID + " > " + message);
                    logger.debug("retry message: ()'toJid:" + toJID + "'");
                    try {
                        sendMessage(toJID, message, extraA, extraB, type, context, pID, serverDeliveryDate, secretChat);
                    } catch (Exception e) {
                        logger.error("retry message: ()[sendMessage(...);]", e);
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
        }.start();
    }

    /**
     * Replies to each stanza that asked for an XEP-0184 receipt with a normal message carrying the
     * receipt. An id rewritten by preprocessMessage is restored first, so SELF_abc is acknowledged
     * as abc and the sender sees the id it used. Failures are logged per message and do not stop
     * the loop.
     */
    public void sendDeliveryReceipts(List<Message> messages) {
        logger.debug("sendDeliveryReceipts(messages)");
        if (messages != null && !messages.isEmpty()) {
            Iterator<Message> iterator = messages.iterator();
            while (iterator.hasNext()) {
                Message packet = iterator.next();
                DeliveryReceiptRequest dr = (DeliveryReceiptRequest) packet.getExtension("request", "urn:xmpp:receipts");
                if (dr != null) {
                    final Message msg = new Message(packet.getFrom(), Message.Type.normal);
                    String id = packet.getPacketID();
                    if (id.startsWith(SELF_PREFIX)) {
                        msg.addExtension(new DeliveryReceipt(id.substring(SELF_PREFIX.length())));
                    } else {
                        msg.addExtension(new DeliveryReceipt(id));
                    }
                    try {
                        getConnection().sendPacket(msg);
                        Log.d("ack", "ack sent successful");
                        logger.debug("[ConnectionSanity] ack sent successful'" + id);
                    } catch (SmackException.NotConnectedException nce) {
                        Log.e("ack", "ack sending failed with NotConnectedException");
                        logger.error("[ConnectionSanity] ack sent failed NotConnectedException" + id, nce);
                        nce.printStackTrace();
                    } catch (Exception e) {
                        Log.e("ack", "ack sending failed with EXCEPTION");
                        logger.error("[ConnectionSanity] ack sent failed EXCEPTION" + id, e);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds and sends one outgoing message or, when the connection is not ready, stores it for a
     * later resend. offlinePacketID and serverDeliveryDate are set when resending a stored row:
     * the id is reused and the original time is attached as both delay extensions.
     */
    public void sendMessage(final String toJID, String message, String extraA, String extraB, int typeOfMessage,
                             int context, String offlinePacketID, long serverDeliveryDate, int secretTime) {
        logger.debug("sendMessage(...,offlinePacketID:" + offlinePacketID + ")");
        Message newMessage = null;
        // from becomes the stored companion JID: the recipient for one-to-one chats and the user's
        // own JID for groupchat.
        String from = toJID;
        if (context == 0) {
            newMessage = new Message(toJID, Message.Type.chat);
            newMessage.setBody(message);
            newMessage.addExtension(new ChatStateExtension(ChatState.active));
            newMessage.addExtension(new DeliveryReceiptRequest());
        } else if (context == 1) {
            newMessage = new Message(toJID, Message.Type.groupchat);
            newMessage.addExtension(new DeliveryReceiptRequest());
            newMessage.setBody(message);
            from = getOwnJid();
        } else if (context == 2) {
            newMessage = new Message(toJID, Message.Type.chat);
            newMessage.setBody(message);
            newMessage.addExtension(new DeliveryReceiptRequest());
        } else {
            from = null;
        }
        if (secretTime > 0) {
            SecretTimeExtension secretTimeExtension = new SecretTimeExtension();
            secretTimeExtension.setTime(secretTime);
            newMessage.addExtension(secretTimeExtension);
        }
        if (offlinePacketID != null) {
            newMessage.setPacketID(offlinePacketID);
        }
        if (serverDeliveryDate != 0) {
            DelayInformation delay = new DelayInformation(new Date(serverDeliveryDate));
            DelayInfo delayInformation = new DelayInfo(delay);
            newMessage.addExtension(delay);
            newMessage.addExtension(delayInformation);
        }
        // The current time converted with the server offset; every row this call stores gets this
        // date.
        long ts = ServerTimeSync.getInstance(getContext()).toServerTime(System.currentTimeMillis());
        if (isReady()) {
            // Images, video and audio are stored first with status 0 so the updates below, which
            // match by pid, find a row; their stanza is only sent later from onFtsUploadSuccess.
            if (typeOfMessage == 4 || typeOfMessage == 6 || typeOfMessage == 7) {
                addMessageToDb(1, toJID, from, message, extraA, extraB, 0, ts, newMessage.getPacketID(), context, typeOfMessage, 0, secretTime, 0);
            }
            switch (typeOfMessage) {
                case 1:
                    // Text gets a bare text element, which the receiving side's postProcessMessage
                    // maps to type 1 by element name.
                    newMessage.addExtension(new DefaultPacketExtension("text", "tims:xmpp:messageTypes"));
                    ackCallback.send(getConnection(), newMessage);
                    break;
                case 4:
                case 6:
                    // store the media ratio and mark the message ready before the upload continues
                    float ratio = getImageRatio(extraA.replace("file://", ""));
                    ContentValues values = new ContentValues();
                    values.put("status", 7);
                    values.put("media_ratio", ratio);
                    getContentResolver().update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{newMessage.getPacketID()});
                    getFtsManager().continueFtsTask(newMessage.getPacketID());
                    break;
                case 8:
                    // Contacts put the message text into the value attribute of a contact element
                    // and send a placeholder body instead.
                    DefaultPacketExtension contactExtension = new DefaultPacketExtension("contact", "tims:xmpp:messageTypes");
                    contactExtension.setValue("value", message);
                    newMessage.addExtension(contactExtension);
                    newMessage.setBody("{contact}");
                    ackCallback.send(getConnection(), newMessage);
                    break;
                case 7:
                    updateMessageDeliveryState(newMessage.getPacketID(), 7);
                    getFtsManager().continueFtsTask(newMessage.getPacketID());
                    break;
                case 2:
                    // Location resumes a transfer task for its packet id and also sends the
                    // coordinates at once.
                    getFtsManager().continueFtsTask(newMessage.getPacketID());
                    DefaultPacketExtension locationExtension = new DefaultPacketExtension("location", "tims:xmpp:messageTypes");
                    locationExtension.setValue("lat", extraA);
                    locationExtension.setValue("lon", extraB);
                    newMessage.addExtension(locationExtension);
                    newMessage.setBody("{location}");
                    ackCallback.send(getConnection(), newMessage);
                    break;
                case 16:
                    // Stickers travel as a file element with type sticker, carrying extra_a as
                    // stickerData and extra_b as itemId, which postProcessMessage reads back into
                    // the same columns.
                    DefaultPacketExtension stickerExtension = new DefaultPacketExtension("file", "tims:xmpp:messageTypes");
                    stickerExtension.setValue("type", "sticker");
                    stickerExtension.setValue("stickerData", extraA);
                    stickerExtension.setValue("itemId", extraB);
                    newMessage.addExtension(stickerExtension);
                    ackCallback.send(getConnection(), newMessage);
                    break;
            }
            if (context == 2) {
                if (typeOfMessage != 4 && typeOfMessage != 6 && typeOfMessage != 7) {
                    attachSecretExtension(newMessage, message, extraA, extraB, typeOfMessage, secretTime, 0);
                }
            }
        } else {
            // When not ready, every type is stored with status 0 and direction 1, which matches
            // PENDING_OUTGOING_SELECTION, so sendOfflineMessages can pick it up.
            addMessageToDb(1, toJID, from, message, extraA, extraB, 0, ts, newMessage.getPacketID(), context, typeOfMessage, 0, secretTime, 0);
        }

    }

    /**
     * Resends stored outgoing rows still at status 0 on a new thread. It first waits 10 s, then
     * selects only rows dated more than 15 s ago, oldest first; for example at time 100000 only
     * rows dated before 85000 qualify. Sends are spaced 5 ms apart, and one failure does not stop
     * the rest.
     */
    public void sendOfflineMessages() {
        logger.debug("sendOfflineMessages()");
        new Thread() {
            @Override
            public void run() {

                try {
                    Thread.sleep(10000L);
                } catch (InterruptedException e1) {
                    logger.error("sendOfflineMessages()[Thread.sleep(10000);]", e1);
                    e1.printStackTrace();
                }
                Cursor cursor = getContentResolver().query(ChatProvider.MESSAGES_URI,
                        getMessageProjection(),
                        PENDING_OUTGOING_SELECTION + " AND date < " + (System.currentTimeMillis() - 15000),
                        null, "date ASC");

                int typeColumn = cursor.getColumnIndexOrThrow("message_type");
                int toJIDColumn = cursor.getColumnIndexOrThrow("group_jid");
                int messageColumn = cursor.getColumnIndexOrThrow("message_body");
                int serverDeliveryDateColumn = cursor.getColumnIndexOrThrow("date");
                int packetIDColumn = cursor.getColumnIndexOrThrow("pid");
                int extraAColumn = cursor.getColumnIndexOrThrow("extra_a");
                int extraBColumn = cursor.getColumnIndexOrThrow("extra_b");
                int contextColumn = cursor.getColumnIndexOrThrow("context");
                int secretChatColumn = cursor.getColumnIndexOrThrow("is_secret");
                while (cursor.moveToNext()) {
                    int type = cursor.getInt(typeColumn);
                    String toJID = cursor.getString(toJIDColumn);
                    String message = cursor.getString(messageColumn);
                    String extraA = cursor.getString(extraAColumn);
                    String extraB = cursor.getString(extraBColumn);
                    int context = cursor.getInt(contextColumn);
                    int secretChat = cursor.getInt(secretChatColumn);
                    String pID = cursor.getString(packetIDColumn);
                    long serverDeliveryDate = cursor.getLong(serverDeliveryDateColumn);
                    Log.d("Smack impl", "sendOfflineMessages: " + toJID + " > " + message);
                    logger.debug("sendOfflineMessages()'toJid:" + toJID + "'");
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e1) {
                        logger.error("sendOfflineMessages()[Thread.sleep(5);]", e1);
                        e1.printStackTrace();
                    }
                    try {
                        sendMessage(toJID, message, extraA, extraB, type, context, pID, serverDeliveryDate, secretChat);
                    } catch (Exception e) {
                        logger.error("sendOfflineMessages()[sendMessage(...);]", e);
                        e.printStackTrace();
                    }
                }
                cursor.close();

            }

        }.start();
    }

    /**
     * Any state other than composing is sent as paused. The packet is only sent when the
     * connection is ready; otherwise the call does nothing.
     */
    public void updateChatState(String toJID, ChatState chatState) throws SmackException.NotConnectedException {
        logger.debug("updateChatState(toJID,chatState)");
        Message msgToSend = null;
        switch (chatState) {
            case composing:
                msgToSend = composingPacket;
                break;
            default:
                msgToSend = pausedPacket;
                break;
        }
        msgToSend.setTo(toJID);
        if (isReady()) {
            getConnection().sendPacket(msgToSend);
        }
    }

    /**
     * Writes the status to every row with this pid; a pid with no row changes nothing.
     */
    public final void updateMessageDeliveryState(String packetId, int deliveryStatus) {
        logger.debug("updateMessageDeliveryState(packetId:" + packetId + ",messageDeliveryState)");
        final ContentValues values = new ContentValues();
        values.put("status", deliveryStatus);
        getContentResolver().update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{packetId});

    }

    @Override
    public boolean isReady() {
        // Ready means a connection exists, is connected and has authenticated; sendMessage,
        // onFtsUploadSuccess and updateChatState all check this before sending.
        return getConnection() != null && getConnection().isConnected() && getConnection().isAuthenticated();
    }

    @Override
    public void registerListener4() {
        logger.debug("registerListener()");
        if (packetListener != null) {
            getConnection().removePacketListener(packetListener);
        }
        packetListener = new PacketListener() {
            @Override
            public void processPacket(final Packet incoming) {
                logger.debug("mPacketListener::processPacket()");
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        long start = System.currentTimeMillis();
                        try {
                            // Every chat-state extension is passed to the subclass; a composing
                            // state returns at once, so that stanza is neither stored nor
                            // acknowledged.
                            for (PacketExtension pe : incoming.getExtensions()) {
                                if (pe instanceof ChatStateExtension) {
                                    String from = incoming.getFrom();
                                    String chatState = pe.getElementName();
                                    onChatStateReceived(from, chatState);
                                    // a composing notification needs no further processing
                                    if (chatState.equals(ChatState.composing.name())) {
                                        return;
                                    }
                                }
                            }
                            if (incoming instanceof Message) {
                                // The retryCountOnFail extension is only logged.
                                PacketExtension retryCount = incoming.getExtension("retryCountOnFail", "tims:xmpp:message");
                                if (retryCount != null) {
                                    logger.debug("[ConnectionSanity] connection must be closed due this packet: " + incoming.getPacketID());
                                }
                                Message msg = (Message) incoming;
                                // Accepted messages are queued and acknowledged later by
                                // processMessages; the early return skips the receipt below.
                                if (preprocessMessage(msg)) {
                                    messageQueue.add(msg);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            long stop = System.currentTimeMillis();
                            logger.error("packageProcessExecutor.submit()[getConnection().sendPacket(ack);]", e);
                            e.printStackTrace();
                        }
                        // Stanzas that were not queued, including those whose preprocessing threw,
                        // are acknowledged here with their current packet id.
                        DeliveryReceiptRequest dr = (DeliveryReceiptRequest) incoming.getExtension("request", "urn:xmpp:receipts");
                        if (dr != null) {
                            final Message ack = new Message(incoming.getFrom(), Message.Type.normal);
                            ack.addExtension(new DeliveryReceipt(incoming.getPacketID()));
                            try {
                                getConnection().sendPacket(ack);
                                long duration = System.currentTimeMillis() - start;
                                Log.d("ack", "ack sent successful " + incoming.getPacketID() + " diff:" + duration);
                                logger.debug("[ConnectionSanity] ack sent successful " + incoming.getPacketID());
                            } catch (SmackException.NotConnectedException e) {
                                long duration = System.currentTimeMillis() - start;
                                Log.e("ack", "ack sending failed for " + incoming.getPacketID() + " DIFF:" + duration);
                                logger.debug("[ConnectionSanity] ack sent failed " + incoming.getPacketID());
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        };
        // The type filter admits only Message stanzas, so other packet kinds never reach the
        // listener.
        getConnection().addPacketListener(packetListener, new PacketTypeFilter(Message.class));
    }

    @Override
    public void unregisterListener4() {
        logger.debug("unregisterListener()");
        // Skipped when there is no connection; packetListener keeps its value either way.
        if (getConnection() != null) {
            getConnection().removePacketListener(packetListener);
        }
    }

    @SuppressLint("ApplySharedPref")
    public final void addLocalCallLog(LocalCallLog callLog) {
        ContentValues cv = new ContentValues();
        cv.put("native_call_log_id", callLog.getNativeCallLogId());
        cv.put("number", callLog.getNumber());
        cv.put("call_log_type", callLog.getType());
        cv.put("date", callLog.getDate());
        cv.put("vm_url", callLog.getVmUrl());
        cv.put("short_text", callLog.getShortText());
        cv.put("packet_id", callLog.getPacketId());
        cv.put("CALL_LOG_READ_STATUS", 0);
        getContentResolver().insert(ChatProvider.CALL_LOG_URI, cv);
        logger.debug("addLocalCallLog - localCallLog: " + callLog);
        Set<String> numbers = new HashSet<String>();
        numbers.add(callLog.getNumber());
        CallLogManager.updateContacts(getContext(), numbers);
    }

    /**
     * Upsert by packet id: it first updates any row with this pid and inserts only when none
     * matched, so storing the same message twice keeps one row. Incoming groupchat messages whose
     * companion is the user's own JID or the room JID are not stored. Offline status 4 is stored
     * as 0, and the transfer progress and video-compression columns are reset on every write.
     */
    public final void addMessageToDb(int direction, String groupJID, String companionJID, String message, String extraA, String extraB, int delivery_status,
                                long ts, String packetID, int context, int type, float ratio, int secretChat, int percentage) {
        logger.debug("addMessageToDB(**,packetID:" + packetID + ")");
        if (context == 1 && direction == 0 && companionJID.equals(getOwnJid())) {

            return;
        }
        if (context == 1 && direction == 0 && companionJID.equals(groupJID)) {

            return;
        }
        if (delivery_status == 4) {
            delivery_status = 0;
        }
        final ContentValues values = new ContentValues();
        values.put("direction", direction);
        values.put("group_jid", groupJID);
        values.put("companion_jid", companionJID);
        values.put("message_body", message);
        values.put("extra_a", extraA);
        values.put("extra_b", extraB);
        values.put("status", delivery_status);
        values.put("message_type", type);
        values.put("date", ts);
        values.put("pid", packetID);
        values.put("context", context);
        values.put("media_ratio", ratio);
        values.put("is_secret", secretChat);
        values.put("fts_percent", percentage);
        values.put("secret_countdown_step", secretChat);
        values.put("fts_vid_comp_in_prg", 0);
        // update returns the number of matched rows; 0 means no row with this pid exists yet.
        if (getContentResolver().update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{packetID}) == 0) {
            getContentResolver().insert(ChatProvider.MESSAGES_URI, values);
        }
    }

    /**
     * Writes a batch of incoming rows in one bulkInsert call and derives side data from each body:
     * a temporary contact and, for call-alert, call-me, voicemail and DND commands, a local
     * call-log entry. Rows whose body is call pushConfig or is not JSON are not copied into the
     * array, and a mismatch between inserted and expected count is only logged.
     */
    public void bulkInsertMessages(List<ContentValues> contentValues) {
        int size = contentValues.size();
        Log.e("Smack impl", "[bulkInsert] Size:" + size);
        logger.info("bulkInsert(messages.size():" + size + ")");

        final ContentValues[] cvArray = new ContentValues[contentValues.size()];
        ArrayList<Contact> bulkInsertContacts = new ArrayList<>();
        int i=0;
        for (final ContentValues cv : contentValues) {
            String message = (String) cv.get("message_body");
            if (message.equals("call pushConfig")) {
                continue;
            }
            try {
                JSONObject commandObj = new JSONObject(message);
                String command = commandObj.getString("command");

                if (command != null) {
                    String packetID = cv.getAsString("pid");

                    String otherPartyId = getJsonString(commandObj, "otherPartyId");
                    String text = getJsonString(commandObj, "text");
                    String info1 = getJsonString(commandObj, "info1");
                    String info2 = getJsonString(commandObj, "info2");
                    String info3 = getJsonString(commandObj, "info3");
                    String info4 = getJsonString(commandObj, "info4");
                    String info5 = getJsonString(commandObj, "info5");
                    String info6 = getJsonString(commandObj, "info6");
                    String info7 = getJsonString(commandObj, "info7");
                    // Argument order maps otherPartyId to number, info1 to name, info4 to
                    // exchangePhoto, info7 to whereFound, info5 to whereNameFoundStr and info6 to
                    // exchangeContactInfo.
                    Contact tempContact = buildContact(otherPartyId, info1, info4, info7, info5, info6);
                    if(tempContact != null) {
                        bulkInsertContacts.add(tempContact);
                    }

                    // Built from otherPartyId in international format, the text and the pid; only
                    // the type and date set below differ by command.
                    final LocalCallLog localCallLog = new LocalCallLog(-1L, TurkishPhoneNumbers.formatNumber2International(otherPartyId), text, packetID);
                    // Every call-log command takes its date from info3 through parseTimestamp
                    // except the voicemail one, which uses the current time and stores info3 as
                    // its URL; other commands add no call log.
                    if (command.equals("C_Deliver_CallAlert")) {
                        long callLogTime = parseTimestamp(info3);
                        localCallLog.setType(101);
                        localCallLog.setDate(callLogTime);
                        addLocalCallLog(localCallLog);
                    } else if (command.equals("C_Deliver_CallAlertPlus")) {
                        long callLogTime = parseTimestamp(info3);
                        localCallLog.setType(102);
                        localCallLog.setDate(callLogTime);
                        addLocalCallLog(localCallLog);
                    } else if (command.equals("C_Deliver_CallAlertBusy")) {
                        long callLogTime = parseTimestamp(info3);
                        localCallLog.setType(103);
                        localCallLog.setDate(callLogTime);
                        addLocalCallLog(localCallLog);
                    } else if (command.equals("C_Deliver_CallMeBusy")) {
                        long callLogTime = parseTimestamp(info3);
                        localCallLog.setType(105);
                        localCallLog.setDate(callLogTime);
                        addLocalCallLog(localCallLog);
                    } else if (command.equals("C_Deliver_CallMe")) {
                        long callLogTime = parseTimestamp(info3);
                        localCallLog.setType(104);
                        localCallLog.setDate(callLogTime);
                        addLocalCallLog(localCallLog);
                    } else if (command.equals("C_Deliver_VM_Message")) {
                        localCallLog.setType(1001);
                        localCallLog.setDate(System.currentTimeMillis());
                        localCallLog.setVmUrl(info3);
                        addLocalCallLog(localCallLog);
                    } else if (command.equals("C_Process_DND")) {
                        long callLogTime = parseTimestamp(info3);
                        localCallLog.setType(1002);
                        localCallLog.setDate(callLogTime);
                        addLocalCallLog(localCallLog);
                    }
                }
                // Only rows whose body parsed as JSON reach the array; i counts them.
                cvArray[i++] = cv;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Insert contacts to local cache before inserting messages to db side.
        ContactSyncHelper.bulkInsertTempContacts(getContentResolver(), bulkInsertContacts);

        int completeSize = getContentResolver().bulkInsert(ChatProvider.MESSAGES_URI, cvArray);
        if (completeSize != size) {
            logger.error("[bulkInsert] Couldn't insert all rows to DB! inserted rows count: " + completeSize + " total count: " + size);
        }
    }

    /**
     * Builds one of three shapes: with parseable exchange contact JSON, a contact with several
     * numbers and a mail address; otherwise, with a non-empty whereNameFoundStr, a named contact
     * with one number; otherwise, with an empty name, a nameless contact labelled with the
     * iscalleridresolved string. A name without whereNameFoundStr gives null, and malformed
     * exchange JSON is logged and treated as absent.
     */
    public final Contact buildContact(String number, String name, String exchangePhoto, String whereFound, String whereNameFoundStr, String exchangeContactInfo) {
        JSONObject exchangeContactInfoJSON = null;
        try {
            if (exchangeContactInfo != null && !exchangeContactInfo.isEmpty()) {
                exchangeContactInfoJSON = new JSONObject(exchangeContactInfo);
            }
        } catch (JSONException e) {
            logger.error("Exchange Contact Info: " + exchangeContactInfo + " has an exception. ", e);
        }

        Contact contact = null;

        if(exchangeContactInfoJSON != null) {
            String title = getJsonString(exchangeContactInfoJSON, "title");
            String company = getJsonString(exchangeContactInfoJSON, "company");

            String exchangeMail = getJsonString(exchangeContactInfoJSON, "mail");
            String exchangeBusinessPhone = getJsonString(exchangeContactInfoJSON, "businessPhone");
            String exchangeMVPN = getJsonString(exchangeContactInfoJSON, "mvpn");

            String simatelNumber = getJsonString(exchangeContactInfoJSON, "simatelNumber");
            contact = new Contact(3, -1, name, exchangePhoto, "", title, company, whereNameFoundStr);
            contact.addNumber(number, 2, true);
            contact.addNumber(exchangeBusinessPhone, 17);
            contact.addNumber(exchangeMVPN, 17);
            contact.addNumber(simatelNumber, 3);
            contact.addEmail(exchangeMail);
        } else {
            if(!whereNameFoundStr.isEmpty()) {
                contact = new Contact(2, name, "", "", "", whereNameFoundStr);
                contact.addNumber(number);
            } else if(name.isEmpty()) {
                contact = new Contact(0, -1);
                contact.addNumber(number);
                contact.setWhereNameFoundStr(getContext().getString(R.string.iscalleridresolved));
            }
        }
        if(contact != null) {
            contact.setWhereFound(whereFound);
            return contact;
        } else {
            return null;
        }
    }

    /**
     * Same rule as the guard in addMessageToDb: groupchat rows whose companion is the user's own
     * JID or the room JID are not inserted. context is read as an Integer, and postProcessMessage
     * always sets it, so rows from there never fail this cast.
     */
    public boolean shouldInsert(ContentValues cVal) {
        int context = (Integer) cVal.get("context");
        String groupJid = (String) cVal.get("group_jid");
        String companionJid = (String) cVal.get("companion_jid");
        if (context == 1 && companionJid.equals(getOwnJid())) {
            return false;
        } else if (context == 1 && companionJid.equals(groupJid)) {
            return false;
        }
        return true;
    }

    /**
     * Resumes the file-transfer task, by packet id, for every image, audio, video, caps or
     * location stanza in the batch; other kinds are skipped.
     */
    public void continueTasks(List<Message> messages) {
        logger.debug("continueTasks(messages)");
        Iterator<Message> it = messages.iterator();
        while (it.hasNext()) {
            final Message packet = it.next();
            DefaultPacketExtension timsExtension = (DefaultPacketExtension) packet.getExtension("tims:xmpp:messageTypes");
            if ("image".equals(timsExtension.getValue("type")) || "audio".equals(timsExtension.getValue("type"))
                    || "video".equals(timsExtension.getValue("type")) || "caps".equals(timsExtension.getValue("type"))
                    || "location".equals(timsExtension.getElementName()) || "location".equals(timsExtension.getValue("type"))) {
                getFtsManager().continueFtsTask(packet.getPacketID());
            }
        }
    }

    /**
     * One pending notification; equality and hashing use only the owning manager and groupJid, so
     * a set keeps at most one entry per conversation.
     */
    public class IncomingMessage {
        public String packetId;
        public String groupJid;
        public String companionJid;
        public int messageType;
        public String message;
        public boolean isSecret;

        public IncomingMessage(String groupJid, String companionJid, int messageType, String message, boolean isSecret, String packetId) {
            super();
            this.packetId = packetId;
            this.groupJid = groupJid;
            this.companionJid = companionJid;
            this.messageType = messageType;
            this.message = message;
            this.isSecret = isSecret;
        }

        /**
         * Exposes the outer instance so equals and hashCode can include the owner.
         */
        public final ChatMessageManager getOwner() {
            return ChatMessageManager.this;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            IncomingMessage other = (IncomingMessage) obj;
            if (!getOwner().equals(other.getOwner())) {
                return false;
            }
            if (groupJid == null) {
                if (other.groupJid != null) {
                    return false;
                }
            } else if (!groupJid.equals(other.groupJid)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares, so equal objects always share a
            // hash code.
            final int prime = 31;
            int result = 1;
            result = prime * result + getOwner().hashCode();
            result = prime * result + ((groupJid == null) ? 0 : groupJid.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "GCM XMPP -> groupJid " + groupJid + " companionJid : " + companionJid + "type : " + Integer.toString(messageType)
                    + "message : " + message + "isSecret : " + Boolean.toString(isSecret) + "packetId : " + packetId;
        }
    }
}

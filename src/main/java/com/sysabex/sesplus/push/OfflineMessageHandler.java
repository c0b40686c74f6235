/*
 * Turns push payloads into Android status-bar notifications and records each shown notification in
 * the ChatProvider push-notifications table. handleGoogleCloudMessage takes a JSON string and
 * handleXMPPMessage takes already separated message fields. Both build a PushMessageResponseBean,
 * drop packets whose id is already handled, and pass the bean to buildMessageNotification. That
 * method either hands command payloads to IncomingCallInfo, the group in-call builder or the
 * deep-link builder, or it inserts a row, reads back every row sharing the notification id to
 * build counts and grouped text, and posts the contact photo load to the main looper, where the
 * photo callback builds and posts the notification. Missed calls follow the same row-then-photo
 * path, and the static packetId is shared between the cloud-message path and
 * buildMessageNotification across all instances.
 */
package com.sysabex.sesplus.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.InternalDeepLinkNotification;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.entity.IncomingCallInfo;
import com.sysabex.sesplus.sesplus.entity.PushNotification;
import com.sysabex.sesplus.sesplus.groupcall.InGroupCallNotification;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;
import com.sysabex.sesplus.sesplus.obsalio.PNReceived;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FeedRefresher;
import unnamed.MsisdnHelper;
import unnamed.PacketIdChecker;
import unnamed.PermissionConstants;
import unnamed.PermissionUtil;
import unnamed.PermissionUtils;
import unnamed.PhotoSetter;
import unnamed.ContactSyncHelper;
import unnamed.ContextHelper;
import unnamed.SesPlusUtils;
import unnamed.StringUtils;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.core.app.NotificationCompat;

/**
 * Implements PhotoSetter.PhotoViewProvider by giving PhotoSetter two views made in the constructor
 * that this class never adds to a layout; the notification code itself only uses the Drawable
 * passed to the photo callbacks.
 */
public class OfflineMessageHandler implements PhotoSetter.PhotoViewProvider {
    public static final String TAG = "OfflineMessageHandler";

    @Retention(RetentionPolicy.SOURCE)
    public
    @interface NotificationId {
    }

    /**
     * Fixed ids per notification kind, returned by getNotificationId for known commands.
     * NotificationManager.notify replaces a shown notification that has the same id, so each kind
     * appears as one notification that is updated, while its rows pile up under that id and feed
     * the count in the title. Commands without a fixed id get a random id instead.
     */
    private static final int PUSH_DEEPLINK_NOTIFICATION_ID = 10;
    public static final int MISSED_CALL_NOTIFICATION_ID = 1;
    public static final int CALL_ALERT_NOTIFICATION_ID = 2;
    public static final int CALL_ALERT_PLUS_NOTIFICATION_ID = 3;
    public static final int CALL_ME_NOTIFICATION_ID = 4;
    public static final int CALL_ALERT_BUSY_NOTIFICATION_ID = 5;
    public static final int DND_NOTIFICATION_ID = 6;
    public static final int VM_NOTIFICATION_ID = 7;
    public static final int GROUP_CALL_INCALL_NOTIFICATION_ID = 8;
    public static final int DND_ONGOING_NOTIFICATION_ID = 9;

    /**
     * Values for the PN_ACTION_TYPE extra on broadcasts to PushNotificationActionReceiver; the
     * methods here send OPEN_APPLICATION, CALL, LISTEN_VM and DISMISS.
     */
    public static final int OPEN_APPLICATION = 1;
    public static final int CALL = 2;
    public static final int SHOW_HIGHLIGHTS = 3;
    public static final int LISTEN_VM = 4;
    public static final int SAVE_CONTACT = 5;
    public static final int BLOCK_CONTACT = 6;
    public static final int DISMISS = 7;
    public static final int OPEN_MY_PROFILE_PAGE = 8;
    public static final int SEND_SMS = 9;
    public static final int SAVE_ADHOC_GROUP = 10;
    public static final int NEVER_SHOW_AGAIN = 11;

    /**
     * Intent extra keys put on the broadcasts built here: PUSH_NOTIFICATION_ID carries the id
     * passed to notify, CALLER_NUMBER the caller's number, VM_PACKET_ID the packet id of a
     * voice-mail notification and PN_ACTION_VALUE the page name of a deep link.
     */
    public static final String VM_PACKET_ID = "VM_PACKET_ID";
    public static final String PUSH_NOTIFICATION_ID = "PUSH_NOTIFICATION_ID";
    public static final String PN_ACTION_TYPE = "PN_ACTION_TYPE";
    public static final String PN_ACTION_VALUE = "PN_ACTION_VALUE";
    public static final String JID = "JID";
    public static final String CALLER_NUMBER = "CALLER_NUMBER";
    public static final String CALLER_NAME = "CALLER_NAME";
    public static final String NEVER_SHOW_FLAG = "NEVER_SHOW_FLAG";
    /**
     * Three spaces placed between a caller name and the number or call subject in one-line
     * content, e.g. "Ann" and "5551234" give "Ann   5551234".
     */
    public static final String SEPERATOR = "   ";
    /**
     * Kept for the object's lifetime and used for content queries, preferences, strings and system
     * services in every instance method.
     */
    private Context context;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor editor;
    private Gson gson = new Gson();
    /**
     * Packet id from the "t" key of the last cloud message parsed by any instance.
     * buildMessageNotification falls back to it for the verified-call and call-with-picture
     * commands when called with an empty packet id, which handleGoogleCloudMessage always passes.
     * When a message lacks "o", the read of "t" is skipped and the previous value stays.
     */
    private static String packetId = "";
    /**
     * Loads the contact photo; buildMessageNotification, onMissedCall and
     * onMissedCallWithCallSubject wait for its callback before they build anything.
     */
    private PhotoSetter photoManager;
    private ImageView ivPhotoImage;
    private TextView tvPhotoLetters;
    private final Logger logger;
    /**
     * Single channel id used by every builder here; on API 26 and above each build recreates the
     * channel with this id.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "offline_message_handler";

    /**
     * Creates the offscreen views and the PhotoSetter that draws into them once, so every later
     * photo load reuses the same targets.
     */
    public OfflineMessageHandler(Context context) {
        this.context = context;
        ivPhotoImage = new ImageView(context);
        tvPhotoLetters = new TextView(context);
        photoManager = new PhotoSetter(context, this);
        logger = Logger.getLogger(getClass());
    }

    /**
     * Strips the resource part after the first "/" and lower-cases the rest, so "Bob@Host/phone"
     * becomes "bob@host"; null is returned as null and a string without "/" is only lower-cased.
     */
    private static String getBareJID(String jid) {
        if (jid == null) {
            return jid;
        }
        String cleanJid = jid.split("/")[0];
        return cleanJid.toLowerCase();
    }

    /**
     * Entry point for a cloud-message payload, a JSON object whose "c" key picks the handling.
     * "60" and "62" are rewrapped as command JSON for buildMessageNotification, and "31" only
     * refreshes the feed. Any other command, or a payload whose "c" cannot be read, is
     * deserialized whole into a bean and shown as a message notification. Null or empty input is
     * logged and ignored.
     */
    public void handleGoogleCloudMessage(String message) {
        logger.info("GCM : " + (message == null ? "NULL" : message));

        logger.info("handleGoogleCloudMessage");
        String otherPartyId = "";
        PushMessageResponseBean tcsiResponseBean;
        // Only JSONException is caught here, so any other exception from parsing or building
        // leaves the method.
        try {
            if (StringUtils.isEmpty(message)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(message);

            // Reads the other party and the packet id together. If either key is missing, the
            // exception is swallowed and the duplicate check is skipped, so the message is still
            // shown. Because "o" is read first, a missing "o" also leaves packetId at the value
            // from the previous message.
            try {
                otherPartyId = jsonObject.getString("o");
                packetId = jsonObject.getString("t");

                // checkPacketId reports true when PacketIdChecker already handled this id or a
                // messages row carries it; such a packet produces nothing at all.
                if (checkPacketId(packetId)) return;

            } catch (Exception e) {
            }

            // getString throws JSONException when "c" is absent, which jumps to the catch below
            // that still builds a notification from the whole payload.
            String command = jsonObject.getString("c");

            // The wrapped JSON is appended to the payload's localization arguments, and
            // buildMessageNotification parses only index 2. So this path needs the payload to
            // already carry exactly two arguments; then the command routes to
            // buildInGroupCallNotification with "i1" as info1.
            if (command.equals("60")) {
                tcsiResponseBean = gson.fromJson(message, PushMessageResponseBean.class);

                String info1 = SesPlusUtils.optJsonString(jsonObject, "i1");

                JSONObject json = new JSONObject();
                json.put("command", "C_Process_InCall_Notification");
                json.put("info1", info1);
                tcsiResponseBean.aps.alert.localizationArgs.add(json.toString());
                buildMessageNotification(tcsiResponseBean, "");
                return;
            } else if (command.equals("62")) {
                // The formatted time is only logged and never reaches the notification.
                Calendar calendar = Calendar.getInstance();
                DateFormat dateFormat = DateFormat.getDateTimeInstance();
                String currentDateTimeString = dateFormat.format(calendar.getTime());
                logger.info("handleGoogleCloudMessage - Call With Picture: " + currentDateTimeString);

                tcsiResponseBean = gson.fromJson(message, PushMessageResponseBean.class);

                String info1 = SesPlusUtils.optJsonString(jsonObject, "i1");
                String otherPartyIdObject = SesPlusUtils.optJsonString(jsonObject, "o");
                String tx = SesPlusUtils.optJsonString(jsonObject, "tx");
                String info2 = SesPlusUtils.optJsonString(jsonObject, "i2");
                String info3 = SesPlusUtils.optJsonString(jsonObject, "i3");
                String info4 = SesPlusUtils.optJsonString(jsonObject, "i4");
                String info5 = SesPlusUtils.optJsonString(jsonObject, "i5");
                String info6 = SesPlusUtils.optJsonString(jsonObject, "i6");
                String info7 = SesPlusUtils.optJsonString(jsonObject, "i7");

                // Copies "o", "tx" and "i1" to "i7" into a C_Deliver_CWP object under the names
                // buildMessageNotification reads. As with "60", it lands at index 2 only when the
                // payload already holds two localization arguments, and
                // IncomingCallInfo.insertIncomingImageCWP then stores it with the static packetId.
                JSONObject json = new JSONObject();
                json.put("command", "C_Deliver_CWP");
                json.put("otherPartyId", otherPartyIdObject);
                json.put("text", tx);
                json.put("info1", info1);
                json.put("info2", info2);
                json.put("info3", info3);
                json.put("info4", info4);
                json.put("info5", info5);
                json.put("info6", info6);
                json.put("info7", info7);
                tcsiResponseBean.aps.alert.localizationArgs.add(json.toString());
                buildMessageNotification(tcsiResponseBean, "");
                return;
            } else if (command.equals("31")) {
                // Command "31" refreshes the feed and posts no notification or row.
                FeedRefresher.INSTANCE.refresh();
                return;
            }

            // For every other command the whole payload becomes the bean, and otherPartyId is set
            // from "o", or "" when that key was missing.
            tcsiResponseBean = gson.fromJson(message, PushMessageResponseBean.class);
            tcsiResponseBean.otherPartyId = otherPartyId;

        } catch (JSONException e) {
            logger.error("handleGoogleCloudMessage has json exception: " + e);
            tcsiResponseBean = gson.fromJson(message, PushMessageResponseBean.class);
            tcsiResponseBean.otherPartyId = otherPartyId;

        }

        if (!tcsiResponseBean.jid.contains("@messaging.example") && !tcsiResponseBean.jid.contains("@muc.messaging.example")) {
            if (tcsiResponseBean.jid.contains("/")) {
                String[] split = tcsiResponseBean.jid.split("\\/");

                tcsiResponseBean.jid = split[0] + "@muc.messaging.example/" + split[1];
            } else {
                tcsiResponseBean.jid = tcsiResponseBean.jid + "@messaging.example";
            }
        }

        buildMessageNotification(tcsiResponseBean, "");
    }

    /**
     * Entry point for a message that arrived over XMPP, with the body already separated from its
     * group jid and type code. It checks two preferences and reads the command and display text
     * from body when that is JSON. It then maps messageType to a one-letter type and a
     * localization key and passes the bean to buildMessageNotification unless the packet id is
     * already handled. senderJidTemp is used only in the error log.
     */
    public void handleXMPPMessage(String groupJidTemp, String senderJidTemp, int messageType, String body, boolean isUnAcceptedInvitation, String number, String packetId) {
        logger.info("handleXMPPMessage:" + packetId);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The default of true means nothing is shown until something has stored false under this
        // key.
        if (pref.getBoolean("registeration_profile_cancelled", true)) {
            logger.error("handleXMPPMessage: registeration_profile_cancelled");
            return;
        }

        // With in-app notifications turned off, the message is dropped before any parsing; the
        // default keeps them on.
        boolean inapp_notifications = pref.getBoolean("inapp_notifications", true);
        if (!inapp_notifications) {
            logger.info("handleXMPPMessage: inapp_notifications is not enabled");
            return;
        }

        // Title and content start as defaults and are replaced only when body parses as JSON; the
        // jid is the group jid as given, without the domain completion the cloud path applies.
        PushMessageResponseBean tcsiResponseBean = new PushMessageResponseBean();
        String title = "Ses Plus";
        String content = "Bildirimleriniz var";
        tcsiResponseBean.jid = groupJidTemp;
        tcsiResponseBean.filename = null;
        String command = "";

        boolean isGroupPushMessage = false;
        // Any jid containing "conference." counts as a group, which later prefixes the
        // localization key with "G".
        if (groupJidTemp.contains("conference.")) {
            isGroupPushMessage = true;
        }
        tcsiResponseBean.aps = new ApsResponseBean();
        tcsiResponseBean.aps.alert = new ApsAlertResponseBean();
        if (isGroupPushMessage) {
            tcsiResponseBean.aps.alert.localizationArgs = new ArrayList<>();
        } else {
            tcsiResponseBean.aps.alert.localizationArgs = new ArrayList<>();
        }

        // Only parsing body can throw here, since getString swallows its own errors. When body is
        // not a JSON object the second attempt fails the same way, otherPartyId falls back to
        // number, and title, content and command keep their defaults. On success, content is info1
        // and otherPartyId joined by three spaces, e.g. "Ann   5551234".
        try {
            JSONObject jsonObj = new JSONObject(body);
            command = getString(jsonObj, "command");
            title = getString(jsonObj, "text");
            String otherPartyId = getString(jsonObj, "otherPartyId");
            content = getString(jsonObj, "info1") + "   " + otherPartyId;

            tcsiResponseBean.otherPartyId = otherPartyId;

        } catch (Exception ex) {
            try {
                JSONObject jsonObj = new JSONObject(body);
                command = getString(jsonObj, "command");
                title = getString(jsonObj, "text");
                String otherPartyId = getString(jsonObj, "otherPartyId");
                content = otherPartyId;

                tcsiResponseBean.otherPartyId = getString(jsonObj, "otherPartyId");

            } catch (Exception ex2) {
                tcsiResponseBean.otherPartyId = number;
            }
        }

        logger.info("handleXMPPMessage: command: " + command);



        // These two commands are dropped without a notification, an event or a duplicate check.
        if(command.equals("C_Start_Conf_Call_Response") || command.equals("C_Process_Group_Call_PostCall_Notification")){
            return;
        }
        tcsiResponseBean.command = command;

        // Index 0 is the title and index 1 the content. A text message (type 1) also gets the raw
        // body at index 2, which lets buildMessageNotification parse a JSON body as a command.
        // Other types leave only two entries and take its plain branch.
        tcsiResponseBean.aps.alert.localizationArgs.add(title);
        tcsiResponseBean.aps.alert.localizationArgs.add(content);



        // Maps the numeric message type to a letter and a matching "LS_" key, e.g. 6 gives "V" and
        // "LS_V"; any type not listed returns without a notification.
        switch (messageType) {
            case 1:
                tcsiResponseBean.messageType = "T";
                tcsiResponseBean.aps.alert.localizationKey = "LS_T";
                tcsiResponseBean.aps.alert.localizationArgs.add(body);
                break;
            case 7:
                tcsiResponseBean.messageType = "A";
                tcsiResponseBean.aps.alert.localizationKey = "LS_A";
                break;
            case 4:
                tcsiResponseBean.messageType = "P";
                tcsiResponseBean.aps.alert.localizationKey = "LS_P";
                break;
            case 6:
                tcsiResponseBean.messageType = "V";
                tcsiResponseBean.aps.alert.localizationKey = "LS_V";
                break;
            case 16:
                tcsiResponseBean.messageType = "S";
                tcsiResponseBean.aps.alert.localizationKey = "LS_S";
                break;
            case 2:
                tcsiResponseBean.messageType = "L";
                tcsiResponseBean.aps.alert.localizationKey = "LS_L";
                break;
            case 5:
                tcsiResponseBean.messageType = "B";
                tcsiResponseBean.aps.alert.localizationKey = "LS_B";
                break;
            case 8:
                tcsiResponseBean.messageType = "C";
                tcsiResponseBean.aps.alert.localizationKey = "LS_C";
                break;
            case 24:
                tcsiResponseBean.messageType = "M";
                tcsiResponseBean.aps.alert.localizationKey = "LS_M";
                break;
            default:
                return;
        }

        // Group messages get a "G" prefix, so "LS_T" becomes "GLS_T".
        if (isGroupPushMessage) {
            tcsiResponseBean.aps.alert.localizationKey = "G" + tcsiResponseBean.aps.alert.localizationKey;
        }

        tcsiResponseBean.notificationType = "M";

        logger.info(tcsiResponseBean.toString());

        try {
            // checkPacketIdXMPP counts a packet as handled only when PacketIdChecker says so or
            // more than one messages row carries the id, so a single stored row for this packet
            // still lets the notification through. Any exception from the check or the build is
            // logged with both jids and swallowed.
            boolean isPacketIdHandled = checkPacketIdXMPP(packetId);
            if (!isPacketIdHandled) {
                buildMessageNotification(tcsiResponseBean, packetId);
            }
        } catch (Exception e) {
            logger.error("handleXMPPMessage(...,groupJid:" + groupJidTemp + ",companionJid:" + senderJidTemp + ")");
        }
    }

    /**
     * Shared builder for message-style notifications. When localization argument 2 is a JSON
     * object, its "command" either sends the payload to a dedicated handler and returns, or
     * supplies the title, caller name and number; otherwise arguments 0 and 1 are title and
     * content. It then records a row under the notification id, looks up the caller's contact,
     * prepares the broadcast intents and posts the photo load to the main looper. The notification
     * is built and posted later, inside the photo callback.
     */
    public void buildMessageNotification(final PushMessageResponseBean pushMessageResponseBean, String packetId) {
        logger.info("buildMessageNotification: pushMessageResponseBean: " + pushMessageResponseBean.toString());

        String command = "";
        String content = "bildirimleriniz var";
        String title = "UpCall";
        // This is the bean's own list, so the later overwrite of index 1 changes the bean the
        // caller passed in.
        final List<String> localizationArgs = pushMessageResponseBean.aps.alert.localizationArgs;

        // A command of "4" marks a call notification and skips ContextHelper.refresh below.
        boolean hasCall = "4".equalsIgnoreCase(pushMessageResponseBean.command);

        String caller_name = "", caller_info = "", originalOtherPartyId = "", jsonTitle = "";
        if (localizationArgs.size() > 2 && IsValidjson(localizationArgs.get(2))) {
            try {
                JSONObject jsonObj = new JSONObject(localizationArgs.get(2));
                // A missing "command" leaves it empty, which falls through to the generic display
                // path.
                try {
                    command = jsonObj.getString("command");
                } catch (Exception ex) {
                }
                // These five commands store data or show their own notification and return early.
                // They send no event and create no row here.
                if ("C_Process_Android_TCSI_Info".equals(command)) {
                    Logger.getLogger(getClass()).info("C_Process_Android_TCSI_Info buildMessageNotification");
                    IncomingCallInfo.insertIncomingCallInfo(context, jsonObj);

                    return;
                } else if ("C_Process_Android_VC".equals(command)) {
                    // The cloud path always passes an empty packet id, so the id of the last
                    // parsed cloud message is stored with the call.
                    if (packetId.equals(""))
                        packetId = OfflineMessageHandler.packetId;
                    IncomingCallInfo.insertIncomingVerifiedCall(context, jsonObj, packetId);
                    return;
                }

                else if ("C_Process_InCall_Notification".equals(command)) {
                    // The in-call JSON wrapped by the "60" path arrives here.
                    buildInGroupCallNotification(context, jsonObj);
                    return;
                }
                else if ("C_Deliver_CWP".equals(command)) {
                    Calendar calendar = Calendar.getInstance();
                    DateFormat dateFormat = DateFormat.getDateTimeInstance();
                    String currentDateTimeString = dateFormat.format(calendar.getTime());
                    logger.info("Call With Picture: " + currentDateTimeString);
                    if (packetId.equals(""))
                        packetId = OfflineMessageHandler.packetId;

                    IncomingCallInfo.insertIncomingImageCWP(context, jsonObj, packetId);
                    return;
                }
                else if (SesPlusUtils.DEEP_LINK_REQUEST_EVENT.equals(command)) {
                    // The deep-link payload is passed whole, as text, for Gson to parse into its
                    // own type.
                    buildDeepLinkRequestNotification(context, jsonObj.toString());
                    return;
                }
                // A feed item takes its title from info1; every other command takes it from text.
                if (command.equals("C_Process_Feed")) {
                    jsonTitle = getString(jsonObj, "info1");
                } else {
                    jsonTitle = getString(jsonObj, "text");
                }
                originalOtherPartyId = getString(jsonObj, "otherPartyId");

                caller_info = getString(jsonObj, "info2");


                // Only the first "|"-separated part of info1 is shown as the name, e.g. "Ann|x"
                // gives "Ann".
                caller_name = getString(jsonObj, "info1");
                try {
                    caller_name = caller_name.split("\\|")[0];
                } catch (Exception e) {

                }


                // With a name the content reads like "Ann   5551234"; without one it is the number
                // alone.
                if (!caller_name.equals("")) {
                    content = caller_name + SEPERATOR + originalOtherPartyId;
                } else {
                    content = originalOtherPartyId;
                }
                title = jsonTitle;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Index 1 is rewritten as title, name and info2 joined by single spaces; nothing later
            // in this method reads the list, so the change is seen only through the bean.
            localizationArgs.set(1, jsonTitle + " " + caller_name + " " + caller_info);
        } else {
            // Plain messages: argument 0 is the title and argument 1 the content, each "" when
            // absent, and the caller is the bean's otherPartyId.
            if (localizationArgs.size() > 1) {
                content = localizationArgs.get(1);
            } else {
                content = "";
            }
            if (!localizationArgs.isEmpty()) {
                title = localizationArgs.get(0);
            } else {
                title = "";
            }
            originalOtherPartyId = pushMessageResponseBean.otherPartyId;
        }
        // The received event is sent here, before the photo load, and only for commands
        // sendObsalioEvent lists.
        sendObsalioEvent(pushMessageResponseBean.command);
        if (!hasCall) {
            ContextHelper.refresh(context);
        }
        final String callerNumber = originalOtherPartyId;

        // A placeholder contact that holds only the number. When the number is non-empty and call
        // permissions are granted, a stored contact for it replaces the placeholder; otherwise the
        // placeholder is kept, so the photo loader always gets a contact.
        final Contact callerContact = new Contact(0, -1);
        callerContact.addNumber(callerNumber != null ? callerNumber : "");
        Contact contactNative = null;
        if (!callerContact.getFirstNumber().isEmpty()) {
            if (PermissionUtil.INSTANCE.areAllPermissionsGranted(context, PermissionConstants.PermissionSets.INSTANCE.getCallPermissions())) {
                contactNative = ContactSyncHelper.getAnyContact(context, callerContact.getFirstNumber());
            }
            if (contactNative == null) {
                contactNative = callerContact;
            }
        } else {
            contactNative = callerContact;
        }
        final Contact contact = contactNative;

        PushNotification pushNotificationTemp = null;

        int notificationId;

        // A voice mail takes a random id, so each one shows as its own notification, and its row
        // is stored under the registered number rather than the caller. Its content keeps only the
        // text before the first "|" when there are at least two parts, e.g. "Voice|abc" gives
        // "Voice". pushNotificationTemp stays null here, so no grouped text or count is applied.
        if (getNotificationId(pushMessageResponseBean.command) == VM_NOTIFICATION_ID) {
            notificationId = getNotificationId(null);

            String registerNumber = PreferenceManager.getDefaultSharedPreferences(context).getString("register_msisdn", "");

            insertPushNotification(context, registerNumber, notificationId);
            String[] contents = content.split("\\|");
            if(contents.length >= 2) {
                content = contents[0];
            }
        }
        else {
            // Other commands share a fixed id when getNotificationId knows them. The new row is
            // inserted before the rows are read back, so the count includes this message. When
            // getTotalCount() is above 1, say 3, the title becomes "3 " plus the title and the
            // content switches to the grouped text from getContentText.
            notificationId = getNotificationId(pushMessageResponseBean.command);
            insertPushNotification(context, callerNumber, notificationId);

            pushNotificationTemp = getPushNotification(notificationId);

            if (pushNotificationTemp.getTotalCount() > 1) {
                title = pushNotificationTemp.getTotalCount() + " " + title;
            }
            if (pushNotificationTemp.getTotalCount() > 1) {
                content = pushNotificationTemp.getContentText(context);
            }
        }

        final PushNotification pushNotification = pushNotificationTemp;
        final String msg = content;
        final String msgTitle = title;

        // Effectively final copies so the anonymous callback below can read them.
        final int k = notificationId;
        final String caller_info1 = caller_name;
        // Four broadcasts to PushNotificationActionReceiver: open the app on tap, call back,
        // listen to the voice mail with packetId, and dismiss on swipe; each carries the
        // notification id k.
        final Intent intent = new Intent(context, PushNotificationActionReceiver.class);
        intent.putExtra(PUSH_NOTIFICATION_ID, k);
        intent.putExtra(PN_ACTION_TYPE, OPEN_APPLICATION);
        intent.putExtra(CALLER_NUMBER, callerNumber);

        final Intent callBackIntentSource = new Intent(context, PushNotificationActionReceiver.class);
        callBackIntentSource.putExtra(PUSH_NOTIFICATION_ID, k);
        callBackIntentSource.putExtra(PN_ACTION_TYPE, CALL);
        callBackIntentSource.putExtra(CALLER_NUMBER, callerNumber);

        final Intent vmIntent = new Intent(context, PushNotificationActionReceiver.class);
        vmIntent.putExtra(PUSH_NOTIFICATION_ID, k);
        vmIntent.putExtra(PN_ACTION_TYPE, LISTEN_VM);
        vmIntent.putExtra(VM_PACKET_ID, packetId);
        vmIntent.putExtra(CALLER_NUMBER, callerNumber);

        final Intent dismissIntent = new Intent(context, PushNotificationActionReceiver.class);
        dismissIntent.putExtra(PUSH_NOTIFICATION_ID, k);
        dismissIntent.putExtra(PN_ACTION_TYPE, DISMISS);

        // Each PendingIntent gets a random request code. Android matches PendingIntents by
        // component, action and request code but not by extras, so equal codes would make these
        // four resolve to one PendingIntent and its extras.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), intent, MsisdnHelper.INSTANCE.getFlags(false));
        final PendingIntent callBackIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), callBackIntentSource, MsisdnHelper.INSTANCE.getFlags(false));
        final PendingIntent vmPendingIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), vmIntent, MsisdnHelper.INSTANCE.getFlags(false));
        final PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), dismissIntent, MsisdnHelper.INSTANCE.getFlags(false));

        final String callActionTitle = context.getString(R.string.pn_call);
        final String callBackActionTitle = context.getString(R.string.pn_call_back);
        final String listenActionTitle = context.getString(R.string.pn_listen);

        // Feed items replace the title and text below and always get the photo as large icon.
        final boolean isFeedPushMessage = command.equals("C_Process_Feed");

        // PhotoSetter calls this with the loaded drawable; all building and posting happens here,
        // so the notification appears only after the photo load.
        PhotoSetter.PhotoLoadCallback callback = new PhotoSetter.PhotoLoadCallback() {
            @Override
            public void onPhotoLoaded(Drawable drawable) {

                // Above API 23 the notification uses upcall_icon and, from API 26, the
                // high-importance channel; API 23 and below use icon_mini_sesplus tinted with
                // colorPrimary. Apart from the feed big text, both branches set the same fields.
                if (Build.VERSION.SDK_INT > 23){
                    NotificationCompat.Builder mBuilder;
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        // Creating a channel whose id already exists only updates its name and
                        // description, so repeating this on every notification keeps the user's
                        // channel settings.
                        CharSequence name = context.getString(R.string.notification_channel_offline_message);
                        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                        channel.setDescription(name.toString());

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);

                        mBuilder = new NotificationCompat.Builder(context, channel.getId());

                    }
                    else
                        mBuilder = new NotificationCompat.Builder(context);


                    // On API 26 and above the channel importance, not setPriority, decides how
                    // intrusive the notification is; setPriority matters only on older versions.
                    mBuilder.setSmallIcon(R.drawable.upcall_icon)
                            .setContentTitle(msgTitle)
                            .setContentText(msg)
                            .setTicker(msg)
                            .setContentIntent(pendingIntent)
                            .setDeleteIntent(dismissPendingIntent)
                            .setAutoCancel(true)
                            .setLights(Color.BLUE, 500, 500)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setWhen(System.currentTimeMillis());

                    // A feed notification shows caller_info1, the first "|" part of info1, as text
                    // and big text under a fixed title.
                    if(isFeedPushMessage){
                        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(caller_info1))
                                .setContentTitle("UpCall")
                                .setContentText(caller_info1)
                                .setTicker(caller_info1);
                    }
                    // the call-back action is disabled
                    if (false) {
                        mBuilder.addAction(R.drawable.icon_noti_call, callBackActionTitle, callBackIntent);
                    }
                    // a voice mail gets its listen action, which opens its page
                    if (getNotificationId(pushMessageResponseBean.command) == VM_NOTIFICATION_ID) {
                        mBuilder.addAction(R.drawable.icon_noti_call, listenActionTitle, vmPendingIntent);
                    }

                    // Grouped text comes from every stored row for this id. The contact photo is
                    // shown only when those rows come from fewer than two different numbers, so a
                    // notification that sums up several callers has no single face. Voice mails
                    // and feeds skip grouping and always get the photo.
                    if(!isFeedPushMessage && pushNotification != null){
                        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getBigText(context)));

                        if (pushNotification.getNumberOfDifferentNumbers() < 2) {
                            mBuilder.setLargeIcon(SesPlusUtils.drawableToBitmap(drawable));
                        }
                    }
                    else {
                        mBuilder.setLargeIcon(SesPlusUtils.drawableToBitmap(drawable));
                    }

                    // Sound and vibration are added only when the ringer is not silent and the
                    // matching preference, on by default, is set. The pattern waits 500 ms,
                    // vibrates 500 ms, then pauses 500 ms. From API 26 the channel's own sound and
                    // vibration settings take over from these builder values.
                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean vibration = sharedPref.getBoolean("inapp_vibration", true);
                    boolean sound = sharedPref.getBoolean("inapp_sound", true);

                    if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        if (vibration) {
                            long[] pattern = {500, 500, 500};
                            mBuilder.setVibrate(pattern);
                        }
                        if (sound) {
                            Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            if (ringTone != null) {
                                mBuilder.setSound(ringTone);
                            }
                        }
                    }

                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    Notification notification = mBuilder.build();
                    // notify with a fixed id replaces the earlier notification of that kind
                    // instead of adding another.
                    mNotificationManager.notify(k, notification);
                }
                else {
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

                    mBuilder.setSmallIcon(R.drawable.icon_mini_sesplus)
                            .setColor(context.getResources().getColor(R.color.colorPrimary))
                            .setContentTitle(msgTitle)
                            .setContentText(msg)
                            .setTicker(msg)
                            .setContentIntent(pendingIntent)
                            .setDeleteIntent(dismissPendingIntent)
                            .setAutoCancel(true)
                            .setLights(Color.BLUE, 500, 500)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setWhen(System.currentTimeMillis());

                    // Same as the newer branch, except that the feed big text shows msg rather
                    // than caller_info1.
                    if(isFeedPushMessage){
                        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                                .setContentTitle("UpCall")
                                .setContentText(caller_info1)
                                .setTicker(caller_info1);
                    }
                    // the call-back action is disabled
                    if (false) {
                        mBuilder.addAction(R.drawable.icon_noti_call, callBackActionTitle, callBackIntent);
                    }
                    // a voice mail gets its listen action, which opens its page
                    if (getNotificationId(pushMessageResponseBean.command) == VM_NOTIFICATION_ID) {
                        mBuilder.addAction(R.drawable.icon_noti_call, listenActionTitle, vmPendingIntent);
                    }

                    if(!isFeedPushMessage && pushNotification != null){
                        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getBigText(context)));

                        if (pushNotification.getNumberOfDifferentNumbers() < 2) {
                            mBuilder.setLargeIcon(SesPlusUtils.drawableToBitmap(drawable));
                        }
                    }
                    else {
                        mBuilder.setLargeIcon(SesPlusUtils.drawableToBitmap(drawable));
                    }

                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean vibration = sharedPref.getBoolean("inapp_vibration", true);
                    boolean sound = sharedPref.getBoolean("inapp_sound", true);

                    if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        if (vibration) {
                            long[] pattern = {500, 500, 500};
                            mBuilder.setVibrate(pattern);
                        }
                        if (sound) {
                            Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            if (ringTone != null) {
                                mBuilder.setSound(ringTone);
                            }
                        }
                    }


                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    Notification notification = mBuilder.build();
                    mNotificationManager.notify(k, notification);

                }
            }
        };
        // The photo load runs on the main thread, and this method returns before the notification
        // exists.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                photoManager.setContactPhotoWithCallback(contact, callback);
            }
        });
    }

    /**
     * Cancels every notification recorded in the push-notifications table and then deletes those
     * rows. With includeOngoingNotification false, rows under DND_ONGOING_NOTIFICATION_ID are
     * neither read nor deleted, so that notification stays up. An id stored on several rows is
     * cancelled more than once, which has no further effect.
     */
    public static void cancelAllNotification(Context context, boolean includeOngoingNotification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ArrayList<PushNotification> pushNotifications = getPushNotifications(context, !includeOngoingNotification);

        for (PushNotification pushNotification : pushNotifications) {
            notificationManager.cancel(pushNotification.getNotificationId());
        }

        deleteAllPushNotifications(context.getContentResolver(), includeOngoingNotification);
    }

    /**
     * Cancels the notification whose id is the hash of the bare, lower-cased jid, e.g.
     * "Bob@host/phone" cancels "bob@host".hashCode(). A null user does nothing, and no row is
     * deleted.
     */
    public static void cancelNotification(Context ctx, final String user) {
        String cleanMsisdn = OfflineMessageHandler.getBareJID(user);

        if (cleanMsisdn == null) return;

        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(cleanMsisdn.hashCode());
    }

    /**
     * Shows or updates the single missed-call notification. Each call adds a row under
     * MISSED_CALL_NOTIFICATION_ID before the notification is built, so the title count and grouped
     * text cover every missed call since the rows were last deleted. contact is used only for the
     * photo; callerNumber goes into the rows, the native lookup and the intents.
     */
    @RequiresPermission("android.permission.READ_CONTACTS")
    public void onMissedCall(final Contact contact, String callerNumber) {
        final Intent callIntent = new Intent(context, PushNotificationActionReceiver.class);
        callIntent.putExtra(PUSH_NOTIFICATION_ID, MISSED_CALL_NOTIFICATION_ID);
        callIntent.putExtra(PN_ACTION_TYPE, OPEN_APPLICATION);
        callIntent.putExtra(CALLER_NUMBER, callerNumber);
        PendingIntent callPendingIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), callIntent, MsisdnHelper.INSTANCE.getFlags(false));

        final Intent callBackIntentSource = new Intent(context, PushNotificationActionReceiver.class);
        callBackIntentSource.putExtra(PUSH_NOTIFICATION_ID, MISSED_CALL_NOTIFICATION_ID);
        callBackIntentSource.putExtra(PN_ACTION_TYPE, CALL);
        callBackIntentSource.putExtra(CALLER_NUMBER, callerNumber);
        PendingIntent callBackIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), callBackIntentSource, MsisdnHelper.INSTANCE.getFlags(false));

        final String callBackActionTitle = context.getString(R.string.pn_call_back);

        Intent dismissIntent = new Intent(context, PushNotificationActionReceiver.class);
        dismissIntent.putExtra(PUSH_NOTIFICATION_ID, MISSED_CALL_NOTIFICATION_ID);
        dismissIntent.putExtra(PN_ACTION_TYPE, DISMISS);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), dismissIntent, MsisdnHelper.INSTANCE.getFlags(true));

        // The row is inserted before reading, so this call is counted. It stays even when the
        // notification is not shown below, and then counts toward the next one.
        insertPushNotification(context, callerNumber, MISSED_CALL_NOTIFICATION_ID);
        final PushNotification pushNotification = getPushNotification(MISSED_CALL_NOTIFICATION_ID);

        // With two stored rows the title becomes "2 " plus the missed-call title; with one it is
        // the plain title.
        String title = pushNotification.getTotalCount() > 1
                ? pushNotification.getTotalCount() + " " + context.getString(R.string.pn_title_missed_call)
                : context.getString(R.string.pn_title_missed_call);
        PhotoSetter.PhotoLoadCallback callback = new PhotoSetter.PhotoLoadCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onPhotoLoaded(Drawable drawable) {
                if (Build.VERSION.SDK_INT > 23) {

                    NotificationCompat.Builder mBuilder;

                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        CharSequence name = context.getString(R.string.notification_channel_offline_message);
                        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                        channel.setDescription(name.toString());

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);

                        mBuilder = new NotificationCompat.Builder(context, channel.getId());

                    }
                    else
                        mBuilder = new NotificationCompat.Builder(context);


                    mBuilder.setSmallIcon(R.drawable.upcall_icon)
                            .setContentTitle(title)
                            .setContentText(pushNotification.getContentText(context))
                            .setTicker(pushNotification.getContentText(context))
                            .setContentIntent(callPendingIntent)
                            .setDeleteIntent(dismissPendingIntent)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getBigText(context)))
                            .setAutoCancel(true)
                            .setLights(Color.BLUE, 500, 500)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setWhen(System.currentTimeMillis());

                    // The call-back action carries CALL and the caller number to the receiver.
                    mBuilder.addAction(R.drawable.icon_noti_call, callBackActionTitle, callBackIntent);

                    if (pushNotification.getNumberOfDifferentNumbers() < 2) {
                        mBuilder.setLargeIcon(SesPlusUtils.drawableToBitmap(drawable));
                    }

                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean vibration = sharedPref.getBoolean("inapp_vibration", true);
                    boolean sound = sharedPref.getBoolean("inapp_sound", true);

                    if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        if (vibration) {
                            long[] pattern = {500, 500, 500};
                            mBuilder.setVibrate(pattern);
                        }
                        if (sound) {
                            Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            if (ringTone != null) {
                                mBuilder.setSound(ringTone);
                            }
                        }
                    }

                    // The notification is shown when the missed-call setting, off by default, is
                    // on, or when the number has no native contact. Without call permissions no
                    // lookup happens and the number is treated as unknown.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean missed_notification = prefs.getBoolean("setting_missed_notification", false);

                    Contact contactNative = null;
                    if(PermissionUtils.hasPermissions(PermissionConstants.PermissionSets.INSTANCE.getCallPermissions())) {
                        contactNative = ContactSyncHelper.getContactByNumberFromNativeDb(context.getContentResolver(), callerNumber);
                    }

                    // For a known contact with the setting off, nothing is shown and
                    // ContextHelper.refresh runs instead.
                    if (missed_notification || contactNative == null) {
                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification note = mBuilder.build();
                        mNotificationManager.notify(MISSED_CALL_NOTIFICATION_ID, note);
                    } else {
                        ContextHelper.refresh(context);
                    }
                }
                else {
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

                    mBuilder.setSmallIcon(R.drawable.icon_mini_sesplus)
                            .setColor(context.getResources().getColor(R.color.colorPrimary))
                            .setContentTitle(title)
                            .setContentText(pushNotification.getContentText(context))
                            .setTicker(pushNotification.getContentText(context))
                            .setContentIntent(callPendingIntent)
                            .setDeleteIntent(dismissPendingIntent)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getBigText(context)))
                            .setAutoCancel(true)
                            .setLights(Color.BLUE, 500, 500)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setWhen(System.currentTimeMillis());

                    mBuilder.addAction(R.drawable.icon_noti_call, callBackActionTitle, callBackIntent);

                    if (pushNotification.getNumberOfDifferentNumbers() < 2) {
                        mBuilder.setLargeIcon(SesPlusUtils.drawableToBitmap(drawable));
                    }

                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean vibration = sharedPref.getBoolean("inapp_vibration", true);
                    boolean sound = sharedPref.getBoolean("inapp_sound", true);

                    if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        if (vibration) {
                            long[] pattern = {500, 500, 500};
                            mBuilder.setVibrate(pattern);
                        }
                        if (sound) {
                            Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            if (ringTone != null) {
                                mBuilder.setSound(ringTone);
                            }
                        }
                    }

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean missed_notification = prefs.getBoolean("setting_missed_notification", false);

                    Contact contactNative = null;
                    if(PermissionUtils.hasPermissions(PermissionConstants.PermissionSets.INSTANCE.getCallPermissions())) {
                        contactNative = ContactSyncHelper.getContactByNumberFromNativeDb(context.getContentResolver(), callerNumber);
                    }

                    // In this branch a known contact with the setting off gets neither a
                    // notification nor the refresh.
                    if (missed_notification || contactNative == null) {
                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification note = mBuilder.build();
                        mNotificationManager.notify(MISSED_CALL_NOTIFICATION_ID, note);
                    }

                }

            }
        };
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                photoManager.setContactPhotoWithCallback(contact, callback);
            }
        });
    }

    /**
     * Missed-call notification that shows a call subject. Each call gets a random id, so every one
     * is a separate notification without counts or grouped text, and it is shown regardless of the
     * missed-call setting. The content is the caller name, or the number when the name is null or
     * empty, then three spaces and the subject, e.g. "Ann   Meeting".
     */
    public void onMissedCallWithCallSubject(final Contact contact, String callerName, final String callerNumber, String callSubject) {
        int notificationId = getNotificationId(null);

        final Intent callIntent = new Intent(context, PushNotificationActionReceiver.class);
        callIntent.putExtra(PUSH_NOTIFICATION_ID, notificationId);
        callIntent.putExtra(PN_ACTION_TYPE, OPEN_APPLICATION);
        callIntent.putExtra(CALLER_NUMBER, callerNumber);
        // Unlike the other intents here, the open intent uses the notification id as its request
        // code.
        PendingIntent callPendingIntent = PendingIntent.getBroadcast(context, notificationId, callIntent, MsisdnHelper.INSTANCE.getFlags(false));

        final Intent callBackIntentSource = new Intent(context, PushNotificationActionReceiver.class);
        callBackIntentSource.putExtra(PUSH_NOTIFICATION_ID, notificationId);
        callBackIntentSource.putExtra(PN_ACTION_TYPE, CALL);
        callBackIntentSource.putExtra(CALLER_NUMBER, callerNumber);
        PendingIntent callBackIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), callBackIntentSource, MsisdnHelper.INSTANCE.getFlags(false));

        final String callBackActionTitle = context.getString(R.string.pn_call_back);

        final String content;

        if(callerName != null && !callerName.isEmpty()){
            content =  callerName + SEPERATOR + callSubject;
        }
        else {
            content =  callerNumber + SEPERATOR + callSubject;
        }

        PhotoSetter.PhotoLoadCallback callback = new PhotoSetter.PhotoLoadCallback() {
            @Override
            public void onPhotoLoaded(Drawable drawable) {

                if (Build.VERSION.SDK_INT > 23){
                    NotificationCompat.Builder mBuilder;
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        CharSequence name = context.getString(R.string.notification_channel_offline_message);
                        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                        channel.setDescription(name.toString());

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);

                        mBuilder = new NotificationCompat.Builder(context, channel.getId());

                    }
                    else
                        mBuilder = new NotificationCompat.Builder(context);

                    mBuilder.setLargeIcon(SesPlusUtils.drawableToBitmap(drawable))
                            .setSmallIcon(R.drawable.upcall_icon)
                            .setContentText(content)
                            .setContentTitle(context.getString(R.string.pn_title_missed_call))
                            .setTicker(content)
                            .setContentIntent(callPendingIntent)
                            .setAutoCancel(true)
                            .setLights(Color.BLUE, 500, 500)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setWhen(System.currentTimeMillis());

                    mBuilder.addAction(R.drawable.icon_noti_call, callBackActionTitle, callBackIntent);

                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean vibration = sharedPref.getBoolean("inapp_vibration", true);
                    boolean sound = sharedPref.getBoolean("inapp_sound", true);

                    if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        if (vibration) {
                            long[] pattern = {500, 500, 500};
                            mBuilder.setVibrate(pattern);
                        }
                        if (sound) {
                            Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            if (ringTone != null) {
                                mBuilder.setSound(ringTone);
                            }
                        }
                    }

                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // The row is stored only when the photo callback runs, right before notify. No
                    // delete intent is set in this method, so a swipe sends no DISMISS broadcast.
                    OfflineMessageHandler.insertPushNotification(context, callerNumber, notificationId);
                    Notification note = mBuilder.build();
                    mNotificationManager.notify(notificationId, note);
                }
                else {
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                    mBuilder.setLargeIcon(SesPlusUtils.drawableToBitmap(drawable))
                            .setSmallIcon(R.drawable.icon_mini_sesplus)
                            .setColor(context.getResources().getColor(R.color.colorPrimary))
                            .setTicker(content)
                            .setContentTitle(context.getString(R.string.pn_title_missed_call))
                            .setContentText(content)
                            .setContentIntent(callPendingIntent)
                            .setAutoCancel(true)
                            .setLights(Color.BLUE, 500, 500)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setWhen(System.currentTimeMillis());

                    mBuilder.addAction(R.drawable.icon_noti_call, callBackActionTitle, callBackIntent);

                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean vibration = sharedPref.getBoolean("inapp_vibration", true);
                    boolean sound = sharedPref.getBoolean("inapp_sound", true);

                    if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        if (vibration) {
                            long[] pattern = {500, 500, 500};
                            mBuilder.setVibrate(pattern);
                        }
                        if (sound) {
                            Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            if (ringTone != null) {
                                mBuilder.setSound(ringTone);
                            }
                        }
                    }

                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    OfflineMessageHandler.insertPushNotification(context, callerNumber, notificationId);
                    Notification note = mBuilder.build();
                    mNotificationManager.notify(notificationId, note);
                }
            }
        };
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                photoManager.setContactPhotoWithCallback(contact, callback);
            }
        });
    }

    /**
     * Adds one row per event with count 1 and no merging; grouping happens when rows are read back
     * by notification id. Depending on the caller, number is the caller's number or the registered
     * number.
     */
    public static void insertPushNotification(Context context, String number, int notificationId) {
        final ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("notification_id", notificationId);
        values.put("notification_count", 1);

        context.getContentResolver().insert(ChatProvider.PUSH_NOTIFICATIONS_URI, values);
    }

    /**
     * Reads every row for one id, newest first, into a map keyed by number. A number seen twice
     * keeps the position of its newest row and takes the count of its oldest, e.g. newest-first
     * rows A, B, A give keys A then B. A null cursor yields an empty map.
     */
    private PushNotification getPushNotification(int notificationId) {
        final String selection = "notification_id" + " = ?";
        final String[] selectionArgs = {String.valueOf(notificationId)};

        final String[] projection = {
                "number",
                "notification_id",
                "notification_count"
        };

        final Cursor cursor = context.getContentResolver().query(ChatProvider.PUSH_NOTIFICATIONS_URI, projection, selection, selectionArgs, "_id" + " DESC");
        final LinkedHashMap<String, Integer> distinctNumbers = new LinkedHashMap<>();

        if (cursor != null) {
            final int columnNumber = cursor.getColumnIndex("number");
            final int columnCount = cursor.getColumnIndex("notification_count");

            while (cursor.moveToNext()) {
                distinctNumbers.put(cursor.getString(columnNumber), cursor.getInt(columnCount));
            }

            cursor.close();
        }

        return new PushNotification(notificationId, distinctNumbers);
    }

    /**
     * Builds one PushNotification per stored row, newest first, optionally leaving out the
     * ongoing-DND id. cancelAllNotification reads only the id of each entry, so several entries
     * for one id only cause repeated cancels.
     */
    private static ArrayList<PushNotification> getPushNotifications(Context context, boolean exceptOngoing) {
        String selection = null;
        String[] selectionArgs = null;

        if (exceptOngoing) {
            selection = "notification_id" + " != ?";
            selectionArgs = new String[]{String.valueOf(DND_ONGOING_NOTIFICATION_ID)};
        }

        final String[] projection = {
                "number",
                "notification_id",
                "notification_count"
        };

        final Cursor cursor = context.getContentResolver().query(ChatProvider.PUSH_NOTIFICATIONS_URI, projection, selection, selectionArgs, "_id" + " DESC");
        final LinkedHashMap<String, Integer> distinctNumbers = new LinkedHashMap<>();
        final ArrayList<PushNotification> pushNotifications = new ArrayList<>();

        if (cursor != null) {
            final int columnId = cursor.getColumnIndex("notification_id");
            final int columnNumber = cursor.getColumnIndex("number");
            final int columnCount = cursor.getColumnIndex("notification_count");

            while (cursor.moveToNext()) {
                final int notificationId = cursor.getInt(columnId);
                distinctNumbers.put(cursor.getString(columnNumber), cursor.getInt(columnCount));
                pushNotifications.add(new PushNotification(notificationId, distinctNumbers));
            }

            cursor.close();
        }

        return pushNotifications;
    }

    /**
     * A null selection deletes every row; otherwise the ongoing-DND rows are kept, matching the
     * filter in getPushNotifications.
     */
    private static void deleteAllPushNotifications(ContentResolver contentResolver, boolean includeOngoingNotification) {
        String selection = null;
        String[] selectionArgs = null;

        if (!includeOngoingNotification) {
            selection = "notification_id != ?";
            selectionArgs = new String[]{String.valueOf(DND_ONGOING_NOTIFICATION_ID)};
        }

        contentResolver.delete(ChatProvider.PUSH_NOTIFICATIONS_URI, selection, selectionArgs);
    }

    /**
     * Removes every row for one id, so the next notification of that kind is built from its own
     * new row alone.
     */
    public static void deletePushNotification(ContentResolver contentResolver, int notificationId) {
        final String selection = "notification_id = ?";
        final String[] selectionArgs = {String.valueOf(notificationId)};

        contentResolver.delete(ChatProvider.PUSH_NOTIFICATIONS_URI, selection, selectionArgs);
    }

    /**
     * A packet counts as handled if PacketIdChecker knows it or at least one messages row has this
     * pid; a null cursor means not handled.
     */
    private boolean checkPacketId(String packetId){
        if (PacketIdChecker.isHandled(packetId, context))
            return true;

        String[] pids = {packetId};
        String selection = "pid = ?";

        Uri uri = ChatProvider.MESSAGES_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, pids, null);
        if (cursor == null) return false;
        int rowCount = cursor.getCount();
        logger.info("CHECKING PACKET ID " + packetId + ", row count : " + rowCount);
        cursor.close();
        return rowCount > 0;
    }

    /**
     * Same lookup as checkPacketId, but one matching messages row is not enough: the count must
     * exceed one.
     */
    private boolean checkPacketIdXMPP(String packetId){
        if (PacketIdChecker.isHandled(packetId, context))
            return true;

        String[] pids = {packetId};
        String selection = "pid = ?";

        Uri uri = ChatProvider.MESSAGES_URI;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, pids, null);
        if (cursor == null) return false;
        int rowCount = cursor.getCount();
        logger.info("CHECKING PACKET ID " + packetId + ", row count : " + rowCount);
        cursor.close();
        return rowCount > 1;
    }

    /**
     * Returns "" instead of throwing when the key is missing, so callers can concatenate the
     * result without checks.
     */
    private String getString(JSONObject jsonObj, String key) {
        String value = "";
        try {
            value = jsonObj.getString(key);
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * True only when the text parses as a JSON object; a JSON array or plain text gives false.
     */
    private boolean IsValidjson(String json) {
        boolean valid = false;
        try {
            JSONObject obj = new JSONObject(json);
            valid = true;
        } catch (JSONException ex) {
            valid = false;
        }
        return valid;
    }

    /**
     * Builds the notification that lists group-call participants. info1 holds a JSON string that
     * Gson turns into an InGroupCallNotification; when that is null, the method logs and stops.
     * The notification is shown only while the stored group call with the same reference id is in
     * state 1; otherwise the event is only logged. It is built at once, with no photo, under the
     * fixed GROUP_CALL_INCALL_NOTIFICATION_ID, so each update replaces the previous list.
     */
    private void buildInGroupCallNotification(Context context, JSONObject jsonObj) {
        String info1 = SesPlusUtils.optJsonString(jsonObj, "info1");
        final Gson gson = new Gson();
        Type type = new TypeToken<InGroupCallNotification>() {
        }.getType();
        InGroupCallNotification inGroupCallNotification = gson.fromJson(info1, type);
        if (inGroupCallNotification == null) {
            logger.error("buildInGroupCallNotification: InGroupCallNotification is null json object: " + info1);
            return;
        }

        // A null result, like any state other than 1, leads to the log-only branch.
        GroupCallParticipants.GroupCallInfo groupCallInfo = GroupCallParticipants.getGroupCallInfo(context.getContentResolver(), inGroupCallNotification.getReferenceId());
        // state 1: the user is currently in this group call
        if(groupCallInfo != null && groupCallInfo.getCallState().intValue() == 1){

            final int smallIconId = R.drawable.upcall_icon;
            final String title = context.getString(R.string.group_call_incall_notification_title);
            final ArrayList<String> contentList = new ArrayList<>();
            List<InGroupCallNotification.InCallInfo> participantsInfoList = inGroupCallNotification.getParticipantsInfoList();
            // Each entry is the first "|" part of the participant name, or the number when the
            // name is null or empty, then a space and the localized status.
            for (InGroupCallNotification.InCallInfo inCallInfo : participantsInfoList) {
                StringBuilder content = new StringBuilder();
                if (inCallInfo.getParticipantName() != null && !inCallInfo.getParticipantName().isEmpty()) {
                    String[] s = inCallInfo.getParticipantName().split("\\|");
                    content.append(s[0]).append(" ");
                } else {
                    content.append(inCallInfo.getParticipantNumber()).append(" ");
                }
                contentList.add(content.append(inCallInfo.getLocalizedParticipantStatus(context)).toString());
            }

            // Joined with "," for the collapsed line and with line breaks for the expanded big
            // text.
            final String contentText = TextUtils.join(",", contentList);
            final String bigText = TextUtils.join("\n", contentList);

            final int notificationId = getNotificationId("C_Process_InCall_Notification");

            final Intent intent = new Intent(context, PushNotificationActionReceiver.class);
            intent.putExtra(PUSH_NOTIFICATION_ID, notificationId);
            intent.putExtra(PN_ACTION_TYPE, OPEN_APPLICATION);
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), intent, MsisdnHelper.INSTANCE.getFlags(false));

            final Intent dismissIntent = new Intent(context, PushNotificationActionReceiver.class);
            dismissIntent.putExtra(PUSH_NOTIFICATION_ID, notificationId);
            dismissIntent.putExtra(PN_ACTION_TYPE, DISMISS);
            final PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), dismissIntent, MsisdnHelper.INSTANCE.getFlags(false));

            if (Build.VERSION.SDK_INT > 23) {
                NotificationCompat.Builder mBuilder;

                if (Build.VERSION.SDK_INT >= 26)
                {
                    CharSequence name = context.getString(R.string.notification_channel_offline_message);
                    NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription(name.toString());

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(channel);

                    mBuilder = new NotificationCompat.Builder(context, channel.getId());

                }
                else
                    mBuilder = new NotificationCompat.Builder(context);


                mBuilder.setSmallIcon(smallIconId)
                        .setContentTitle(title)
                        .setContentText(contentText)
                        .setTicker(contentText)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
                        .setContentIntent(pendingIntent)
                        .setDeleteIntent(dismissPendingIntent)
                        .setAutoCancel(true)
                        .setLights(Color.BLUE, 500, 500)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setWhen(System.currentTimeMillis());

                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                boolean vibration = sharedPref.getBoolean("inapp_vibration", true);
                boolean sound = sharedPref.getBoolean("inapp_sound", true);

                if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    if (vibration) {
                        long[] pattern = {500, 500, 500};
                        mBuilder.setVibrate(pattern);
                    }
                    if (sound) {
                        Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        if (ringTone != null) {
                            mBuilder.setSound(ringTone);
                        }
                    }
                }

                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Notification notification = mBuilder.build();
                // The row is stored under the registered number, not a participant, right before
                // notify.
                final String registerNumber = PreferenceManager.getDefaultSharedPreferences(context).getString("register_msisdn", "");
                insertPushNotification(context, registerNumber, notificationId);
                mNotificationManager.notify(notificationId, notification);
            } else {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

                mBuilder.setSmallIcon(R.drawable.icon_mini_sesplus)
                        .setColor(context.getResources().getColor(R.color.colorPrimary))
                        .setContentTitle(title)
                        .setContentText(contentText)
                        .setTicker(contentText)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
                        .setContentIntent(pendingIntent)
                        .setDeleteIntent(dismissPendingIntent)
                        .setAutoCancel(true)
                        .setLights(Color.BLUE, 500, 500)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setWhen(System.currentTimeMillis());

                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                boolean vibration = sharedPref.getBoolean("inapp_vibration", true);
                boolean sound = sharedPref.getBoolean("inapp_sound", true);

                if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    if (vibration) {
                        long[] pattern = {500, 500, 500};
                        mBuilder.setVibrate(pattern);
                    }
                    if (sound) {
                        Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        if (ringTone != null) {
                            mBuilder.setSound(ringTone);
                        }
                    }
                }

                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Notification notification = mBuilder.build();
                final String registerNumber = PreferenceManager.getDefaultSharedPreferences(context).getString("register_msisdn", "");
                insertPushNotification(context, registerNumber, notificationId);
                mNotificationManager.notify(notificationId, notification);
                logger.info("buildInGroupCallNotification: notification created successfully for contentText: " + contentText);
            }
        }
        else {
            logger.info("buildInGroupCallNotification: notification received when not in call, groupCallInfo: " + groupCallInfo + " ReferenceId: " + inGroupCallNotification.getReferenceId());
        }
    }

    /**
     * Maps a command, by name or numeric code, to the message type of a PNReceived event and sends
     * it. Call-me commands send the event with no type set, and any command not listed sends
     * nothing.
     */
    private void sendObsalioEvent(String command) {
        PNReceived pnReceived = new PNReceived();

        switch(command) {
            case "C_Deliver_CallAlert":
            case "C_Deliver_CallAlertPlus":
            case "2":
            case "1":
                pnReceived.setMessageType("CallAlert");
                break;
            case "C_Deliver_CallMe":
            case "3":
                break;
            case "C_Process_Feed":
            case "34":
                pnReceived.setMessageType("FeedCard");
                break;
            case "C_Deliver_VM_Message":
            case "5":
                pnReceived.setMessageType("VoiceMail");
                break;
            case "C_Process_DND":
            case "41":
                pnReceived.setMessageType("DND");
                break;
            case "C_Deliver_CallAlertBusy":
            case "4":
                pnReceived.setMessageType("CallAlertBusy");
                break;
            case "C_Deliver_CallMeBusy":
            case "14":
                pnReceived.setMessageType("CallMeBusy");
                break;
            case "C_Process_Group_Call_PostCall_Notification":
            case "50":
                pnReceived.setMessageType("GroupCall");
                break;
            case "C_Process_InCall_Notification":
            case "60":
                pnReceived.setMessageType("InCall");
                break;
            default:
                return;
        }

        Obsalio.sendEvent(pnReceived);
    }

    /**
     * Gives PhotoSetter the offscreen image view made in the constructor.
     */
    @Override
    public ImageView getPhotoImageView() {
        return ivPhotoImage;
    }

    /**
     * Gives PhotoSetter the offscreen letter view made in the constructor.
     */
    @Override
    public TextView getPhotoLetterView() {
        return tvPhotoLetters;
    }

    /**
     * Maps a command name or its numeric code to a fixed notification id, e.g.
     * "C_Deliver_VM_Message" and "5" both give VM_NOTIFICATION_ID. null and unknown commands get
     * the hash of a random UUID, so their notifications normally stand alone rather than replacing
     * one another.
     */
    public static int getNotificationId(@Nullable String command) {
        if (command == null) {
            return UUID.randomUUID().toString().hashCode();
        }
        switch (command) {
            case "C_Deliver_CallAlert":
            case "1":
                return CALL_ALERT_NOTIFICATION_ID;
            case "C_Deliver_CallAlertPlus":
            case "2":
                return CALL_ALERT_PLUS_NOTIFICATION_ID;
            case "C_Deliver_CallMe":
            case "3":
                return CALL_ME_NOTIFICATION_ID;
            case "C_Deliver_CallAlertBusy":
            case "4":
                return CALL_ALERT_BUSY_NOTIFICATION_ID;
            case "C_Process_DND":
            case "41":
                return DND_NOTIFICATION_ID;
            case "C_Deliver_VM_Message":
            case "5":
                return VM_NOTIFICATION_ID;
            case "C_Process_InCall_Notification":
            case "60":
                return GROUP_CALL_INCALL_NOTIFICATION_ID;
            case  "Dnd_Ongoing_Notification_Str":
                return DND_ONGOING_NOTIFICATION_ID;
            case "C_Process_DeepLink_Request":
            case "64":
                return PUSH_DEEPLINK_NOTIFICATION_ID;
            default:
                return UUID.randomUUID().toString().hashCode();
        }
    }

    /**
     * Shows a notification that opens a page in the app. The whole command JSON is parsed by Gson
     * into an InternalDeepLinkNotification; its page name rides on the open intent as
     * PN_ACTION_VALUE, and its text is the title, with no content text. The fixed id from
     * getNotificationId("64") means a newer request replaces the shown one, and a row is stored
     * under the registered number before notify.
     */
    private void buildDeepLinkRequestNotification(Context context, String linkInterface){
        final Gson gson = new Gson();
        Type type = new TypeToken<InternalDeepLinkNotification>() {
        }.getType();
        InternalDeepLinkNotification internalDeepLinkNotification = gson.fromJson(linkInterface, type);

        final int notificationId = getNotificationId("64");


        final Intent intent = new Intent(context, PushNotificationActionReceiver.class);
        intent.putExtra(PUSH_NOTIFICATION_ID, notificationId);
        intent.putExtra(PN_ACTION_TYPE, OPEN_APPLICATION);
        intent.putExtra(PN_ACTION_VALUE, internalDeepLinkNotification.getPageName());

        final Intent dismissIntent = new Intent(context, PushNotificationActionReceiver.class);
        dismissIntent.putExtra(PUSH_NOTIFICATION_ID, notificationId);
        dismissIntent.putExtra(PN_ACTION_TYPE, DISMISS);

        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), intent, MsisdnHelper.INSTANCE.getFlags(false));
        final PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().toString().hashCode(), dismissIntent, MsisdnHelper.INSTANCE.getFlags(false));

        if (Build.VERSION.SDK_INT > 23) {
            NotificationCompat.Builder mBuilder;

            if (Build.VERSION.SDK_INT >= 26)
            {
                CharSequence name = context.getString(R.string.notification_channel_offline_message);
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(name.toString());

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);

                mBuilder = new NotificationCompat.Builder(context, channel.getId());

            }
            else
                mBuilder = new NotificationCompat.Builder(context);


            // Only a title is set, so the collapsed notification shows the deep-link text with no
            // second line.
            mBuilder.setSmallIcon(R.drawable.upcall_icon)
                    .setContentTitle(internalDeepLinkNotification.getPnText())
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(dismissPendingIntent)
                    .setAutoCancel(true)
                    .setLights(Color.BLUE, 500, 500)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setWhen(System.currentTimeMillis());

            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            boolean vibration = sharedPref.getBoolean("inapp_vibration", true);
            boolean sound = sharedPref.getBoolean("inapp_sound", true);

            if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                if (vibration) {
                    long[] pattern = {500, 500, 500};
                    mBuilder.setVibrate(pattern);
                }
                if (sound) {
                    Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    if (ringTone != null) {
                        mBuilder.setSound(ringTone);
                    }
                }
            }

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = mBuilder.build();
            final String registerNumber = PreferenceManager.getDefaultSharedPreferences(context).getString("register_msisdn", "");
            insertPushNotification(context, registerNumber, notificationId);
            mNotificationManager.notify(notificationId, notification);
        } else {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

            mBuilder.setSmallIcon(R.drawable.icon_mini_sesplus)
                    .setColor(context.getResources().getColor(R.color.colorPrimary))
                    .setContentTitle(internalDeepLinkNotification.getPnText())
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(dismissPendingIntent)
                    .setAutoCancel(true)
                    .setLights(Color.BLUE, 500, 500)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setWhen(System.currentTimeMillis());

            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            boolean vibration = sharedPref.getBoolean("inapp_vibration", true);
            boolean sound = sharedPref.getBoolean("inapp_sound", true);

            if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                if (vibration) {
                    long[] pattern = {500, 500, 500};
                    mBuilder.setVibrate(pattern);
                }
                if (sound) {
                    Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    if (ringTone != null) {
                        mBuilder.setSound(ringTone);
                    }
                }
            }

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = mBuilder.build();
            final String registerNumber = PreferenceManager.getDefaultSharedPreferences(context).getString("register_msisdn", "");
            insertPushNotification(context, registerNumber, notificationId);
            mNotificationManager.notify(notificationId, notification);
            logger.info("buildDeepLinkRequestNotification: notification created successfully internalDeepLinkNotification: " + internalDeepLinkNotification.toString() );
        }
    }

}

/*
 * Handles taps on notification actions. onReceive reads the notification id, the action type and
 * the caller number from the intent, then always closes the notification first. It then branches
 * on the action to open the main screen, place or dial a call, prefill a new contact, open the
 * group editor or store a never-show flag. The intent extras are the only state shared with the
 * code that built the notification, through the OfflineMessageHandler keys.
 */
package com.sysabex.sesplus.push;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.sysabex.sesplus.sesplus.activities.NewMainActivity;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.groupcall.AddMyGroupActivity;

import org.apache.log4j.Logger;

import unnamed.ContactSyncHelper;

/**
 * Runs the action tapped on a notification built by OfflineMessageHandler, ClipboardService or
 * GroupCallParticipants. The PN_ACTION_TYPE extra names the action; the notification named by
 * PUSH_NOTIFICATION_ID is closed and its rows in push_notifications are removed.
 */
public class PushNotificationActionReceiver extends BroadcastReceiver {

    /**
     * A single static logger, shared by every instance of the receiver.
     */
    public static final Logger logger = Logger.getLogger(PushNotificationActionReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra gives -1, which closeNotification treats as no notification to close.
        final int notificationId = intent.getIntExtra(OfflineMessageHandler.PUSH_NOTIFICATION_ID, -1);
        // A missing action type falls back to DISMISS, so the tap only closes the notification.
        final int actionType = intent.getIntExtra(OfflineMessageHandler.PN_ACTION_TYPE, OfflineMessageHandler.DISMISS);
        // Read once here, because both CALL and SAVE_CONTACT use it. The value may be null.
        final String callerNumber = intent.getStringExtra(OfflineMessageHandler.CALLER_NUMBER);
        logger.info("onReceive action: " + actionType + " notification: " + notificationId);

        // This runs before the switch, so every action, unknown ones included, removes the
        // notification and its stored rows.
        closeNotification(context, notificationId);

        switch (actionType) {
            case OfflineMessageHandler.OPEN_APPLICATION:
                // The page name comes from PN_ACTION_VALUE. When it is absent or empty,
                // openApplication falls back to PAGE_RECENTS.
                openApplication(context, intent.getStringExtra(OfflineMessageHandler.PN_ACTION_VALUE), null);
                break;
            case OfflineMessageHandler.CALL:
                call(context, callerNumber);
                break;
            case OfflineMessageHandler.LISTEN_VM:
                // The source intent is passed on so its VM_PACKET_ID and CALLER_NUMBER reach the
                // voice mail page.
                openApplication(context, "PAGE_VOICE_MAIL", intent);
                break;
            case OfflineMessageHandler.SAVE_CONTACT:
                saveContact(context, callerNumber, intent.getStringExtra(OfflineMessageHandler.CALLER_NAME));
                break;
            case OfflineMessageHandler.SAVE_ADHOC_GROUP:
                saveAdhocGroup(context, intent);
                break;
            case OfflineMessageHandler.NEVER_SHOW_AGAIN:
                String flag = intent.getStringExtra(OfflineMessageHandler.NEVER_SHOW_FLAG);
                // A missing or empty key is skipped. Otherwise the preference named by the flag is
                // set to true, and apply writes it in the background.
                if (!TextUtils.isEmpty(flag)) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(flag, true).apply();
                }
                break;
            case OfflineMessageHandler.DISMISS:
                break;
            default:
                // The notification was already closed above, so an unknown action only leaves this
                // log line.
                logger.warn("onReceive: unhandled action " + actionType);
                break;
        }
    }

    private void closeNotification(Context context, int notificationId) {
        // -1 is the default from onReceive, meaning the intent named no notification.
        if (notificationId == -1) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, so cancel is guarded.
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
        // The stored rows are removed even when the manager was null and nothing was cancelled.
        OfflineMessageHandler.deletePushNotification(context.getContentResolver(), notificationId);
    }

    /**
     * Opens the main screen on the page named by pageName (recents when there is none). The
     * voice mail page also gets the packet id and number of the source intent.
     */
    private void openApplication(Context context, String pageName, Intent source) {
        Intent open = new Intent(context, NewMainActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP reuses a
        // running NewMainActivity and removes the activities above it.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open.putExtra("isOpenedFromPush", true);
        // For example, a null or "" page name opens "PAGE_RECENTS", while "PAGE_VOICE_MAIL" is
        // passed through unchanged.
        open.putExtra("openPageName", TextUtils.isEmpty(pageName) ? "PAGE_RECENTS" : pageName);
        // Only the voice mail branch passes a source intent; the other branches pass null and skip
        // this copy.
        if (source != null) {
            open.putExtra(OfflineMessageHandler.VM_PACKET_ID, source.getStringExtra(OfflineMessageHandler.VM_PACKET_ID));
            open.putExtra(OfflineMessageHandler.CALLER_NUMBER, source.getStringExtra(OfflineMessageHandler.CALLER_NUMBER));
        }
        context.startActivity(open);
    }

    /**
     * Calls the number directly when the app may place calls, otherwise opens the dialer with it.
     */
    private void call(Context context, String number) {
        // With no number there is nothing to call, so the main screen opens on recents instead.
        if (TextUtils.isEmpty(number)) {
            openApplication(context, null, null);
            return;
        }
        // For example, the number "5551234" becomes the URI "tel:5551234".
        Uri uri = Uri.parse("tel:" + number);
        Intent callIntent;
        // ACTION_CALL needs the CALL_PHONE permission. Without it, ACTION_DIAL only fills in the
        // dialer and the user must press call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callIntent = new Intent(Intent.ACTION_CALL, uri);
        } else {
            callIntent = new Intent(Intent.ACTION_DIAL, uri);
        }
        // Needed here as well, because the receiver's context is not an activity.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }

    private void saveContact(Context context, String number, String name) {
        Contact contact = new Contact(0, -1);
        // An empty number or name is left out, so the insert screen is prefilled only with what
        // the notification carried.
        if (!TextUtils.isEmpty(number)) {
            contact.addNumber(number);
        }
        if (!TextUtils.isEmpty(name)) {
            contact.setName(name);
        }
        ContactSyncHelper.openInsertContactIntent(context, contact);
    }

    /**
     * Opens the group editor with the participants of the group call, to save them as a group.
     */
    private void saveAdhocGroup(Context context, Intent source) {
        Intent addGroup = new Intent(context, AddMyGroupActivity.class);
        addGroup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Copies all extras from the tapped action, the participant data among them, when the
        // intent has any.
        if (source.getExtras() != null) {
            addGroup.putExtras(source.getExtras());
        }
        // The two notification-only keys are dropped after the copy, so the group editor receives
        // just the remaining data.
        addGroup.removeExtra(OfflineMessageHandler.PN_ACTION_TYPE);
        addGroup.removeExtra(OfflineMessageHandler.PUSH_NOTIFICATION_ID);
        context.startActivity(addGroup);
    }
}

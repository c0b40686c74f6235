package com.obsalio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.aez;
import unnamed.agu;
import unnamed.and;
import unnamed.anw;
import unnamed.dr;

/**
 * The class that manages push notifications.
 */
@Singleton
class PushManager {

    /**
     * Each source keeps its own stored flag and sends its own requests. isPushEnabled returns true
     * only when both flags are on.
     */
    static final int PUSH_STATE_SOURCE_SYSTEM = 0;
    static final int PUSH_STATE_SOURCE_APP = 1;

    // Keys of the push payload and of the broadcast extras
    static final String KEY_PUSH_DATA = "_nm";
    static final String KEY_SENDER_ID = "key.sender.id";
    static final String KEY_TOKEN = "key.token";
    static final String KEY_CLICKED_BUTTON_INDEX = "key.clicked.button.index";

    private final StateManager stateManager;
    private final ActionPerformer actionPerformer;
    private final RequestSender requestSender;
    private final InAppMessageProvider inAppMessageProvider;
    private final CarouselBuilder carouselBuilder;
    private final ImageFetcher imageFetcher;
    private final NotificationHelper notificationHelper;
    private final Map<NotificationCompat.Builder, Integer> notificationIds =
            Collections.synchronizedMap(new WeakHashMap<NotificationCompat.Builder, Integer>());

    @Inject
    PushManager(StateManager stateManager, ActionPerformer actionPerformer, RequestSender requestSender,
                InAppMessageProvider inAppMessageProvider, CarouselBuilder carouselBuilder,
                ImageFetcher imageFetcher, NotificationHelper notificationHelper) {
        this.stateManager = stateManager;
        this.actionPerformer = actionPerformer;
        this.requestSender = requestSender;
        this.inAppMessageProvider = inAppMessageProvider;
        this.carouselBuilder = carouselBuilder;
        this.imageFetcher = imageFetcher;
        this.notificationHelper = notificationHelper;
    }

    /**
     * Registers push notification. Also writes sender id and creates alarm if none exists.
     *
     * @param context  Used to operate on system level.
     * @param senderId Registration provider's sender id.
     */

    void registerPush(Context context, String senderId) {
        // The sender id is stored before registration starts because handleGcmToken accepts a
        // token only when its sender id equals the stored one.
        stateManager.putGcmSenderId(senderId);

        // register at GCM
        if (ObsalioUtils.isVersionOreo()) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // The job info gets the current notification counter value, which is read here without
            // being incremented.
            JobInfo jobInfo = ObsalioGcmRegistrationJobService.newJobInfo(context, ObsalioNotificationHelper.NOTIFICATION_ID.get());
            jobScheduler.schedule(jobInfo);
        } else {
            Intent intent = ObsalioGcmRegistrationService.newIntent(context);
            context.startService(intent);
        }

        // create alarm if needed
        if (TextUtils.isEmpty(stateManager.getAlarmRequestCode())) {
            int alarmRequestCode = ObsalioBehaviorBroadcastReceiver.newAlarm(context);
            stateManager.putAlarmRequestCode(alarmRequestCode);
        }
    }

    /**
     * Enable push notifications.
     *
     * @param pushState PUSH_STATE_SOURCE_SYSTEM or PUSH_STATE_SOURCE_APP.
     */

    void enablePush(int pushState) {
        // A request is sent only when the flag changes, so repeated calls for the same source send
        // nothing.
        boolean state = stateManager.getNotificationState(pushState);
        if (!state) {
            stateManager.putNotificationState(pushState, true);
            requestSender.sendRequestPushEnable(pushState);
        }
    }

    /**
     * Disable push notifications.
     *
     * @param pushState PUSH_STATE_SOURCE_SYSTEM or PUSH_STATE_SOURCE_APP.
     */

    void disablePush(int pushState) {
        boolean state = stateManager.getNotificationState(pushState);
        if (state) {
            stateManager.putNotificationState(pushState, false);
            requestSender.sendRequestPushDisable(pushState);
        }
    }

    /**
     * Check if push notifications are enabled.
     *
     * @return true if push notifications are enabled.
     */

    boolean isPushEnabled() {
        // Push counts as enabled only if both the system source and the app source are on.
        // Disabling either one makes this false.
        return stateManager.getNotificationState(PUSH_STATE_SOURCE_SYSTEM)
                && stateManager.getNotificationState(PUSH_STATE_SOURCE_APP);
    }

    /**
     * Store a changed registration token and broadcast registration info.
     *
     * @param context  Used to operate on system level.
     * @param senderId Registration provider's sender id.
     * @param token    Registration token.
     */
    void handleGcmToken(Context context, String senderId, String token) {
        String oldToken = stateManager.getGcmToken();
        // The token is stored and sent only if it belongs to the stored sender id and differs from
        // the stored token. A repeated token, or a token for another sender id, is neither stored
        // nor sent.
        if (TextUtils.equals(senderId, stateManager.getGcmSenderId()) && !TextUtils.equals(oldToken, token)) {
            Obsalio.logger().d("GCM registration succeeded.");
            stateManager.putGcmToken(token);
            requestSender.sendRequestPushRegister(token);
        }
        // The REGISTER broadcast goes out in every case, including repeated tokens and foreign
        // sender ids, so app receivers see every registration result.
        Bundle data = new Bundle();
        data.putString(KEY_SENDER_ID, senderId);
        data.putString(KEY_TOKEN, token);
        Intent copyIntent = new Intent("com.obsalio.push.intent.REGISTER");
        copyIntent.putExtras(data);
        // Setting the package limits delivery to receivers inside this app.
        copyIntent.setPackage(context.getPackageName());
        context.sendBroadcast(copyIntent);
    }

    /**
     * Handles one incoming push. A payload without the KEY_PUSH_DATA entry is only rebroadcast to
     * the app as is. A payload whose push object cannot be built is dropped with no broadcast.
     */
    void handlePushMessage(Context context, String senderId, Bundle data) {
        if (!data.containsKey(KEY_PUSH_DATA)) {
            sendPushReceivedBroadcast(context, senderId, data);
            return;
        }

        ObsalioPushObject pushObject = this.notificationHelper.createPushObjectFromBundle(data);
        if (pushObject == null) {
            return;
        }
        Obsalio.logger().json(data.getString(KEY_PUSH_DATA));

        // Show-once pushes are checked only against the last shown push id, so an id shown earlier
        // but not last passes again. The id is stored before the delivery event and before
        // display, so a redelivery is dropped even if display of the first copy did not happen.
        if (pushObject.isShowOnce()) {
            String oldPushId = stateManager.getLastShownPushId();
            String newPushId = pushObject.getPushId();
            if (TextUtils.equals(oldPushId, newPushId)) {
                return;
            }
            stateManager.putLastShownPushId(newPushId);
        }

        // The delivery event is sent before the type switch. It therefore also goes out for push
        // types the switch ignores.
        if (pushObject.isDeliveryRequested()) {
            requestSender.sendRequestEvent(new EventPushReceive(pushObject.getPushId()));
            Obsalio.logger().d("Send push received event.");
        }

        // Push types not listed here cause no action and no broadcast.
        switch (pushObject.getPushType()) {
            // notification pushes
            case 1:
            case 2:
                // Only notification pushes update the current ids on receipt. Popup and in-app
                // pushes do not update them here.
                stateManager.updatePushIdAndPushInstanceId(pushObject.getPushId(),
                        pushObject.getPushInstanceId());
                // Building may wait for image downloads, so the broadcast below can reach
                // receivers before the notification is posted.
                createBasicNotificationAndCallApplyStyle(context, data, pushObject);
                sendPushReceivedBroadcast(context, senderId, data);
                Obsalio.logger().d("Show push notification.");
                break;
            // popup push
            case 3:
                Popup popup = new Popup(pushObject.getPushId(), pushObject.getPushInstanceId(),
                        pushObject.getPushAction(), pushObject.getPopupExpirationTime());
                // The popup is stored whether or not it is presented now, and presenting it here
                // does not remove it from the state.
                stateManager.putPopup(popup);
                // If canPopupOnHome is true, the popup is presented even when the app is in the
                // background or UI presentation is disallowed.
                if (popup.canPopupOnHome()
                        || (stateManager.isAppOnForeground() && stateManager.isAllowUIPresentation())) {
                    actionPerformer.performAction(context, pushObject.getPushAction());
                    Obsalio.logger().d("Present popup.");
                }
                else {
                    Obsalio.logger().d("Store popup for future presentation.");
                }
                break;
            // silent push
            case 6:
                sendPushReceivedBroadcast(context, senderId, data);
                Obsalio.logger().d("Silent push received.");
                break;
            // config push
            case 8:
                // A new app config is requested only when the pushed version is greater than the
                // stored one. Equal or older versions are ignored.
                if (stateManager.getAppConfigVersion() < pushObject.getAppConfigVersion()) {
                    requestSender.sendRequestAppConfig();
                }
                Obsalio.logger().d("Config push received.");
                break;
            // in-app message push
            case 10:
                InAppMessage inAppMessage = new InAppMessage(
                        pushObject.getInAppMessageAction(),
                        pushObject.getPushId(),
                        pushObject.getPushInstanceId(),
                        pushObject.getPushAction(),
                        pushObject.getPopupExpirationTime());
                stateManager.putInAppMessage(inAppMessage);
                // Only one in-app message is shown at a time. While one is on screen, the new one
                // is only stored.
                if (stateManager.isAppOnForeground() && stateManager.isAllowUIPresentation()
                        && !inAppMessageProvider.isShown()) {
                    inAppMessageProvider.show(context, inAppMessage);
                    Obsalio.logger().d("Present in-app message.");
                }
                else {
                    Obsalio.logger().d("Store in-app message for future presentation.");
                }
                break;
        }
    }


    /**
     * Send push open event, perform action and release resources.
     *
     * @param context    Used to perform the action.
     * @param pushObject Push notification which will be opened.
     */

    void handlePushOpen(Context context, ObsalioPushObject pushObject) {

        // A null push object is ignored and no event is sent.
        if (pushObject == null) {
            return;
        }

        stateManager.updatePushIdAndPushInstanceId(pushObject.getPushId(), pushObject.getPushInstanceId());

        requestSender.sendRequestEvent(new EventPushOpen(
                pushObject.getPushId(), pushObject.getPushInstanceId()));
        actionPerformer.performAction(context, pushObject.getPushAction());
        // Images cached under this push id are cleared once the open has been handled.
        imageFetcher.clearCache(pushObject.getPushId());
        Obsalio.logger().d("Send push opened event.");
    }

    /**
     * Handle push carousel notification open by tapping on a carousel item. Cancel corresponding
     * notification, include carousel item id in push open event and perform the relevant action.
     *
     * @param context   Used to operate on system level.
     * @param pushObject  Push notification which will be opened.
     * @param notificationId Id of the notification that is tapped.
     * @param itemIndex  Index of the carousel item.
     */

    void handleCarouselPushOpen(final Context context, ObsalioPushObject pushObject, int notificationId, int itemIndex) {

        if (pushObject == null) {
            return;
        }

        /* Cancel the notification so it can't be tapped twice. */
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }

        /* Collapse notification bar. */
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        stateManager.updatePushIdAndPushInstanceId(pushObject.getPushId(), pushObject.getPushInstanceId());

        // itemIndex must be a valid index into the carousel list, and the push style must be
        // non-null. Otherwise this line throws after the notification has already been cancelled
        // and before any event is sent.
        ObsalioCarouselObject item = pushObject.getPushStyle().getCarouselObjects().get(itemIndex);
        requestSender.sendRequestEvent(new EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId(), item.getId()));
        actionPerformer.performAction(context, item.getAction());
        imageFetcher.clearCache(pushObject.getPushId());
        // The notification state is reset to false here, as in handlePushDismiss and
        // handlePushButtonClicked.
        notificationHelper.setNotificationState(notificationId, false);
        Obsalio.logger().d("Send carousel push opened event.");
    }

    /**
     * Send push dismiss event and release resources.
     *
     * @param pushObject   Push notification which will be dismissed.
     * @param notificationId Id of dismissed notification item.
     */

    void handlePushDismiss(ObsalioPushObject pushObject, int notificationId) {

        if (pushObject == null) {
            return;
        }

        // The dismiss event carries only the push id, and a dismissal does not update the current
        // push ids.
        requestSender.sendRequestEvent(new EventPushDismiss(pushObject.getPushId()));
        imageFetcher.clearCache(pushObject.getPushId());
        notificationHelper.setNotificationState(notificationId, false);
        Obsalio.logger().d("Send push dismissed event.");
    }

    /**
     * Send push open event and perform the clicked button's action.
     * Send action id in events to distinguish different actions
     *
     * @param context      Used to operate on system level.
     * @param pushObject   Push notification which will be opened.
     * @param interactiveAction Clicked action
     * @param notificationId Id of the notification whose button is clicked.
     */

    void handlePushButtonClicked(Context context, ObsalioPushObject pushObject,
                                 ObsalioInteractiveAction interactiveAction, int notificationId) {
        if (pushObject == null) {
            return;
        }

        /* Cancel the notification so it can't be tapped twice. */
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }

        /* Collapse notification bar. */
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        stateManager.updatePushIdAndPushInstanceId(pushObject.getPushId(), pushObject.getPushInstanceId());
        requestSender.sendRequestEvent(new EventPushOpen(pushObject.getPushId(),
                pushObject.getPushInstanceId(), interactiveAction.getId()));
        actionPerformer.performAction(context, interactiveAction.getAction());
        notificationHelper.setNotificationState(notificationId, false);
        Obsalio.logger().d("Send push opened event for action button click.");

    }

    /**
     * Perform the push object's action, or show a dialog of its interactive actions.
     *
     * @param pushObject Push notification which will be opened.
     */

    @SuppressLint("SwitchIntDef")
    void handlePushObject(final Context context, final ObsalioPushObject pushObject) {
        // Only types 1 and 2 do anything here; every other type is a no-op.
        switch (pushObject.getPushType()) {
            case 1:
                actionPerformer.performAction(context, pushObject.getPushAction());
                break;
            case 2:
                List<ObsalioInteractiveAction> interactiveActions = pushObject.getInteractiveActions();
                // With no interactive actions, a type 2 push behaves like type 1 and runs its own
                // action.
                if (interactiveActions != null && !interactiveActions.isEmpty()) {
                    ObsalioPushStyle style = pushObject.getPushStyle();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    if (!TextUtils.isEmpty(style.getContentTitle())) {
                        builder.setTitle(style.getContentTitle());
                    }
                    // The big content text takes precedence over the content text as the dialog
                    // message.
                    if (!TextUtils.isEmpty(style.getBigContentText())) {
                        builder.setMessage(style.getBigContentText());
                    } else {
                        builder.setMessage(style.getContentText());
                    }
                    final ObsalioInteractiveAction firstAction = interactiveActions.get(0);
                    builder.setPositiveButton(firstAction.getActionTitle(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    actionPerformer.performAction(context, firstAction.getAction());
                                }
                            });
                    // The negative button appears only when there are exactly two actions. With
                    // three or more actions, only the first one gets a button.
                    if (interactiveActions.size() == 2) {
                        final ObsalioInteractiveAction secondAction = interactiveActions.get(1);
                        builder.setNegativeButton(secondAction.getActionTitle(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        actionPerformer.performAction(context, secondAction.getAction());
                                    }
                                });
                    }
                    // Showing an AlertDialog needs a context that can host a window, such as an
                    // Activity.
                    builder.show();
                } else {
                    actionPerformer.performAction(context, pushObject.getPushAction());
                }
                break;
        }
    }

    /**
     * Send the raw push data.
     *
     * @param data         Received push data.
     * @param context      Used to send the broadcast.
     * @param senderId     Registration provider's sender id.
     */

    private void sendPushReceivedBroadcast(Context context, String senderId, Bundle data) {

        // Copying the bundle leaves the caller's bundle unchanged while the sender id is added.
        Bundle copy = new Bundle(data);
        copy.putString(KEY_SENDER_ID, senderId);

        Intent copyIntent = new Intent("com.obsalio.push.intent.RECEIVE");
        copyIntent.putExtras(copy);
        copyIntent.setPackage(context.getPackageName());
        context.sendBroadcast(copyIntent);
    }

    /**
     * Initialize, customize notification data.
     *
     * @param context    Used to operate on system level.
     * @param data       Push notification data.
     * @param pushObject ObsalioPushObject which will be shown as a notification.
     */

    private void createBasicNotificationAndCallApplyStyle(final Context context, final Bundle data, final ObsalioPushObject pushObject) {
        ObsalioPushStyle pushStyle = pushObject.getPushStyle();
        // Pushes with no style or with empty content text post no notification, and the counter is
        // not incremented for them.
        if (pushStyle == null || TextUtils.isEmpty(pushStyle.getContentText())) {
            return;
        }
        // The counter is incremented once per notification, and the new value is the id passed to
        // createNotification.
        int notificationId = ObsalioNotificationHelper.NOTIFICATION_ID.incrementAndGet();
        final NotificationCompat.Builder builder = notificationHelper.createNotification(data, pushObject,
                notificationId);
        notificationIds.put(builder, notificationId);

        // If there is a large image, fetch it then apply style to the notification. Otherwise apply directly.
        if (!TextUtils.isEmpty(pushStyle.getLargeIconPath())) {
            // Both callbacks go on to apply the style, so a failed large icon still yields a
            // notification, just without the icon.
            imageFetcher.fetchLargeIcon(pushStyle.getLargeIconPath(), new and<Bitmap>() {
                @Override
                public boolean onLoadFailed(@dr agu e, Object model, anw<Bitmap> target, boolean isFirstResource) {
                    // Show the notification without the large icon.
                    applyStyleToNotificationAndNotifyManager(data, context, pushObject, builder);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, anw<Bitmap> target, aez dataSource, boolean isFirstResource) {
                    builder.setLargeIcon(resource);
                    applyStyleToNotificationAndNotifyManager(data, context, pushObject, builder);
                    return false;
                }
            });
        } else {
            applyStyleToNotificationAndNotifyManager(data, context, pushObject, builder);
        }
    }

    /**
     * Customize basic notification and notify manager about updated notification.
     *
     * @param context    Used to operate on system level.
     * @param data       Push notification data.
     * @param pushObject ObsalioPushObject which will be shown as a notification.
     * @param builder    NotificationBuilder.
     */

    private void applyStyleToNotificationAndNotifyManager(Bundle data, Context context, ObsalioPushObject pushObject, NotificationCompat.Builder builder) {

        ObsalioPushStyle pushStyle = pushObject.getPushStyle();

        // Any unknown style value falls back to big text.
        switch (pushStyle.getPushStyle()) {
            case 1:
                applyStyleBigPicture(context, pushStyle, builder);
                break;
            case 2:
                applyStyleSlider(data, context, pushObject, builder);
                break;
            case 3:
                applyStyleCarousel(data, context, pushObject, builder);
                break;
            case 4:
                applyStyleProductDiscovery(data, context, pushObject, builder);
                break;
            case 5:
                applyStyleBanner(context, pushObject, builder);
                break;
            default:
                applyStyleBigText(context, pushStyle, builder);
                break;
        }
    }

    private void applyStyleSlider(final Bundle data, final Context context, final ObsalioPushObject pushObject,
                                  final NotificationCompat.Builder builder) {
        // The carousel is built only after all pictures have completed, and only if the list is
        // non-empty at that point. This method posts nothing itself.
        imageFetcher.fetchSliderPictures(pushObject.getPushStyle().getCarouselObjects(),
                new PushImageFetcher.AllCompletedListener() {
                    @Override
                    public void onCompleted() {
                        if (pushObject.getPushStyle().getCarouselObjects().size() != 0) {
                            carouselBuilder.build(data, builder);
                        }
                    }
                });
    }

    private void applyStyleCarousel(final Bundle data, final Context context, final ObsalioPushObject pushObject,
                                    final NotificationCompat.Builder builder) {
        // Same rule as the slider: build after all pictures complete, and only if the list is
        // non-empty.
        imageFetcher.fetchCarouselPictures(pushObject.getPushStyle().getCarouselObjects(),
                new PushImageFetcher.AllCompletedListener() {
                    @Override
                    public void onCompleted() {
                        if (pushObject.getPushStyle().getCarouselObjects().size() != 0) {
                            carouselBuilder.build(data, builder);
                        }
                    }
                });
    }

    private void applyStyleProductDiscovery(final Bundle data, final Context context, final ObsalioPushObject pushObject,
                                            final NotificationCompat.Builder builder) {
        // Same rule as the slider: build after all pictures complete, and only if the list is
        // non-empty.
        imageFetcher.fetchProductDiscoveryPictures(pushObject.getPushStyle().getCarouselObjects(),
                new PushImageFetcher.AllCompletedListener() {
                    @Override
                    public void onCompleted() {
                        if (pushObject.getPushStyle().getCarouselObjects().size() != 0) {
                            carouselBuilder.build(data, builder);
                        }
                    }
                });
    }

    private void applyStyleBanner(Context context, ObsalioPushObject pushObject, NotificationCompat.Builder builder) {
        RemoteViews remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(),
                R.layout.obsalio_banner_notification_item);

        final ObsalioPushStyle pushStyle = pushObject.getPushStyle();

        // Each image is set only when its path is non-empty. loadImageBitmap returns the bitmap
        // directly, so this thread waits for each load.
        if (!TextUtils.isEmpty(pushStyle.getBackgroundImagePath()))
            remoteViews.setImageViewBitmap(R.id.ivBanner,
                    GlideUtil.loadImageBitmap(context, pushStyle.getBackgroundImagePath()));
        if (!TextUtils.isEmpty(pushStyle.getLeftBannerImagePath()))
            remoteViews.setImageViewBitmap(R.id.ivLeft,
                    GlideUtil.loadImageBitmap(context, pushStyle.getLeftBannerImagePath()));
        if (!TextUtils.isEmpty(pushStyle.getRightBannerImagePath()))
            remoteViews.setImageViewBitmap(R.id.ivRight,
                    GlideUtil.loadImageBitmap(context, pushStyle.getRightBannerImagePath()));
        if (!TextUtils.isEmpty(pushStyle.getMiddleBannerImagePath()))
            remoteViews.setImageViewBitmap(R.id.ivMiddle,
                    GlideUtil.loadImageBitmap(context, pushStyle.getMiddleBannerImagePath()));

        if (!TextUtils.isEmpty(pushStyle.getBannerText())) {
            remoteViews.setTextViewText(R.id.tvBanner, pushStyle.getBannerText());
        }

        if (!TextUtils.isEmpty(pushStyle.getTextColor())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            try {
                remoteViews.setInt(R.id.tvBanner, "setTextColor", Color.parseColor(pushStyle.getTextColor()));
            } catch (IllegalArgumentException e) {
                // Keep the layout's default text colour.
            }
        }

        // A font size of 0 keeps the size defined in the layout.
        if (pushStyle.getTextFontSize() != 0) {
            remoteViews.setFloat(R.id.tvBanner, "setTextSize", pushStyle.getTextFontSize());
        }

        builder.b(remoteViews);
        notifyManager(builder);
    }

    /**
     * Customize big picture style and and notify manager about updated notification.
     *
     * @param pushStyle Detail configs for push.
     * @param builder   NotificationBuilder.
     */

    private void applyStyleBigPicture(final Context context, final ObsalioPushStyle pushStyle,
                                      final NotificationCompat.Builder builder) {

        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        // Passing null hides the large icon in the expanded view, while the collapsed view keeps
        // it.
        bigPictureStyle.bigLargeIcon(null);

        if (!TextUtils.isEmpty(pushStyle.getBigContentTitle())) {
            bigPictureStyle.setBigContentTitle(pushStyle.getBigContentTitle());
        }

        // The content text is used as the summary only when there is no sub text.
        if (TextUtils.isEmpty(pushStyle.getSubText())) {
            bigPictureStyle.setSummaryText(pushStyle.getContentText());
        }

        // If the picture cannot be loaded, the notification falls back to big text so that it is
        // still posted.
        imageFetcher.fetchBigPicture(pushStyle.getBigPicturePath(), new and<Bitmap>() {
            @Override
            public boolean onLoadFailed(@dr agu e, Object model, anw<Bitmap> target, boolean isFirstResource) {
                Obsalio.logger().d("Push image cannot be downloaded. Simple text push will be shown!");
                applyStyleBigText(context, pushStyle, builder);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, anw<Bitmap> target, aez dataSource, boolean isFirstResource) {
                bigPictureStyle.bigPicture(resource);
                builder.setStyle(bigPictureStyle);
                notifyManager(builder);
                return false;
            }
        });
    }

    /**
     * Customize big text style and and notify manager about updated notification.
     *
     * @param pushStyle Detail configs for push.
     * @param builder   NotificationBuilder.
     */

    private void applyStyleBigText(Context context,
                                   ObsalioPushStyle pushStyle,
                                   NotificationCompat.Builder builder) {

        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        if (!TextUtils.isEmpty(pushStyle.getBigContentTitle())) {
            bigTextStyle.setBigContentTitle(pushStyle.getBigContentTitle());
        }

        if (!TextUtils.isEmpty(pushStyle.getBigContentText())) {
            bigTextStyle.bigText(pushStyle.getBigContentText());
        } else {
            // This fallback is non-empty, because createBasicNotificationAndCallApplyStyle returns
            // early when the content text is empty.
            bigTextStyle.bigText(pushStyle.getContentText());
        }

        builder.setStyle(bigTextStyle);
        notifyManager(builder);
    }

    /**
     * Post the built notification with the current notification id.
     */

    private void notifyManager(NotificationCompat.Builder builder) {
        // The id given to createNotification for this builder is used. The counter is read at post
        // time only for a builder with no recorded id.
        Integer notificationId = notificationIds.get(builder);
        notificationHelper.notifyNotification(notificationId != null ? notificationId
                : ObsalioNotificationHelper.NOTIFICATION_ID.get(), builder.c());
    }
}

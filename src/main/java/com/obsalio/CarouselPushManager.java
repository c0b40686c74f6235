/*
 * Turns a push bundle into an expanded notification in one of three layouts chosen by the push
 * style code: a one-item slider, a two-item carousel, or a product grid of up to six items. Both
 * public build methods parse the bundle into a push object, pick a builder and dispatch to the
 * matching layout method. Each layout method resolves the current item index from the bundle,
 * fills a RemoteViews with images loaded through GlideUtil and with text, wires its buttons to
 * broadcast PendingIntents carrying a new index, and posts the result through NotificationHelper
 * under the bundle's notification id.
 */
package com.obsalio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.DataSource;
import unnamed.ImageListener;
import unnamed.LoadError;
import unnamed.Nullable;
import unnamed.Target;

/**
 * Scoped as a singleton, so every caller in that scope shares notificationMap.
 */
@Singleton
class CarouselPushManager implements CarouselBuilder {
    private final Context context;
    private final NotificationHelper notificationHelper;
    /**
     * Builders keyed by notification id; only the two-argument build adds entries, so a later
     * one-argument build for the same id reuses that builder instead of asking NotificationHelper
     * for a new one.
     */
    private final Map<Integer, NotificationCompat.Builder> notificationMap;

    /**
     * Lowest valid item index, and the index getCarouselCurrentStartIndex falls back to when an
     * index runs past the end of the list.
     */
    static int CAROUSEL_PUSH_START_INDEX = 0;
    /**
     * Bundle key for the item index to show; it is written into the bundle copied into each button
     * intent and read back on every build.
     */
    static String KEY_CAROUSEL_PUSH_START_INDEX = "key.carousel.start.index";

    @Inject
    public CarouselPushManager(Context context, NotificationHelper notificationHelper) {
        this.context = context;
        this.notificationHelper = notificationHelper;
        this.notificationMap = new LinkedHashMap<>();
    }

    @Override
    public void build(Bundle bundle){
        // Bundle.getInt returns 0 for a missing key, so an absent id is treated as id 0.
        int notificationId = bundle.getInt("key.notification.id");
        ObsalioPushObject obsalioPushObject = notificationHelper.createPushObjectFromBundle(bundle);

        if (obsalioPushObject == null) {
            return;
        }

        if (notificationMap.containsKey(notificationId)) {

            NotificationCompat.Builder builder = notificationMap.get(
                    notificationId);
            build(bundle, obsalioPushObject, builder);
        } else {
            // The builder created here is not stored in notificationMap.
            NotificationCompat.Builder builder = notificationHelper.createNotification(bundle, obsalioPushObject, notificationId);
            build(bundle, obsalioPushObject, builder);
        }

    }

    @Override
    public void build(Bundle bundle, NotificationCompat.Builder builder){
        int notificationId = bundle.getInt("key.notification.id");
        ObsalioPushObject obsalioPushObject = notificationHelper.createPushObjectFromBundle(bundle);

        if (obsalioPushObject == null) {
            return;
        }
        // Stored before dispatch so later one-argument builds for this id reuse this builder.
        notificationMap.put(notificationId, builder);
        build(bundle, obsalioPushObject, builder);
    }

    private void build(Bundle bundle, ObsalioPushObject obsalioPushObject, NotificationCompat.Builder notificationBuilder) {

        // Code 3 selects the two-item carousel, 4 the product grid and 2 the slider; any other
        // code posts nothing.
        switch (obsalioPushObject.getPushStyle().getPushStyle()) {
            case 3:
                applyCarouselPushStyle(bundle, obsalioPushObject, notificationBuilder);
                break;
            case 4:
                applyProductDiscoveryPushStyle(bundle, obsalioPushObject, notificationBuilder);
                break;
            case 2:
                applySliderPushStyle(bundle, obsalioPushObject, notificationBuilder);
                break;
            default:
                break;
        }
    }

    /**
     * Shows one item at a time with previous and next arrows.
     */
    private void applySliderPushStyle(final Bundle bundle, ObsalioPushObject pushObject, final NotificationCompat.Builder notificationBuilder ) {
        final ObsalioPushStyle pushStyle = pushObject.getPushStyle();
        int startIndex = getCarouselCurrentStartIndex(bundle, pushStyle);
        final int notificationId = bundle.getInt("key.notification.id");

        // Requires a non-empty carousel list: an empty one resolves to index 0 and get throws.
        final ObsalioCarouselObject currentCarouselObject = pushStyle.getCarouselObjects().get(startIndex);

        final RemoteViews bigView = new RemoteViews(context.getApplicationContext().getPackageName(),
                R.layout.obsalio_slider_notification_item);
        bigView.setImageViewResource(R.id.ivAppIcon, ObsalioUtils.getSmallIconId(context, pushStyle.getSmallIconName()));

        if (!TextUtils.isEmpty(pushStyle.getContentTitle())) {
            bigView.setTextViewText(R.id.tvTitle, pushStyle.getContentTitle());
        } else {
            bigView.setTextViewText(R.id.tvTitle, ObsalioUtils.getApplicationTitle(context));
        }

        bigView.setTextViewText(R.id.tvContent, pushStyle.getContentText());
        // One variable is stepped to build three targets: with a current index of 2, NEXT carries
        // 3, PREV carries 1 and OPEN carries 2 again. Values such as -1 or the list size are
        // stored unchanged and only wrapped when getCarouselCurrentStartIndex reads them back.
        startIndex = startIndex + 1;
        bigView.setOnClickPendingIntent(R.id.ivNext, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.NEXT", startIndex));
        startIndex = startIndex - 1 - 1;
        bigView.setOnClickPendingIntent(R.id.ivPrev, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.PREV", startIndex));
        startIndex = startIndex + 1;
        bigView.setOnClickPendingIntent(R.id.ivImage, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", startIndex));

        // The notification is posted only when the 344 by 192 image arrives; if the load fails,
        // this call posts nothing.
        GlideUtil.downloadImageWithListener(context, currentCarouselObject.getPicturePath(), new ImageListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                bigView.setImageViewBitmap(R.id.ivImage, resource);
                notifyManager(bigView, notificationBuilder, notificationId);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable LoadError e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        }, 344, 192);

    }


    /**
     * Shows the current item and the one after it side by side; the lint suppression covers the
     * anonymous AsyncTask, which holds a reference to this manager until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private void applyCarouselPushStyle(final Bundle bundle, ObsalioPushObject pushObject, final NotificationCompat.Builder notificationBuilder) {
        final ObsalioPushStyle pushStyle = pushObject.getPushStyle();
        int startIndex = getCarouselCurrentStartIndex(bundle, pushStyle);
        final int notificationId = bundle.getInt("key.notification.id");

        final ObsalioCarouselObject currentCarouselObject = pushStyle.getCarouselObjects().get(startIndex);

        final RemoteViews bigView = new RemoteViews(context.getApplicationContext().getPackageName(),
                R.layout.obsalio_carousel_notification_item);

        // Wraps to the first item after the last: with 3 items and current index 2, next is 0;
        // with a single item both are index 0.
        final int nextIndex = (startIndex + 1) % pushStyle.getCarouselObjects().size();
        final ObsalioCarouselObject nextCarouselObject = pushStyle.getCarouselObjects().get(nextIndex);
        // A one-element array lets the anonymous task change the index, since captured locals must
        // be effectively final.
        final int[] finalStartIndex = {startIndex};

        // Both bitmaps load at 206 by 192 on a background thread; the views are filled and the
        // notification posted on the main thread in onPostExecute.
        new AsyncTask<Void, Void, ArrayList<Bitmap>>() {
            @Override
            protected ArrayList<Bitmap> doInBackground(Void... voids) {
                ArrayList<Bitmap> arrayList = new ArrayList<>();
                Bitmap current = GlideUtil.loadImageBitmap(context, currentCarouselObject.getPicturePath(), 206, 192);
                Bitmap next = GlideUtil.loadImageBitmap(context, pushStyle.getCarouselObjects().get(nextIndex).getPicturePath(), 206, 192);
                arrayList.add(current);
                arrayList.add(next);
                return arrayList;
            }

            @Override
            protected void onPostExecute(ArrayList<Bitmap> arrayList) {
                super.onPostExecute(arrayList);

                bigView.setImageViewBitmap(R.id.ivImageCurrent, arrayList.get(0));
                if(!TextUtils.isEmpty(currentCarouselObject.getContextTitle())){
                    bigView.setTextViewText(R.id.tvTitleCurrent, currentCarouselObject.getContextTitle());
                }
                if(!TextUtils.isEmpty(currentCarouselObject.getContextText())){
                    bigView.setTextViewText(R.id.tvContentCurrent, currentCarouselObject.getContextText());
                }
                bigView.setImageViewBitmap(R.id.ivImageNext, arrayList.get(1));
                if(!TextUtils.isEmpty(nextCarouselObject.getContextTitle())){
                    bigView.setTextViewText(R.id.tvTitleNext, nextCarouselObject.getContextTitle());
                }
                if(!TextUtils.isEmpty(nextCarouselObject.getContextText())){
                    bigView.setTextViewText(R.id.tvContentNext, nextCarouselObject.getContextText());
                }

                // Same stepping as the slider: NEXT gets index+1, PREV index-1 and the current
                // image OPEN gets the index itself, while the second image opens nextIndex, which
                // is already wrapped.
                finalStartIndex[0] = finalStartIndex[0] + 1;
                bigView.setOnClickPendingIntent(R.id.ivNext, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.NEXT", finalStartIndex[0]));
                finalStartIndex[0] = finalStartIndex[0] - 1 - 1;
                bigView.setOnClickPendingIntent(R.id.ivPrev, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.PREV", finalStartIndex[0]));
                finalStartIndex[0] = finalStartIndex[0] + 1;
                bigView.setOnClickPendingIntent(R.id.ivImageCurrent, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", finalStartIndex[0]));
                bigView.setOnClickPendingIntent(R.id.ivImageNext, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", nextIndex));

                notifyManager(bigView, notificationBuilder, notificationId);
                // Drops the list's references once the bitmaps have been set on the views.
                arrayList.clear();
            }
        }.execute();
    }


    /**
     * Shows one selected item in full, with title, text and a buy button, together with up to six
     * thumbnails.
     */
    @SuppressLint("StaticFieldLeak")
    private void applyProductDiscoveryPushStyle(final Bundle bundle, ObsalioPushObject pushObject, final NotificationCompat.Builder notificationBuilder) {

        final ObsalioPushStyle pushStyle = pushObject.getPushStyle();
        final int startIndex = getCarouselCurrentStartIndex(bundle, pushStyle);
        final int notificationId = bundle.getInt("key.notification.id");

        final RemoteViews bigView = new RemoteViews(context.getApplicationContext().getPackageName(),
                R.layout.obsalio_product_discovery_notification_item);
        // Removes any children the layout defines in the thumbnail container, so it holds only the
        // thumbnails added below.
        bigView.removeAllViews(R.id.glThumps);

        // At most six items are used: 9 items give 6 thumbnails, 4 items give 4.
        final int size = pushStyle.getCarouselObjects().size() >= 6 ? 6 : pushStyle.getCarouselObjects().size();

        new AsyncTask<Void, Void, ArrayList<Bitmap>>() {
            @Override
            protected ArrayList<Bitmap> doInBackground(Void... voids) {
                // Bitmaps load in order at 172 by 256, so list position i matches carousel item i.
                ArrayList<Bitmap> arrayList = new ArrayList<>();
                for(int i=0; i<size; i++ ){
                    Bitmap current = GlideUtil.loadImageBitmap(context, pushStyle.getCarouselObjects().get(i).getPicturePath(), 172, 256);
                    arrayList.add(current);
                }
                return arrayList;
            }

            @Override
            protected void onPostExecute(ArrayList<Bitmap> arrayList) {
                super.onPostExecute(arrayList);
                for(int i=0; i<size; i++){
                    ObsalioCarouselObject carouselObject = pushStyle.getCarouselObjects().get(i);
                    // Only the item at the resolved start index fills the large image, texts,
                    // button and click targets, and gets a highlighted thumbnail; a null bitmap
                    // leaves the layout's default image.
                    if(i == startIndex){
                        if(arrayList.get(i) != null) {
                            bigView.setImageViewBitmap(R.id.ivImage, arrayList.get(i));
                        }
                        if(!TextUtils.isEmpty(carouselObject.getContextTitle())){
                            bigView.setTextViewText(R.id.tvTitle, carouselObject.getContextTitle());
                        }
                        if(!TextUtils.isEmpty(carouselObject.getContextText())){
                            bigView.setTextViewText(R.id.tvContent, carouselObject.getContextText());
                        }
                        if(!TextUtils.isEmpty(carouselObject.getButtonText())){
                            bigView.setTextViewText(R.id.tvBuy, carouselObject.getButtonText());
                        }
                        if(!TextUtils.isEmpty(carouselObject.getButtonBackgroundColor())){
                            try {
                                bigView.setInt(R.id.tvBuy, "setBackgroundColor", Color.parseColor(carouselObject.getButtonBackgroundColor()));
                            } catch (IllegalArgumentException e) {
                                // Keep the layout's default button colour.
                            }
                        }
                        bigView.setOnClickPendingIntent(R.id.ivImage, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", i));
                        bigView.setOnClickPendingIntent(R.id.rlBuy, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", i));
                        bigView.addView(R.id.glThumps, createProductDiscoveryThumpItem(bundle, arrayList.get(i), i, true));
                    }else {
                        bigView.addView(R.id.glThumps, createProductDiscoveryThumpItem(bundle, arrayList.get(i), i, false));
                    }
                }
                notifyManager(bigView, notificationBuilder, notificationId);
                arrayList.clear();
            }
        }.execute();
    }

    /**
     * Builds one thumbnail: grey corner backgrounds mark the selected item, transparent ones the
     * rest. Tapping it sends an ITEM broadcast with the item's position, passed in as startIndex.
     */
    private RemoteViews createProductDiscoveryThumpItem(Bundle bundle, Bitmap bitmap, int startIndex, boolean isSelectedItem) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.obsalio_product_discovery_notification_thump_item);
        if(isSelectedItem) {
            remoteViews.setInt(R.id.flLeftCorner, "setBackgroundColor", Color.parseColor("#C1C1C1"));
            remoteViews.setInt(R.id.flRightCorner, "setBackgroundColor", Color.parseColor("#C1C1C1"));
        }else {
            remoteViews.setInt(R.id.flLeftCorner, "setBackgroundColor", Color.TRANSPARENT);
            remoteViews.setInt(R.id.flRightCorner, "setBackgroundColor", Color.TRANSPARENT);
        }
        if(bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.ivItemImage, bitmap);
        }
        remoteViews.setOnClickPendingIntent(R.id.ivItemImage, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.ITEM", startIndex));

        return remoteViews;
    }


    /**
     * Wraps an out-of-range index to the other end of the list: with 4 items, -1 becomes 3, 4
     * becomes 0 and 2 stays 2. Indices further out, such as -5 or 9, also map to the last or first
     * item rather than being taken modulo the size.
     */
    private int getCarouselCurrentStartIndex(Bundle bundle, ObsalioPushStyle pushStyle) {
        int startIndex = bundle.getInt(KEY_CAROUSEL_PUSH_START_INDEX);

        if (startIndex < CAROUSEL_PUSH_START_INDEX) {
            return pushStyle.getCarouselObjects().size()-1;
        } else if(startIndex >= pushStyle.getCarouselObjects().size()) {
            return CAROUSEL_PUSH_START_INDEX;
        } else {
            return startIndex;
        }
    }


    /**
     * Creates and returns a {@link android.app.PendingIntent} that will trigger
     * the defined action when fired from the notification.
     */
    private PendingIntent getCarouselActionPendingIntent(Bundle bundle, String action, int startIndex) {
        Intent intent = new Intent(action);
        // Writes into the caller's bundle itself; putExtras copies the bundle's current entries
        // into the intent, so each intent keeps the index it was built with, while the bundle is
        // left holding the last index written.
        bundle.putInt(KEY_CAROUSEL_PUSH_START_INDEX, startIndex);
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        // A random request code keeps PendingIntents with the same action, such as the two OPEN
        // targets, from matching each other, since extras are ignored when PendingIntents are
        // compared and FLAG_UPDATE_CURRENT would otherwise replace the earlier one's extras.
        return PendingIntent.getBroadcast(context, new Random().nextInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }


    private void notifyManager(RemoteViews bigView, NotificationCompat.Builder notificationBuilder, int notificationId) {
        // The builder gets e(true) only when a notification with this id is already active.
        if (notificationHelper.isNotificationActive(notificationId)) {
            notificationBuilder.e(true);
        }
        Notification notification = notificationBuilder.build();
        // The custom layout is set on the built Notification as its expanded view, not on the
        // builder.
        notification.bigContentView = bigView;
        notificationHelper.notifyNotification(notificationId, notification);
    }

}

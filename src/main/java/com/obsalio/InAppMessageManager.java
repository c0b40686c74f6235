/*
 * Shows one in-app message at a time over the current activity and reports what happens to it.
 * show() first calls StateManager.removeInAppMessage, then builds an InAppMessageView that is
 * given the nested UIHandler. UIHandler implements the view's visibility listener and is also a
 * Callable. UIHandler runs on the main looper, so attaching the view to the activity's content
 * view and detaching it happen on the UI thread. A single-thread scheduler only times the removal
 * after a message's time to live. Each callback also sends a server event when the message has an
 * id, and a package-scoped broadcast carrying the message as JSON.
 */
package com.obsalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import unnamed.dq;

@Singleton
class InAppMessageManager implements InAppMessageProvider {

    /**
     * Single thread that only schedules time-to-live removals; the removal itself is posted back
     * to the UI thread.
     */
    private final ScheduledExecutorService scheduler;
    private final UIHandler uiHandler;
    private final ActionPerformer actionPerformer;
    private final RequestSender requestSender;
    private final StateManager stateManager;
    private final ImageFetcher imageFetcher;
    private final Gson gson;


    @Inject
    InAppMessageManager(ActionPerformer actionPerformer, RequestSender requestSender, StateManager stateManager,
                        ImageFetcher imageFetcher, @Named("gson") Gson gson) {
        this.actionPerformer = actionPerformer;
        this.requestSender = requestSender;
        this.stateManager = stateManager;
        this.imageFetcher = imageFetcher;
        // Bound to the main looper so handleMessage, and with it all view attach and detach work,
        // runs on the UI thread whichever thread posts.
        this.uiHandler = new UIHandler(Looper.getMainLooper());
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.gson = gson;
    }

    @Override
    public void show(@dq Context context, @dq InAppMessage inAppMessage) {

        Activity activity = stateManager.getCurrentActivity();
        // Without a foreground activity there is nowhere to attach the view, so the message is
        // skipped without any event or broadcast.
        if (activity == null) {
            return;
        }

        stateManager.removeInAppMessage();
        InAppMessageView inAppMessageView = new InAppMessageView(context, inAppMessage, imageFetcher, uiHandler, stateManager.getCurrentActivity());
        inAppMessageView.inflate();
    }

    @Override
    public boolean isShown() {
        // True only when a callback has recorded a view and Android still reports it as shown;
        // before any callback the field is null and this returns false.
        return uiHandler.getInAppMessageView() != null && uiHandler.getInAppMessageView().isShown();
    }

    /**
     * Shared by the view's callbacks and the scheduler: each callback records its view in
     * inAppMessageView and posts a message, and handleMessage later acts on whichever view is
     * recorded at that moment.
     */
    class UIHandler extends Handler implements InAppMessageView.OnVisibilityChangedListener, Callable<InAppMessageView> {

        private static final int ADD_VIEW = 0;
        private static final int REMOVE_VIEW = 1;
        private InAppMessageView inAppMessageView;
        /**
         * Pending time-to-live removal for the most recently shown message, or null if none was
         * ever scheduled.
         */
        private ScheduledFuture<InAppMessageView> removal;

        UIHandler(Looper looper) {
            super(looper);
        }

        InAppMessageView getInAppMessageView() {
            return inAppMessageView;
        }

        void setInAppMessageView(InAppMessageView inAppMessageView) {
            this.inAppMessageView = inAppMessageView;
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // Unknown message codes are ignored.
            switch (msg.what) {
                case ADD_VIEW:
                    addView();
                    break;
                case REMOVE_VIEW:
                    removeView();
                    break;
            }
        }

        @Override
        public void onShown(InAppMessageView inAppMessageView, InAppMessage inAppMessage) {
            // Recorded before posting because addView reads the field when ADD_VIEW is handled,
            // not when it is sent.
            setInAppMessageView(inAppMessageView);
            sendEmptyMessage(ADD_VIEW);

            // The previous message's removal would detach this view, so it is cancelled. Without a
            // time to live the message stays until it is dismissed or opened; a value of 5 removes
            // it about 5 seconds later.
            if (removal != null) {
                removal.cancel(false);
            }
            if (inAppMessage.getTimeToLive() != null) {
                // Remove the view once its time to live has passed
                removal = scheduler.schedule(this, inAppMessage.getTimeToLive(), TimeUnit.SECONDS);
            }

            // A message without an id is still shown and broadcast, but it sends no server event
            // and leaves the stored push ids as they were.
            if (!TextUtils.isEmpty(inAppMessage.getId())) {
                stateManager.updatePushIdAndPushInstanceId(inAppMessage.getId(), inAppMessage.getInstanceId());
                requestSender.sendRequestEvent(new EventPopupShown(inAppMessage.getId(), inAppMessage.getInstanceId()));
            }

            sendActionBroadcast(inAppMessageView.getContext(), "com.obsalio.inapp.intent.SHOWN", inAppMessage);
        }

        @Override
        public void onDismiss(InAppMessageView inAppMessageView, InAppMessage inAppMessage) {
            setInAppMessageView(inAppMessageView);
            sendEmptyMessage(REMOVE_VIEW);

            if (!TextUtils.isEmpty(inAppMessage.getId())) {
                requestSender.sendRequestEvent(new EventPopupDismiss(inAppMessage.getId(), inAppMessage.getInstanceId()));
            }
            sendActionBroadcast(inAppMessageView.getContext(), "com.obsalio.inapp.intent.DISMISSED", inAppMessage);
        }

        @Override
        public void onOpen(InAppMessageView inAppMessageView, InAppMessage inAppMessage) {
            setInAppMessageView(inAppMessageView);
            sendEmptyMessage(REMOVE_VIEW);

            // Unlike the other callbacks, opening also runs the message's action, and its server
            // event carries only the id, not the instance id.
            actionPerformer.performAction(inAppMessageView.getContext(), inAppMessage.getAction());

            if (!TextUtils.isEmpty(inAppMessage.getId())) {
                requestSender.sendRequestEvent(new EventPushOpen(inAppMessage.getId()));
            }
            sendActionBroadcast(inAppMessageView.getContext(), "com.obsalio.inapp.intent.OPENED", inAppMessage);
        }

        @Override
        public InAppMessageView call() throws Exception {
            // Runs on the scheduler thread when the time to live expires and only posts
            // REMOVE_VIEW, so the detach still happens on the UI thread.
            sendEmptyMessage(REMOVE_VIEW);
            return inAppMessageView;
        }

        private void addView() {
            try {
                View view = stateManager.getCurrentActivity().findViewById(android.R.id.content);

                if (view instanceof ViewGroup) {
                    // The activity is stored on the view so removeView detaches it from the same
                    // activity it was added to, even if the current activity has changed since.
                    inAppMessageView.setTag(stateManager.getCurrentActivity());
                    ((ViewGroup) view).addView(inAppMessageView, inAppMessageView.generateLayoutParams());
                }
            } catch (Exception e) {
                // A missing current activity, or a view that already has a parent, ends here; the
                // failure is only logged.
                Obsalio.logger().d("Add InAppMessageView failed.");
            }
        }

        private void removeView() {
            try {
                // If addView never set the tag, the tag is null, findViewById throws, and the
                // catch below swallows it.
                Activity activity = (Activity) inAppMessageView.getTag();
                View view = activity.findViewById(android.R.id.content);

                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).removeView(inAppMessageView);
                }
            } catch (Exception e) {
                Obsalio.logger().d("Remove InAppMessageView failed.");
            }
        }

        private void sendActionBroadcast(Context context, String actionName, InAppMessage inAppMessage) {
            Bundle bundle = new Bundle();

            Intent intent = new Intent(actionName);
            intent.putExtra("inappmsgkey", gson.toJson(inAppMessage));
            intent.putExtras(bundle);
            // Limiting the broadcast to the app's own package keeps the message JSON from other
            // apps' receivers.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}

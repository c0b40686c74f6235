package com.sysabex.sesplus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.data.TimsDatabaseHelper;
import com.sysabex.sesplus.imos.response.PullTitleResponseBean;
import com.sysabex.sesplus.push.OfflineMessageHandler;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.entity.IncomingCallInfo;
import com.sysabex.sesplus.sesplus.obsalio.CallReceived;
import com.sysabex.sesplus.util.SesplusTextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AnalyticsTracker;
import unnamed.AppLog;
import unnamed.ContactSyncHelper;
import unnamed.ContextHelper;
import unnamed.CallManager;
import unnamed.DateFormatter;
import unnamed.DragTouchListener;
import unnamed.ImageLoader;
import unnamed.NeedsPermission;
import unnamed.PermissionConstants;
import unnamed.PermissionUtils;
import unnamed.PhotoSetter;
import unnamed.PullTitleRequest;
import unnamed.ResourceHelper;
import unnamed.SesPlusUtils;
import unnamed.StringHelper;
import unnamed.TurkishPhoneNumbers;

/**
 * Receives the call lifecycle callbacks of PhonecallReceiver. It implements
 * PhotoSetter.PhotoViewProvider so that a PhotoSetter built with this receiver draws into the
 * current card's profile image and letter views. Nearly all call and card state is static, so
 * every instance, and every task or runnable it creates, reads and writes the same values. The
 * instance fields appContext, preferences, callerDetail and profileAnimation belong to whichever
 * instance handled the callback.
 */
public class CallReceiver extends PhonecallReceiver implements PhotoSetter.PhotoViewProvider {
    public static final String apiBaseUrl = "https://api.example/imos/rest/";
    /**
     * Contact for the call now being handled. The ringing, outgoing and waiting callbacks set it,
     * falling back to a new Contact(0, -1) that holds just the number or the name "Private
     * Number". showIncomingCard, showOutgoingCard and OutgoingPullTask.onPostExecute replace it
     * with any stored match. The delayed missed-call runnables read it when they run, not when
     * they are posted.
     */
    public static Contact currentContact;
    public static String pnTokenExtraKey = "EXTRA_PN_TOKEN";
    /**
     * Contact that a pull task's doInBackground builds from the network response. onPostExecute
     * stores it as a temporary contact when it carries a where-found string and no native contact
     * has its first number. The incoming task also falls back to it as the displayed contact when
     * no stored contact matches.
     */
    public static Contact pendingContact;
    /**
     * These view fields point into whichever card was inflated last, because showIncomingCard and
     * showOutgoingCard reassign them on each inflate. Code that calls setText after showCard
     * therefore writes into the new card. A field that the current card type does not bind keeps
     * its reference into an earlier card.
     */
    public static TextView callSubjectView;
    public static TextView callerNameView;
    public static TextView callerNumberView;
    public static TextView callerTitleView;
    public static FrameLayout groupCountLayout;
    /**
     * Handler shared by every instance. Each constructor replaces it with a fresh
     * PullTitleHandler. It carries the short delayed runnables posted by the callbacks, the
     * hideView runnables, and the messages through which PullTitleRequest delivers its result.
     */
    public static Handler handler;
    public static TextView infoView;
    /**
     * Set to true when a pulled result marks the caller as spam. Whoever consumes it resets it to
     * false and passes the number to storeNumber: the pull tasks' onPostExecute, the
     * incoming-ended callback and the missed-call runnables.
     */
    public static boolean spamActionPending;
    public static TextView subjectView;
    /**
     * Refreshed in each callback, and read through getAppContext by the tasks, runnables and card
     * builders for the content resolver, strings, resources and the window service.
     */
    public Context appContext;
    /**
     * Starts with every field set to an empty string or false. Each successful pull replaces it
     * through setCallerDetail with the values from the response, and resolveCallType and the card
     * code then read it.
     */
    public CallerDetail callerDetail;
    public FrameLayout letterFrameLayout;
    public AnimationDrawable profileAnimation;
    public SharedPreferences preferences;
    public final String tag = getClass().getSimpleName();
    public static Logger log = Logger.getLogger(CallReceiver.class);
    /**
     * Call-type codes passed to showCallCard and returned by resolveCallType. The switches in
     * showCallCard handle 1, 2, 3 and 5. Any other value reaches the default branch, so no card is
     * shown.
     */
    public static final int TYPE_INCOMING = 1;
    public static final int TYPE_OUTGOING = 2;
    public static final int TYPE_GROUP = 3;
    public static final int TYPE_SECOND_INCOMING = 4;
    public static final int TYPE_VERIFIED = 5;
    /**
     * Set to true by the first ringing or outgoing start and back to false on an end or a missed
     * call. While it is true, a second ringing or outgoing callback starts no new lookup. A
     * delayed runnable that finds it false skips the pull, and showIncomingCard or
     * showOutgoingCard hides a card that finishes building after the call ended.
     */
    public static boolean callInProgress = false;
    /**
     * Location of a caller picture file taken from IncomingCallInfo. deleteCallerImage removes the
     * file at its path at the end of a call. Group calls and pictures older than 30 seconds clear
     * it to null before the card is built, which hides the picture section.
     */
    public static Uri callerImageUri = null;
    public static Uri verifiedImageUri = null;
    /**
     * Pulled subject, caller name and spam status of the current call. An empty string means
     * nothing was pulled. onIncomingCallRinging resets the subject and name for each new call, and
     * onMissedCall picks its notification from them. A spam status starting with "SPAM" marks a
     * spam caller.
     */
    public static String pullMessage = "";
    public static String pullCallingName = "";
    public static String pullSpamStatus = "";
    public static boolean pullEnabled = true;
    /**
     * Kept so that the ended and missed-call callbacks can cancel the lookup still running for the
     * call.
     */
    public static IncomingPullTask incomingPullTask;
    public static OutgoingPullTask outgoingPullTask;
    public static TextView groupCountView;
    public static TextView interactionDurationView;
    public static TextView interactionTypeView;
    /**
     * Set to true when a card is inflated and back to false in hideView's runnable. The pull tasks
     * show a new card from onPostExecute only while it is false, so a card already on screen is
     * filled in rather than replaced.
     */
    public static boolean cardShowing = false;
    public static View ringingView = null;
    public static ImageView ringingCardCloseView;
    public static ImageView profileImageView;
    /**
     * Views of the incoming card's caller picture section. cwpImageLayout holds the picture,
     * cwpOnOffLayout and cwpOffOnLayout are the two toggles that hide or show it, and the rg
     * buttons and GIF images forward their clicks to those toggles. They are bound only for
     * TYPE_INCOMING and TYPE_GROUP cards.
     */
    public static RelativeLayout cwpImageLayout, cwpOnOffLayout, cwpOffOnLayout;
    public static GifImageView rgOpenImage, rgCloseImage;
    public static Button rgOpenButton, rgCloseButton;
    public static ImageView cwpImage, imShape;
    public static ImageView verifiedProfileImage;
    /**
     * Set to true when the incoming card shows a pulled subject and to false when it falls back to
     * the call-log summary in showCallCard.
     */
    public static boolean subjectIsCustom = false;
    /**
     * PullTitleHandler acts only on what == MSG_PULL_TITLE_RESULT. A message with any other code
     * stores nothing and notifies no one, so a waiting task resumes only when its 10-second wait
     * runs out, and it then finds a null result.
     */
    public static final int MSG_PULL_TITLE_RESULT = 0;
    public static final int MSG_PULL_TITLE_FAILED = 1;
    /**
     * Latest pull response. A task resets it to null under pullLock just before starting a
     * request, so that an earlier call's response cannot be taken for this one. The handler writes
     * it, and the task reads it after its wait.
     */
    public static PullTitleResponseBean pullTitleResult = null;
    public static final String pullTitleResultKey = "PULL_TITLE_RESULT_KEY";
    public static TextView photoLettersView;
    /**
     * Single monitor shared by the incoming task, the outgoing task and PullTitleHandler for the
     * wait and notify handoff of pullTitleResult. Since notify wakes one waiter, only one of two
     * tasks waiting at the same time is woken by a given result.
     */
    public static final Object pullLock = new Object();

    /**
     * Source-retention marker placed on call-type parameters and on resolveCallType. It records
     * which int values are meant, and it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallRetention {
    }

    /**
     * Replaces the static handler on every construction. Handler's no-argument constructor binds
     * to the calling thread's Looper, so the constructing thread must have one, and the delayed
     * runnables and pull results then run on that thread.
     */
    public CallReceiver() {
        this.callerDetail = new CallerDetail();
        handler = new PullTitleHandler();
    }

    /**
     * Flat holder for one pull response, built in doInBackground through CallReceiver.this.new
     * CallerDetail(...). isItSpam is either a value that does not start with "SPAM" or one split
     * on "|", where the second piece is a count. For example, "SPAM|5" makes the card show the
     * possible-spam label and the text "5 " followed by the blocked_number string.
     */
    public class CallerDetail {
        public String isItSpam;
        public String whereNameFound;
        public String exchangeCompany;
        public String exchangeTitle;
        public String exchangePhoto;
        public String message;
        public String name;
        public String from;
        public String mail;
        public String businessPhone;
        public String mvpn;
        public String simatelNumber;
        public boolean isGroupCall;
        public String groupParticipantCount;
        public boolean isVerifiedCall;
        public String verifiedCallUrl;

        /**
         * Every string starts empty, so the card code can call string methods on a fresh
         * receiver's detail before any pull has completed.
         */
        public CallerDetail() {
            this.isItSpam = "";
            this.whereNameFound = "";
            this.exchangeCompany = "";
            this.exchangeTitle = "";
            this.exchangePhoto = "";
            this.message = "";
            this.name = "";
            this.from = "";
            this.mail = "";
            this.businessPhone = "";
            this.mvpn = "";
            this.simatelNumber = "";
            this.isGroupCall = false;
            this.groupParticipantCount = "";
            this.isVerifiedCall = false;
            this.verifiedCallUrl = "";
        }

        /**
         * Stores each value as given, without replacing nulls. The incoming onPostExecute
         * therefore checks isItSpam for null before calling startsWith on it.
         */
        public CallerDetail(String isItSpam, String whereNameFound, String exchangeCompany, String exchangeTitle, String exchangePhoto, String message, String name, String from, String mail, String businessPhone, String mvpn, String simatelNumber, boolean isGroupCall, String groupParticipantCount, boolean isVerifiedCall, String verifiedCallUrl) {
            this.isItSpam = isItSpam;
            this.whereNameFound = whereNameFound;
            this.exchangeCompany = exchangeCompany;
            this.exchangeTitle = exchangeTitle;
            this.exchangePhoto = exchangePhoto;
            this.message = message;
            this.name = name;
            this.from = from;
            this.mail = mail;
            this.businessPhone = businessPhone;
            this.mvpn = mvpn;
            this.simatelNumber = simatelNumber;
            this.isGroupCall = isGroupCall;
            this.groupParticipantCount = groupParticipantCount;
            this.isVerifiedCall = isVerifiedCall;
            this.verifiedCallUrl = verifiedCallUrl;
        }

        /**
         * Static read of verifiedCallUrl used by IncomingPullTask.onPostExecute. A null result
         * there means no verified image URI is set.
         */
        public static String verifiedCallUrlOf(CallerDetail detail) {
            return detail.verifiedCallUrl;
        }

        public String getIsItSpam() {
            return this.isItSpam;
        }

        public String getWhereNameFound() {
            return this.whereNameFound;
        }

        public String getExchangeCompany() {
            return this.exchangeCompany;
        }

        public String getExchangeTitle() {
            return this.exchangeTitle;
        }

        public String getExchangePhoto() {
            return this.exchangePhoto;
        }

        public String getMessage() {
            return this.message;
        }

        public String getName() {
            return this.name;
        }

        public String getFrom() {
            return this.from;
        }

        public String getMail() {
            return this.mail;
        }

        public String getBusinessPhone() {
            return this.businessPhone;
        }

        public void setBusinessPhone(String businessPhone) {
            this.businessPhone = businessPhone;
        }

        public String getMvpn() {
            return this.mvpn;
        }

        public void setMvpn(String mvpn) {
            this.mvpn = mvpn;
        }

        public String getSimatelNumber() {
            return this.simatelNumber;
        }

        public void setSimatelNumber(String simatelNumber) {
            this.simatelNumber = simatelNumber;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public boolean isGroupCall() {
            return this.isGroupCall;
        }

        public void setGroupCall(boolean groupCall) {
            this.isGroupCall = groupCall;
        }

        public String getGroupParticipantCount() {
            return this.groupParticipantCount;
        }

        public void setGroupParticipantCount(String groupParticipantCount) {
            this.groupParticipantCount = groupParticipantCount;
        }

        public boolean isVerifiedCall() {
            return this.isVerifiedCall;
        }

        public String getVerifiedCallUrl() {
            return this.verifiedCallUrl;
        }

        /**
         * Logged after every successful pull so that the whole response can be read in the log.
         */
        @Override // java.lang.Object
        public String toString() {
            return "CallerDetail{isItSpam='" + this.isItSpam + "', whereNameFound='" + this.whereNameFound + "', exchangeCompany='" + this.exchangeCompany + "', exchangeTitle='" + this.exchangeTitle + "', exchangePhoto='" + this.exchangePhoto + "', message='" + this.message + "', name='" + this.name + "', from='" + this.from + "', mail='" + this.mail + "', businessPhone='" + this.businessPhone + "', mvpn='" + this.mvpn + "', simatelNumber='" + this.simatelNumber + "', isGroupCall=" + this.isGroupCall + ", groupParticipantCount=" + this.groupParticipantCount + ", isVerifiedCall=" + this.isVerifiedCall + ", verifiedCallUrl=" + this.verifiedCallUrl + '}';
        }
    }

    /**
     * Static nested handler that runs on the Looper of the thread that built the receiver. It is
     * the only place where a pull response is handed from PullTitleRequest to a waiting task.
     */
    public static class PullTitleHandler extends Handler {
        public PullTitleHandler() {
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Zero is MSG_PULL_TITLE_RESULT. Taking the lock here blocks until the waiting task's
            // wait has released it, so the result cannot be stored and notified before the task
            // starts waiting.
            if (message.what == 0) {
                // Hands the pull-title result to the task waiting on the lock
                synchronized (CallReceiver.getPullLock()) {
                    CallReceiver.setPullTitleResult((PullTitleResponseBean) message.getData().get(CallReceiver.pullTitleResultKey));
                    CallReceiver.getPullLock().notify();
                }
            }
        }
    }

    @Override // unnamed.PhotoSetter.PhotoViewProvider
    public ImageView getPhotoImageView() {
        return profileImageView;
    }

    @Override // unnamed.PhotoSetter.PhotoViewProvider
    public TextView getPhotoLetterView() {
        return photoLettersView;
    }

    /**
     * Gives the WindowManager window type for the overlay card: one value on API 26 and later and
     * another below. showCallCard passes it into the card's LayoutParams.
     */
    public final int getWindowType() {
        if (Build.VERSION.SDK_INT >= 26) {
            return 2038;
        }
        return 2010;
    }

    @Override // com.sysabex.sesplus.PhonecallReceiver
    public void onIncomingCallAnswered(Context ctx, String number, Date start) {
        this.appContext = ctx;
        log.info("onIncomingCallAnswered number: " + number + " answered date: " + start);
        if (ringingView != null) {
            hideView(ringingView);
        }
    }

    @Override // com.sysabex.sesplus.PhonecallReceiver
    public void onIncomingCallEnded(Context ctx, final String number, Date start, Date end) {
        log.info("onIncomingCallEnded number: " + number + " start date: " + start + " end date: " + end);
        this.appContext = ctx;
        // The flag is cleared before anything else, so a delayed ringing runnable that has not yet
        // run skips its pull.
        callInProgress = false;
        // cancel(true) interrupts the background thread, so a task blocked in pullLock.wait throws
        // InterruptedException and returns null. A cancelled AsyncTask does not call
        // onPostExecute.
        if (incomingPullTask != null) {
            incomingPullTask.cancel(true);
        }
        if (number == null || number.isEmpty()) {
            log.debug("Private Number");
        } else if (spamActionPending) {
            spamActionPending = false;
            storeNumber(number);
        }
        // hideView accepts null and does nothing in that case, so an end callback with no card on
        // screen is harmless.
        hideView(ringingView);
        deleteCallerImage();
        deleteVerifiedImage();
    }

    /**
     * Marks the number as spam in the local TimsDatabaseHelper database. It needs appContext, so
     * it must run after a callback has set that field.
     */
    public final void storeNumber(String number) {
        TimsDatabaseHelper.getInstance(this.appContext).markAsSpam(number);
    }

    /**
     * Deletes the file at the URI's path when one exists. The static URI itself is left set, and
     * the next call's lookup overwrites or clears it.
     */
    public final void deleteCallerImage() {
        if (callerImageUri != null) {
            File callerImg = new File(callerImageUri.getPath());
            if (callerImg.exists()) {
                callerImg.delete();
            }
        }
    }

    public final void deleteVerifiedImage() {
        if (verifiedImageUri != null) {
            File callerImg = new File(verifiedImageUri.getPath());
            if (callerImg.exists()) {
                callerImg.delete();
            }
        }
    }

    @Override // com.sysabex.sesplus.PhonecallReceiver
    public void onIncomingCallRinging(Context ctx, final String number, Date start) {
        log.info("onIncomingCallStarted number: " + number + " start date: " + start);
        // The contact is resolved before the callInProgress guard, so a repeated ringing callback
        // still updates currentContact without starting a second lookup.
        if (number != null) {
            currentContact = ContactSyncHelper.getAnyContact(ctx, number);
            if (currentContact == null) {
                currentContact = new Contact(0, -1);
                currentContact.addNumber(number);
            }
        } else {
            currentContact = new Contact(0, -1);
            currentContact.setName("Private Number");
        }
        // Only the first ringing of a call resets the pulled values and schedules a lookup.
        if (!callInProgress) {
            callInProgress = true;
            // what was pulled for the last call does not name this one's missed call
            pullMessage = "";
            pullCallingName = "";
            this.appContext = ctx;
            // The pull tasks and showCallCard read their settings from these preferences, so the
            // preferences must be loaded before the runnable below starts a task.
            this.preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            if (ringingView != null) {
                hideView(ringingView);
            }
            // The task is started from the shared handler one millisecond later. Because the call
            // may end in that gap, the runnable checks callInProgress again. A null or empty
            // number starts no lookup.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CallReceiver.isCallInProgress() && number != null && number.length() > 0) {
                        CallReceiver.incomingPullTask = new IncomingPullTask(number);
                        CallReceiver.incomingPullTask.execute(new Void[0]);
                    }
                }
            }, 1);
        }
    }

    @Override // com.sysabex.sesplus.PhonecallReceiver
    public void onOutgoingCallStarted(Context ctx, final String number, Date start) {
        log.info("onOutgoingCallStarted number: " + number + " start date: " + start);
        // Unlike ringing, currentContact is resolved only inside the guard, so an outgoing
        // callback during a call that is already in progress changes nothing.
        if (!callInProgress) {
            callInProgress = true;
            if (number != null) {
                currentContact = ContactSyncHelper.getAnyContact(ctx, number);
                if (currentContact == null) {
                    currentContact = new Contact(0, -1);
                    currentContact.addNumber(number);
                }
            } else {
                currentContact = new Contact(0, -1);
                currentContact.setName("Private Number");
            }
            this.appContext = ctx;
            this.preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            if (ringingView != null) {
                hideView(ringingView);
            }
            // Pulls caller details for an outgoing call only when the call is still active, the
            // network is connected, the number is not empty and the setting_outgoing_call
            // preference (default true) is on. When CallManager reports outgoing lookups as
            // disabled, this call is skipped and the flag is set back to true, so one disable
            // covers just the next outgoing call.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean networkConnected = SesPlusUtils.isNetworkConnected(CallReceiver.getAppContext(CallReceiver.this));
                    if (CallReceiver.isCallInProgress() && networkConnected) {
                        if (number != null && number.length() > 0) {
                            if (CallReceiver.getPreferences(CallReceiver.this).getBoolean("setting_outgoing_call", true)) {
                                if (CallManager.getInstance().isOutgoingEnabled()) {
                                    CallReceiver.outgoingPullTask = new OutgoingPullTask(number);
                                    CallReceiver.outgoingPullTask.execute(new Void[0]);
                                } else {
                                    CallManager.getInstance().setOutgoingEnabled(true);
                                }
                            }
                        } else {
                            CallReceiver.log.warn("Outgoing call number is invalid, number: " + number);
                        }
                    }
                }
            });
        }
    }

    @Override // com.sysabex.sesplus.PhonecallReceiver
    public void onOutgoingCallEnded(Context ctx, final String number, Date start, Date end) {
        log.info("onOutgoingCallEnded number: " + number + " start date: " + start + " end date: " + end);
        // Clears the in-progress flag and hides the card. The outgoing task is not cancelled here;
        // its onPostExecute still runs, and it shows a card only while showCallCard's checks pass.
        this.appContext = ctx;
        callInProgress = false;
        if (number == null || number.isEmpty()) {
            log.debug("Private Number");
        }
        hideView(ringingView);
    }

    @Override // com.sysabex.sesplus.PhonecallReceiver
    public void onMissedCall(final Context ctx, final String number, final Date start) {
        log.info("onMissedCall number: " + number + " start date: " + start);
        if (incomingPullTask != null) {
            incomingPullTask.cancel(true);
        }
        this.appContext = ctx;
        // Cleared before the task is cancelled, so the delayed ringing runnable and
        // showIncomingCard see that the call is over.
        callInProgress = false;
        if (number == null || number.isEmpty()) {
            log.info("Privete Numner");
        } else {
            // The static strings are copied now because the runnables run later, and by then the
            // next call's ringing may have reset them to empty.
            final String messageCopy = pullMessage;
            final String displayNameCopy = pullCallingName;
            ContextHelper.setContext(ctx);
            if (!"".equals(messageCopy)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CallReceiver.currentContact.getContactType() != 0) {
                            String name = CallReceiver.currentContact.getName();
                            new OfflineMessageHandler(CallReceiver.getAppContext(CallReceiver.this)).onMissedCallWithCallSubject(CallReceiver.currentContact, name, number, messageCopy);
                            if (CallReceiver.isSpamActionPending()) {
                                CallReceiver.setSpamActionPending(false);
                                CallReceiver.this.storeNumber(number);
                            }
                            return;
                        }
                        String finalName = "";
                        if (displayNameCopy != null && !displayNameCopy.isEmpty()) {
                            finalName = displayNameCopy;
                        }
                        new OfflineMessageHandler(CallReceiver.getAppContext(CallReceiver.this)).onMissedCallWithCallSubject(CallReceiver.currentContact, finalName, number, messageCopy);
                        if (CallReceiver.isSpamActionPending()) {
                            CallReceiver.setSpamActionPending(false);
                            CallReceiver.this.storeNumber(number);
                        }
                    }
                }, 1);
            } else if (!"".equals(displayNameCopy)) {
                // Only this branch clears the static name. The runnable keeps using
                // displayNameCopy.
                pullCallingName = "";
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CallReceiver.currentContact.getContactType() == 0) {
                            new OfflineMessageHandler(CallReceiver.getAppContext(CallReceiver.this)).onMissedCallWithCallSubject(CallReceiver.currentContact, displayNameCopy, number, messageCopy);
                            if (CallReceiver.isSpamActionPending()) {
                                CallReceiver.setSpamActionPending(false);
                                CallReceiver.this.storeNumber(number);
                            }
                            return;
                        }
                        new OfflineMessageHandler(CallReceiver.getAppContext(CallReceiver.this)).onMissedCall(CallReceiver.currentContact, number);
                        if (CallReceiver.isSpamActionPending()) {
                            CallReceiver.setSpamActionPending(false);
                            CallReceiver.this.storeNumber(number);
                        }
                    }
                }, 1);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new OfflineMessageHandler(CallReceiver.getAppContext(CallReceiver.this)).onMissedCall(CallReceiver.currentContact, number);
                        if (CallReceiver.isSpamActionPending()) {
                            CallReceiver.setSpamActionPending(false);
                            CallReceiver.this.storeNumber(number);
                        }
                    }
                }, 1);
            }
        }
        // These run at once, while the notifications are posted one millisecond later. The
        // runnables use only the copied strings, the number and currentContact, so deleting the
        // image files first does not affect them.
        hideView(ringingView);
        deleteCallerImage();
        deleteVerifiedImage();
    }

    @Override // com.sysabex.sesplus.PhonecallReceiver
    public void onCallWaiting(Context ctx, final String number, Date answeredDate) {
        log.info("onSecondIncomingCallStarted number: " + number + " answered date: " + answeredDate);
        this.appContext = ctx;
        if (number != null) {
            currentContact = ContactSyncHelper.getAnyContact(ctx, number);
            if (currentContact == null) {
                currentContact = new Contact(0, -1);
                currentContact.addNumber(number);
            }
        } else {
            currentContact = new Contact(0, -1);
            currentContact.setName("Private Number");
        }
        this.appContext = ctx;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SesPlusUtils.isNetworkConnected(CallReceiver.getAppContext(CallReceiver.this));
                if (CallReceiver.isCallInProgress() && number != null && number.length() > 0) {
                    CallReceiver.incomingPullTask = new IncomingPullTask(number);
                    CallReceiver.incomingPullTask.execute(new Void[0]);
                }
            }
        }, 1);
    }

    /**
     * Sends an Adjust event each time a temporary contact is inserted from a lookup.
     */
    public void trackAdjustEvent() {
        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Looks up details for an incoming number in two stages. onPreExecute, on the thread that
     * called execute, first tries local data: a native contact cancels the task, while a stored
     * IncomingCallInfo row or a saved temporary contact can show the card right away.
     * doInBackground asks the network only when the task is not cancelled and no contact was
     * found. onPostExecute then fills the card from the response. The flags carry each decision
     * from one stage to the next.
     */
    public class IncomingPullTask extends AsyncTask<Void, Void, ArrayList<String>> {
        public boolean cancelled;
        public Contact contact;
        public IncomingCallInfo incomingCallInfo;
        public String number;
        public boolean nameFound;
        public boolean proceed;
        public boolean showRequired;

        public IncomingPullTask(String number2) {
            this.cancelled = false;
            this.nameFound = false;
            this.showRequired = false;
            this.proceed = true;
            this.incomingCallInfo = null;
            this.contact = null;
            this.number = number2;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CallReceiver.log.info("PullTitle - onPreExecute is started ");
            CallReceiver.log.info("PullTitle - Network Type :" + SesPlusUtils.getNetworkType(CallReceiver.getAppContext(CallReceiver.this)));
            // Without the overlay permission on API 23 and later, no card can be added, so the
            // task is cancelled before any lookup. The permission is checked against the inherited
            // context field.
            if (Build.VERSION.SDK_INT >= 23 && !CallReceiver.canDrawOverlays(CallReceiver.this.context)) {
                this.cancelled = true;
            } else if ("".equals(this.number.trim())) {
                this.cancelled = true;
            } else {
                this.contact = null;
                // Every local lookup needs the contacts permission. Without it the task is
                // cancelled at the end of this method, so the network lookup is skipped as well.
                if (PermissionUtils.hasPermission(PermissionConstants.PermissionSets.callPermissions.contactsPermission())) {
                    // Looks up a native contact by the number as converted by
                    // TurkishPhoneNumbers.formatNumber2International, and separately reads any
                    // stored IncomingCallInfo row keyed by the raw number.
                    this.contact = ContactSyncHelper.getContactByNumberFromNativeDb(CallReceiver.getAppContext(CallReceiver.this).getContentResolver(), TurkishPhoneNumbers.formatNumber2International(this.number));
                    this.incomingCallInfo = IncomingCallInfo.getIncomingCallInfo(CallReceiver.getAppContext(CallReceiver.this).getContentResolver(), this.number);
                    CallReceiver.log.info("PullTitle - IncomingCallInfo: " + this.incomingCallInfo);
                    // Without a stored IncomingCallInfo row, a native contact cancels the task, so
                    // nothing is shown for that caller.
                    if (this.incomingCallInfo == null) {
                        Contact contact2 = this.contact;
                        boolean hasNativeContact = false;
                        if (contact2 != null) {
                            hasNativeContact = true;
                        }
                        this.cancelled = hasNativeContact;
                        if (hasNativeContact) {
                            return;
                        }
                        // Looks for a temporary contact saved by an earlier lookup. When one is
                        // found, contact is no longer null, so doInBackground skips the network
                        // whether or not the card is shown here.
                        this.contact = ContactSyncHelper.getTempContactByNumber(CallReceiver.getAppContext(CallReceiver.this).getContentResolver(), TurkishPhoneNumbers.formatNumber2International(this.number));
                        if (this.contact != null) {
                            // With setting_noname_found on (default false), the card is shown even
                            // when the saved contact's name is blank. Otherwise it needs a name
                            // that is not blank after trimming.
                            boolean showNoName = CallReceiver.getPreferences(CallReceiver.this).getBoolean("setting_noname_found", false);
                            if (showNoName) {
                                this.nameFound = true;
                            } else if (!"".equals(this.contact.getName().trim())) {
                                this.nameFound = true;
                            }
                            if (this.contact.getVerifiedCallImgUrl() != null) {
                                CallReceiver.verifiedImageUri = Uri.parse(this.contact.getVerifiedCallImgUrl());
                            }
                            if (this.nameFound) {
                                // A verified saved contact gets TYPE_VERIFIED (5), and any other
                                // gets TYPE_INCOMING (1).
                                int call_type_to_ui = 1;
                                if (this.contact.isVerifiedCall()) {
                                    call_type_to_ui = 5;
                                }
                                CallReceiver.showCard(CallReceiver.this, CallReceiver.getAppContext(CallReceiver.this), this.number, call_type_to_ui, "");
                            }
                        }
                        // When no temporary contact was found, contact is still null here, so
                        // doInBackground goes on to the network request.
                        return;
                    }
                    // The stored row's values become the call's shared pulled state. onMissedCall
                    // and the card code read them from the static fields.
                    CallReceiver.pullMessage = this.incomingCallInfo.getCallSubject();
                    CallReceiver.setPullCallingName(this.incomingCallInfo.getCallingName());
                    CallReceiver.callerImageUri = this.incomingCallInfo.getImgUri();
                    CallReceiver.verifiedImageUri = this.incomingCallInfo.getVerifiedCallImgUrl();
                    clearStaleCall();

                    // Null values are turned into empty strings, so the trim and isEmpty calls
                    // below and the comparisons with "" in onMissedCall work on them.
                    if (CallReceiver.pullMessage == null) {
                        CallReceiver.pullMessage = "";
                    }
                    if (CallReceiver.getPullCallingName() == null) {
                        CallReceiver.setPullCallingName("");
                    }
                    boolean isGroupCall = this.incomingCallInfo.isGroupCall();
                    boolean isItSpam = this.incomingCallInfo.isSpam();
                    // The card is required for a group call, a spam caller, a subject that is not
                    // blank, or a caller picture. For example, a subject of two spaces and no
                    // picture, group or spam flag gives false.
                    this.showRequired = isGroupCall || isItSpam || !CallReceiver.pullMessage.trim().isEmpty() || CallReceiver.callerImageUri != null;
                    // When nothing calls for the card and a contact was found, the task is
                    // cancelled, which leaves the display to the matched contact.
                    if (!this.showRequired) {
                        Contact contact3 = this.contact;
                        boolean hasContact = false;
                        if (contact3 != null) {
                            hasContact = true;
                        }
                        this.cancelled = hasContact;
                        if (hasContact) {
                            return;
                        }
                    }
                    this.nameFound = CallReceiver.getPreferences(CallReceiver.this).getBoolean("setting_noname_found", false)
                            || !"".equals(CallReceiver.getPullCallingName().trim());
                    // proceed is false only when the card is not required and no name was found.
                    // The code then returns with contact possibly still null, which lets
                    // doInBackground try the network.
                    this.proceed = this.showRequired || this.nameFound;
                    // A group call shows a group icon, so the caller picture file is deleted and
                    // its URI dropped before the card is built.
                    if (isGroupCall) {
                        CallReceiver.clearCallerImage(CallReceiver.this);
                        CallReceiver.callerImageUri = null;
                    }
                    if (!this.proceed) {
                        return;
                    }
                    // Stores the subject in the ChatProvider call-subject table, where readSubject
                    // can later read it once.
                    if (!"".equals(CallReceiver.pullMessage)) {
                        CallReceiver.saveSubject(CallReceiver.getAppContext(CallReceiver.this).getContentResolver(), CallReceiver.pullMessage);
                    }
                    boolean isNewContact = false;
                    if (this.contact == null) {
                        // The caller counts as new unless whereFound is "FOUND_AT_CL" or empty.
                        // The contact type is 3 when whereFound is "FOUND_AT_EXCHANGE" and 2
                        // otherwise. For example, "FOUND_AT_EXCHANGE" gives a new contact of type
                        // 3.
                        isNewContact = !this.incomingCallInfo.getWhereFound().equals("FOUND_AT_CL") && !this.incomingCallInfo.getWhereFound().equals("");
                        int contactType = !this.incomingCallInfo.getWhereFound().equals("FOUND_AT_EXCHANGE") ? 2 : 3;
                        this.contact = new Contact(contactType, this.incomingCallInfo.getCallingName(), this.incomingCallInfo.getExchangePhoto(), this.incomingCallInfo.getExchangeTitle(), this.incomingCallInfo.getExchangeCompany(), this.incomingCallInfo.getWhereFoundInfoSTR());
                        this.contact.setWhereFound(this.incomingCallInfo.getWhereFound());
                        this.contact.addNumber(this.incomingCallInfo.getCallingNumber());
                        this.contact.setVerifiedCall(this.incomingCallInfo.isVerifiedCall());
                        if (this.incomingCallInfo.getVerifiedCallImgUrl() != null) {
                            this.contact.setVerifiedCallImgUrl(this.incomingCallInfo.getVerifiedCallImgUrl().toString());
                        }
                        // When the row has neither a where-found string nor a name, the
                        // iscalleridresolved string is used as the where-found text.
                        if (this.contact.getWhereNameFoundStr().isEmpty() && this.contact.getName().isEmpty()) {
                            this.contact.setWhereNameFoundStr(CallReceiver.getAppContext(CallReceiver.this).getString(R.string.iscalleridresolved));
                        }
                        // Saving the contact lets getAnyContact in showIncomingCard and later
                        // calls find it, and a contact that is not null keeps doInBackground from
                        // going to the network.
                        ContactSyncHelper.insertTempContact(CallReceiver.getAppContext(CallReceiver.this).getContentResolver(), this.contact);
                        CallReceiver.this.trackAdjustEvent();
                    }
                    CallReceiver.sendObsalioEvent(CallReceiver.this, new CallReceived(isGroupCall, isItSpam, isNewContact, CallReceiver.callerImageUri != null));
                    // Deletes the row once it has been used, so a later call from the same number
                    // does not reuse it.
                    IncomingCallInfo.deleteIncomingCallInfo(CallReceiver.getAppContext(CallReceiver.this).getContentResolver(), this.incomingCallInfo.getCallingNumber());
                    // A group call takes precedence over a verified call, and every other call is
                    // TYPE_INCOMING. The participant count is passed on for the group layout.
                    int call_type_to_ui2 = this.incomingCallInfo.isGroupCall() ? 3 : this.incomingCallInfo.isVerifiedCall() ? 5 : 1;
                    CallReceiver.showCard(CallReceiver.this, CallReceiver.getAppContext(CallReceiver.this), this.number, call_type_to_ui2, this.incomingCallInfo.getGroupCallPartCount());
                    // A spam caller is stored at once, and the card shows the possible-spam label
                    // in red. When spamCount is "0" the blocked-count line is left as it was.
                    if (this.incomingCallInfo.isSpam()) {
                        CallReceiver.storeNumberOf(CallReceiver.this, this.incomingCallInfo.getCallingNumber());
                        String spamCount = this.incomingCallInfo.getSpamCount();
                        CallReceiver.getSubjectView().setText(CallReceiver.getAppContext(CallReceiver.this).getString(R.string.possible_spam_number));
                        CallReceiver.getSubjectView().setTextColor(CallReceiver.getAppContext(CallReceiver.this).getResources().getColor(R.color.red));
                        CallReceiver.getSubjectView().setVisibility(0);
                        if (!spamCount.equals("0")) {
                            CallReceiver.getCallSubjectView().setText(spamCount + " " + CallReceiver.getAppContext(CallReceiver.this).getString(R.string.blocked_number));
                            CallReceiver.getCallSubjectView().setVisibility(0);
                        }
                    } else if (!"".equals(CallReceiver.pullMessage)) {
                        CallReceiver.getCallSubjectView().setText(CallReceiver.pullMessage);
                        CallReceiver.getCallSubjectView().setVisibility(0);
                    }
                    // Except for group calls, PhotoSetter fills the card's photo or letters from
                    // the contact. Group calls show a fixed group icon, hide the letters and show
                    // the participant count.
                    if (!this.incomingCallInfo.isGroupCall()) {
                        new PhotoSetter(CallReceiver.getAppContext(CallReceiver.this), CallReceiver.this).setContactPhoto(this.contact);
                    } else {
                        CallReceiver.profileImageView.setImageDrawable(CallReceiver.getAppContext(CallReceiver.this).getResources().getDrawable(R.drawable.ic_group_call_ringing_card));
                        CallReceiver.getPhotoLettersView().setVisibility(8);
                        CallReceiver.getGroupCountView().setText(this.incomingCallInfo.getGroupCallPartCount());
                        CallReceiver.getGroupCountLayout().setVisibility(0);
                    }
                    // Stops the looping background animation that showIncomingCard started on the
                    // profile image, now that the photo or group icon is set.
                    if (CallReceiver.getProfileAnimation(CallReceiver.this) != null) {
                        CallReceiver.getProfileAnimation(CallReceiver.this).stop();
                        CallReceiver.getProfileAnimation(CallReceiver.this).setVisible(false, false);
                    }
                    return;
                }
                this.cancelled = true;
            }
        }

        @Override
        public void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            if (!this.cancelled && result != null) {
                if (!CallReceiver.pullMessage.isEmpty()) {
                    CallReceiver.saveSubject(CallReceiver.getAppContext(CallReceiver.this).getContentResolver(), CallReceiver.pullMessage);
                }
                boolean isNewContact = false;
                if (CallReceiver.pendingContact != null) {
                    // pendingContact is saved as a temporary contact only when it has a
                    // where-found string and no native contact has its first number. Without the
                    // contacts permission, the native check counts as no match.
                    boolean isTempExists = PermissionUtils.hasPermission(PermissionConstants.PermissionSets.callPermissions.contactsPermission())
                            && ContactSyncHelper.getContactByNumberFromNativeDb(CallReceiver.getAppContext(CallReceiver.this).getContentResolver(), CallReceiver.pendingContact.getFirstNumber()) != null;
                    if (!CallReceiver.pendingContact.getWhereNameFoundStr().isEmpty() && !isTempExists) {
                        ContactSyncHelper.insertTempContact(CallReceiver.getAppContext(CallReceiver.this).getContentResolver(), CallReceiver.pendingContact);
                        CallReceiver.this.trackAdjustEvent();
                        isNewContact = true;
                    }
                }
                // The spam flag of the event comes from the pulled status. For example, "SPAM|2"
                // counts as spam, and an empty or null status does not.
                CallReceiver.sendObsalioEvent(CallReceiver.this, new CallReceived(CallReceiver.getCallerDetail(CallReceiver.this).isGroupCall(), !StringHelper.isEmpty(CallReceiver.getPullSpamStatus()) && CallReceiver.getPullSpamStatus().startsWith("SPAM"), isNewContact, CallReceiver.callerImageUri != null));
                // A stored contact for the number takes precedence. Otherwise the displayed
                // contact is pendingContact itself with its type set to 0, and this change also
                // alters the shared static object.
                Contact tempContact = ContactSyncHelper.getAnyContact(CallReceiver.getAppContext(CallReceiver.this), this.number);
                if (tempContact == null) {
                    this.contact = CallReceiver.pendingContact;
                    this.contact.setContactType(0);
                } else {
                    this.contact = tempContact;
                }
                CallReceiver.log.info("PullTitle contact: " + this.contact);
                // The verified image URI must be set before showCard, because showIncomingCard
                // reads verifiedImageUri when it lays out a TYPE_VERIFIED card.
                if (!CallReceiver.cardShowing) {
                    if (CallReceiver.getCallerDetail(CallReceiver.this) != null && CallerDetail.verifiedCallUrlOf(CallReceiver.getCallerDetail(CallReceiver.this)) != null) {
                        CallReceiver.verifiedImageUri = Uri.parse(CallerDetail.verifiedCallUrlOf(CallReceiver.getCallerDetail(CallReceiver.this)));
                    } else {
                        AppLog.warn("callerDetail or callerDetail.verifiedCallUrl on onPostExecute");
                    }
                    CallReceiver.showCard(CallReceiver.this, CallReceiver.getAppContext(CallReceiver.this), this.number, CallReceiver.callTypeOf(CallReceiver.this, CallReceiver.getCallerDetail(CallReceiver.this)), CallReceiver.getCallerDetail(CallReceiver.this).getGroupParticipantCount());
                }
                if (!"".equals(CallReceiver.pullMessage)) {
                    CallReceiver.getCallSubjectView().setText(CallReceiver.pullMessage);
                    CallReceiver.getCallSubjectView().setVisibility(0);
                }
                if (CallReceiver.getCallerDetail(CallReceiver.this) != null) {
                    String companyStr = CallReceiver.getCallerDetail(CallReceiver.this).getExchangeTitle();
                    if (!"".equals(companyStr)) {
                        CallReceiver.getCallerTitleView().setText(companyStr);
                        CallReceiver.getCallerTitleView().setVisibility(0);
                    }
                    // The name shown is the stored contact's name for a contact type other than 0.
                    // Otherwise it is the pulled name: doInBackground adds four entries before
                    // returning a list, so the size check passes here.
                    String callerName = "";
                    if (this.contact.getContactType() != 0) {
                        callerName = this.contact.getName();
                    } else if (result.size() >= 2) {
                        callerName = CallReceiver.getCallerDetail(CallReceiver.this).getName();
                    }
                    if (callerName != null && !callerName.equals("")) {
                        // Without a bound name view, the method returns here, and the spam, photo
                        // and animation steps below are skipped.
                        if (CallReceiver.getCallerNameView() == null) {
                            return;
                        }
                        if (this.contact.isNeededToModifyFoundName() || this.contact.getName() != null) {
                            CallReceiver.getCallerNameView().setText(this.contact.getName());
                        }
                        CallReceiver.getCallerNameView().setVisibility(0);
                        // The number line is filled only for group and plain incoming cards. A
                        // verified card does not bind that view.
                        if (CallReceiver.callTypeOf(CallReceiver.this, CallReceiver.getCallerDetail(CallReceiver.this)) == 3) {
                            CallReceiver.getCallerNumberView().setText(this.number);
                        } else if (CallReceiver.callTypeOf(CallReceiver.this, CallReceiver.getCallerDetail(CallReceiver.this)) == 1) {
                            CallReceiver.getCallerNumberView().setText(this.number);
                        }
                    }
                    // A missing or non-spam status shows the pulled subject. A status starting
                    // with "SPAM" is split on "|" and its second piece is the blocked count. For
                    // example, "SPAM|0" shows only the red possible-spam label, and "SPAM|3" also
                    // shows "3 " followed by the blocked_number string.
                    if (CallReceiver.getCallerDetail(CallReceiver.this) == null || CallReceiver.getCallerDetail(CallReceiver.this).getIsItSpam() == null || !CallReceiver.getCallerDetail(CallReceiver.this).getIsItSpam().startsWith("SPAM")) {
                        if (!"".equals(CallReceiver.pullMessage)) {
                            CallReceiver.getCallSubjectView().setText(CallReceiver.pullMessage);
                            CallReceiver.getCallSubjectView().setVisibility(0);
                        }
                    } else {
                        CallReceiver.setSpamActionPending(true);
                        String[] split = CallReceiver.getCallerDetail(CallReceiver.this).getIsItSpam().split("\\|");
                        String spamCount2 = split[1];
                        CallReceiver.getSubjectView().setText(CallReceiver.getAppContext(CallReceiver.this).getString(R.string.possible_spam_number));
                        CallReceiver.getSubjectView().setTextColor(CallReceiver.getAppContext(CallReceiver.this).getResources().getColor(R.color.red));
                        CallReceiver.getSubjectView().setVisibility(0);
                        if (!spamCount2.equals("0")) {
                            CallReceiver.getCallSubjectView().setText(spamCount2 + " " + CallReceiver.getAppContext(CallReceiver.this).getString(R.string.blocked_number));
                            CallReceiver.getCallSubjectView().setVisibility(0);
                        }
                    }
                    // The flag set just above is consumed at once, so the number reaches the spam
                    // store while the card is shown, and the end callbacks find the flag already
                    // cleared.
                    if (CallReceiver.isSpamActionPending()) {
                        CallReceiver.setSpamActionPending(false);
                        CallReceiver.storeNumberOf(CallReceiver.this, this.number);
                    }
                    if (!CallReceiver.getCallerDetail(CallReceiver.this).isGroupCall()) {
                        new PhotoSetter(CallReceiver.getAppContext(CallReceiver.this), CallReceiver.this).setContactPhoto(this.contact);
                    } else {
                        CallReceiver.profileImageView.setImageDrawable(CallReceiver.getAppContext(CallReceiver.this).getResources().getDrawable(R.drawable.ic_group_call_ringing_card));
                        CallReceiver.getPhotoLettersView().setVisibility(8);
                        CallReceiver.getGroupCountView().setText(CallReceiver.getCallerDetail(CallReceiver.this).getGroupParticipantCount());
                        CallReceiver.getGroupCountLayout().setVisibility(0);
                    }
                    if (CallReceiver.getProfileAnimation(CallReceiver.this) != null) {
                        CallReceiver.getProfileAnimation(CallReceiver.this).stop();
                        CallReceiver.getProfileAnimation(CallReceiver.this).setVisible(false, false);
                    }
                }
            }
        }

        /**
         * Drops a caller picture that belongs to an earlier call. getDateTime is read as epoch
         * milliseconds. For example, a row time of 1000 with a current time of 40000 is 39000 ms
         * old, which is over the 30000 limit, so both image files are deleted and both URIs are
         * cleared. A time that cannot be parsed is logged, and the images are kept.
         */
        public final void clearStaleCall() {
            if (CallReceiver.callerImageUri != null) {
                long callTimeLong = 0;
                try {
                    callTimeLong = Long.parseLong(this.incomingCallInfo.getDateTime());
                    // Images older than 30 seconds belong to an earlier call
                    if (System.currentTimeMillis() - callTimeLong > 30000) {
                        CallReceiver.clearCallerImage(CallReceiver.this);
                        CallReceiver.clearVerifiedImage(CallReceiver.this);
                        CallReceiver.callerImageUri = null;
                        CallReceiver.verifiedImageUri = null;
                    }
                } catch (Exception e) {
                    CallReceiver.log.error("Long parse exception", e);
                }
            }
        }

        @Override
        public ArrayList<String> doInBackground(Void... params) {
            if (this.cancelled) {
                return null;
            }
            if (this.contact != null) {
                return null;
            }
            ArrayList<String> result = new ArrayList<>();
            try {
                synchronized (CallReceiver.getPullLock()) {
                    CallReceiver.setPullTitleResult(null);
                    new PullTitleRequest(CallReceiver.getAppContext(CallReceiver.this), CallReceiver.handler, this.number).execute();
                    long time = System.currentTimeMillis();
                    CallReceiver.log.info("PullTitle wait starts at: " + time);
                    // Waits at most 10 seconds. A timeout and a notify look the same here, so the
                    // null check on the response below decides which case occurred.
                    CallReceiver.getPullLock().wait(10000);
                    long timeStop = System.currentTimeMillis();
                    CallReceiver.log.info("PullTitle wait stops at: " + timeStop + " waited total(ms): " + (timeStop - time));
                }
                if (CallReceiver.getPullTitleResult() == null || CallReceiver.getPullTitleResult().getContact() == null) {
                    return null;
                }
                CallReceiver.pullMessage = CallReceiver.getPullTitleResult().getMessage();
                CallReceiver.setPullCallingName(CallReceiver.getPullTitleResult().getName());
                CallReceiver.setPullSpamStatus(CallReceiver.getPullTitleResult().getIsItSpam());
                CallReceiver.pendingContact = new Contact(0, -1);
                // Null company and title become empty strings, because Contact receives them as
                // given.
                CallReceiver.pendingContact.setCompany(CallReceiver.getPullTitleResult().getExchangeCompany() == null ? "" : CallReceiver.getPullTitleResult().getExchangeCompany());
                CallReceiver.pendingContact.setTitle(CallReceiver.getPullTitleResult().getExchangeTitle() == null ? "" : CallReceiver.getPullTitleResult().getExchangeTitle());
                CallReceiver.pendingContact.setWhereFound(CallReceiver.getPullTitleResult().getWhereNameFoundShort());
                // A response with neither a where-found string nor a name gets the
                // iscalleridresolved string as its where-found text and keeps an empty name.
                if (CallReceiver.getPullTitleResult().getWhereNameFound().isEmpty() && CallReceiver.getPullTitleResult().getName().isEmpty()) {
                    CallReceiver.pendingContact.setWhereNameFoundStr(CallReceiver.getAppContext(CallReceiver.this).getString(R.string.iscalleridresolved));
                } else {
                    CallReceiver.pendingContact.setName(CallReceiver.getPullTitleResult().getName() == null ? "" : CallReceiver.getPullTitleResult().getName());
                    CallReceiver.pendingContact.setWhereNameFoundStr(CallReceiver.getPullTitleResult().getWhereNameFound());
                }
                // A response with an exchange photo makes the contact type 3 and stores the photo
                // URI. Without a photo, the type is 2.
                if (CallReceiver.getPullTitleResult().getExchangePhoto() == null || CallReceiver.getPullTitleResult().getExchangePhoto().isEmpty()) {
                    CallReceiver.pendingContact.setContactType(2);
                } else {
                    CallReceiver.pendingContact.setContactType(3);
                    CallReceiver.pendingContact.setPhotoUri(CallReceiver.getPullTitleResult().getExchangePhoto());
                }
                // The called number is added first with the extra true argument, which makes it
                // the first number that onPostExecute's native lookup uses. The business phone,
                // mvpn, simatel number and mail are added only when they are not empty.
                CallReceiver.pendingContact.addNumber(this.number, 2, true);
                if (!(CallReceiver.getPullTitleResult().getContact().getBusinessPhone() == null || CallReceiver.getPullTitleResult().getContact().getBusinessPhone().isEmpty())) {
                    CallReceiver.pendingContact.addNumber(CallReceiver.getPullTitleResult().getContact().getBusinessPhone(), 17);
                }
                if (!(CallReceiver.getPullTitleResult().getContact().getMvpn() == null || CallReceiver.getPullTitleResult().getContact().getMvpn().isEmpty())) {
                    CallReceiver.pendingContact.addNumber(CallReceiver.getPullTitleResult().getContact().getMvpn(), 17);
                }
                if (!(CallReceiver.getPullTitleResult().getContact().getSimatelNumber() == null || CallReceiver.getPullTitleResult().getContact().getSimatelNumber().isEmpty())) {
                    CallReceiver.pendingContact.addNumber(CallReceiver.getPullTitleResult().getContact().getSimatelNumber(), 3);
                }
                if (!(CallReceiver.getPullTitleResult().getContact().getMail() == null || CallReceiver.getPullTitleResult().getContact().getMail().isEmpty())) {
                    CallReceiver.pendingContact.addEmail(CallReceiver.getPullTitleResult().getContact().getMail());
                }
                CallReceiver.pendingContact.setVerifiedCall(CallReceiver.getPullTitleResult().isVerifiedCall());
                if (CallReceiver.getPullTitleResult().getVerifiedCallUrl() != null && !CallReceiver.getPullTitleResult().getVerifiedCallUrl().isEmpty()) {
                    CallReceiver.pendingContact.setVerifiedCallImgUrl(CallReceiver.getPullTitleResult().getVerifiedCallUrl());
                }
                CallReceiver callReceiver = CallReceiver.this;
                CallReceiver.setCallerDetail(callReceiver, callReceiver.new CallerDetail(CallReceiver.getPullTitleResult().getIsItSpam(), CallReceiver.getPullTitleResult().getWhereNameFound(), CallReceiver.getPullTitleResult().getExchangeCompany(), CallReceiver.getPullTitleResult().getExchangeTitle(), CallReceiver.getPullTitleResult().getExchangePhoto(), CallReceiver.getPullTitleResult().getMessage(), CallReceiver.getPullTitleResult().getName(), CallReceiver.getPullTitleResult().getFrom(), CallReceiver.getPullTitleResult().getContact().getMail(), CallReceiver.getPullTitleResult().getContact().getBusinessPhone(), CallReceiver.getPullTitleResult().getContact().getMvpn(), CallReceiver.getPullTitleResult().getContact().getSimatelNumber(), CallReceiver.getPullTitleResult().isGroupCall(), CallReceiver.getPullTitleResult().getGroupParticipantCount(), CallReceiver.getPullTitleResult().isVerifiedCall(), CallReceiver.getPullTitleResult().getVerifiedCallUrl()));
                CallReceiver.log.info(CallReceiver.getCallerDetail(CallReceiver.this).toString());
                // The list holds, in order, the message and name joined by a newline, the message,
                // the name, and the from value. onPostExecute checks only its size.
                result.add(CallReceiver.getPullTitleResult().getMessage() + "\n" + CallReceiver.getPullTitleResult().getName());
                result.add(CallReceiver.getPullTitleResult().getMessage());
                result.add(CallReceiver.getPullTitleResult().getName());
                result.add(CallReceiver.getPullTitleResult().getFrom());
                boolean isGroupCall = false;
                boolean isVerifiedCall = false;
                boolean isSpam = false;
                if (CallReceiver.getPullTitleResult() != null) {
                    isGroupCall = CallReceiver.getPullTitleResult().isGroupCall();
                    isVerifiedCall = CallReceiver.getPullTitleResult().isVerifiedCall();
                    if (!StringHelper.isEmpty(CallReceiver.getPullSpamStatus()) && CallReceiver.getPullSpamStatus().startsWith("SPAM")) {
                        isSpam = true;
                    }
                }
                // Unlike the local stage, a verified call alone requires the card here, and a
                // caller picture does not count. With the setting off, an empty subject and no
                // flags, a blank pulled name makes proceed false, and nothing is shown.
                this.showRequired = isGroupCall || isVerifiedCall || isSpam || !CallReceiver.pullMessage.trim().isEmpty();
                this.nameFound = CallReceiver.getPreferences(CallReceiver.this).getBoolean("setting_noname_found", false)
                        || !"".equals(CallReceiver.getPullCallingName().trim());
                if (this.showRequired || this.nameFound) {
                    this.proceed = true;
                } else {
                    this.proceed = false;
                }
                if (!this.proceed) {
                    return null;
                }
                return result;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Hides a card ten milliseconds later on the handler's thread. It sets the view GONE, removes
     * it from WindowManager when it is still attached, logs the close event and clears
     * cardShowing. A second call for the same view finds it detached and only sets it GONE again.
     * Errors during removal are logged and do not stop cardShowing from being cleared.
     */
    public void hideView(final View view) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setVisibility(8);
                    if (view.isAttachedToWindow()) {
                        try {
                            ((WindowManager) CallReceiver.getAppContext(CallReceiver.this).getSystemService("window")).removeView(view);
                            AnalyticsTracker.logCategoryEvent(CallReceiver.getAppContext(CallReceiver.this), "PN", "Call Card", "CLOSE");
                        } catch (Exception e) {
                            CallReceiver.log.error("Hideview", e);
                        }
                    }
                    CallReceiver.cardShowing = false;
                }
            }
        }, 10);
    }

    /**
     * Lookup for outgoing calls. It has no local stage: every run goes to the network. It shares
     * the static pulled fields, pendingContact and callerDetail with the incoming task.
     */
    public class OutgoingPullTask extends AsyncTask<Void, Void, ArrayList<String>> {
        public boolean enabled;
        public String number;

        public OutgoingPullTask(String number2) {
            this.enabled = true;
            this.number = number2;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reads the stream as UTF-8 and joins its lines without separators. For example, the lines
         * "ab" and "cd" give "abcd". On a read error it returns what was read so far, and the
         * stream is closed in every case.
         */
        public final String readStream(InputStream is) {
            String result = "";
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    result = result + line;
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            } finally {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }

        @Override
        public ArrayList<String> doInBackground(Void... params) {
            if (!this.enabled) {
                return null;
            }
            ArrayList<String> result = new ArrayList<>();
            try {
                synchronized (CallReceiver.getPullLock()) {
                    CallReceiver.setPullTitleResult(null);
                    new PullTitleRequest(CallReceiver.getAppContext(CallReceiver.this), CallReceiver.handler, this.number).execute();
                    long time = System.currentTimeMillis();
                    CallReceiver.log.debug("PullTitle wait starts at: " + time);
                    CallReceiver.getPullLock().wait(10000);
                    long timeStop = System.currentTimeMillis();
                    CallReceiver.log.debug("PullTitleForOutgoing wait stops at: " + timeStop + " waited total(ms): " + (timeStop - time));
                }
                if (CallReceiver.getPullTitleResult() == null) {
                    return null;
                }
                if (CallReceiver.getPullTitleResult().getContact() == null) {
                    return null;
                }
                CallReceiver.pullMessage = CallReceiver.getPullTitleResult().getMessage();
                CallReceiver.setPullCallingName(CallReceiver.getPullTitleResult().getName());
                CallReceiver.setPullSpamStatus(CallReceiver.getPullTitleResult().getIsItSpam());
                CallReceiver.pendingContact = new Contact(0, -1);
                CallReceiver.pendingContact.setCompany(CallReceiver.getPullTitleResult().getExchangeCompany() == null ? "" : CallReceiver.getPullTitleResult().getExchangeCompany());
                CallReceiver.pendingContact.setTitle(CallReceiver.getPullTitleResult().getExchangeTitle() == null ? "" : CallReceiver.getPullTitleResult().getExchangeTitle());
                CallReceiver.pendingContact.setWhereFound(CallReceiver.getPullTitleResult().getWhereNameFoundShort());
                if (CallReceiver.getPullTitleResult().getWhereNameFound().isEmpty() && CallReceiver.getPullTitleResult().getName().isEmpty()) {
                    CallReceiver.pendingContact.setWhereNameFoundStr(CallReceiver.getAppContext(CallReceiver.this).getString(R.string.iscalleridresolved));
                } else {
                    CallReceiver.pendingContact.setName(CallReceiver.getPullTitleResult().getName() == null ? "" : CallReceiver.getPullTitleResult().getName());
                    CallReceiver.pendingContact.setWhereNameFoundStr(CallReceiver.getPullTitleResult().getWhereNameFound());
                }
                if (CallReceiver.getPullTitleResult().getExchangePhoto() == null || CallReceiver.getPullTitleResult().getExchangePhoto().isEmpty()) {
                    CallReceiver.pendingContact.setContactType(2);
                } else {
                    CallReceiver.pendingContact.setContactType(3);
                    CallReceiver.pendingContact.setPhotoUri(CallReceiver.getPullTitleResult().getExchangePhoto());
                }
                CallReceiver.pendingContact.addNumber(this.number, 2, true);
                if (!(CallReceiver.getPullTitleResult().getContact().getBusinessPhone() == null || CallReceiver.getPullTitleResult().getContact().getBusinessPhone().isEmpty())) {
                    CallReceiver.pendingContact.addNumber(CallReceiver.getPullTitleResult().getContact().getBusinessPhone(), 17);
                }
                if (!(CallReceiver.getPullTitleResult().getContact().getMvpn() == null || CallReceiver.getPullTitleResult().getContact().getMvpn().isEmpty())) {
                    CallReceiver.pendingContact.addNumber(CallReceiver.getPullTitleResult().getContact().getMvpn(), 17);
                }
                if (!(CallReceiver.getPullTitleResult().getContact().getSimatelNumber() == null || CallReceiver.getPullTitleResult().getContact().getSimatelNumber().isEmpty())) {
                    CallReceiver.pendingContact.addNumber(CallReceiver.getPullTitleResult().getContact().getSimatelNumber(), 3);
                }
                if (!(CallReceiver.getPullTitleResult().getContact().getMail() == null || CallReceiver.getPullTitleResult().getContact().getMail().isEmpty())) {
                    CallReceiver.pendingContact.addEmail(CallReceiver.getPullTitleResult().getContact().getMail());
                }
                CallReceiver callReceiver = CallReceiver.this;
                CallReceiver.setCallerDetail(callReceiver, callReceiver.new CallerDetail(CallReceiver.getPullTitleResult().getIsItSpam(), CallReceiver.getPullTitleResult().getWhereNameFound(), CallReceiver.getPullTitleResult().getExchangeCompany(), CallReceiver.getPullTitleResult().getExchangeTitle(), CallReceiver.getPullTitleResult().getExchangePhoto(), CallReceiver.getPullTitleResult().getMessage(), CallReceiver.getPullTitleResult().getName(), CallReceiver.getPullTitleResult().getFrom(), CallReceiver.getPullTitleResult().getContact().getMail(), CallReceiver.getPullTitleResult().getContact().getBusinessPhone(), CallReceiver.getPullTitleResult().getContact().getMvpn(), CallReceiver.getPullTitleResult().getContact().getSimatelNumber(), CallReceiver.getPullTitleResult().isGroupCall(), CallReceiver.getPullTitleResult().getGroupParticipantCount(), CallReceiver.getPullTitleResult().isVerifiedCall(), CallReceiver.getPullTitleResult().getVerifiedCallUrl()));
                CallReceiver.log.info(CallReceiver.getCallerDetail(CallReceiver.this).toString());
                // The list holds four entries: the joined message and name, the message twice, and
                // the from value. onPostExecute checks only that the list holds at least two
                // entries.
                result.add(CallReceiver.getPullTitleResult().getMessage() + "\n" + CallReceiver.getPullTitleResult().getName());
                result.add(CallReceiver.getPullTitleResult().getMessage());
                result.add(CallReceiver.getPullTitleResult().getMessage());
                result.add(CallReceiver.getPullTitleResult().getFrom());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }
            if (CallReceiver.pendingContact != null) {
                boolean isContactExists = PermissionUtils.hasPermission(PermissionConstants.PermissionSets.callPermissions.contactsPermission())
                        && ContactSyncHelper.getContactByNumberFromNativeDb(CallReceiver.getAppContext(CallReceiver.this).getContentResolver(), CallReceiver.pendingContact.getFirstNumber()) != null;
                if (!CallReceiver.pendingContact.getWhereNameFoundStr().isEmpty() && !isContactExists) {
                    ContactSyncHelper.insertTempContact(CallReceiver.getAppContext(CallReceiver.this).getContentResolver(), CallReceiver.pendingContact);
                    CallReceiver.this.trackAdjustEvent();
                }
            }
            Contact tempContact = ContactSyncHelper.getAnyContact(CallReceiver.getAppContext(CallReceiver.this), this.number);
            // Without a stored match, the existing currentContact is kept and its type set to 0. A
            // stored match replaces it.
            if (tempContact == null) {
                CallReceiver.currentContact.setContactType(0);
            } else {
                CallReceiver.currentContact = tempContact;
            }
            CallReceiver.log.info("PullTitleForOutgoing contact: " + CallReceiver.currentContact);
            if ((!StringHelper.isEmpty(CallReceiver.getPullSpamStatus()) && !"NOT_SPAM".equals(CallReceiver.getPullSpamStatus()))
                    || (!"".equals(CallReceiver.getPullCallingName()) && CallReceiver.currentContact.getName() != null
                    && !CallReceiver.currentContact.getName().isEmpty() && CallReceiver.currentContact.getContactType() != 1)) {
                // Even when the card qualifies, a missing overlay permission on API 23 and later,
                // or the outgoing setting being off, stops here.
                if ((Build.VERSION.SDK_INT >= 23 && !CallReceiver.canDrawOverlays(CallReceiver.this.context)) || !CallReceiver.getPreferences(CallReceiver.this).getBoolean("setting_outgoing_call", true)) {
                    return;
                }
                if (!CallReceiver.cardShowing) {
                    // Card type 2 is TYPE_OUTGOING, so showCallCard inflates the outgoing layout.
                    // The participant count is not used by that layout.
                    CallReceiver.showCard(CallReceiver.this, CallReceiver.getAppContext(CallReceiver.this), this.number, 2, CallReceiver.getCallerDetail(CallReceiver.this).getGroupParticipantCount());
                }
                if (!"".equals(CallReceiver.pullMessage)) {
                    CallReceiver.getCallSubjectView().setText(CallReceiver.pullMessage);
                    CallReceiver.getCallSubjectView().setVisibility(0);
                }
                if (CallReceiver.getCallerDetail(CallReceiver.this) != null) {
                    String companyStr = CallReceiver.getCallerDetail(CallReceiver.this).getExchangeTitle();
                    if (!"".equals(companyStr)) {
                        CallReceiver.getCallerTitleView().setText(companyStr);
                        CallReceiver.getCallerTitleView().setVisibility(0);
                    }
                    String callerName = "";
                    if (CallReceiver.currentContact.getContactType() != 0) {
                        callerName = CallReceiver.currentContact.getName();
                    } else if (result.size() >= 2) {
                        callerName = CallReceiver.getCallerDetail(CallReceiver.this).getName();
                    }
                    if (callerName != null && !callerName.equals("") && CallReceiver.getCallerNameView() != null) {
                        if (CallReceiver.currentContact.isNeededToModifyFoundName() || CallReceiver.currentContact.getName() != null) {
                            CallReceiver.getCallerNameView().setText(CallReceiver.currentContact.getName());
                        }
                        CallReceiver.getCallerNameView().setVisibility(0);
                        CallReceiver.getCallerNumberView().setText(this.number);
                    }
                    // The spam status is split on "|" in the same way as in the incoming task. A
                    // count of "0" leaves the blocked-count line unchanged.
                    if (CallReceiver.getCallerDetail(CallReceiver.this).getIsItSpam().startsWith("SPAM")) {
                        CallReceiver.setSpamActionPending(true);
                        String[] split = CallReceiver.getCallerDetail(CallReceiver.this).getIsItSpam().split("\\|");
                        String spamCount = split[1];
                        CallReceiver.getSubjectView().setText(CallReceiver.getAppContext(CallReceiver.this).getString(R.string.possible_spam_number));
                        CallReceiver.getSubjectView().setTextColor(CallReceiver.getAppContext(CallReceiver.this).getResources().getColor(R.color.red));
                        CallReceiver.getSubjectView().setVisibility(0);
                        if (!spamCount.equals("0")) {
                            CallReceiver.getCallSubjectView().setText(spamCount + " " + CallReceiver.getAppContext(CallReceiver.this).getString(R.string.blocked_number));
                            CallReceiver.getCallSubjectView().setVisibility(0);
                        }
                    } else if (!"".equals(CallReceiver.pullMessage)) {
                        CallReceiver.getCallSubjectView().setText(CallReceiver.pullMessage);
                        CallReceiver.getCallSubjectView().setVisibility(0);
                    }
                    // The flag set just above is consumed at once, which stores the number as spam
                    // during the outgoing call.
                    if (CallReceiver.isSpamActionPending()) {
                        CallReceiver.setSpamActionPending(false);
                        CallReceiver.storeNumberOf(CallReceiver.this, this.number);
                    }
                    if (!CallReceiver.getCallerDetail(CallReceiver.this).isGroupCall()) {
                        new PhotoSetter(CallReceiver.getAppContext(CallReceiver.this), CallReceiver.this).setContactPhoto(CallReceiver.currentContact);
                    } else {
                        CallReceiver.profileImageView.setImageDrawable(CallReceiver.getAppContext(CallReceiver.this).getResources().getDrawable(R.drawable.ic_group_call_ringing_card));
                        CallReceiver.getPhotoLettersView().setVisibility(8);
                        CallReceiver.getGroupCountView().setText(CallReceiver.getCallerDetail(CallReceiver.this).getGroupParticipantCount());
                        CallReceiver.getGroupCountLayout().setVisibility(0);
                    }
                    if (CallReceiver.getProfileAnimation(CallReceiver.this) != null) {
                        CallReceiver.getProfileAnimation(CallReceiver.this).stop();
                        CallReceiver.getProfileAnimation(CallReceiver.this).setVisible(false, false);
                    }
                }
            }
        }

        /**
         * Returns "" when the key is missing or the lookup throws, so callers need no null or
         * exception handling.
         */
        public String getJsonString(JSONObject j, String paramName) {
            String retVal = "";
            try {
                retVal = j.getString(paramName);
            } catch (Exception e) {
            }
            return retVal;
        }
    }

    /**
     * Passes no selection, so every row at the call-subject URI is deleted.
     */
    public static void deleteSubjectRecord(ContentResolver cr) {
        cr.delete(ChatProvider.CALL_SUBJECT_URI, null, null);
    }

    /**
     * Reads the subject of the first row and then deletes every row, so a stored subject is read
     * once. It returns "" when the query gives no cursor or no rows, and the cursor is closed
     * either way.
     */
    public static String readSubject(ContentResolver cr) {
        Cursor callSubjects = cr.query(ChatProvider.CALL_SUBJECT_URI, new String[]{"subject"}, null, null, null);
        String subject = "";
        if (callSubjects != null) {
            if (callSubjects.moveToFirst()) {
                subject = callSubjects.getString(callSubjects.getColumnIndex("subject"));
                deleteSubjectRecord(cr);
            }
            callSubjects.close();
        }
        return subject;
    }

    /**
     * Updates existing rows first and inserts only when the update changed none.
     */
    public static void saveSubject(ContentResolver cr, String text) {
        ContentValues values = new ContentValues();
        values.put("subject", text);
        Uri subjectUri = ChatProvider.CALL_SUBJECT_URI;
        if (cr.update(subjectUri, values, null, null) <= 0) {
            cr.insert(subjectUri, values);
        }
    }

    @CallRetention
    public final int resolveCallType(CallerDetail callerDetail) {
        if (callerDetail.isGroupCall()) {
            return TYPE_GROUP;
        }
        if (callerDetail.isVerifiedCall()) {
            return TYPE_VERIFIED;
        }
        return TYPE_INCOMING;
    }

    @SuppressLint({"InflateParams"})
    public final void showIncomingCard(final Context context, @CallRetention int callType, final String number, final WindowManager.LayoutParams params, String groupParticipantCount) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The previous card is set GONE before the field is pointed at the new card.
        if (ringingView != null) {
            ringingView.setVisibility(8);
        }
        switch (callType) {
            case TYPE_GROUP:
                ringingView = inflater.inflate(R.layout.ringing_call_groups, null);
                break;
            case TYPE_VERIFIED:
                ringingView = inflater.inflate(R.layout.ringing_call_secure, null);
                break;
            default:
                ringingView = inflater.inflate(R.layout.ringing_call, null);
                break;
        }
        View.OnClickListener cardClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CallReceiver.this.onRingingCloseClicked(view);
            }
        };
        ringingCardCloseView = (ImageView) ringingView.findViewById(R.id.ringingCardClose);
        ringingCardCloseView.setOnClickListener(cardClickListener);
        ringingView.findViewById(R.id.ringingCardCloseLayout).setOnClickListener(cardClickListener);
        this.letterFrameLayout = (FrameLayout) ringingView.findViewById(R.id.ringing_call_letter_frame_layout);
        // Set before the view is added, so that a pull task finishing meanwhile fills this card
        // instead of inflating another.
        cardShowing = true;
        // TYPE_INCOMING and TYPE_GROUP bind the text views, the caller picture section and the
        // profile views. TYPE_VERIFIED binds only its shape and verified image, so the title,
        // number, subject and profile fields keep whatever an earlier card set.
        switch (callType) {
            case TYPE_INCOMING:
            case TYPE_GROUP:
                callerTitleView = (TextView) ringingView.findViewById(R.id.callerTitle);
                callerNumberView = (TextView) ringingView.findViewById(R.id.callerNumber);
                subjectView = (SesplusTextView) ringingView.findViewById(R.id.subject);
                callSubjectView = (SesplusTextView) ringingView.findViewById(R.id.callSubject);
                interactionTypeView = (SesplusTextView) ringingView.findViewById(R.id.latestInteractionType);
                interactionDurationView = (SesplusTextView) ringingView.findViewById(R.id.latestInteractionDuration);

                cwpImage = (ImageView) ringingView.findViewById(R.id.cwp_image);
                cwpImageLayout = (RelativeLayout) ringingView.findViewById(R.id.imageCWPLayout);
                cwpOnOffLayout = (RelativeLayout) ringingView.findViewById(R.id.cwp_onoff);
                // Clicking the on-off toggle hides the picture and shows the off-on toggle, and
                // clicking that toggle brings the picture back. The off-on toggle starts hidden.
                cwpOnOffLayout.setOnClickListener(view -> onCwpOnClicked(view));
                cwpOffOnLayout = (RelativeLayout) ringingView.findViewById(R.id.cwp_offon);
                cwpOffOnLayout.setVisibility(View.GONE);
                cwpOffOnLayout.setOnClickListener(view -> onCwpOffClicked(view));
                rgOpenButton = (Button) ringingView.findViewById(R.id.rg_open_button);
                rgOpenButton.setOnClickListener(view -> onRgOpenClicked(view));
                rgOpenImage = (GifImageView) ringingView.findViewById(R.id.rg_open_image);
                rgOpenImage.setOnClickListener(view -> onRgOpenImageClicked(view));
                rgCloseButton = (Button) ringingView.findViewById(R.id.rg_close_button);
                rgCloseButton.setOnClickListener(view -> onRgCloseClicked(view));
                rgCloseImage = (GifImageView) ringingView.findViewById(R.id.rg_close_image);
                rgCloseImage.setOnClickListener(view -> onRgCloseImageClicked(view));
                // The picture section is shown only when callerImageUri has a path that is not
                // empty. ImageLoader preloads the URI and then loads it into cwpImage.
                if (callerImageUri == null || callerImageUri.getPath().isEmpty()) {
                    cwpImageLayout.setVisibility(View.GONE);
                } else {
                    ImageLoader.with(context).preload(callerImageUri);
                    ImageLoader.with(context).load(callerImageUri).into(cwpImage);
                    cwpImageLayout.setVisibility(View.VISIBLE);
                    log.info("CALL w Picture cwpImgLayout -> VISIBLE");
                }
                groupCountLayout = (FrameLayout) ringingView.findViewById(R.id.ringing_call_group_participant_count_fl);
                groupCountView = (TextView) ringingView.findViewById(R.id.ringing_call_group_participant_count_stv);
                profileImageView = (ImageView) ringingView.findViewById(R.id.profilEditImage);
                break;
            case TYPE_VERIFIED:
                imShape = (ImageView) ringingView.findViewById(R.id.im_shape);
                verifiedProfileImage = (ImageView) ringingView.findViewById(R.id.ivProfile);
                imShape.setImageResource(R.drawable.shape);
                // Without a verified image, the letter frame is made INVISIBLE, which keeps its
                // space in the layout while hiding it.
                if (verifiedImageUri == null || verifiedImageUri.getPath().isEmpty()) {
                    Log.d(tag, "675 verifiedCallImgUri: " + verifiedImageUri);
                    this.letterFrameLayout.setVisibility(View.INVISIBLE);
                } else {
                    this.letterFrameLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
        callerNameView = (TextView) ringingView.findViewById(R.id.callerName);
        photoLettersView = (TextView) ringingView.findViewById(R.id.txtPhotoLetters);
        ((WindowManager) this.appContext.getSystemService("window")).addView(ringingView, params);
        AnalyticsTracker.logCategoryEvent(this.appContext, "PN", "Call Card", "VIEW");
        // Dragging is allowed at all times, and a tap anywhere on the card hides it.
        ringingView.setOnTouchListener(new DragTouchListener((WindowManager) this.appContext.getSystemService("window"), params, ringingView, null, new DragTouchListener.Callback() {
            @Override // unnamed.DragTouchListener.Callback
            public boolean canDrag(Object token) {
                return true;
            }

            @Override // unnamed.DragTouchListener.Callback
            public void onTap(View view, Object token) {
                if (CallReceiver.getRingingView() != null) {
                    CallReceiver.getRingingView().setVisibility(8);
                    CallReceiver.this.hideView(CallReceiver.getRingingView());
                    return;
                }
                CallReceiver.log.error("mView is null, ringing_call");
            }
        }));
        // A stored contact found for the number replaces currentContact. Otherwise the existing
        // one is kept with type 0, which makes the name line below show noNameFound.
        Contact tempContact = ContactSyncHelper.getAnyContact(this.appContext, number);
        if (tempContact == null) {
            currentContact.setContactType(0);
        } else {
            currentContact = tempContact;
        }
        // A verified card loads its image into the verified profile view. A group card shows the
        // group icon and participant count. Any other type lets PhotoSetter fill the photo or
        // letters.
        switch (callType) {
            case TYPE_VERIFIED:
                if (verifiedImageUri != null) {
                    Log.d(tag, "728 verifiedCallImgUri: " + verifiedImageUri);
                    ImageLoader.with(context).preload(verifiedImageUri);
                    ImageLoader.with(context).load(verifiedImageUri).into(verifiedProfileImage);
                }
                break;
            case TYPE_GROUP:
                profileImageView.setImageDrawable(ResourceHelper.getDrawable(this.appContext.getResources(), R.drawable.ic_group_call_ringing_card, null));
                getPhotoLettersView().setVisibility(8);
                getGroupCountView().setText(groupParticipantCount);
                getGroupCountLayout().setVisibility(0);
                break;
            default:
                new PhotoSetter(this.appContext, this).setContactPhoto(currentContact);
                break;
        }
        // Cards other than verified ones give the profile image a looping animation background.
        // This requires the rounding_profile_image drawable to be an animation, since it is cast
        // to AnimationDrawable. The pull tasks stop the animation once the photo is set.
        if (callType != 5) {
            profileImageView.setBackgroundResource(R.drawable.rounding_profile_image);
            AnimationDrawable frameAnimation = (AnimationDrawable) profileImageView.getBackground();
            this.profileAnimation = frameAnimation;
            frameAnimation.start();
            this.profileAnimation.setOneShot(false);
        }
        new BitmapFactory.Options().inSampleSize = 2;
        // With a number, incoming and group cards show it, and the name line shows noNameFound for
        // an empty name or a type-0 contact. With a null number, the name is shown as stored, for
        // example "Private Number", and the number line is made INVISIBLE.
        if (number != null) {
            if (callType == 3 || callType == 1) {
                callerNumberView.setText(number);
                callerNumberView.setVisibility(View.VISIBLE);
            }
            if ("".equalsIgnoreCase(currentContact.getName())) {
                callerNameView.setText(context.getString(R.string.noNameFound));
                callerNameView.setVisibility(View.VISIBLE);
            } else if (currentContact.getContactType() == 0) {
                callerNameView.setText(context.getString(R.string.noNameFound));
                callerNameView.setVisibility(View.VISIBLE);
            } else {
                callerNameView.setText(currentContact.getName());
                callerNameView.setVisibility(View.VISIBLE);
            }
        } else {
            callerNameView.setText(currentContact.getName());
            callerNameView.setVisibility(View.VISIBLE);
            if (callType == 3 || callType == 1) {
                callerNumberView.setVisibility(4);
            }
        }
        ringingCardCloseView.bringToFront();
        // The call may have ended while the card was being built, so the card is hidden right
        // away.
        if (!callInProgress) {
            hideView(ringingView);
        }
        if (ringingView != null && ringingView.getVisibility() == View.VISIBLE) {
            log.info("CallReceiver : INCOMING VIEW DRAW COMPLETE");
        }
    }

    /**
     * Acts only while the card is visible, so repeated clicks during the ten-millisecond hide
     * delay do not post more hides.
     */
    private void onRingingCloseClicked(View view) {
        if (ringingView != null && ringingView.getVisibility() == 0) {
            ringingView.setVisibility(8);
            hideView(ringingView);
        }
    }

    public static void onCwpOnClicked(View view) {
        cwpImageLayout.setVisibility(View.GONE);
        cwpOffOnLayout.setVisibility(View.VISIBLE);
    }

    public static void onCwpOffClicked(View view) {
        cwpImageLayout.setVisibility(View.VISIBLE);
        cwpOffOnLayout.setVisibility(View.GONE);
    }

    private void onOutgoingCloseLayoutClicked(View view) {
        if (ringingView != null && ringingView.getVisibility() == 0) {
            ringingView.setVisibility(8);
            hideView(ringingView);
        }
    }

    private void onOutgoingCloseClicked(View view) {
        if (ringingView != null && ringingView.getVisibility() == 0) {
            ringingView.setVisibility(8);
            hideView(ringingView);
        }
    }

    @SuppressLint({"InflateParams"})
    public final void showOutgoingCard(Context context, @CallRetention int callType, final String number, final WindowManager.LayoutParams params) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (ringingView != null) {
            ringingView.setVisibility(8);
        }
        ringingView = inflater.inflate(R.layout.outgoing_call, null);
        ringingCardCloseView = (ImageView) ringingView.findViewById(R.id.ringingCardClose);
        // Guards the listener and view setup below. When the layout gives no view, nothing is
        // added to the window.
        if (ringingView != null) {
            ringingView.findViewById(R.id.ringingCardCloseLayout).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    CallReceiver.this.onOutgoingCloseLayoutClicked(view);
                }
            });
            ringingCardCloseView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    CallReceiver.this.onOutgoingCloseClicked(view);
                }
            });
            cardShowing = true;
            profileImageView = (ImageView) ringingView.findViewById(R.id.profilEditImage);
            callerNameView = (TextView) ringingView.findViewById(R.id.callerName);
            callerTitleView = (TextView) ringingView.findViewById(R.id.callerTitle);
            callerNumberView = (TextView) ringingView.findViewById(R.id.callerNumber);
            photoLettersView = (TextView) ringingView.findViewById(R.id.txtPhotoLetters);
            subjectView = (SesplusTextView) ringingView.findViewById(R.id.subject);
            callSubjectView = (SesplusTextView) ringingView.findViewById(R.id.callSubject);
            infoView = (SesplusTextView) ringingView.findViewById(R.id.txtInfo);
            groupCountLayout = (FrameLayout) ringingView.findViewById(R.id.ringing_call_group_participant_count_fl);
            groupCountView = (TextView) ringingView.findViewById(R.id.ringing_call_group_participant_count_stv);
            interactionTypeView = (SesplusTextView) ringingView.findViewById(R.id.latestInteractionType);
            interactionDurationView = (SesplusTextView) ringingView.findViewById(R.id.latestInteractionDuration);
            ringingCardCloseView = (ImageView) ringingView.findViewById(R.id.ringingCardClose);
            // setOnClickListener replaces the listener set above, so this one handles clicks on
            // the close icon. Any error from the click is ignored.
            ringingCardCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CallReceiver.getRingingView().setVisibility(8);
                        CallReceiver.this.hideView(CallReceiver.getRingingView());
                    } catch (Exception e) {
                    }
                }
            });
            ((WindowManager) this.appContext.getSystemService("window")).addView(ringingView, params);
            AnalyticsTracker.logCategoryEvent(this.appContext, "PN", "Call Card", "VIEW");
            ringingView.setOnTouchListener(new DragTouchListener((WindowManager) this.appContext.getSystemService("window"), params, ringingView, null, new DragTouchListener.Callback() {
                @Override // unnamed.DragTouchListener.Callback
                public boolean canDrag(Object token) {
                    return true;
                }

                @Override // unnamed.DragTouchListener.Callback
                public void onTap(View view, Object token) {
                    if (CallReceiver.getRingingView() != null) {
                        CallReceiver.getRingingView().setVisibility(8);
                        CallReceiver.this.hideView(CallReceiver.getRingingView());
                        return;
                    }
                    CallReceiver.log.error("mView is null, ringing_call");
                }
            }));
            Contact tempContact = ContactSyncHelper.getAnyContact(this.appContext, number);
            if (tempContact == null) {
                currentContact.setContactType(0);
            } else {
                currentContact = tempContact;
            }
            new PhotoSetter(this.appContext, this).setContactPhoto(currentContact);
            profileImageView.setBackgroundResource(R.drawable.rounding_profile_image);
            AnimationDrawable frameAnimation = (AnimationDrawable) profileImageView.getBackground();
            this.profileAnimation = frameAnimation;
            frameAnimation.start();
            this.profileAnimation.setOneShot(false);
            new BitmapFactory.Options().inSampleSize = 2;
            // For a contact of type 0 the name line repeats the number. A null number shows the
            // stored name, for example "Private Number", and makes the number line INVISIBLE.
            if (number != null) {
                if (currentContact.getContactType() == 0) {
                    callerNameView.setText(number);
                } else {
                    callerNameView.setText(currentContact.getName());
                }
                callerNameView.setVisibility(View.VISIBLE);
                callerNumberView.setText(number);
                callerNumberView.setVisibility(View.VISIBLE);
            } else {
                callerNameView.setText(currentContact.getName());
                callerNameView.setVisibility(View.VISIBLE);
                callerNumberView.setVisibility(4);
            }
            ringingCardCloseView.bringToFront();
            // As with the incoming card, a call that ended during the build hides the card at
            // once.
            if (!callInProgress) {
                hideView(ringingView);
            }
        }
    }

    /**
     * The rg buttons and images act through the picture toggles, so the show and hide logic stays
     * in onCwpOnClicked and onCwpOffClicked.
     */
    public static void onRgOpenClicked(View view) {
        cwpOffOnLayout.performClick();
    }

    public static void onRgOpenImageClicked(View view) {
        cwpOffOnLayout.performClick();
    }

    public static void onRgCloseClicked(View view) {
        cwpOnOffLayout.performClick();
    }

    public static void onRgCloseImageClicked(View view) {
        cwpOnOffLayout.performClick();
    }

    /**
     * Adds the card for a call type and then applies type-specific details. Nothing happens
     * without the overlay permission on API 23 and later. An outgoing card is also skipped when
     * setting_outgoing_call is off. Codes that are not handled, such as TYPE_SECOND_INCOMING, add
     * no card. A TYPE_VERIFIED card gets no further setup after it is added.
     */
    public final void showCallCard(Context context, final String number, @CallRetention int callType, String groupParticipantCount) {
        // Width -1 and height -2 are the platform's MATCH_PARENT and WRAP_CONTENT. The window type
        // comes from getWindowType, and the flags and format are passed as given.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -2, 0, 0, getWindowType(), 7078689, -3);
        if (Build.VERSION.SDK_INT < 23 || canDrawOverlays(context)) {
            switch (callType) {
                case TYPE_INCOMING:
                    showIncomingCard(context, callType, number, params, groupParticipantCount);
                    break;
                case TYPE_OUTGOING:
                    if (this.preferences.getBoolean("setting_outgoing_call", true)) {
                        showOutgoingCard(context, callType, number, params);
                        break;
                    } else {
                        return;
                    }
                case TYPE_GROUP:
                case TYPE_VERIFIED:
                    showIncomingCard(context, callType, number, params, groupParticipantCount);
                    break;
                default:
                    break;
            }
            switch (callType) {
                case TYPE_INCOMING:
                    if (number != null) {
                        // A pulled subject is shown and made readable by accessibility services.
                        // Without one, the latest call-log summary takes its place and the subject
                        // view is hidden. When there is no summary, neither view is changed.
                        if (!"".equals(pullMessage)) {
                            subjectIsCustom = true;
                            callSubjectView.setText(pullMessage);
                            callSubjectView.setContentDescription(pullMessage);
                            callSubjectView.setImportantForAccessibility(1);
                            callSubjectView.setVisibility(View.VISIBLE);
                        } else {
                            subjectIsCustom = false;
                            String callLogInfo = findCallLogSummary(number);
                            if (!(callLogInfo == null || callLogInfo.equals(""))) {
                                interactionTypeView.setText(callLogInfo);
                                callSubjectView.setVisibility(8);
                                callSubjectView.setContentDescription("");
                                callSubjectView.setImportantForAccessibility(2);
                                interactionTypeView.setVisibility(0);
                                interactionDurationView.setVisibility(4);
                            }
                        }
                        // A title stored on currentContact fills the title line. A null or empty
                        // title leaves it hidden.
                        String tempTitleBuffer = currentContact.getTitle();
                        if (tempTitleBuffer != null && !tempTitleBuffer.isEmpty()) {
                            callerTitleView.setText(tempTitleBuffer);
                            callerTitleView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    return;
                case TYPE_OUTGOING:
                    if (this.preferences.getBoolean("setting_outgoing_call", true)) {
                        infoView.setVisibility(8);
                        return;
                    }
                    return;
                case TYPE_GROUP:
                    subjectView.setVisibility(8);
                    callSubjectView.setVisibility(8);
                    return;
                default:
                    return;
            }
        }
    }

    @NeedsPermission("android.permission.READ_CALL_LOG")
    public final String findCallLogSummary(String number) {
        boolean hasCallLogPermission = PermissionUtils.hasPermission(PermissionConstants.PermissionSets.callPermissions.callLogPermission());
        String summaryText = "";
        if (!hasCallLogPermission) {
            return "";
        }
        Uri tempUri = Uri.parse("content://call_log/calls");
        String mPhoneNumber = "%" + number + "%";
        if (number.length() > 9) {
            String mPhoneNumber2 = number.replaceAll("\\s+", "");
            mPhoneNumber = "%" + mPhoneNumber2.substring(Math.max(0, mPhoneNumber2.length() - 10), mPhoneNumber2.length()) + "%";
        }
        Cursor cur = null;
        try {
            // Sorted by date, newest first, so the first row read is the most recent call. A null
            // cursor makes getColumnIndex throw, and the catch then returns "".
            cur = this.appContext.getContentResolver().query(tempUri, null, "number like ?", new String[]{mPhoneNumber}, "date DESC");
            int number_index = cur.getColumnIndex("type");
            int call_date = cur.getColumnIndex("date");
            int duration = cur.getColumnIndex("duration");
            if (cur.moveToNext()) {
                String callType = cur.getString(number_index);
                String callDate = cur.getString(call_date);
                String duration1 = cur.getString(duration);
                Date callDayTime = new Date(Long.valueOf(callDate).longValue());
                // Call-log types 1, 2 and 3 map to the incoming, outgoing and missed strings. An
                // outgoing call with duration "0" uses the unreachable string, and every other
                // type uses the cancelled string.
                switch (Integer.parseInt(callType)) {
                    case 1:
                        callType = this.appContext.getString(R.string.CallRecieverIncoming);
                        break;
                    case 2:
                        if ("0".equals(duration1)) {
                            callType = this.appContext.getString(R.string.CallRecieverOutgoingUnreachable);
                        } else {
                            callType = this.appContext.getString(R.string.CallRecieverOutgoing);
                        }
                        break;
                    case 3:
                        callType = this.appContext.getString(R.string.CallRecieverMissed);
                        break;
                    default:
                        callType = this.appContext.getString(R.string.CallRecieverCancelled);
                        break;
                }
                // Fills the CallRecieverString format with the type label and the call's date and
                // time joined by a space.
                summaryText = String.format(this.appContext.getString(R.string.CallRecieverString), callType, DateFormatter.formatDate(callDayTime) + " " + DateFormatter.formatTime(callDayTime));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return summaryText;
    }

    /**
     * Static bridge to resolveCallType, used by the inner tasks.
     */
    public static int callTypeOf(CallReceiver receiver, CallerDetail detail) {
        return receiver.resolveCallType(detail);
    }

    /**
     * Static bridge to showCallCard. Note that number comes before callType here, as it does in
     * showCallCard.
     */
    public static void showCard(CallReceiver receiver, Context context, String number, int callType, String groupParticipantCount) {
        receiver.showCallCard(context, number, callType, groupParticipantCount);
    }

    public static TextView getCallSubjectView() {
        return callSubjectView;
    }

    public static TextView getCallerTitleView() {
        return callerTitleView;
    }

    public static TextView getCallerNameView() {
        return callerNameView;
    }

    public static TextView getCallerNumberView() {
        return callerNumberView;
    }

    public static PullTitleResponseBean getPullTitleResult() {
        return pullTitleResult;
    }

    public static TextView getSubjectView() {
        return subjectView;
    }

    /**
     * Returns the value it stored, so it can be used inside an expression.
     */
    public static PullTitleResponseBean setPullTitleResult(PullTitleResponseBean result) {
        pullTitleResult = result;
        return result;
    }

    public static TextView getPhotoLettersView() {
        return photoLettersView;
    }

    public static TextView getGroupCountView() {
        return groupCountView;
    }

    public static FrameLayout getGroupCountLayout() {
        return groupCountLayout;
    }

    public static AnimationDrawable getProfileAnimation(CallReceiver receiver) {
        return receiver.profileAnimation;
    }

    public static void clearCallerImage(CallReceiver receiver) {
        receiver.deleteCallerImage();
    }

    public static void clearVerifiedImage(CallReceiver receiver) {
        receiver.deleteVerifiedImage();
    }

    public static boolean isCallInProgress() {
        return callInProgress;
    }

    public static Context getAppContext(CallReceiver receiver) {
        return receiver.appContext;
    }

    public static SharedPreferences getPreferences(CallReceiver receiver) {
        return receiver.preferences;
    }

    public static boolean isSpamActionPending() {
        return spamActionPending;
    }

    /**
     * Returns the value it stored. The pull tasks set the flag through this method, and the end
     * and missed-call paths consume it.
     */
    public static boolean setSpamActionPending(boolean spamActionPending1) {
        spamActionPending = spamActionPending1;
        return spamActionPending1;
    }

    public static void storeNumberOf(CallReceiver receiver, String number) {
        receiver.storeNumber(number);
    }

    public static View getRingingView() {
        return ringingView;
    }

    public static String getPullCallingName() {
        return pullCallingName;
    }

    public static String setPullCallingName(String stringToSave) {
        pullCallingName = stringToSave;
        return stringToSave;
    }

    /**
     * Calls an API 23 method, so every caller checks Build.VERSION.SDK_INT before using it.
     */
    @TargetApi(23)
    public static boolean canDrawOverlays(Context appContext) {
        return Settings.canDrawOverlays(appContext);
    }

    public static Object getPullLock() {
        return pullLock;
    }

    public static String getPullSpamStatus() {
        return pullSpamStatus;
    }

    public static String setPullSpamStatus(String spamStatus) {
        pullSpamStatus = spamStatus;
        return spamStatus;
    }

    public static CallerDetail getCallerDetail(CallReceiver receiver) {
        return receiver.callerDetail;
    }

    public static CallerDetail setCallerDetail(CallReceiver receiver, CallerDetail callerDetail1) {
        receiver.callerDetail = callerDetail1;
        return callerDetail1;
    }

    /**
     * Static bridge from the inner tasks to sendCallEvent.
     */
    public static void sendObsalioEvent(CallReceiver receiver, CallReceived callReceived) {
        receiver.sendCallEvent(callReceived);
    }

    /**
     * Sends the call-received event to Obsalio with the group, spam, new-contact and image flags.
     */
    public final void sendCallEvent(CallReceived eventInfo) {
        Obsalio.sendEvent(eventInfo);
    }
}

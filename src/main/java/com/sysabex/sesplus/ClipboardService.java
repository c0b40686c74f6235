package com.sysabex.sesplus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.sesplus.imos.response.PullTitleResponseBean;
import com.sysabex.sesplus.push.OfflineMessageHandler;
import com.sysabex.sesplus.push.PushNotificationActionReceiver;
import com.sysabex.sesplus.sesplus.activities.NewMainActivity;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.MsisdnHelper;
import unnamed.NotificationHelper;
import com.google.i18n.phonenumbers.NumberParseException;
import unnamed.PermissionConstants;
import unnamed.PermissionUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import unnamed.PhotoSetter;
import unnamed.PullTitleRequest;
import androidx.annotation.RequiresApi;
import unnamed.SesPlusUtils;
import unnamed.ContactSyncHelper;

/**
 * Watches the primary clip, turns copied text into a phone number, resolves a name for it locally,
 * then remotely, then through business search, and posts one notification per accepted copy.
 */
public class ClipboardService extends Service implements PhotoSetter.PhotoViewProvider {
    /* start */
    public int startMode = START_STICKY;
    public final Object startLock = new Object();
    public volatile boolean started = false;
    
    /* ui */
    public ClipboardManager clipboardManager;

    /* start command */
    public volatile String lastClipText = null;
    public volatile long lastClipTime = 0L;
    
    
    
    
    
    /* process call number */
    public boolean handlingCall = true;
    public boolean notificationReady = true;
    
    
    public Contact contact;
    
    public PhotoSetter photoLoader;
    
    /**
     * Static, so every lookup in the process shares one lock and one result slot. Lookups are
     * serialized by holding the lock while waiting.
     */
    public static final Object lock = new Object();
    public static PullTitleResponseBean pullTitleResult;
    private static Object currentRequest;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    public final Handler mainHandler = new PullTitleHandler(null);
    
    
    /** Runs on the main looper and takes the reply of one lookup; a late reply of an earlier one is dropped. */
    public static class PullTitleHandler extends Handler {
        private final Object request;

        public PullTitleHandler(Object request) {
            super(Looper.getMainLooper());
            this.request = request;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 carries the lookup result. Storing it and calling notify both happen under
            // the lock, which lets the waiting lookup task resume.
            if (msg.what == 0) {
                synchronized (lock) {
                    if (currentRequest == request) {
                        pullTitleResult = (PullTitleResponseBean) msg.getData().get("PULL_TITLE_RESULT_KEY");
                        lock.notify();
                    }
                }
            }
        }
    }
    
    public Logger logger = Logger.getLogger(ClipboardService.class.getSimpleName());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (clipboardManager != null && clipListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
            clipListener = null;
        }
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (started) {
            return startMode;
        }
        // A second check under the lock keeps two overlapping start commands from both running the
        // setup below.
        synchronized (startLock) {
            if (started) {
                return startMode;
            }
            started = true;
        }
    
        clipboardManager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        
        /*base ui init*/
        initViews();
        
        if (clipListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        clipboardManager.addPrimaryClipChangedListener(clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                ClipboardManager clipboard = getClipboardManager(ClipboardService.this);
                ClipData clip = clipboard.getPrimaryClip();
                String cpText = "";
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence txt = clip.getItemAt(0).getText();
                    if (txt != null) {
                        cpText = txt.toString();
                    }
                }
                
                
                // The same text, compared ignoring case, copied again within 10000 ms is dropped,
                // and each repeat restarts the window. For copies at 0 s, 6 s and 12 s, only the
                // first is handled. A copy at 30 s is handled again.
                if (lastClipText == null) {
                    lastClipText = cpText;
                    lastClipTime = System.currentTimeMillis();
                } else if (lastClipText.equalsIgnoreCase(cpText)) {
                    long now = System.currentTimeMillis();
                    if ((now - lastClipTime) < 10000) {
                        lastClipTime = now;
                        return;
                    } else {
                        lastClipTime = now;
                    }
                } else {
                    lastClipText = cpText;
                    lastClipTime = System.currentTimeMillis();
                }
                
                // Keeps only digits and '+', so "0 (212) 555 00 00" becomes "02125550000". Text
                // with neither yields "" and stops here.
                String clipText = cpText.replaceAll("[^0-9\\+]", "");
                if (clipText.isEmpty()) {
                    return;
                }
                
                // The prefix is tested on the raw digits, but the cut is made on the formatted
                // result. substring(4) needs at least four characters there.
                boolean isPLMN = clipText.startsWith("444");
                String formattedNumber = SesPlusUtils.formatNumber(clipText);
                
                if (formattedNumber != null && isPLMN) {
                    formattedNumber = formattedNumber.substring(4);
                }
                
                if (formattedNumber != null && formattedNumber.length() > 0) {
                    handleCallNumber(ClipboardService.this, formattedNumber);
                    Log.i("copy number : ", "" + clipText);
                } else {
                    Log.i("copy non-number : ", "" + clipText);
                }
                
            }
        });
        
        // Clearing the flag means the guard only covers setup that is still in progress. A later
        // start command runs the setup again.
        synchronized (startLock) {
            started = false;
        }
        
        return startMode;
    }
    
    /**
     * Parses with the default locale's country. An invalid number shows no notification.
     */
    public void searchBusiness(final String numberToSearch){
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            final Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(numberToSearch, Locale.getDefault().getCountry());

            if (phoneUtil.isValidNumber(parsedNumber)) {
                new AsyncTask<Void, Void, String>() {

                    @Override
                    public String doInBackground(Void... params) {
                        YelpSearchClient yelpClient = YelpSearchClient.create(ClipboardService.this);
                        // The national number is passed as both arguments.
                        String result = yelpClient.searchByPhone(String.valueOf(parsedNumber.getNationalNumber()), String.valueOf(parsedNumber.getNationalNumber()));
                        try {
                            return parseBusinessName(result);
                        } catch (JSONException e) {
                            return "";
                        }
                    }

                    @Override
                    public void onPostExecute(String s) {
                        // A parse failure maps to "" here, so it ends in a number-only
                        // notification.
                        if (s.isEmpty()) {
                            notifyNumber(ClipboardService.this, numberToSearch);
                        } else {
                            Log.d("Found From", "Yelp");
                            notifyNameAndNumber(ClipboardService.this, s, numberToSearch);
                        }
                    }
                }.execute();
            }
        } catch (MissingResourceException | NumberParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields start as "". Values passed to the long constructor, including null, are stored as
     * given.
     */
    public class CallerDetail {
        public String isItSpam = "";
        public String whereNameFound = "";
        public String exchangeCompany = "";
        public String exchangeTitle = "";
        public String exchangePhoto = "";
        public String message = "";
        public String name = "";
        public String from = "";
        public String mail = "";
        public String businessPhone = "";
        public String mvpn = "";
        public String simatelNumber = "";
        public boolean isGroupCall = false;
        public String groupParticipantCount = "";

        public CallerDetail() {
            super();
        }

        public CallerDetail(String isItSpam, String whereNameFound,
                            String exchangeCompany, String exchangeTitle,
                            String exchangePhoto, String message, String name,
                            String from, String mail, String businessPhone,
                            String mvpn, String simatelNumber, boolean isGroupCall, String prmParticipantCount) {
            super();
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
            this.groupParticipantCount = prmParticipantCount;
        }

        public String getIsItSpam() {
            return isItSpam;
        }

        public String getWhereNameFound() {
            return whereNameFound;
        }

        public String getExchangeCompany() {
            return exchangeCompany;
        }

        public String getExchangeTitle() {
            return exchangeTitle;
        }

        public String getExchangePhoto() {
            return exchangePhoto;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public String getFrom() {
            return from;
        }

        public String getMail() {
            return mail;
        }

        public String getBusinessPhone() {
            return businessPhone;
        }

        public String getMvpn() {
            return mvpn;
        }

        public String getSimatelNumber() {
            return simatelNumber;
        }

        public boolean isGroupCall() {
            return isGroupCall;
        }

        public String getGroupParticipantCount() {
            return groupParticipantCount;
        }

        public void setMail(String m) {
            this.mail = m;
        }

        public void setBusinessPhone(String b) {
            this.businessPhone = b;
        }

        public void setMvpn(String mv) {
            this.mvpn = mv;
        }

        public void setSimatelNumber(String s) {
            this.simatelNumber = s;
        }

        public void setGroupCall(boolean g) {
            this.isGroupCall = g;
        }

        public void setGroupParticipantCount(String c) {
            this.groupParticipantCount = c;
        }

        @Override
        public String toString() {
            return "CallerDetail{" +
                    "isItSpam='" + isItSpam + '\'' +
                    ", whereNameFound='" + whereNameFound + '\'' +
                    ", exchangeCompany='" + exchangeCompany + '\'' +
                    ", exchangeTitle='" + exchangeTitle + '\'' +
                    ", exchangePhoto='" + exchangePhoto + '\'' +
                    ", message='" + message + '\'' +
                    ", name='" + name + '\'' +
                    ", from='" + from + '\'' +
                    ", mail='" + mail + '\'' +
                    ", businessPhone='" + businessPhone + '\'' +
                    ", mvpn='" + mvpn + '\'' +
                    ", simatelNumber='" + simatelNumber + '\'' +
                    ", isGroupCall=" + isGroupCall +
                    ", groupParticipantCount=" + groupParticipantCount +
                    '}';
        }

    }

    public class CallerLookupTask extends AsyncTask<Void, Void, ArrayList<String>> {

        public String callerNumber = null;

        public String mail = null;
        public String businessPhone = null;
        public String mvpn = null;
        public String simatelNumber = null;
        public String message = null;
        public String name = null;
        public String isItSpam = null;
        public Contact contact = null;
        public CallerDetail detail = null;
        public String originalNumber;


        public CallerLookupTask(String prm) {
            this.callerNumber = prm;
            this.originalNumber = callerNumber;
        }

        @Override
        public void onPreExecute() {

        }

        /**
         * Joins lines without line breaks. On a read error it returns what was read so far, and
         * the stream is closed in every case.
         */
        public final String readStreamToString(InputStream in) {

            String responseString = "";

            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")));
                for (String line = r.readLine(); line != null; line = r.readLine()) {
                    responseString += line;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (Exception e) {

                }
            }
            return responseString;
        }


        @Override
        public ArrayList<String> doInBackground(Void... params) {

            ArrayList<String> result = new ArrayList<String>();

            try {

                // The request starts while the lock is held. The handler can only store the result
                // once wait() releases the lock, so a fast reply cannot slip in before the wait
                // begins.
                synchronized (lock) {
                    pullTitleResult = null;
                    final Object request = new Object();
                    currentRequest = request;

                    new PullTitleRequest(ClipboardService.this, new PullTitleHandler(request), callerNumber).execute();

                    /*** wait for pulltitle listener to notify */
                    long starts = System.currentTimeMillis();
                    logger.debug("PullTitle wait starts at: " + starts);
                    // Waits at most 10000 ms. A timeout and an early wakeup both fall through to
                    // the null check below.
                    lock.wait(10000L);
                    currentRequest = null;
                    long stops = System.currentTimeMillis();
                    logger.debug("PullTitle wait stops at: " + stops +
                            " waited total(ms): " + (stops - starts));
                }

                // Without a result the task returns null and leaves message, name and detail null.
                // onPostExecute then shows nothing.
                if (pullTitleResult == null) {
                    return null;
                }


                /* result parse */
                message = pullTitleResult.getMessage();
                name = pullTitleResult.getName();
                isItSpam = pullTitleResult.getIsItSpam();
                businessPhone = pullTitleResult.getContact().getBusinessPhone();
                mvpn = pullTitleResult.getContact().getMvpn();
                simatelNumber = pullTitleResult.getContact().getSimatelNumber();
                mail = pullTitleResult.getContact().getMail();

             /* populate contact info */
                contact = new Contact(0, -1);
                contact.setCompany(pullTitleResult.getExchangeCompany() == null ? "" : pullTitleResult.getExchangeCompany());
                contact.setTitle(pullTitleResult.getExchangeTitle() == null ? "" : pullTitleResult.getExchangeTitle());

                // If both the source and the name are empty, a fixed resource text is shown as the
                // source and the contact name stays unset.
                if (pullTitleResult.getWhereNameFound().isEmpty() && pullTitleResult.getName().isEmpty()) {
                    contact.setWhereNameFoundStr(getString(R.string.iscalleridresolved));
                } else {
                    contact.setName(pullTitleResult.getName() == null ? "" : pullTitleResult.getName());
                    contact.setWhereNameFoundStr((pullTitleResult.getWhereNameFound()));
                }


                // Type 2 is used when there is no photo. Type 3 is used when a photo URI is set.
                if (pullTitleResult.getExchangePhoto() == null || pullTitleResult.getExchangePhoto().isEmpty()) {
                    contact.setContactType(2);
                } else {
                    contact.setContactType(3);
                    contact.setPhotoUri(pullTitleResult.getExchangePhoto());
                }


                contact.addNumber(callerNumber, 2, true);

                if (businessPhone != null && !businessPhone.isEmpty()) {
                    contact.addNumber(businessPhone, 17);
                }

                if (mvpn != null && !mvpn.isEmpty()) {
                    contact.addNumber(mvpn, 17);
                }

                if (simatelNumber != null && !simatelNumber.isEmpty()) {
                    contact.addNumber(simatelNumber, 3);
                }

                if (mail != null && !mail.isEmpty()) {
                    contact.addEmail(mail);
                }

                detail = new CallerDetail(pullTitleResult.getIsItSpam(), pullTitleResult.getWhereNameFound(),
                        pullTitleResult.getExchangeCompany(), pullTitleResult.getExchangeTitle(),
                        pullTitleResult.getExchangePhoto(), pullTitleResult.getMessage(), pullTitleResult.getName(),
                        pullTitleResult.getFrom(), mail, businessPhone, mvpn, simatelNumber,
                        pullTitleResult.isGroupCall(), pullTitleResult.getGroupParticipantCount());

                // List layout: 0 is message and name joined by a newline, 1 is message, 2 is name,
                // 3 is from. onPostExecute reads the task fields rather than this list.
                result.add(message + "\n" + name);
                result.add(message);
                result.add(name);
                result.add(pullTitleResult.getFrom());
                return result;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return result;
        }


        /**
         * Returns "" when the key is missing or any error occurs.
         */
        public String getJsonString(JSONObject jobj, String key){

            String result = "";

            try{
                result = jobj.getString(key);
            } catch (Exception e) {

            }

            return result;

        }

        @Override
        public void onPostExecute(ArrayList<String> s) {
            super.onPostExecute(s);
            String msg = message, n = name;

            // Both fields empty falls back to business search. Null fields, as after a timeout,
            // take the other branch.
            if ("".equals(msg) && "".equals(n)) {

                searchBusiness(originalNumber);
            } else {
                /*show call notification*/
                if (detail != null) {
                    String callerName = detail != null ? detail.getName() : "";
                    // A remote name replaces the service contact, so the photo loader uses the
                    // remote details. The notification offers the save action.
                    if (callerName != null && !callerName.equals("")) {
                        setContact(ClipboardService.this, contact);
                        showCallNotification(callerName, callerNumber, true);
                    } else {
                        // Clears the name on the contact set by processCall, then searches by
                        // business instead.
                        getContact(ClipboardService.this).setName("");
                        searchBusiness(originalNumber);
                    }
                }
            }
        }
    }
    
    /**
     * Resets both one-shot gates. Each call to this method permits exactly one notification to be
     * posted.
     */
    public final void processCall(String clipNumber) {
        handlingCall =true;
        notificationReady = true;
        contact = null;
    
        final PermissionUtil permissionUtil = PermissionUtil.INSTANCE;
        boolean isContactsPermissionGranted =
                permissionUtil.areAllPermissionsGranted(ClipboardService.this, PermissionConstants.PermissionSets.INSTANCE.getContactPermissions());
    
        // Without contacts permission, no local lookup is made and the number goes into a
        // placeholder contact.
        if(isContactsPermissionGranted){
            String callerNumber = clipNumber;
            contact = ContactSyncHelper.getAnyContact(ClipboardService.this, callerNumber);
        }
    
        if (contact == null) {
            contact = new Contact(0, -1);
            contact.addNumber(clipNumber);
        }
    
        int contactType = contact.getContactType();
        // Type 0 means no local match, so a remote lookup is started. Otherwise the local name is
        // shown without a save action.
        if(contactType == 0) {

            new ClipboardService.CallerLookupTask(clipNumber).execute();
            handlingCall =true;

        } else {
            String callerName = contact.getName();
            if(contactType != 0) {
                showCallNotification(callerName, clipNumber, false);
            } else {
                showCallNotification(clipNumber, "", true);
            }
            handlingCall =true;
            notificationReady = true;

        }
    }

    /**
     * Returns the first business with a non-empty name, or "" if there is none. Throws
     * JSONException if "businesses" or a "name" key is missing.
     */
    public String parseBusinessName(String jsonStuff) throws JSONException {
        JSONObject obj = new JSONObject(jsonStuff);
        JSONArray businesses = obj.getJSONArray("businesses");
        String name;

        for (int i = 0; i < businesses.length(); i++) {
            JSONObject business = businesses.getJSONObject(i);
            name = business.getString("name");
            if (name != null && name.length() > 0) {
                return name;
            }
        }

        return "";
    }

    public ImageView photoImageView;
    public TextView photoLetterView;
    
    public void initViews(){
        photoImageView = new ImageView(this);
        photoLetterView = new TextView(this);
        photoLoader = new PhotoSetter(ClipboardService.this, ClipboardService.this);
    }

    @Override
    public ImageView getPhotoImageView() {
        return photoImageView;
    }

    @Override
    public TextView getPhotoLetterView() {
        return photoLetterView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showCallNotification(String name, String number, boolean showSaveAction) {

        // Only the first call after processCall gets past this gate. Later calls return until
        // processCall resets it.
        if (!handlingCall) {
            return;
        } else {
            handlingCall =false;
        }

        AnalyticsTracker.logCategoryEvent(ClipboardService.this, "Functions", "Clipboard", "SUCCESS");

        String mCallerNumber = null;
        // The id is derived from a random UUID hash. The request codes id-1, id-2 and id-3 differ,
        // so the three pending intents do not replace each other.
        int mPushNotificationId = UUID.randomUUID().toString().hashCode();
    
        final MsisdnHelper msisdnHelper = MsisdnHelper.INSTANCE;

        String mCallerName = name;
        // With an empty number the name is used as the number. showNumberCall passes (number, ""),
        // so the number arrives as the name and is copied here.
        if (number != null && !number.isEmpty()) {
            mCallerNumber = number;
        } else {
            mCallerNumber = name;
        }
        final String _number = mCallerNumber;

        /* Call Button Intent */
        Intent callIntent = new Intent(this, PushNotificationActionReceiver.class);
        callIntent.putExtra("PUSH_NOTIFICATION_ID", mPushNotificationId);
        callIntent.putExtra("PN_ACTION_TYPE", 2);
        callIntent.putExtra("CALLER_NUMBER", mCallerNumber);
        callIntent.putExtra("CALLER_NUMBER", mCallerNumber);
        callIntent.putExtra("SOURCE_KEY", "SOURCE_VALUE_CLIPBOARD_CALL");
        final PendingIntent callActionIntent = PendingIntent.getBroadcast(ClipboardService.this, mPushNotificationId - 1, callIntent, msisdnHelper.getPendingIntentFlags(false));

        /* Dial Button Intent */
        Intent dialIntent = new Intent(this, NewMainActivity.class);
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        dialIntent.setData(Uri.parse("tel:" + mCallerNumber));
        final PendingIntent dialActionIntent = PendingIntent.getActivity(ClipboardService.this, mPushNotificationId - 2, dialIntent, msisdnHelper.getPendingIntentFlags(false));


        /* Save Contact Button Intent */
        final Intent addContactIntent = new Intent(this, PushNotificationActionReceiver.class);
        addContactIntent.putExtra("PUSH_NOTIFICATION_ID", mPushNotificationId);
        addContactIntent.putExtra("PN_ACTION_TYPE", 5);
        addContactIntent.putExtra("CALLER_NUMBER", mCallerNumber);
        addContactIntent.putExtra("SOURCE_KEY", "SOURCE_VALUE_CLIPBOARD_SAVE");
        // The number-only case sends an empty name, so saving does not prefill the number as a
        // name.
        if (number == null || mCallerNumber.equals(mCallerName)) {
            addContactIntent.putExtra("CALLER_NAME", "");
        } else {
            addContactIntent.putExtra("CALLER_NAME", mCallerName);
        }
        final PendingIntent addActionIntent;
        // Without the save action, the callback below adds only the call button.
        if (showSaveAction) {
            addActionIntent = PendingIntent.getBroadcast(ClipboardService.this, mPushNotificationId - 3, addContactIntent, msisdnHelper.getPendingIntentFlags(false));
        } else {
            addActionIntent = null;
        }


        final String callerName = mCallerName;


        final PhotoSetter.PhotoLoadCallback photoCallback = new PhotoSetter.PhotoLoadCallback() {
            @Override
            public void onPhotoLoaded(Drawable drawable) {
                // Posts at most once per processCall, even if the photo loader calls back again.
                if (notificationReady) {
                    notificationReady = false;
                } else {
                    return;
                }

                if (android.os.Build.VERSION.SDK_INT > 23) {
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    NotificationHelper.Builder builder;

                    // From API 26 the builder needs a channel id, here "clipboard".
                    if (Build.VERSION.SDK_INT >= 26) {
                        CharSequence channelName = getString(R.string.notification_channel_clipboard);
                        NotificationChannel channel = new NotificationChannel("clipboard", channelName, NotificationManager.IMPORTANCE_HIGH);
                        builder = new NotificationHelper.Builder(ClipboardService.this, channel.getId());
                    } else {
                        builder = new NotificationHelper.Builder(ClipboardService.this);
                    }

                    builder
                            .setLargeIcon(SesPlusUtils.drawableToBitmap(drawable))
                            .setSmallIcon(R.drawable.upcall_icon)
                            .setContentTitle(callerName)
                            .setContentText(number)
                            .setTicker(name)
                            .setContentIntent(dialActionIntent)
                            .addAction(R.drawable.icon_noti_call, getString(R.string.pn_call), callActionIntent)
                            .setAutoCancel(true)
                            .setLights(Color.BLUE, 500, 500)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setWhen(System.currentTimeMillis());

                    if (addActionIntent != null) {
                        builder.addAction(R.drawable.icon_noti_add, getString(R.string.pn_save), addActionIntent);
                    }



                    AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    SharedPreferences packagePreferences = PreferenceManager.getDefaultSharedPreferences(ClipboardService.this);
                    boolean vibrationPreference = packagePreferences.getBoolean("inapp_vibration", true);
                    boolean toneAlertPreference = packagePreferences.getBoolean("inapp_sound", true);

                    // In silent mode there is neither vibration nor sound. Otherwise each follows
                    // its preference, which defaults to true.
                    if (audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        if (vibrationPreference == true) {
                            long[] pattern = {500, 500, 500};
                            builder.setVibrate(pattern);
                        }
                        if (toneAlertPreference == true) {
                            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            if(soundUri != null){
                                builder.setSound(soundUri);
                            }
                        }
                    }


                    // The number is recorded under the notification id before the notification is
                    // posted.
                    OfflineMessageHandler.insertPushNotification(ClipboardService.this.getApplicationContext(), _number, mPushNotificationId);

                    mNotificationManager.notify(mPushNotificationId, builder.build());
                } else {
                    NotificationHelper.Builder builder = new NotificationHelper.Builder(ClipboardService.this);
                    builder
                            .setLargeIcon(SesPlusUtils.drawableToBitmap(drawable))
                            .setSmallIcon(R.drawable.icon_mini_sesplus)
                            .setColor(getResources().getColor(R.color.colorPrimary))
                            .setContentTitle(callerName)
                            .setContentText(number)
                            .setTicker(name)
                            .setContentIntent(dialActionIntent)
                            .addAction(R.drawable.icon_noti_call, getString(R.string.pn_call), callActionIntent)
                            .setAutoCancel(true)
                            .setLights(Color.BLUE, 500, 500)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setWhen(System.currentTimeMillis());

                    if (addActionIntent != null) {
                        builder.addAction(R.drawable.icon_noti_add, getString(R.string.pn_save), addActionIntent);
                    }



                    AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    SharedPreferences packagePreferences = PreferenceManager.getDefaultSharedPreferences(ClipboardService.this);
                    boolean vibrationPreference = packagePreferences.getBoolean("inapp_vibration", true);
                    boolean toneAlertPreference = packagePreferences.getBoolean("inapp_sound", true);

                    if (audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        if (vibrationPreference == true) {
                            long[] pattern = {500, 500, 500};
                            builder.setVibrate(pattern);
                        }
                        if (toneAlertPreference == true) {
                            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            if(soundUri != null){
                                builder.setSound(soundUri);
                            }
                        }
                    }

                    
                    OfflineMessageHandler.insertPushNotification(ClipboardService.this.getApplicationContext(), _number, mPushNotificationId);

                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    mNotificationManager.notify(mPushNotificationId, builder.build());
                }
            }
        };

        // Photo loading runs on the main thread. The views and loader are created here if
        // initViews has not run yet.
        Handler photoLoadHandler = new Handler(Looper.getMainLooper());
        photoLoadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getPhotoLoader(ClipboardService.this) == null) {
                    setPhotoImageView(ClipboardService.this, new ImageView(ClipboardService.this));
                    setPhotoLetterView(ClipboardService.this, new TextView(ClipboardService.this));
                    setPhotoLoader(ClipboardService.this, new PhotoSetter(ClipboardService.this, ClipboardService.this));
                }

                // Loads the photo for the service's current contact. That is the one set by
                // processCall, or replaced in CallerLookupTask.onPostExecute.
                getPhotoLoader(ClipboardService.this).setContactPhotoWithCallback(getContact(ClipboardService.this), photoCallback);
            }
        });
    }



    public static PhotoSetter getPhotoLoader(ClipboardService handlingClipboardService) {
        return handlingClipboardService.photoLoader;
    }

    public static PhotoSetter setPhotoLoader(ClipboardService handlingClipboardService, PhotoSetter photoLoader) {
        handlingClipboardService.photoLoader = photoLoader;
        return photoLoader;
    }

    public static Handler getMainHandler(ClipboardService handlingClipboardService) {
        return handlingClipboardService.mainHandler;
    }

    public static ImageView setPhotoImageView(ClipboardService handlingClipboardService, ImageView photoImageView) {
        handlingClipboardService.photoImageView = photoImageView;
        return photoImageView;
    }

    public static TextView setPhotoLetterView(ClipboardService handlingClipboardService, TextView photoLetterView) {
        handlingClipboardService.photoLetterView = photoLetterView;
        return photoLetterView;
    }

    public static Contact getContact(ClipboardService handlingClipboardService) {
        return handlingClipboardService.contact;
    }

    public static Contact setContact(ClipboardService handlingClipboardService, Contact contact) {
        handlingClipboardService.contact = contact;
        return contact;
    }

    public static void notifyNumber(ClipboardService handlingClipboardService, String clipNumber) {
        handlingClipboardService.showNumberCall(clipNumber);
    }

    public static void notifyNameAndNumber(ClipboardService handlingClipboardService, String name, String number) {
        handlingClipboardService.showNameAndNumberCall(name, number);
    }

    public static ClipboardManager getClipboardManager(ClipboardService handlingClipboardService) {
        return handlingClipboardService.clipboardManager;
    }

    public static void handleCallNumber(ClipboardService handlingClipboardService, String clipNumber) {
        handlingClipboardService.processCall(clipNumber);
    }

    public static Object getLock() {
        return lock;
    }

    public static PullTitleResponseBean getPullTitleResult() {
        return pullTitleResult;
    }

    public static PullTitleResponseBean setPullTitleResult(PullTitleResponseBean pullTitleResult) {
        ClipboardService.pullTitleResult = pullTitleResult;
        return pullTitleResult;
    }


    public final void showNumberCall(String number) {
        showCallNotification(number, "", true);
    }

    public final void showNameAndNumberCall(String name, String number) {
        showCallNotification(name, number, true);
    }


}

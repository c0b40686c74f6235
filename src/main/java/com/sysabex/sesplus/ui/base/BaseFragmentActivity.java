/*
 * Base activity for the app's screens: it binds a chat service, reports connectivity, and holds
 * the account-wiping flows. On create it starts a contact-loading worker, builds the chat service
 * intent and connection, registers a chat callback listener, gets API service handles, reads the
 * invalid-user flag and checks for a rooted device. Each resume queues a WorkManager job that
 * binds the service, and each pause or destroy unbinds it. The lockServiceUnbinding flag lets one
 * pause skip that unbind. isServiceConnected and mService are written by the ServiceConnection
 * callbacks and by unbind, and read by the lifecycle methods.
 */
package com.sysabex.sesplus.ui.base;

import androidx.annotation.NonNull;
import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Constraints;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.material.snackbar.Snackbar;
import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.fts.FtsHelper;
import com.sysabex.sesplus.fts.IFtsService;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.loadcontact.LoadContactManager;
import com.sysabex.sesplus.imos.request.DeleteMyAccountRequestBean;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;
import com.sysabex.sesplus.xmpp.ChatService;
import com.sysabex.sesplus.xmpp.ChatServiceCallbackListener;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsTracker;
import unnamed.AppComponentBuilder;
import unnamed.AppContainer;
import unnamed.AppLog;
import unnamed.AppStorage;
import unnamed.ChatServiceListener;
import unnamed.ConnectionState;
import unnamed.IXMPPService;
import unnamed.ImageLoader;
import unnamed.LogUtils2;
import unnamed.MsisdnHelper;
import unnamed.PermissionUtils2;
import unnamed.ProgressDialog2;
import unnamed.ServiceCallbacks;
import unnamed.SesPlusUtils;
import unnamed.SyncRepo;
import unnamed.WarningDialog;

public class BaseFragmentActivity extends AppCompatActivity implements ChatServiceListener, ServiceCallbacks, NetworkChangeReceiver.ConnectivityListener, GroupCallParticipants.CallerActivityListener {

    /**
     * Built from the runtime class, so a subclass's log lines carry the subclass's name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Intent extra read by startActivityForResult; when it is true, unbinding is locked so the
     * chat service stays bound while the launched activity is in front.
     */
    public static String EXTRA_DONT_UNBIND_XMPP_SERVICE = "DONT_UNBIND_XMPP_SERVICE";
    public static String numbers;
    private Snackbar snackbar;
    /**
     * Read from the "is_invalid_user" preference in onCreate, or set by onInvalidTimsUser; while
     * true, every onResume shows the invalid-user warning again.
     */
    public boolean isInvalidTimsUserDetected = false;
    public SharedPreferences mSharedPref;
    private ProgressDialog2 mProgressDialog;
    /**
     * True from onServiceConnected until onServiceDisconnected or unbindXMPPService; bind and
     * unbind call mService only while it is true.
     */
    private boolean isServiceConnected = false;
    public Activity mContext = this;
    private IImosService mImosService, mImosPublicService;
    private IFtsService mFtsService;
    private Intent mServiceIntent; // an Intent for XMPPService
    private ServiceConnection mServiceConnection; // a connection to XMPPService
    private IXMPPService mService; // XMPP Service


    /**
     * Handed over through onCallerActivityDestroy and dismissed in onDestroy if it is still
     * showing.
     */
    private ProgressDialog groupCallProgressDialog;
    /**
     * True from onCreate or onResume until onPause; exposed by getIsRunningOnForeground.
     */
    private boolean isRunningOnForeground = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so callbacks reach this activity only
     * between those two calls.
     */
    public ChatServiceCallbackListener chatListener = new ChatServiceCallbackListener(this);

    private WarningDialog mDeleteAccountAlertBox;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isRunningOnForeground = true;

        // registerXMPPService must run in onCreate because every later bind or unbind uses the
        // intent and connection it creates.
        startContactSync();
        registerXMPPService();

        chatListener.register(this);
        // Must be set before mSharedPref is read below, because the default preferences are taken
        // from currentActivity.
        SesPlusUtils.currentActivity = this;

        mImosService = ImosHelper.getNonPublicApiService(this);
        mImosPublicService = ImosHelper.getPublicApiService(this);
        mFtsService = FtsHelper.getFtsService(this);


        mSharedPref = PreferenceManager.getDefaultSharedPreferences(SesPlusUtils.currentActivity);
        isInvalidTimsUserDetected = mSharedPref.getBoolean("is_invalid_user", false);

        // Runs last, so a rooted device sees its dialog only after the services and preferences
        // are set up.
        checkDeviceIsRooted();

    }

    @Override
    public void onResume() {

        // A contact sync is requested on each resume, but only when the permission check passes
        // and a username is stored; the Account constructor rejects an empty name.
        if (PermissionUtils2.isGranted()) {
            String username = mSharedPref.getString("username", "");
            if (!username.isEmpty()) {
                ContentResolver.requestSync(
                        new Account(username, "com.sysabex.sesplus.accountsync"),
                        "com.android.contacts", new Bundle()
                );
            }
        }


        super.onResume();

        isRunningOnForeground = true;

        NetworkChangeReceiver.setListener(this);

        // If the device is already offline on resume, the same snackbar that onDisconnected builds
        // appears at once.
        if (!NetworkChangeReceiver.isConnected(this)) {
            onDisconnected();
        }

        SesPlusUtils.currentActivity = this;
        // Binding runs later through WorkManager and not on this thread, so right after onResume
        // the service may still be unbound.
        startBindXMPPService();

        if (isInvalidTimsUserDetected) {
            showXmppAuthFailed();
        }

        IXMPPService mService = this.mService;

        // Releases the service-side unbind lock on every resume; the local lockServiceUnbinding
        // flag is not changed here.
        if (mService != null && mService.isUnbindLocked())
            mService.setUnbindLocked(false);
    }

    public void startBindXMPPService() {
        // The bind job waits until the network is connected and the battery is not low; until then
        // it stays queued and nothing binds.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(true).build();
        OneTimeWorkRequest bindRequest = new OneTimeWorkRequest.Builder(XMPPBindWorker.class).setConstraints(constraints).build();
        WorkManager.getInstance(BaseFragmentActivity.this).enqueue(bindRequest).getResult();
    }

    /**
     * Worker whose doWork calls the enclosing activity's bindXMPPService and reports success
     * whether or not that call actually bound the service.
     */
    @SuppressLint("WorkerHasAPublicModifier")
    public class XMPPBindWorker extends Worker {

        public XMPPBindWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        @NonNull
        public ListenableWorker.Result doWork() {

            bindXMPPService();

            return ListenableWorker.Result.success();
        }
    }

    /**
     * One-shot lock: while true, unbindXMPPService returns early; the next bindXMPPService clears
     * it and skips that bind. For example: launch with the extra, then onPause keeps the binding;
     * the next resume's bind clears the flag; the following onPause unbinds normally.
     */
    private boolean lockServiceUnbinding = false;

    /**
     * Called from startActivityForResult when the extra is set; the same lock is also pushed to
     * the service when it is bound.
     */
    public void lockServiceUnbinding() {
        Log.e("SRV_LIFE_CYCLE", "lockServiceUnbinding");
        lockServiceUnbinding = true;
        // mService is null until onServiceConnected has run at least once; until then only the
        // local flag is set.
        if (mService != null)
            mService.setUnbindLocked(true);
    }

    /**
     * If the lock is set, the service is still bound from before, because the unbind was skipped,
     * so this bind attempt only consumes the lock.
     */
    private void bindXMPPService() {
        if (lockServiceUnbinding) {
            Log.e("SRV_LIFE_CYCLE", "bind but lock true");
            lockServiceUnbinding = false;
            return;
        }

        Log.d("SRV_LIFE_CYCLE", "bind Attempt2/2");
        // Starting the service before binding keeps it running after unbindService, because a
        // started service outlives its bindings until it is stopped.
        startService(mServiceIntent);
        bindService(mServiceIntent, mServiceConnection,
                BIND_AUTO_CREATE);

        // A connection that already exists is reconnected here directly; a new connection is
        // connected in onServiceConnected.
        if (isServiceConnected)
            mService.connect();

    }

    private void unbindXMPPService() {
        if (lockServiceUnbinding) {
            Log.d("SRV_LIFE_CYCLE", "unbind but lock true");
            return;
        }

        // The session is disconnected before unbinding, but only while the binder is held.
        if (isServiceConnected)
            mService.disconnect();

        Log.d("SRV_LIFE_CYCLE", "unbind Attempt");
        // unbindService throws IllegalArgumentException when nothing is bound, for example when
        // the bind job never ran; that case is caught and only logged.
        try {
            unbindService(mServiceConnection);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Service wasn't bound!");
        }
        // Cleared even when the unbind threw, so a later bind must go through onServiceConnected
        // again.
        isServiceConnected = false;
    }

    /**
     * Only prepares the intent and connection; no binding happens here.
     */
    private void registerXMPPService() {
        Log.i(TAG, "called startXMPPService()");
        mServiceIntent = new Intent(this, ChatService.class);
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                Log.i(TAG, "called onServiceConnected()");
                // Set before connecting so that onConnectionStateChanged can fire
                // onConnectedONLINE during connect.
                isServiceConnected = true;

                // Relies on ChatService returning its XMPPBinder from onBind; the cast fails for
                // any other binder.
                mService = ((ChatService.XMPPBinder) service)
                        .getChatService();
                // The session is initialised before each connect on every new binding.
                mService.initSession();
                mService.connect();

                // If the service is already online, onConnectedONLINE is fired at once; otherwise
                // it comes later through onConnectionStateChanged.
                if (mService.isOnline()) {
                    onConnectedONLINE();
                }

                // Forwards to the overridable hook of the same signature after the base setup is
                // done.
                BaseFragmentActivity.this.onServiceConnected(name, service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "called onServiceDisconnected()");
                // mService keeps its old reference here; only the flag shows that it is stale.
                isServiceConnected = false;
            }
        };

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chatListener.unregister(this);
        LogUtils2.flush();

        if (groupCallProgressDialog != null && groupCallProgressDialog.isShowing())
            groupCallProgressDialog.dismiss();

        // onPause normally unbinds first, so this second call often ends in the caught
        // IllegalArgumentException.
        unbindXMPPService();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Overridable hook, called when the service is bound and online: from onServiceConnected and
     * from an ONLINE state change.
     */
    public void onConnectedONLINE() {


    }

    /**
     * Overridable hook that runs after the base class has stored and connected mService.
     */
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onPause() {
        super.onPause();
        isRunningOnForeground = false;
        // Unbinds each time the activity leaves the foreground, unless the unbind lock is set.
        unbindXMPPService();


    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only an intent that carries the extra set to true locks unbinding; a missing extra
        // counts as false.
        if (intent.getBooleanExtra(EXTRA_DONT_UNBIND_XMPP_SERVICE, false)) {
            Log.d("SRV_LIFE_CYCLE", "unbinder lock is set");
            lockServiceUnbinding();
        }

        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isServiceConnected() {
        return isServiceConnected;
    }

    @Override
    public IXMPPService getChatService() {
        return mService;
    }

    @Override
    public IImosService getImosService() {
        return mImosService;
    }

    @Override
    public IFtsService getFtsService() {
        return mFtsService;
    }

    public IImosService getImosPublicService() {
        return mImosPublicService;
    }

    /**
     * These chat callbacks do nothing here; subclasses override the ones they need.
     */
    @Override
    public void onAvatarChanged(String bareJid, String avatarHash) {
    }

    @Override
    public void onChatStateReceived(String withJid, String state) {
    }

    @Override
    public void onGroupSubjectChanged(String groupJid, String newSubject) {
    }

    @Override
    public void onNewMessage(String from, String message,
                             boolean silent_notification) {

    }

    @Override
    public void onMessageError(String from, String message,
                               boolean silent_notification) {

    }

    @Override
    public void onRosterChanged() {
    }

    @Override
    public void onPresenceChanged(String from, boolean isOnline) {
    }

    @Override
    public void onConnected() {
        // A reconnect removes any no-connection snackbar; the stored JID is read only for the log
        // line.
        if (snackbar != null && snackbar.isShown())
            snackbar.dismiss();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(BaseFragmentActivity.this);
        Log.i(TAG, "showFirstStartUpDialogIfPrefsEmpty, JID: " + sharedPrefs.getString("account_jabberID", ""));

    }

    @Override
    public void onDisconnected() {
        // The previous snackbar is dismissed first, so repeated disconnects show a single
        // snackbar.
        if (snackbar != null && snackbar.isShown())
            snackbar.dismiss();
        View contentView = getWindow().getDecorView().getRootView();
        if (contentView != null) {
            snackbar = Snackbar.make(contentView, getString(R.string.noInternetConn), Snackbar.LENGTH_LONG);
            // The action opens the system settings screen so the user can restore connectivity.
            snackbar.setAction(getString(R.string.settingsSnack), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            snackbar.show();
        }
    }


    @Override
    public void onConnectionStateChanged(ConnectionState state) {
        // onConnectedONLINE needs both the ONLINE state and a bound service; ONLINE before binding
        // is handled by onServiceConnected.
        if (state == ConnectionState.ONLINE && isServiceConnected)
            onConnectedONLINE();

        // Each state listed here flushes the log buffer.
        switch (state) {
            case ONLINE:
                LogUtils2.flush();
                break;
            case OFFLINE:
                LogUtils2.flush();
                break;
            case CONNECTING:
                LogUtils2.flush();
                break;
        }
    }

    /**
     * Builds and shows a dialog on the UI thread: type 2 shows a location layout and type 4 an
     * image; any other type creates the dialog without showing it.
     */
    public static void showImage(final Activity activity, final int messageType, final String pid, final String url, final String type, final String text) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
                Dialog photoDialog = new Dialog(activity);


                switch (messageType) {
                    // location message
                    case 2: {
                        View layout = inflater.inflate(R.layout.chat_item_type_location, null);
                        // Shows the location URL as a toast, using currentActivity and not the
                        // passed activity.
                        Toast.makeText(SesPlusUtils.currentActivity, url, Toast.LENGTH_LONG)
                                .show();
                        photoDialog.setContentView(layout);
                        photoDialog.setTitle("UpCall Location");
                        ImageView image = (ImageView) photoDialog.findViewById(R.id.chatItemDefaultMapIcon);
                        ImageView mapImage = (ImageView) photoDialog.findViewById(R.id.chatItemMapNoPreview);
                        mapImage.setVisibility(View.VISIBLE);
                        ProgressBar progress = (ProgressBar) photoDialog.findViewById(R.id.chatItemImageProgress);
                        progress.setVisibility(View.GONE);

                        // The map image is loaded at 500 by 600 into the default map icon view.
                        ImageLoader.with(SesPlusUtils.currentActivity)
                                .load(url)
                                .resize(500, 600)
                                .build()
                                .into(image);

                        photoDialog.show();
                        break;
                    }
                    // image message
                    case 4: {
                        final View layout = inflater.inflate(R.layout.chat_item_type_image, null);
                        photoDialog.setContentView(layout);
                        photoDialog.setTitle("UpCall Photo ");
                        ImageView image = (ImageView) photoDialog.findViewById(R.id.chatItemImage);
                        ProgressBar progress = (ProgressBar) photoDialog.findViewById(R.id.chatItemImageProgress);
                        progress.setVisibility(View.GONE);
                        // The dialog is shown before the image loads, and the progress bar stays
                        // hidden while loading.
                        photoDialog.show();
                        ImageLoader.with(SesPlusUtils.currentActivity)
                                .load(url)
                                .resize(800, 1200)
                                .build()
                                .into(image);


                    }
                }
            }
        });
    }

    /**
     * Hands contact loading to LoadContactManager's worker; this activity does not wait for it.
     */
    private void startContactSync() {
        LoadContactManager.INSTANCE.startLoadContactWorker(this);
    }

    @Override
    public void onCallerActivityDestroy(ProgressDialog groupCallProgressDialog) {
        this.groupCallProgressDialog = groupCallProgressDialog;
    }

    public boolean getIsRunningOnForeground() {
        return isRunningOnForeground;
    }

    /**
     * Wipes local user data in this order: default preferences, provider tables, repository
     * tables, then the appInfo preferences, which are reset with a synchronous commit.
     */
    public void clearAppUserInfo() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().clear().apply();

        deleteLocalDBTablesOnDeleteAccount();

        truncateTablesOnDeleteAccount();

        SharedPreferences sp = getSharedPreferences("appInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("appVersion", 0);
        editor.putBoolean("upcall_speed_dial_first_start", true);

        editor.commit();
    }

    /**
     * A null selection deletes every row of each listed provider table.
     */
    public void deleteLocalDBTablesOnDeleteAccount() {
        getContentResolver().delete(ChatProvider.USERS_URI, null, null);
        getContentResolver().delete(ChatProvider.FAVORITES_URI, null, null);
        getContentResolver().delete(ChatProvider.MESSAGES_URI, null, null);
        getContentResolver().delete(ChatProvider.GROUPS_URI, null, null);
        getContentResolver().delete(ChatProvider.GROUP_PARTICIPANTS_URI, null, null);
        getContentResolver().delete(ChatProvider.TEMP_CONTACTS_URI, null, null);
        getContentResolver().delete(ChatProvider.GROUP_CALLS_URI, null, null);
        getContentResolver().delete(ChatProvider.PHOTO_LOAD_FAILED_URI, null, null);
        getContentResolver().delete(ChatProvider.CALL_LOG_URI, null, null);
        getContentResolver().delete(ChatProvider.CALL_SUBJECT_URI, null, null);
        getContentResolver().delete(ChatProvider.INCOMING_CALL_INFO_URI, null, null);
    }

    /**
     * With exit true, the task is finished on any failure; a success clears local data and also
     * finishes. With exit false, a failure leaves the user on this screen and a success opens
     * registration.
     */
    public void deleteMyAccount(final boolean exit) {

        DeleteMyAccountRequestBean body = new DeleteMyAccountRequestBean();
        // A new non-public API service is built here and not taken from mImosService.
        ImosHelper.getNonPublicApiService(this).deleteMyAccount(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppLog.error("deleteMyAccount onFailure", t);

                logEventDeleteMyAccount("FAILURE");

                if (exit) {
                    finishAffinity();
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                AppLog.info("deleteMyAccount onSpeedDialChange response code: " + response.code());
                // A non-2xx HTTP response counts as a failure, the same as a network failure.
                if (response.isSuccessful()) {

                    logEventDeleteMyAccount("SUCCESS");
                    gotoRegistration(exit);
                } else {
                    logEventDeleteMyAccount("FAILURE");

                    if (exit) {
                        finishAffinity();
                    }
                }
            }
        });

    }

    private void logEventDeleteMyAccount(String state) {

        AnalyticsTracker.logCategoryEvent(mContext,
                "Register",
                "deRegister",
                state);
    }

    @SuppressLint("ApplySharedPref")
    public void gotoRegistration(boolean exit) {
        // Local data is cleared before leaving, so the registration screen starts with empty
        // preferences.
        clearAppUserInfo();

        if (exit) {
            finishAffinity();
        } else {
            startActivity(getRegistrationIntent());
            finish();
        }
    }

    @SuppressLint("ApplySharedPref")
    public Intent getRegistrationIntent() {
        Intent mStartActivity = AppLog.createRegistrationIntent(mContext);
        return mStartActivity;
    }

    /**
     * show creates the dialog on first use; hide dismisses it and replaces it with a fresh
     * instance for the next show.
     */
    public void toggleGenericProgress(boolean show) {
        if (show) {
            if (mProgressDialog == null)
                mProgressDialog = new ProgressDialog2(this);

            mProgressDialog.setCancelable(false).show();
        } else {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();

            mProgressDialog = new ProgressDialog2(this);
        }
    }

    /**
     * Clears user data, schedules the registration screen to open 100 ms from now through
     * AlarmManager, then ends the process at once.
     */
    public void restartApp() {

        clearAppUserInfo();

        Intent mStartActivity = getRegistrationIntent();

        int mPendingIntentId = 123456;

        // The same fixed request code is used on each restart, so a pending intent with that code
        // and the same intent is reused.
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, mPendingIntentId, mStartActivity, MsisdnHelper.Flags.immutable(true));

        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // RTC does not wake the device; the alarm fires when the device is next awake.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);

        System.exit(0);

    }

    public void truncateTablesOnDeleteAccount() {

        SyncRepo syncRepo = new SyncRepo(new AppComponentBuilder()
                .application( BipApplication.getInstance()
                ),

                AppContainer.getInstance().getDatabase());
        // Runs synchronously on the caller's thread.
        syncRepo.truncateAllTablesSync();

    }

    private void deleteAccountOnInvalidUserDetection() {
        toggleGenericProgress(true);

        // The wipe goes on only when the cleared preferences were committed; if the commit fails,
        // only the progress dialog is hidden.
        if (mSharedPref.edit().clear().commit()) {

            deleteLocalDBTablesOnDeleteAccount();
            truncateTablesOnDeleteAccount();

            File mAppDir = AppStorage.getInstance().getAppDir();
            // Deletes the app storage directory and its contents before the restart.
            AppStorage.getInstance().deleteRecursively(mAppDir);

            toggleGenericProgress(false);
            restartApp();

        } else {
            toggleGenericProgress(false);
        }
    }

    private void showXmppAuthFailed() {

        // Confirming the warning dismisses it and starts the wipe-and-restart flow.
        mDeleteAccountAlertBox = new WarningDialog(mContext, getResources().getString(R.string.app_name), getResources().getString(R.string.invalid_user_id), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteAccountAlertBox.dismiss();
                deleteAccountOnInvalidUserDetection();
            }
        }, null
        );

        mDeleteAccountAlertBox.show();
    }

    @Override
    public void onInvalidTimsUser() {
        // Set in memory only and not written to preferences, so this object shows the warning
        // again on each resume.
        isInvalidTimsUserDetected = true;
        showXmppAuthFailed();
    }

    private void checkDeviceIsRooted() {

        // On a rooted device the dialog's button calls deleteMyAccount(true), which ends the task
        // whether the server call succeeds or fails.
        if (MsisdnHelper.isRooted(this)) {

            AnalyticsTracker.logAction(this, "Rooted Device");

            Dialog mFailedRootDialog = MsisdnHelper.createDialog(
                    this,
                    getString(R.string.app_name),
                    getString(R.string.root_not_allowed),
                    getString(R.string.okButtonText),
                    (dialog, which) -> {

                        deleteMyAccount(true);
                    },
                    false
            );
            mFailedRootDialog.show();

        }
    }
}

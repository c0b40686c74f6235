/*
 * Sets up the whole app process when it starts. onCreate first publishes the static instance and
 * marks the app's own lifecycle as STARTED. It then builds the injection graph, which fills the
 * @Inject fields, and brings up, in a fixed order, WorkManager with a custom worker factory,
 * background jobs, file logging, the messaging SDK, analytics, a call-log observer, the injected
 * startup component, attribution, a broadcast receiver, the push token request and the image
 * cache. Later the injector getters give those injected objects to activities, fragments and
 * services. The profile readers use the shared-preferences key "appProfile".
 */
package com.sysabex.sesplus;

import androidx.annotation.NonNull;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.startup.AppInitializer;
import androidx.work.WorkManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.google.firebase.FirebaseApp;
import com.obsalio.NMInitializer;
import com.obsalio.Obsalio;
import com.obsalio.ObsalioCarouselObject;
import com.obsalio.ObsalioConfiguration;
import com.obsalio.ObsalioInAppMessage;
import com.obsalio.ObsalioPushObject;
import com.obsalio.callbacks.NMInAppMessageActionCallbacks;
import com.obsalio.callbacks.NMPushActionCallbacks;
import com.obsalio.nmfcm.NMFCMProviderInitializer;
import com.obsalio.nmhms.NMHMSProviderInitializer;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import javax.inject.Inject;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import unnamed.ActivityInjectorHost;
import unnamed.ActivityLogger;
import unnamed.AgeLimitedDiskCache;
import unnamed.AppContainer;
import unnamed.AppHooks;
import unnamed.AppInjection;
import unnamed.AppJobCreator;
import unnamed.AppLog;
import unnamed.AppManager;
import unnamed.AppProfile;
import unnamed.AppStorage;
import unnamed.BackgroundSetup;
import unnamed.BaseContextHelper;
import unnamed.CallLogObserver;
import unnamed.ChildFragmentInjector;
import unnamed.DisplayOptions;
import unnamed.FragmentInjectorHost;
import unnamed.GsmOperator;
import unnamed.ImageLoaderSettings;
import unnamed.ImageLoading;
import unnamed.Injector;
import unnamed.LifecycleHost;
import unnamed.PermissionConstants;
import unnamed.PermissionUtil;
import unnamed.PermissionUtils2;
import unnamed.ServiceInjectorHost;
import unnamed.SesPlusUtils;
import unnamed.SharedPrefs;
import unnamed.StartupHelper;
import unnamed.SyncHandler;
import unnamed.Telemetry;

public class BipApplication extends Application implements FragmentInjectorHost, ServiceInjectorHost, ActivityInjectorHost, LifecycleHost {

    /**
     * Used as the Android log tag when file logging can't be set up, since log4j isn't ready at
     * that point.
     */
    public static final String tag = BipApplication.class.getSimpleName();
    /**
     * Registry owned by the application, so observers of getLifecycle follow the app rather than
     * any screen; onCreate moves it to STARTED and nothing here moves it further.
     */
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * This field and the two below are set by inject(this) in onCreate, so the matching getters
     * return null if they are called before then.
     */
    @Inject
    public ChildFragmentInjector<Fragment> fragmentInjector;

    @Inject
    public ChildFragmentInjector<Activity> activityInjector;

    @Inject
    public ChildFragmentInjector<Service> serviceInjector;

    /**
     * Assigned as the first step of onCreate, so code run by later setup steps can reach the
     * application through getInstance; it stays null before onCreate.
     */
    public static BipApplication instance;

    /**
     * Filled by injection, then started in onCreate after Firebase, the messaging SDK, analytics
     * and the call-log observer are set up.
     */
    @Inject
    public SyncHandler startupInitializer;

    /**
     * Casts the application context of any Context, so it throws ClassCastException if the process
     * application is a different class.
     */
    public static BipApplication from(Context ctx) {
        return (BipApplication)ctx.getApplicationContext();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so whatever the helper installs is already in place when
        // onCreate's first line runs.
        BaseContextHelper.install(this);

    }

    /**
     * Reads the app token from resources and always uses the production environment with SDK
     * logging suppressed; onCreate calls it after the startup initializer has started.
     */
    public final void initAdjust(){
        String appToken = getResources().getString(R.string.adjust_token);
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        LogLevel logLevel = LogLevel.SUPRESS;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        config.setLogLevel(logLevel);
        // Adjust app secret: secret id followed by the four secret parts
        config.setAppSecret(1L, 0L, 0L, 0L, 0L);
        // Every config setter runs before this call, because the finished config is handed over
        // only here.
        Adjust.onCreate(config);
    }

    /**
     * Configures log4j to write to a file in the app's local logs directory. If that throws, it
     * repeats the same settings with the file under the storage root. If the second attempt also
     * fails, the only trace is an Android log entry, and file logging stays unconfigured.
     */
    public final void initLogging() {
        {
            LogConfigurator logConfig = new LogConfigurator();
            logConfig.setFileName(AppStorage.getInstance().getLocalLogsDir()
                    + File.separator + "SesPlusAndroidAppLogs.txt");
            // The root logger records INFO and above, while loggers under org.apache record only
            // ERROR, which keeps library messages out of the file.
            logConfig.setRootLevel(Level.INFO);
            logConfig.setLevel("org.apache", Level.ERROR);
            // Each line holds the date, the level padded to five characters, the last two parts of
            // the logger name, the source line number, the message and a newline.
            logConfig.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
            // 500 * 1024 = 512000 bytes per file; with a backup size of 1, log4j's rolling scheme
            // keeps one rolled-over file next to the current one.
            logConfig.setMaxFileSize(500 * 1024);
            // Writes each event to disk at once, so recent entries survive a crash at the cost of
            // more disk writes.
            logConfig.setImmediateFlush(true);
            logConfig.setMaxBackupSize(1);
            try {
                logConfig.configure();
            } catch (Exception e) {
                // log4j can't report its own setup failure, so android.util.Log is used here and
                // in the fallback below.
                Log.e(tag, "Log configuration for " + "getAppLocalLogDir" + " has failed.", e);

                try {
                    LogConfigurator logConfig2 = new LogConfigurator();
                    logConfig2.setFileName(AppStorage.getStorageRoot(this) + File.separator + "SesPlusAndroidAppLogs.txt");
                    logConfig2.setRootLevel(Level.INFO);
                    logConfig2.setLevel("org.apache", Level.ERROR);
                    logConfig2.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
                    logConfig2.setMaxFileSize(500 * 1024);
                    logConfig2.setImmediateFlush(true);
                    logConfig2.setMaxBackupSize(1);
                    logConfig2.configure();
                } catch (Exception ex) {
                    Log.e(tag, "Log configuration for " + "getExternalStorageDirectory" + " has failed.", ex);
                }
            }
        }
    }

    /**
     * The Obsalio components and both push providers (FCM and HMS) are initialized before
     * Obsalio.init. The callbacks only write debug logs.
     */
    public final void initObsalio() {
        // Initialize Obsalio Components
        NMInitializer.initializeComponents(this);

        // Initialize Service Providers
        AppInitializer.getInstance(this)
                .initializeComponent(NMFCMProviderInitializer.class);
        // Goes through AndroidX App Startup, which runs each initializer once together with its
        // declared dependencies; both push providers are set up whatever service the device
        // offers.
        AppInitializer.getInstance(this)
                .initializeComponent(NMHMSProviderInitializer.class);

        // Create a ObsalioConfiguration Builder
        ObsalioConfiguration.Builder builder = new ObsalioConfiguration.Builder();
        // The chain configures builder, and build(this) at the end turns it into the configuration
        // passed to init.
        builder.baseUrl(null)
                .apiKey("YOUR_OBSALIO_API_KEY")
                .huaweiSenderId("YOUR_HUAWEI_SENDER_ID")
                .firebaseSenderId("YOUR_FIREBASE_SENDER_ID")
                .logging(true)
                .nmInAppMessageActionCallbacks(new NMInAppMessageActionCallbacks() {
                    @Override
                    public void onInAppMessageDismissed(Context context, ObsalioInAppMessage obsalioInAppMessage) {
                        AppLog.debug("Obsalio -> ", "onInAppMessageDismissed triggered :: " + obsalioInAppMessage.getId());
                    }

                    @Override
                    public void onInAppMessageOpen(Context context, ObsalioInAppMessage obsalioInAppMessage) {
                        AppLog.debug("Obsalio -> ", "onInAppMessageOpen triggered :: " + obsalioInAppMessage.getId());
                    }

                    @Override
                    public void onInAppMessageShown(Context context, ObsalioInAppMessage obsalioInAppMessage) {
                        AppLog.debug("Obsalio -> ", "onInAppMessageShown triggered :: " + obsalioInAppMessage.getId());
                    }
                })
                .nmPushActionCallbacks(new NMPushActionCallbacks() {
                    @Override
                    public void onCarouselObjectSelected(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject, int i, ObsalioCarouselObject obsalioCarouselObject) {
                        AppLog.debug("Obsalio -> ", "onCarouselObjectSelected");
                    }

                    @Override
                    public void onPushButtonClicked(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject) {
                        AppLog.debug("Obsalio -> ", "onPushButtonClicked");
                    }

                    @Override
                    public void onPushDismiss(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject) {
                        AppLog.debug("Obsalio -> ", "onPushDismiss");
                    }

                    @Override
                    public void onPushOpen(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject) {
                        AppLog.debug("Obsalio -> ", "onPushOpen");
                    }

                    @Override
                    public void onPushReceive(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject) {
                        AppLog.debug("Obsalio -> ", "onPushReceive");
                    }

                    @Override
                    public void onPushRegister(Context context, String s, String s1) {
                        AppLog.debug("Obsalio -> ", "onPushRegister");
                    }
                });

        // Initialize Obsalio with configuration builder
        Obsalio.init(builder.build(this));

    }

    /**
     * Turns disk caching on by default and points the disk cache at the thumbnails directory with
     * an age limit of 60*60*24 = 86400. It then initializes the shared image loader with these
     * settings, which happens near the end of onCreate.
     */
    public final void initCache(){

        File cacheDir= AppStorage.getInstance().getThumbsDir();
        //Cache
        DisplayOptions options = new DisplayOptions.Builder()
                .cacheEnabled(true)
                .build();
        ImageLoaderSettings config = new ImageLoaderSettings.Builder(this)
                .defaultDisplayOptions(options)
                .diskCache(new AgeLimitedDiskCache(cacheDir,60*60*24))
                .applyDefaults()
                .build();
        ImageLoading.getInstance().init(config);
    }

    /**
     * Returns null when no profile has been stored. getAppProfile instead falls back to SYSABEX.
     */
    public AppProfile getStoredAppProfile() {

        // Get the stored app profile qualifier
        if (!SharedPrefs.getInstance(this).contains("appProfile"))
            return null;

        String appProfileQualifier = SharedPrefs.getInstance(this).getString("appProfile");
        AppProfile appProfile;
        // Converts the stored string into a profile; what happens to an unknown string depends on
        // fromValue.
        appProfile = AppProfile.Companion.fromValue(appProfileQualifier);
        return appProfile;
    }

    @Override
    public void onCreate() {
        // The steps below depend on their order: the instance and injection come first, logging
        // comes before the logger is fetched, and the logger exists before the receiver that uses
        // it is registered.
        super.onCreate();

        instance = this;
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        // The container is set up before the injection graph is built on the next line.
        AppContainer.getInstance().init(this);

        // Fills the @Inject fields; this must happen before startupInitializer.start() and before
        // any injector getter is used.
        AppInjection.builder().application(this).build().inject(this);
        StartupHelper.init(this);
        // The chat binding worker is an inner class of the activity in front, so the factory
        // creates it for that activity; other workers are created as usual.
        WorkManager.initialize(this,new androidx.work.Configuration.Builder().setWorkerFactory(new androidx.work.WorkerFactory() {
            @Override
            public androidx.work.ListenableWorker createWorker(Context appContext, String workerClassName, androidx.work.WorkerParameters workerParameters) {
                // The activity-bound worker is built only when the requested class matches and the
                // current activity is a BaseFragmentActivity. Otherwise null is returned, and
                // WorkManager falls back to its default factory, which creates the worker by
                // reflection.
                if (workerClassName.equals(BaseFragmentActivity.XMPPBindWorker.class.getName()) && SesPlusUtils.currentActivity instanceof BaseFragmentActivity) {
                    return ((BaseFragmentActivity) SesPlusUtils.currentActivity).new XMPPBindWorker(appContext, workerParameters);
                }
                return null;
            }
        }).build());

        //init jobs
        com.evernote.android.job.JobManager.create(this).addJobCreator(new AppJobCreator());
        // Jobs are created through AppJobCreator before BackgroundSetup runs.
        BackgroundSetup.init(this);


        //init logger
        initLogging();
        //init firebase
        FirebaseApp.initializeApp(this);
        // Firebase is initialized just above because the messaging SDK's FCM provider, set up
        // inside initObsalio, needs it.
        initObsalio();
        initAnalytics();
        AppHooks.getInstance().install(this);


        // The observer is registered only if the call-log permissions are already granted at
        // launch. If they are granted later, nothing here registers it until the next process
        // start. The true flag also reports changes to URIs under CallLog.Calls.CONTENT_URI, and
        // the Handler is created on the main thread, so callbacks go to its looper.
        if (PermissionUtil.INSTANCE.areAllPermissionsGranted(this,PermissionConstants.PermissionSets.INSTANCE.getCallLogPermissions())) {
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, new CallLogObserver(new Handler(), this));

        }
        // Safe to call only after inject(this), which set this field.
        startupInitializer.start();

        // Assigned only here, once initLogging has configured log4j and before pushConfigReceiver
        // is registered, because onReceive and ActivityLogger both use it.
        logger = Logger.getLogger(BipApplication.class);

        initAdjust();

        appManager = new AppManager(this);

        // Listens for system locale changes and the app's own push-config action;
        // pushConfigReceiver treats both the same way.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.addAction("com.sysabex.sesplus.PUSH_CONFIG_ACTION");

        // From Android 13 a receiver of app broadcasts must say whether other apps may reach it;
        // the locale change still arrives because it comes from the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pushConfigReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushConfigReceiver, intentFilter);
        }

        logger.info("BipApplication.onCreate()" + "'" + "PUSH_CONFIG - Push Notification"+ "'");


        // The result is only logged; no retry is scheduled here.
        if (SesPlusUtils.requestPushTokenForContext(this)) {
            logger.info("BipApplication.onCreate()" + "'" + "PUSH NOTIFICATION - SUCCESS" + "'");

        } else {
            logger.info("BipApplication.onCreate()" + "'" + "PUSH NOTIFICATION - FAIL" + "'");
        }

        // One object receives both the activity lifecycle callbacks and the component callbacks
        // (configuration and memory events).
        PermissionUtils2 callback = new PermissionUtils2();
        registerActivityLifecycleCallbacks(callback);
        registerComponentCallbacks(callback);

        initCache();

        // Registered as the last step, so it sees every activity created after application
        // startup.
        registerActivityLifecycleCallbacks(new ActivityLogger(logger));

    }

    /**
     * Null until onCreate reaches its assignment; onReceive depends on the receiver being
     * registered after that.
     */
    public Logger logger;
    public AppManager appManager;

    /**
     * Returns the instance set in onCreate, or null if onCreate hasn't run yet.
     */
    public static synchronized BipApplication getInstance() {
        return instance;
    }
    @Override
    public Injector<Fragment> getFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public Injector<Service> getServiceInjector() {
        return serviceInjector;
    }

    @Override
    public Injector<Activity> getActivityInjector() {
        return activityInjector;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** Whether the phone has a network connection now. */
    public boolean isConnected() {
        return NetworkChangeReceiver.isConnected(this);
    }

    /**
     * Unlike getStoredAppProfile, this never returns a profile for a missing key: it defaults to
     * the SYSABEX value.
     */
    public AppProfile getAppProfile(){
        // Reads the same key as getStoredAppProfile but passes the SYSABEX value as the default,
        // so a missing key gives SYSABEX.
        return AppProfile.Companion.fromValue(SharedPrefs.getInstance(this).getString("appProfile", AppProfile.SYSABEX.getValue()));
    }

    /**
     * Created with the application object and registered in onCreate. On either action it requests
     * a push token with the true flag and logs whether that worked.
     */
    public BroadcastReceiver pushConfigReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            logger.info("onReceive()" + "'" + "PUSH_CONFIG - ON RECEIVE INTENT" + "'");

                if (SesPlusUtils.requestPushToken(true)) {
                logger.info("onReceive()" + "'" + "LOCALE PUSH CONFIG - SUCCESSFUL" + "'");
                } else {
                logger.info("onReceive()" + "'" + "LOCALE PUSH CONFIG - FAIL" + "'");
                }
        }
    };

    /**
     * The operator of the SIM in the device, read each time.
     */
    public GsmOperator getGsmOperator() {
        return GsmOperator.from(this);
    }

    /**
     * Starts telemetry; onCreate calls this right after the messaging SDK is set up.
     */
    public final void initAnalytics(){

        Telemetry.TelemetryInstance.start();

    }
}

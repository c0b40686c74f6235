/*
 * Launcher activity that prepares the app and then hands navigation to StartupRouter. onCreate
 * fills preferences and logger before anything reads them, records launch and version data, starts
 * background work (crash-report user id, clipboard service, database singleton, spam-number
 * caches) and installs the Picasso singleton. Activities started by the router report back through
 * onActivityResult, which turns the request code into a stored registration state and routes
 * again; a failed step with no fallback state closes the app. handlePendingAction either continues
 * routing at once or asks for contacts permissions with request code 25018, and
 * onRequestPermissionsResult resumes with the saved pendingAction.
 */
package com.sysabex.sesplus;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sysabex.sesplus.data.TimsDatabaseHelper;
import com.sysabex.sesplus.imos.request.PushConfigRequestBean;
import com.sysabex.sesplus.push.HermesMessageHelper;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import org.apache.log4j.Logger;

import unnamed.AnalyticsTracker;
import unnamed.AppLifecycleManager;
import unnamed.AsyncTaskRunner;
import unnamed.PermissionConstants;
import unnamed.PermissionUtil;
import unnamed.SesPlusUtils;
import unnamed.StartupRouter;
import unnamed.StartupState;
import unnamed.TurkishPhoneNumbers;

public class SplashScreen extends AppCompatActivity {
    public static final String TAG = "SplashScreen";
    public Logger logger;
    public SharedPreferences preferences;
    /**
     * Action given to handlePendingAction, kept so routing can resume with it after the permission
     * dialog returns.
     */
    public String pendingAction;
    /**
     * Built in onCreate only on a fresh start; the result callbacks create one when it is still
     * null, as after recreation from saved state.
     */
    public StartupRouter startupRouter;
    public static final int BYTES_PER_MB = 1048576;

    /**
     * Example: memory class 256 MB without a large heap gives 1048576 * 256 / 2 = 134217728 bytes.
     */
    public static int getCacheSizeBytes(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
        // With android:largeHeap set, the larger memory class is used as the base instead.
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();

        if (largeHeap) {
            memoryClass = am.getLargeMemoryClass();
        }

        // Use 1/2th of the available memory for this memory cache.
        return (BYTES_PER_MB  * memoryClass / 2);
    }

    /**
     * The constructor calls execute, so creating an instance is what starts the background work.
     */
    public class StartupTask extends AsyncTask<Void, Void, Void> {
        public StartupTask() {
            execute(new Void[0]);
        }

        @Override
        public Void doInBackground(final Void... params) {
            // When the app is not in the foreground, none of the startup work below is done.
            if (!AppLifecycleManager.isAppOnForeground(SplashScreen.this)) {
                return null;
            }
            // Reads preferences, which onCreate assigns before creating this task.
            setCrashlyticsUser(preferences);
            startService(new Intent(SplashScreen.this, ClipboardService.class));
            // Initialises the database singleton off the main thread.
            TimsDatabaseHelper.getInstance(SplashScreen.this);
            return null;
        }
    }

    public final boolean isLowRamDevice() {
        final ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        return am.isLowRamDevice();
    }

    /**
     * Loads the spam numbers from the database on a background thread and publishes them through
     * SesPlusUtils.
     */
    public static void refreshContactsCache(final Context context) {
        AsyncTaskRunner.execute(new AsyncTask<Void, Void, Void>() {
            Context appCtx = context;

            @Override
            public Void doInBackground(Void... params) {
                SesPlusUtils.setSpamNumbers(TimsDatabaseHelper.getInstance(appCtx).getSpamNumbers());
                return null;
            }
        });
    }

    /**
     * Same pattern as refreshContactsCache, but for the numbers marked as no longer spam.
     */
    public static void refreshSettingsCache(final Context context) {
        AsyncTaskRunner.execute(new AsyncTask<Void, Void, Void>() {
            Context appCtx = context;

            @Override
            public Void doInBackground(Void... params) {
                SesPlusUtils.setUnspammedNumbers(TimsDatabaseHelper.getInstance(appCtx).getUnspammedNumbers());
                return null;
            }
        });
    }

    /**
     * Compares the installed versionName with the stored "UPCALL_VERSION", ignoring case; the
     * first run finds the default "empty" and reports a change. If the package lookup fails, the
     * result stays false, and the editor is applied in finally either way.
     */
    public final boolean hasVersionChanged() {
        final SharedPreferences.Editor editor = preferences.edit();
        boolean hasChanged = false;
        try {
            String versionName = getPackageManager().getPackageInfo(
                getPackageName(), 0).versionName;
            hasChanged = !(versionName.equalsIgnoreCase(preferences.getString("UPCALL_VERSION", "empty")));
            if (hasChanged) {
                editor.putString("UPCALL_VERSION", versionName);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            logger.error("NameNotFoundException", e);
        } finally {
            editor.apply();
        }

        return hasChanged;
    }

    /**
     * Saves the build's incremental version, writing only when it differs from the stored value.
     */
    public final void storeAndroidVersion() {
        String currentSoftwareVersion = Build.VERSION.INCREMENTAL;

        if (!currentSoftwareVersion.equalsIgnoreCase(preferences.getString(
            "ANDROID_VERSION", "empty"))) {
            preferences.edit().putString("ANDROID_VERSION",
                currentSoftwareVersion).apply();
        }
    }

    /**
     * commit writes synchronously, so the state is on disk before routing continues; the
     * annotation silences the lint hint to use apply.
     */
    @SuppressLint("ApplySharedPref")
    public static void saveRegistrationState(final String state,
        final SharedPreferences preferences) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_last_registration_state", state);
        editor.commit();
    }

    /**
     * Maps the request code of a step that succeeded to a state name; any code not listed gives
     * "ON_BOARDING".
     */
    public static String getResultState(final int requestCode) {
        String result = "ON_BOARDING";
        switch (requestCode) {
            case StartupRouter.REQUEST_REGISTERED:
                result = "REGISTERED";
                break;
            case StartupRouter.REQUEST_REGISTRATION_PAGES:
                result = "REGISTRATION_PAGES";
                break;
            case StartupRouter.REQUEST_PROFILE_DETAIL_GETTER:
                result = "PROFILE_DETAIL_GETTER";
                break;
            case StartupRouter.REQUEST_TERMS_AND_CONDITION:
                result = "TERMS_AND_CONDITION";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * On failure, the profile step falls back to the registration pages and the terms step to
     * onboarding; any other code yields an empty string, which onActivityResult treats as a reason
     * to exit.
     */
    public static String getFailureState(final int requestCode) {
        String result = "";
        switch (requestCode) {
            case StartupRouter.REQUEST_PROFILE_DETAIL_GETTER:
                result = "REGISTRATION_PAGES";
                break;
            case StartupRouter.REQUEST_TERMS_AND_CONDITION:
                result = "ON_BOARDING";
                break;
            default:
                break;
        }
        return result;
    }

    public final void initPicasso() {
        Picasso.Builder picassoBuilder = new Picasso.Builder(this);
        picassoBuilder.memoryCache(new LruCache(getCacheSizeBytes(this)));

        // RGB_565 uses 2 bytes per pixel instead of the default 4, halving bitmap memory on
        // low-RAM devices.
        if (isLowRamDevice()) {
            picassoBuilder.defaultBitmapConfig(Bitmap.Config.RGB_565);
        }

        Picasso picasso = picassoBuilder.build();
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException e) {
            // One is installed already: the unused instance's threads are stopped.
            picasso.shutdown();
            logger.error("Picasso.setSingletonInstance(picassoBuilder.build()) has failed.", e);
        }
    }

    /**
     * Writing 0 rather than removing the key means the next shouldShowRatePrompt call stores 1,
     * restarting the prompt cycle at 5, 10, 15 and 20 even after the rate button set 21.
     */
    public final void resetRateCount() {
        final SharedPreferences.Editor editor = preferences.edit();
        try {
            editor.putInt(RateDialogFragment.RATE_COUNT_KEY, 0);
        } finally {
            editor.apply();
        }
    }

    public static void setCrashlyticsUser(SharedPreferences sharedPreferences) {
        String msisdn = TurkishPhoneNumbers.toDigitsOnly(sharedPreferences.getString("username", ""));
        // An empty username is reported to Crashlytics as the literal text "null".
        if (msisdn.equals("")) {
            msisdn = "null";
        }

        FirebaseCrashlytics.getInstance().setUserId(msisdn);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
        final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String returnState = "";
        if (resultCode == RESULT_OK) {
            returnState = getResultState(requestCode);
            // The terms step is not stored as a registration state; routing learns of it through
            // fromTermsAndCondition below.
            if (!"TERMS_AND_CONDITION".equals(returnState)) {
                saveRegistrationState(returnState, preferences);
            }
        } else {
            returnState = getFailureState(requestCode);
            // An empty state means the failed step has no fallback, so the activity is closed and
            // the process ends.
            if (returnState.isEmpty()) {
                finish();
                System.exit(0);
            } else if (!"TERMS_AND_CONDITION".equals(returnState)) {
                saveRegistrationState(returnState, preferences);
            }
        }

        // onCreate builds the router only when there is no saved state, so it can be null here
        // after the activity was recreated.
        if(startupRouter == null) {
            startupRouter = new StartupRouter(this);
        }

        if (data != null) {
            startupRouter.handleResultData(data);
        }
        startupRouter.fromTermsAndCondition = "TERMS_AND_CONDITION".equals(returnState);
        startupRouter.route(null);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.logScreenView(this, "Splash");
        HermesMessageHelper.INSTANCE.setHermesDeepLinkIfAvailable(getIntent());

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Counts only fresh launches, not recreations, and stops counting once the value reaches
        // 6.
        if (savedInstanceState == null) {
            final SharedPreferences.Editor editor = preferences.edit();
            int activityStartCount = preferences.getInt("MAIN_ACTIVITY_START_COUNT", 0);
            if (activityStartCount < 6) {
                editor.putInt("MAIN_ACTIVITY_START_COUNT", ++activityStartCount);
                editor.apply();
            }
        }

        logger = Logger.getLogger(SplashScreen.class);
        // Started after logger and preferences are set, since the task and the calls below use
        // them.
        new StartupTask();

        storeAndroidVersion();
        // A new app version restarts the rate-prompt counter.
        if (hasVersionChanged()) {
            resetRateCount();
        }

        initPicasso();

        StartupState.setEnabled(false);

        refreshContactsCache(this);
        refreshSettingsCache(this);


        // Routing starts only on a fresh launch; after recreation, results arrive through the
        // callbacks instead.
        if (savedInstanceState == null) {
            startupRouter = new StartupRouter(this);
            String action = getIntent().getAction();
            startupRouter.route(action);
        }
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, @NonNull final String[] permissions,
        @NonNull final int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            // 25018 is the request code handlePendingAction passes to requestPermissions.
            case 25018: {
                // A push token is requested only when the current read-contacts grant differs from
                // the value stored in preferences.
                if (PushConfigRequestBean.isContactsPermissionDifferentFromCurrentPrefValue(
                    this,
                    PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionConstants.PermissionSets.INSTANCE.getReadContactsPermissions()))
                ) {
                    SesPlusUtils.requestPushTokenForContext(this);
                }
                if (startupRouter == null) {
                    startupRouter = new StartupRouter(this);
                }
                // Resumes routing with the action saved before the permission dialog was shown.
                startupRouter.continueRouting(pendingAction, true);
                break;
            }
        }
    }

    public void handlePendingAction(@Nullable String value) {
        pendingAction = value;

        // If the permissions are already granted, or the system says a rationale should be shown,
        // no request is made and routing goes on directly.
        if (PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionConstants.PermissionSets.INSTANCE.getContactsPermissions()) ||
            PermissionUtil.INSTANCE.shouldShowRationale(this, PermissionConstants.PermissionSets.INSTANCE.getContactsPermissions())
        ) {
            if (PushConfigRequestBean.isContactsPermissionDifferentFromCurrentPrefValue(this,
                PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionConstants.PermissionSets.INSTANCE.getContactsPermissions()))) {
                SesPlusUtils.requestPushTokenForContext(this);
            }
            // Uses startupRouter without a null check, so it must be set before this method is
            // called.
            startupRouter.continueRouting(value, true);
        } else {
            ActivityCompat.requestPermissions(
                this,
                PermissionConstants.PermissionSets.INSTANCE.getContactsPermissions(),
                25018);
        }
    }

}

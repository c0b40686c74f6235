package com.sysabex.sesplus.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of the start (Android's role, under Robolectric): it starts the manifest's
 * launcher activity, starts each activity the app asks for, hands results back to the caller when
 * an activity finishes, and carries out the steps click, longclick, drag, type, enter, back, wait, shot, dump, pick, open, calllog, contact,
 * location, huawei, push, notifications, notification, widget, phone, network, copy, token, locale and chat. It runs the
 * services the app starts and the work it enqueues for its job services.
 */
public class Host {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Object[]> asked = new ArrayDeque<>();
    /** The activity and intent of the last request for a result from another app (a gallery, a camera). */
    private Object[] external;
    private boolean mediaStore;
    private final File shots;

    public Host(File shots) {
        this.shots = shots;
    }

    /**
     * A device runs the app once per process; tests run it many times in one JVM. Drops what the
     * app keeps in statics for its process: WorkManager, the cached IMOS, Name Analyzer and FTS clients, which hold
     * the previous run's preferences and server, and the open call log database.
     */
    public static void endProcess() throws ReflectiveOperationException {
        services.clear();
        bound.clear();
        startIds.clear();
        synced.clear();
        // The process's WorkManager ends with it: the next process makes its own, and what this
        // one's threads still post to the main thread goes to a looper that has ended
        androidx.work.impl.WorkManagerImpl work = androidx.work.impl.WorkManagerImpl.getInstance();
        if (work != null) {
            android.os.HandlerThread ended = new android.os.HandlerThread("ended process");
            ended.start();
            java.lang.reflect.Field main = androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor.class.getDeclaredField("mMainThreadHandler");
            main.setAccessible(true);
            main.set(work.getWorkTaskExecutor(), new android.os.Handler(ended.getLooper()));
            ended.quit();
        }
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        java.lang.reflect.Field instance = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // WorkManager's constraint trackers hold receivers of the process that ended: they stop now, while
        // these are registered (its work ending later would unregister them in the next process)
        java.lang.reflect.Field trackers = androidx.work.impl.constraints.trackers.Trackers.class.getDeclaredField("sInstance");
        trackers.setAccessible(true);
        androidx.work.impl.constraints.trackers.Trackers old = (androidx.work.impl.constraints.trackers.Trackers) trackers.get(null);
        if (old != null) {
            stopTracking(old.getBatteryChargingTracker());
            stopTracking(old.getBatteryNotLowTracker());
            stopTracking(old.getNetworkStateTracker());
            stopTracking(old.getStorageNotLowTracker());
        }
        androidx.work.impl.constraints.trackers.Trackers.setInstance(null);
        java.lang.reflect.Field db = unnamed.AppComponentBuilder.class.getDeclaredField("database");
        db.setAccessible(true);
        db.set(null, null);
        for (Class<?> clients : new Class<?>[] {com.sysabex.sesplus.imos.ImosHelper.class, com.sysabex.sesplus.imos.NameAnalyzerHelper.class,
                com.sysabex.sesplus.fts.FtsHelper.class}) {
            for (java.lang.reflect.Field f : clients.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                        && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void stopTracking(androidx.work.impl.constraints.trackers.ConstraintTracker<T> tracker) throws ReflectiveOperationException {
        java.lang.reflect.Field listeners = androidx.work.impl.constraints.trackers.ConstraintTracker.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (Object listener : new java.util.ArrayList<>((java.util.Set<?>) listeners.get(tracker))) {
            tracker.removeListener((androidx.work.impl.constraints.ConstraintListener<T>) listener);
        }
    }

    /** A link tapped elsewhere: the activity whose manifest filter takes the VIEW intent starts. */
    public Activity open(String uri) throws ClassNotFoundException {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(view, 0);
        if (found.isEmpty()) throw new IllegalArgumentException("no activity takes " + uri);
        view.setClassName(app, found.get(0).activityInfo.name);
        log("open " + uri + " in " + found.get(0).activityInfo.name);
        if (!stack.isEmpty()) stack.peek().pause();
        start(view, -1);
        return settle();
    }

    /** Starts the activity that the manifest declares for MAIN/LAUNCHER. */
    public Activity launch() throws Exception {
        asAndroidVm();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The app runs in its main process, which Android names after the package (WorkManager
        // runs work only there).
        app.getApplicationInfo().processName = app.getPackageName();
        org.robolectric.shadows.ShadowApplication.setProcessName(app.getPackageName());
        // -Dlaunch.rooted=true: the phone runs a build signed with test keys, as a rooted one does.
        if (Boolean.getBoolean("launch.rooted")) org.robolectric.shadows.ShadowBuild.setTags("test-keys");
        // The phone's network is a working one: its internet connection is validated.
        android.net.ConnectivityManager network = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
        // Google Play services has no Firebase token for the app yet (the token step gives one).
        HostFirebaseShadow.token = null;
        // A SIM of a Turkish operator (MCC 286, MNC 01) is in the phone.
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setSimOperator("28601");
        Robolectric.setupContentProvider(HostCallLog.class, android.provider.CallLog.AUTHORITY);
        Robolectric.setupContentProvider(HostContacts.class, android.provider.ContactsContract.AUTHORITY);
        createProviders(app);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(Host::load);
        // A maps app takes geo: links (routes to a place).
        android.content.IntentFilter geo = new android.content.IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        android.content.ComponentName maps = new android.content.ComponentName("host.maps", "host.maps.Map");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        // The platform's permission groups that the app's panels name, each with its label and icon.
        for (String[] group : new String[][] {{"CONTACTS", "contacts", "contacts"}, {"CALL_LOG", "calllog", "call_log"}, {"LOCATION", "location", "location"}}) {
            android.content.pm.PermissionGroupInfo info = new android.content.pm.PermissionGroupInfo();
            info.name = "android.permission-group." + group[0];
            info.packageName = "android";
            info.labelRes = app.getResources().getIdentifier("permgrouplab_" + group[1], "string", "android");
            info.icon = app.getResources().getIdentifier("perm_group_" + group[2], "drawable", "android");
            shadowOf(app.getPackageManager()).addPermissionGroupInfo(info);
        }
        // A device always has an Android id, the same on each start; Robolectric's settings start without one.
        if (android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                    Long.toHexString(new java.util.Random().nextLong()));
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        main.setClassName(app, found.get(0).activityInfo.name);
        start(main, -1);
        return settle();
    }

    /** The app's own providers are created as its process starts, on the main thread, each with its manifest entry. */
    @SuppressWarnings("unchecked")
    private static void createProviders(android.content.Context app) throws Exception {
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /**
     * Retrofit picks its platform by the VM's name once: on Android ("Dalvik") it answers on the
     * main thread, as the app expects. Robolectric runs on a JVM, so the host names the VM as
     * Android does while Retrofit looks.
     */
    private static void asAndroidVm() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        asked.push(new Object[] {intent, requestCode});
        c.setup();
    }

    /** Follows started and finished activities until the screen is still; returns the top one. */
    public Activity settle() throws ClassNotFoundException {
        for (int guard = 0; guard < 50 && !stack.isEmpty(); guard++) {
            waitQuiet();
            runSystem();
            Activity top = stack.peek().get();
            ShadowActivity shadow = shadowOf(top);
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            Intent next = shadow.getNextStartedActivity();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                answerPermissions(top);
                continue;
            }
            if (next != null && Intent.ACTION_CALL.equals(next.getAction())) {
                // the phone app places the call and writes it to the call log
                log("call " + next.getData());
                HostCallLog.add(top.getContentResolver(), next.getData().getSchemeSpecificPart(), android.provider.CallLog.Calls.OUTGOING_TYPE, 0);
                // Robolectric answers Calls.getLastOutgoingCall from its own record, not the log.
                org.robolectric.shadows.ShadowCallLogCalls.setLastOutgoingCall(next.getData().getSchemeSpecificPart());
                continue;
            }
            if (next != null && "android.settings.APPLICATION_DETAILS_SETTINGS".equals(next.getAction())) {
                // the app's page in Settings: the user turns on what the app asks for and comes back
                try {
                    String[] wanted = top.getPackageManager().getPackageInfo(top.getPackageName(),
                            android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
                    shadowOf(top.getApplication()).grantPermissions(wanted);
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                log("settings: the app's permissions are turned on");
                if (forResult != null && forResult.intent == next) shadowOf(top).receiveResult(next, Activity.RESULT_CANCELED, null);
                continue;
            }
            if (next != null && android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                // Settings' "display over other apps" page: the user allows it and comes back
                org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
                log("settings: the app may draw over other apps");
                if (forResult != null && forResult.intent == next) shadowOf(top).receiveResult(next, Activity.RESULT_OK, null);
                continue;
            }
            if (next != null && next.getComponent() == null) {
                if (forResult != null && forResult.intent == next && forResult.requestCode >= 0) {
                    external = new Object[] {top, next};
                    log("another app is asked for a result: " + next + " (answer with: pick <file>)");
                } else {
                    Intent chosen = next.getParcelableExtra(Intent.EXTRA_INTENT);
                    log("intent for another app: " + next + (chosen != null ? " " + chosen + " " + (chosen.getData() != null ? chosen.getData() : chosen.getStringExtra(Intent.EXTRA_TEXT)) : ""));
                }
                continue;
            }
            boolean finishing = top.isFinishing() || top.isDestroyed();
            if (finishing && top == HostActivityShadow.finishedTask) {
                // finishAffinity: the whole task closes
                HostActivityShadow.finishedTask = null;
                closeDownTo(null, "finish affinity");
            } else if (finishing) finishTop();
            ActivityController<? extends Activity> running = next == null ? null : running(next);
            if (running != null && (next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
                // the activity already in the task comes to the front with the new intent
                log("to front " + next.getComponent().getClassName());
                if (!finishing) stack.peek().pause();
                java.util.List<ActivityController<? extends Activity>> order = new java.util.ArrayList<>(stack);
                java.util.List<Object[]> requests = new java.util.ArrayList<>(asked);
                int at = order.indexOf(running);
                order.add(0, order.remove(at));
                requests.add(0, requests.remove(at));
                stack.clear();
                stack.addAll(order);
                asked.clear();
                asked.addAll(requests);
                running.newIntent(next).resume();
                continue;
            }
            boolean cleared = running != null && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            // the activities above the running one close, and it starts again with the new intent
            if (cleared) closeDownTo(running, "clear top");
            if (next != null) {
                int requestCode = forResult != null && forResult.intent == next ? forResult.requestCode : -1;
                log("start " + next.getComponent().getClassName() + (requestCode >= 0 ? " for result " + requestCode : ""));
                if (!finishing && !cleared) stack.peek().pause();
                start(next, requestCode);
                continue;
            }
            if (!finishing) return top;
        }
        return top();
    }

    /** The activity of the intent's class already in the task, if any. */
    private ActivityController<? extends Activity> running(Intent intent) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass().getName().equals(intent.getComponent().getClassName()) && !c.get().isFinishing()) return c;
        }
        return null;
    }

    /**
     * Plays the other app the last request went to: a gallery hands back the file's Uri; a camera
     * writes the file where the request asked for it.
     */
    private void pick(File file) throws Exception {
        if (external == null) throw new IllegalStateException("no other app was asked for a result");
        Activity asker = (Activity) external[0];
        Intent request = (Intent) external[1];
        external = null;
        Intent result = new Intent();
        android.net.Uri output = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (java.io.OutputStream out = asker.getContentResolver().openOutputStream(output)) {
                java.nio.file.Files.copy(file.toPath(), out);
            }
        } else {
            if (!mediaStore) {
                Robolectric.setupContentProvider(HostMediaStore.class, "media");
                mediaStore = true;
            }
            result.setData(HostMediaStore.add(file));
        }
        shadowOf(asker).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** Android's permission dialog, answered "allow" as the user would to go on. */
    private static void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        log("permissions allowed: " + String.join(", ", request.requestedPermissions));
        try {
            // As Android's answer does, this ends the request, so the app may ask again.
            java.lang.reflect.Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
            pending.setAccessible(true);
            pending.setBoolean(activity, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Closes the activities from the top down to the given one, or all of them for null; no result
     * is handed on. Those under the top one were paused when the next one started.
     */
    private void closeDownTo(ActivityController<? extends Activity> last, String why) {
        for (boolean first = true; !stack.isEmpty(); first = false) {
            ActivityController<? extends Activity> closed = stack.pop();
            asked.pop();
            log("finish " + closed.get().getClass().getSimpleName() + " (" + why + ")");
            if (first) closed.pause();
            closed.stop().destroy();
            if (closed == last) break;
        }
    }

    /** Takes the finished activity off the stack and hands its result to the one below. */
    private void finishTop() {
        Activity top = stack.peek().get();
        ShadowActivity shadow = shadowOf(top);
        ActivityController<? extends Activity> done = stack.pop();
        Object[] request = asked.pop();
        log("finish " + top.getClass().getSimpleName() + " result " + shadow.getResultCode());
        done.pause().stop().destroy();
        if (!stack.isEmpty()) {
            if ((int) request[1] >= 0) {
                shadowOf(stack.peek().get()).receiveResult((Intent) request[0], shadow.getResultCode(), shadow.getResultIntent());
            }
            stack.peek().resume();
        }
    }

    /**
     * Runs the main looper until it has had nothing to do for 300 ms (answers from the network
     * come back on other threads), at most 10 s.
     */
    public static void waitQuiet() {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            quiet = shadowOf(android.os.Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
        ShadowLooper.idleMainLooper();
    }

    /** Time passing on the device: the main looper runs for that long, its clock with it, and alarms go off when due. */
    public static void idle(long millis) throws InterruptedException {
        org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.AlarmManager.class));
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm next; (next = alarms.peekNextScheduledAlarm()) != null
                    && next.getTriggerAtMs() <= (next.getType() <= android.app.AlarmManager.RTC ? System.currentTimeMillis() : android.os.SystemClock.elapsedRealtime()); ) {
                try {
                    alarms.fireAlarm(next);
                } catch (IllegalArgumentException gone) {
                    // the app's other threads cancelled or replaced it meanwhile
                }
            }
        }
    }

    /**
     * Android's media player loading a data source: it fetches the audio and plays for as long as
     * the WAV file runs; a source it can't load fails as on a device.
     */
    static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo load(org.robolectric.shadows.util.DataSource source) {
        String url;
        try {
            java.lang.reflect.Field f = source.getClass().getDeclaredField("dataSource");
            f.setAccessible(true);
            url = (String) f.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            java.nio.ByteBuffer head = java.nio.ByteBuffer.wrap(in.readNBytes(44)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int millis = (int) (head.getInt(40) * 1000L / head.getInt(28));
            log("media player loads " + url + " (" + millis + " ms)");
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(millis, 0);
        } catch (java.io.IOException | RuntimeException e) {
            log("media player can't load " + url + ": " + e);
            return null;
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** What a test waits for: it throws (an assertion, a view not there) while it does not hold yet. */
    public interface Check {
        void run() throws Exception;
    }

    /**
     * Time passes on the device, as in wait steps, until the check passes (what the app fetches,
     * sends or shows takes longer on a busy machine); after 60 s its failure stands. Returns the screen.
     */
    public Activity until(Check check) throws Exception {
        for (long end = System.currentTimeMillis() + 60_000; ; ) {
            settle();
            try {
                check.run();
                return top();
            } catch (Exception | AssertionError e) {
                if (System.currentTimeMillis() > end) throw e;
            }
            idle(250);
            runSystem();
        }
    }

    /** Carries out one step and returns the screen that follows it. */
    public Activity step(String line) throws Exception {
        try {
            return stepOnce(line);
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) if (t.getClass().getName().equals(ProcessExit.class.getName())) return processEnded(null);
            throw e;
        }
    }

    /** The app ending its process (System.exit): the step that ran it ends there, as the process does on a phone. */
    static final class ProcessExit extends SecurityException {
    }

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    if ((e.getClassName().startsWith("com.sysabex.") || e.getClassName().startsWith("unnamed."))
                            && !e.getClassName().startsWith(Host.class.getPackage().getName())) throw new ProcessExit();
                }
            }
        });
    }

    /**
     * The app's process has ended: its screens and services are gone, the system's alarms stay and
     * fire when due; an activity one of them starts, or the one the user opens, opens in the app's
     * next process.
     */
    private Activity processEnded(Intent opened) throws Exception {
        log("the app's process ends");
        stack.clear();
        asked.clear();
        services.clear();
        bound.clear();
        startIds.clear();
        idle(1000);
        Intent next = opened != null ? opened : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        newProcess();
        start(next, -1);
        return settle();
    }

    /**
     * restart: the user swipes the app away and taps its icon again. Its process ends (its files,
     * preferences, databases and accounts, and the phone's call log and contacts, stay) and the
     * launcher activity opens in the next process.
     */
    private Activity restart() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return processEnded(main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name));
    }

    /**
     * The app's next process: what the last one registered (receivers, content observers) and kept
     * in statics is gone; Android creates the Application anew on the same files, then the app's
     * providers, then calls the Application's onCreate.
     */
    private static void newProcess() throws Exception {
        android.app.Application old = RuntimeEnvironment.getApplication();
        // the sync manager is the system's: the syncs it carried out stay done
        java.util.Map<android.accounts.Account, Integer> done = new java.util.HashMap<>(synced);
        endProcess();
        synced.putAll(done);
        ((List<?>) org.robolectric.util.ReflectionHelpers.getStaticField(org.robolectric.shadows.ShadowContentResolver.class, "contentObservers")).clear();
        List<String> manifest = new java.util.ArrayList<>();
        for (android.content.pm.ActivityInfo r : old.getPackageManager().getPackageInfo(old.getPackageName(), android.content.pm.PackageManager.GET_RECEIVERS).receivers) manifest.add(r.name);
        for (org.robolectric.shadows.ShadowApplication.Wrapper r : shadowOf(old).getRegisteredReceivers()) {
            if (!manifest.contains(r.broadcastReceiver.getClass().getName())) old.unregisterReceiver(r.broadcastReceiver);
        }
        android.app.Application app = old.getClass().getDeclaredConstructor().newInstance();
        android.content.Context base = old.getBaseContext();
        org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(base, "mMainThread"), "mInitialApplication", app);
        shadowOf(app).callAttach(base);
        org.robolectric.util.ReflectionHelpers.setField(base, "mOuterContext", app);
        org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(base, "mPackageInfo"), "mApplication", app);
        RuntimeEnvironment.application = app;
        createProviders(app);
        app.onCreate();
    }

    private Activity stepOnce(String line) throws Exception {
        String[] w = line.trim().split("\\s+", 3);
        Activity a = top();
        switch (w[0]) {
            case "click": tap(view(a, line.trim().split("\\s+", 2)[1])); break;
            case "longclick": press(view(a, line.trim().split("\\s+", 2)[1])); break;
            case "drag": drag(view(a, w[1]), view(a, w[2])); break;
            case "wait":
                // the system starts what the app asks for while the time passes
                for (long left = Long.parseLong(w[1]) * 1000; left > 0; left -= 500) {
                    idle(Math.min(500, left));
                    runSystem();
                }
                break;
            case "calllog": calllog(a, line.trim().split("\\s+")); break;
            case "contact":
                log("contact: " + (w.length > 2 ? HostContacts.add(a.getContentResolver(), w[1], w[2])
                        : "removed " + HostContacts.remove(a.getContentResolver(), w[1])));
                break;
            case "type": ((EditText) view(a, w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "enter": {
                // the keyboard's action key (search, done, ...) on a field
                TextView field = (TextView) view(a, w[1]);
                field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "back":
                if (dialog() != null) dialog().onBackPressed(); else a.onBackPressed();
                break;
            case "shot": System.out.println("shot " + shot(a, w[1])); break;
            case "dump": break;
            case "pick": pick(new File(w[1])); break;
            case "open": open(w[1]); break;
            case "location": location(a, Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
            case "huawei": huawei(a); break;
            case "push": push(a, line.trim().split("\\s+", 2)[1]); break;
            case "notifications": notifications(a, null); break;
            case "notification": notifications(a, line.trim().split("\\s+", 3)); break;
            case "widget": widget(a, w.length > 1 && w[1].equals("click")); break;
            case "phone": phone(a, w[1], w[2]); break;
            case "network": network(a, w[1].equals("on")); break;
            case "copy": copy(a, line.trim().split("\\s+", 2)[1]); break;
            case "token": token(a, w[1]); break;
            case "locale": locale(a, w[1]); break;
            case "rotate": rotate(); break;
            case "chatfile": chatFile(a, line.trim().split("\\s+", 5)); break;
            case "chat": chat(a, w[1], line.trim().split("\\s+", 3)[2]); break;
            case "inbox": inbox(w[1]); break;
            case "restart": return restart();
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
        return settle();
    }

    /** copy TEXT: another app puts the text on the clipboard. */
    private static void copy(Activity a, String text) {
        log("clipboard: " + text);
        a.getSystemService(android.content.ClipboardManager.class).setPrimaryClip(android.content.ClipData.newPlainText("", text));
    }

    /** Services the app started or bound, running as Android keeps them: a second start or bind reaches the same one. */
    private static final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();

    /** The last start id each running service was given, and the services the app bound. */
    private static final java.util.Map<String, Integer> startIds = new java.util.HashMap<>();
    private static final java.util.Set<String> bound = new java.util.HashSet<>();
    private static int nextStartId;

    /** What Android runs beside the screens: the services the app started, its enqueued work and requested syncs. */
    private static void runSystem() throws ClassNotFoundException {
        runStartedServices();
        runEnqueuedWork();
        runRequestedSyncs();
    }

    private static void runStartedServices() throws ClassNotFoundException {
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (started.getComponent() == null) continue;
            startIds.put(started.getComponent().getClassName(), ++nextStartId);
            service(started).withIntent(started).startCommand(0, nextStartId);
        }
        // A service that stopped itself after its last start ends, unless the app is bound to it.
        for (java.util.Iterator<java.util.Map.Entry<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>>> it = services.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> running = it.next();
            org.robolectric.shadows.ShadowService shadow = shadowOf(running.getValue().get());
            if (bound.contains(running.getKey()) || !(shadow.isStoppedBySelf() || shadow.getStopSelfId() == startIds.getOrDefault(running.getKey(), -1))) continue;
            log("service " + running.getKey() + " ends");
            // its foreground notification goes with it
            if (shadow.getLastForegroundNotification() != null) {
                RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class).cancel(shadow.getLastForegroundNotificationId());
            }
            running.getValue().destroy();
            it.remove();
        }
    }

    /** The binder of the service the app binds to. */
    static android.os.IBinder bind(Intent intent) throws ClassNotFoundException {
        bound.add(intent.getComponent().getClassName());
        return service(intent).get().onBind(intent);
    }

    /** The running service the intent names, created on its first start or bind (on the main thread). */
    @SuppressWarnings("unchecked")
    static org.robolectric.android.controller.ServiceController<? extends android.app.Service> service(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        org.robolectric.android.controller.ServiceController<? extends android.app.Service> c = services.get(name);
        if (c == null) {
            log("service " + name + " starts");
            c = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), intent);
            // a bind that runs while it is created (the main looper runs then) reaches this one
            services.put(name, c);
            c.create();
        }
        return c;
    }

    /** Sync requests already carried out, by account. */
    private static final java.util.Map<android.accounts.Account, Integer> synced = new java.util.HashMap<>();

    /**
     * The sync manager: each new sync request for an account's contacts reaches the app's sync
     * adapter service, bound as Android binds it, on the adapter's own thread.
     */
    private static void runRequestedSyncs() throws ClassNotFoundException {
        android.content.Context app = RuntimeEnvironment.getApplication();
        for (android.accounts.Account account : android.accounts.AccountManager.get(app).getAccounts()) {
            org.robolectric.shadows.ShadowContentResolver.Status status = org.robolectric.shadows.ShadowContentResolver.getStatus(account, android.provider.ContactsContract.AUTHORITY);
            if (status == null || status.syncRequests <= synced.getOrDefault(account, 0)) continue;
            synced.put(account, status.syncRequests);
            Intent bind = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentServices(bind, 0);
            if (found.isEmpty()) continue;
            bind.setClassName(app, found.get(0).serviceInfo.name);
            log("sync of " + account.name + "'s contacts");
            // the caller is the system's sync manager
            org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID);
            try {
                android.content.ISyncAdapter.Stub.asInterface(bind(bind)).startSync(new android.content.ISyncContext.Stub() {
                    @Override public void sendHeartbeat() { }
                    @Override public void onFinished(android.content.SyncResult result) { }
                }, android.provider.ContactsContract.AUTHORITY, account, new android.os.Bundle());
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            } finally {
                org.robolectric.shadows.ShadowBinder.reset();
            }
        }
    }

    /** The work the app enqueued for its job services: each runs as the job scheduler starts it. */
    private static void runEnqueuedWork() throws ClassNotFoundException {
        List<Object[]> work;
        synchronized (HostJobSchedulerShadow.enqueued) {
            work = new java.util.ArrayList<>(HostJobSchedulerShadow.enqueued);
            HostJobSchedulerShadow.enqueued.clear();
        }
        for (Object[] w : work) {
            android.app.job.JobInfo job = (android.app.job.JobInfo) w[0];
            Deque<android.app.job.JobWorkItem> queue = new ArrayDeque<>(List.of((android.app.job.JobWorkItem) w[1]));
            log("job " + job.getService().getClassName() + " runs");
            @SuppressWarnings("unchecked")
            android.app.Service service = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(job.getService().getClassName())).create().get();
            android.app.job.IJobCallback.Stub callback = new android.app.job.IJobCallback.Stub() {
                @Override public android.app.job.JobWorkItem dequeueWork(int id) { synchronized (queue) { return queue.poll(); } }
                @Override public boolean completeWork(int id, int workId) { return true; }
                @Override public void jobFinished(int id, boolean reschedule) { }
                @Override public void acknowledgeStartMessage(int id, boolean ongoing) { }
                @Override public void acknowledgeStopMessage(int id, boolean reschedule) { }
                @Override public void acknowledgeGetTransferredDownloadBytesMessage(int id, int workId, long bytes) { }
                @Override public void acknowledgeGetTransferredUploadBytesMessage(int id, int workId, long bytes) { }
                @Override public void updateEstimatedNetworkBytes(int id, android.app.job.JobWorkItem item, long down, long up) { }
                @Override public void updateTransferredNetworkBytes(int id, android.app.job.JobWorkItem item, long down, long up) { }
                @Override public void setNotification(int id, int notificationId, android.app.Notification n, int policy) { }
            };
            android.app.job.JobParameters params = new android.app.job.JobParameters(callback, null, job.getId(), job.getExtras(),
                    null, null, 0, false, false, false, null, null, null);
            try {
                android.app.job.IJobService.Stub.asInterface(service.onBind(new Intent())).startJob(params);
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** token VALUE: Google Play services hands the app a new Firebase token, as on a token refresh. */
    private static void token(Activity a, String token) throws Exception {
        HostFirebaseShadow.token = token;
        log("new Firebase token " + token);
        ((com.google.firebase.messaging.FirebaseMessagingService) messagingService(a, "com.google.firebase.MESSAGING_EVENT")).onNewToken(token);
    }

    /** The user turns the phone: the screen in front is made again for the other orientation. */
    private void rotate() {
        android.content.res.Configuration config = new android.content.res.Configuration(top().getResources().getConfiguration());
        config.orientation = config.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                ? android.content.res.Configuration.ORIENTATION_PORTRAIT : android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        stack.peek().configurationChange(config);
        log("rotated");
    }

    /**
     * The user picks another language: the process's default locale and configuration change, then
     * Android broadcasts the locale change. Robolectric puts the JVM's default back after a test.
     */
    private static void locale(Activity a, String tag) {
        java.util.Locale locale = java.util.Locale.forLanguageTag(tag);
        android.os.LocaleList.setDefault(new android.os.LocaleList(locale));
        org.robolectric.RuntimeEnvironment.setQualifiers("+" + locale.getLanguage());
        a.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        log("locale " + locale);
    }

    /**
     * chat NUMBER JSON: another phone's account (made on the chat server if need be) sends the
     * JSON as a text message to this app's jabber id.
     */
    private static void chat(Activity a, String from, String json) throws Exception {
        stubserver.Prosody.register(from, "pw-" + from);
        send(a, from, json, new org.jivesoftware.smack.packet.DefaultPacketExtension("text", "tims:xmpp:messageTypes"));
    }

    /** The account FROM (on the chat server) sends the body with its message type's extension to the app's jabber id. */
    private static void send(Activity a, String from, String body, org.jivesoftware.smack.packet.PacketExtension type) throws Exception {
        org.jivesoftware.smack.tcp.XMPPTCPConnection other = connect(from, "pw-" + from, null);
        String to = android.preference.PreferenceManager.getDefaultSharedPreferences(a).getString("account_jabberID", "");
        org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message(to, org.jivesoftware.smack.packet.Message.Type.chat);
        message.setBody(body);
        message.addExtension(type);
        other.sendPacket(message);
        other.disconnect();
        log(from + " sends " + to + ": " + body);
        Thread.sleep(500);
    }

    /**
     * chatfile NUMBER image|audio FILE JSON: another phone's account puts FILE on the file-transfer
     * server and sends the JSON, the file's address as its "text", with the message type's
     * extension (tims:xmpp:messageTypes `file` of that type), as a picture or voice message.
     */
    private static void chatFile(Activity a, String[] w) throws Exception {
        stubserver.Prosody.register(w[1], "pw-" + w[1]);
        java.net.HttpURLConnection upload = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("sesplus.server") + "fts/rest/file/upload").openConnection();
        upload.setDoOutput(true);
        upload.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString((w[1] + ":pw-" + w[1]).getBytes()));
        try (java.io.OutputStream out = upload.getOutputStream()) {
            out.write(java.nio.file.Files.readAllBytes(new File(w[3]).toPath()));
        }
        String url = new org.json.JSONObject(new String(upload.getInputStream().readAllBytes())).getString("url");
        org.jivesoftware.smack.packet.DefaultPacketExtension file = new org.jivesoftware.smack.packet.DefaultPacketExtension("file", "tims:xmpp:messageTypes");
        file.setValue("type", w[2]);
        send(a, w[1], new org.json.JSONObject(w[4]).put("text", url).toString(), file);
    }

    /** inbox JID: a service account of the chat server (the spam reports' one) reads what reached it. */
    private static void inbox(String jid) throws Exception {
        List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
        org.jivesoftware.smack.tcp.XMPPTCPConnection service = connect(jid, stubserver.Prosody.SERVICE_PASSWORD,
                packet -> received.add(((org.jivesoftware.smack.packet.Message) packet).getFrom() + ": " + ((org.jivesoftware.smack.packet.Message) packet).getBody()));
        Thread.sleep(1000);
        service.disconnect();
        log("inbox of " + jid + ": " + received);
    }

    /** A client of the chat server logged in as USER or USER@HOST (on the server's own host), MESSAGES told of each message. */
    private static org.jivesoftware.smack.tcp.XMPPTCPConnection connect(String user, String password,
            org.jivesoftware.smack.PacketListener messages) throws Exception {
        String[] server = System.getProperty("sesplus.xmpp").split(":");
        String[] jid = user.split("@");
        org.jivesoftware.smack.ConnectionConfiguration config = new org.jivesoftware.smack.ConnectionConfiguration(server[0],
                Integer.parseInt(server[1]), jid.length > 1 ? jid[1] : server[0]);
        config.setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.required);
        // the machine's trust store as it is now (the default context keeps the one it first read)
        javax.net.ssl.TrustManagerFactory trust = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        trust.init((java.security.KeyStore) null);
        javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        config.setCustomSSLContext(tls);
        org.jivesoftware.smack.tcp.XMPPTCPConnection connection = new org.jivesoftware.smack.tcp.XMPPTCPConnection(config);
        connection.connect();
        // messages kept while the account was away come as it logs in
        if (messages != null) connection.addPacketListener(messages, new org.jivesoftware.smack.filter.PacketTypeFilter(org.jivesoftware.smack.packet.Message.class));
        connection.login(jid[0], password, "phone");
        return connection;
    }

    /** The app's service that takes the push action, created as the push provider binds it. */
    @SuppressWarnings("unchecked")
    private static android.app.Service messagingService(Activity a, String action) throws ClassNotFoundException {
        Intent event = new Intent(action).setPackage(a.getPackageName());
        List<ResolveInfo> found = a.getPackageManager().queryIntentServices(event, 0);
        if (found.isEmpty()) throw new IllegalStateException("no service takes " + action);
        Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(found.get(0).serviceInfo.name);
        log("push to " + cls.getSimpleName());
        return Robolectric.buildService(cls).create().get();
    }

    /** network off|on: the phone loses or finds its connection, and Android broadcasts the change. */
    private static void network(Activity a, boolean on) {
        android.net.ConnectivityManager network = a.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
        log("network " + (on ? "on" : "off"));
        a.getApplicationContext().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * The phone's call state as Android broadcasts it: phone ringing|answered|idle NUMBER for a
     * call coming in (answered and idle name the same number), phone outgoing NUMBER for one the
     * user dials (the phone then goes off hook).
     */
    private static void phone(Activity a, String state, String number) {
        android.content.Context app = a.getApplicationContext();
        if (state.equals("outgoing")) {
            app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
            state = "answered";
        }
        String extra = state.equals("ringing") ? android.telephony.TelephonyManager.EXTRA_STATE_RINGING
                : state.equals("answered") ? android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK
                : android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
        log("phone " + state + " " + number);
        app.sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, extra)
                .putExtra(android.telephony.TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /**
     * A call the phone got or made, as the network and the phone app write it to the call log:
     * calllog incoming|outgoing|missed|rejected NUMBER [SECONDS].
     */
    private static void calllog(Activity a, String[] w) {
        int type = java.util.Arrays.asList("", "incoming", "outgoing", "missed", "voicemail", "rejected").indexOf(w[1]);
        if (type < 1) throw new IllegalArgumentException("calllog incoming|outgoing|missed|rejected NUMBER [SECONDS]");
        log("call log: " + HostCallLog.add(a.getContentResolver(), w[2], type, w.length > 3 ? Long.parseLong(w[3]) : 0));
    }

    /**
     * A push: its data (the top-level fields of the JSON object, nested ones as JSON text) goes to
     * the app's messaging service, as Google Play services hands it on, or HMS Core on a Huawei
     * phone.
     */
    private static void push(Activity a, String json) throws Exception {
        boolean hms = huaweiPhone(a);
        org.json.JSONObject data = new org.json.JSONObject(json);
        android.os.Bundle bundle = new android.os.Bundle();
        java.util.Map<String, String> map = new java.util.HashMap<>();
        for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            bundle.putString(key, data.get(key).toString());
            map.put(key, data.get(key).toString());
        }
        log("push data: " + new java.util.TreeSet<>(bundle.keySet()));
        android.app.Service service = messagingService(a, hms ? "com.huawei.push.action.MESSAGING_EVENT" : "com.google.firebase.MESSAGING_EVENT");
        if (hms) {
            ((com.huawei.hms.push.HmsMessageService) service).onMessageReceived(new com.huawei.hms.push.RemoteMessage(null, map));
        } else {
            ((com.google.firebase.messaging.FirebaseMessagingService) service).onMessageReceived(new com.google.firebase.messaging.RemoteMessage(bundle));
        }
    }

    private static boolean huaweiPhone(Activity a) {
        try {
            a.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The notification shade: "notifications" lists what the app posted; "notification N [action]"
     * taps the Nth one, or its action with that label.
     */
    private static void notifications(Activity a, String[] w) throws Exception {
        List<android.app.Notification> posted = shadowOf(a.getSystemService(android.app.NotificationManager.class)).getAllNotifications();
        if (w == null) {
            for (int i = 0; i < posted.size(); i++) {
                android.app.Notification n = posted.get(i);
                StringBuilder actions = new StringBuilder();
                for (android.app.Notification.Action action : n.actions == null ? new android.app.Notification.Action[0] : n.actions) {
                    actions.append(" [").append(action.title).append(']');
                }
                log("notification " + (i + 1) + ": \"" + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\" \""
                        + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"" + actions);
            }
            return;
        }
        android.app.Notification n = posted.get(Integer.parseInt(w[1]) - 1);
        android.app.PendingIntent tapped = n.contentIntent;
        if (w.length > 2) {
            tapped = null;
            for (android.app.Notification.Action action : n.actions) {
                if (w[2].contentEquals(action.title)) tapped = action.actionIntent;
            }
            if (tapped == null) throw new IllegalArgumentException("no action " + w[2]);
        }
        log("tap notification " + w[1] + (w.length > 2 ? " " + w[2] : ""));
        tapped.send();
    }

    /**
     * The home screen: "widget" puts the app's widget on it (the launcher binds an id and sends
     * the update broadcast); "widget click" taps it. Either prints what the widget shows.
     */
    private static void widget(Activity a, boolean click) throws Exception {
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(a);
        if (click) {
            shadowOf(manager).getViewFor(1).performClick();
        } else {
            Intent update = new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(a.getPackageName());
            android.content.pm.ActivityInfo receiver = a.getPackageManager().queryBroadcastReceivers(update, 0).get(0).activityInfo;
            shadowOf(manager).bindAppWidgetId(1, new android.content.ComponentName(receiver.packageName, receiver.name));
            a.sendBroadcast(update.setClassName(receiver.packageName, receiver.name).putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
        }
        idle(2000);
        StringBuilder shown = new StringBuilder();
        dump(shadowOf(manager).getViewFor(1), shown, 1);
        log("widget:\n" + shown);
    }

    /** The phone is a Huawei one: HMS Core is installed beside the missing Google Play services. */
    private static void huawei(Activity a) {
        android.content.pm.PackageInfo hms = new android.content.pm.PackageInfo();
        hms.packageName = "com.huawei.hwid";
        hms.applicationInfo = new android.content.pm.ApplicationInfo();
        hms.applicationInfo.packageName = hms.packageName;
        shadowOf(a.getPackageManager()).installPackage(hms);
        log("HMS Core installed");
    }

    /** The phone is at this position: its GPS and network providers report it. */
    private static void location(Activity a, double latitude, double longitude) {
        android.location.LocationManager manager = a.getSystemService(android.location.LocationManager.class);
        for (String provider : new String[] {android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location fix = new android.location.Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(fix);
        }
        log("location " + latitude + "," + longitude);
    }

    /**
     * A finger on the view: the touch goes to the view, or to the nearest parent that takes
     * clicks; a disabled one ignores it.
     */
    static void tap(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof android.widget.AdapterView) {
                // A tap on a list's row is the list's item click.
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                int at = list.getPositionForView(target);
                list.performItemClick(target, at, list.getItemIdAtPosition(at));
                return;
            }
            target = (View) target.getParent();
        }
        if (!target.isClickable()) target = v;
        if (!target.isEnabled()) {
            log("not enabled: " + v.getClass().getSimpleName());
            return;
        }
        target.performClick();
    }

    /** The view with this id; "id:N" is the Nth shown one with it (rows of a list share ids). */
    /** A finger held on the view: the press goes to it or to the nearest parent that takes long presses. */
    static void press(View v) {
        View target = v;
        while (!target.isLongClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performLongClick();
    }

    /** A finger goes down on one view, moves and lifts on another. */
    static void drag(View from, View to) {
        int[] down = new int[2], up = new int[2];
        from.getLocationInWindow(down);
        to.getLocationInWindow(up);
        float x0 = down[0] + from.getWidth() / 2f, y0 = down[1] + from.getHeight() / 2f;
        float x1 = up[0] + to.getWidth() / 2f, y1 = up[1] + to.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = from.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x1, y1, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
    }

    public static View view(Activity a, String id) {
        int nth = id.contains(":") ? Integer.parseInt(id.substring(id.indexOf(':') + 1)) : 1;
        id = id.contains(":") ? id.substring(0, id.indexOf(':')) : id;
        int res = a.getResources().getIdentifier(id, "id", a.getPackageName());
        Dialog d = dialog();
        View root = d != null && (id.startsWith("text=") || d.findViewById(res) != null) ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
        java.util.List<View> found = new java.util.ArrayList<>();
        if (res != 0) find(root, res, found);
        if (id.startsWith("text=")) findText(root, id.substring(5), found);
        View v = found.size() >= nth ? found.get(nth - 1) : nth == 1 && res != 0 ? root.findViewById(res) : null;
        if (v == null) throw new IllegalArgumentException("no view " + id + " on " + a.getClass().getSimpleName());
        return v;
    }

    /** Views without an id (a tab, a menu entry) are found by the text they show, as "text=Label". */
    private static void findText(View v, String text, java.util.List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findText(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    private static void find(View v, int id, java.util.List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** The visible texts and ids of the screen, one view a line. */
    public static String dump(Activity a) {
        StringBuilder sb = new StringBuilder("screen " + (a == null ? "(none)" : a.getClass().getName()) + "\n");
        if (a != null) dump(a.getWindow().getDecorView(), sb, 1);
        Dialog d = dialog();
        if (d != null) {
            sb.append("dialog\n");
            dump(d.getWindow().getDecorView(), sb, 1);
        }
        for (View overlay : overlays()) {
            sb.append("overlay\n");
            dump(overlay, sb, 1);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) sb.append("toast \"").append(toast).append("\"\n");
        ShadowToast.reset();
        return sb.toString();
    }

    /** Windows the app draws over other apps (the caller card), not its own screens. */
    public static List<View> overlays() {
        android.view.WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class);
        List<View> overlays = new java.util.ArrayList<>();
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type >= android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) overlays.add(v);
        }
        return overlays;
    }

    /** The dialog on top of the screen, if one is showing. */
    public static Dialog dialog() {
        // The last shown dialog that is still showing; one closed over another uncovers it.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (!d.isShowing()) continue;
            // A dialog of an activity under another one is not on top: it stays behind that activity.
            android.content.Context owner = d.getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            boolean onTop = !(owner instanceof Activity) || androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                    .getLifecycleStageOf((Activity) owner) == androidx.test.runner.lifecycle.Stage.RESUMED;
            return onTop ? d : null;
        }
        return null;
    }

    private static void dump(View v, StringBuilder sb, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() > 0) {
            try { id = "#" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) { }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (!id.isEmpty() || (text != null && text.length() > 0)) {
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(' ').append(id);
            if (text != null && text.length() > 0) sb.append(" \"").append(text).append('"');
            if (v instanceof android.widget.Checkable && ((android.widget.Checkable) v).isChecked()) sb.append(" [on]");
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb, depth + 1);
        }
    }

    public File shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            // the dialog's window over the activity, placed by its gravity, the activity dimmed behind it
            View w = d.getWindow().getDecorView();
            android.view.WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            int height = View.MeasureSpec.makeMeasureSpec(1920, lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
            w.measure(View.MeasureSpec.makeMeasureSpec(1080, lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST), height);
            // a floating window's least width is a share of the display's, which is wider than the shot
            if (w.getMeasuredWidth() > 1080) w.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), height);
            w.layout(0, 0, w.getMeasuredWidth(), w.getMeasuredHeight());
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(android.graphics.Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            int vertical = lp.gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
            canvas.translate((1080 - w.getWidth()) / 2f, vertical == android.view.Gravity.TOP ? 0 : vertical == android.view.Gravity.BOTTOM ? 1920 - w.getHeight() : (1920 - w.getHeight()) / 2f);
            w.draw(canvas);
        }
        shots.mkdirs();
        File out = new File(shots, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    static void log(String s) {
        System.out.println("host: " + s);
    }
}

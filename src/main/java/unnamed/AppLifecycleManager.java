/*
 * Keeps the chat service's presence and a partial wake lock in step with whether the app is in
 * use, by polling on a background thread. Every poll checks whether the app's own process is
 * foreground, whether the chat service's unbind is locked, and whether the task manager has active
 * tasks. Presence goes unavailable, after a one-second delay, while tasks run unseen. When the
 * combined state changes, the delayed destroy task is cancelled or rescheduled. That task releases
 * the wake lock, calls onDestroyed and stops the loop.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.sysabex.sesplus.fts.ITaskManagerService;
import com.sysabex.sesplus.xmpp.ChatService;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AppLifecycleManager {
    private static final int MAX_DELAY_MS = 9999;
    private static final int FOREGROUND_DELAY_MS;
    private static final long POLL_INTERVAL_MS;
    public Queue<String> pendingStrings = new ConcurrentLinkedQueue<>();
    boolean foregroundState = false;
    volatile boolean running = true;
    private ChatService chatService;
    private ITaskManagerService taskManager;
    private AtomicBoolean locked;
    private Handler handler = new Handler();
    boolean presenceAvailable = true;
    // Marks the presence as unavailable
    Runnable presenceUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (presenceAvailable) {
                Log.d("App", "Setting presencese as unavailable");
                getChatService().setAvailable(false);
                presenceAvailable = false;
            }
        }
    };
    private Handler delayHandler = new Handler();
    Lock lock = new ReentrantLock();
    /**
     * Releases the wake lock, runs the onDestroyed hook, then clears running; the polling thread
     * exits only after its current sleep ends.
     */
    private Runnable destroyTask = new Runnable() {
        public void run() {
            lock.lock();
            try {
                Log.e("App", "destroying thread...");
                releaseWakeLock();
                onDestroyed();
                stopPolling();
            }
            finally {
                lock.unlock();
            }
        }
    };
    private PowerManager.WakeLock wakeLock;

    public AppLifecycleManager(final ChatService chatService, ITaskManagerService taskManager) {
        this.chatService = chatService;
        this.taskManager = taskManager;
        this.locked = new AtomicBoolean(false);
        PowerManager pm = (PowerManager)this.chatService.getSystemService(
                Context.POWER_SERVICE);
        this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.sysabex.bip.inEventLock");
        acquireWakeLock();
        // Scheduled at once because foregroundState starts false, so an app that never looks
        // active is torn down after 9999 ms; the first poll that finds state true reaches
        // onApplicationStateChanged, which cancels it.
        this.delayHandler.postDelayed(this.destroyTask, FOREGROUND_DELAY_MS);
        // Start thread
        new Thread("ApplicationLifecycleListener") {
            @Override
            public void run() {
                while (running) {
                    if (getChatService() != null) {
                        boolean isUnbindFreezed = chatService.isUnbindLocked();
                        boolean isAppOnForeground = isAppOnForeground(getChatService());
                        boolean hasActiveTasks = getTaskManager().hasActiveTasks();
                        Log.d("App",
                                "ApplicationLifecycleListener - isUnbindFreezed:"
                                        + isUnbindFreezed + " isAppOnForeground:" + isAppOnForeground + " hasActiveTasks:" + hasActiveTasks);
                        // Active means foreground and not marked locked through setLocked, or
                        // unbind locked regardless of the rest; for example, foreground with
                        // locked set and no unbind lock gives false.
                        boolean state = (isAppOnForeground && getLocked().get() == false) || isUnbindFreezed;
                        if (state == false && hasActiveTasks) {
                            Log.d("App", "Seems application has tasks but sent to foreground");
                            // Posted again on every poll while the condition holds, but the
                            // runnable checks presenceAvailable, so only its first run calls
                            // setAvailable(false).
                            handler.postDelayed(presenceUpdateTask, 1000);
                        } else {
                            handler.removeCallbacks(presenceUpdateTask);
                            if (!presenceAvailable) {
                                Log.d("App", "Setting presencese as available");
                                getChatService().setAvailable(true);
                                presenceAvailable = true;
                            }
                        }
                        // Active tasks count as active here so no destroy is scheduled:
                        // background, unlocked, with tasks gives false at the check above
                        // (presence dropped) but true from here on.
                        state = state | hasActiveTasks;
                        Log.d("App", "Current:" + state + " Last:" + foregroundState);
                        if (state != foregroundState) {
                            onApplicationStateChanged(state);
                            foregroundState = state;
                            Log.d("App", "Foreground Or Background " + state);
                        }
                    }
                    try {
                        // An interrupt only logs and the loop keeps going; only running turning
                        // false ends it.
                        Thread.sleep(getPollIntervalMs());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
                .start();
    }

    /**
     * True only when a process whose name equals the package name has foreground importance; a
     * null process list gives false.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager =
                (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    // Hook for subclasses
    public void onForegroundChanged() {
    }

    /**
     * Every change cancels the pending destroy and only a change to inactive posts it again, so
     * teardown needs 9999 ms of continuous inactivity; a change back to active before then keeps
     * the app alive.
     */
    private void onApplicationStateChanged(boolean isForegroundPN) {
        Log.d("App", "_applicationStateChanged:" + isForegroundPN);
        this.delayHandler.removeCallbacks(this.destroyTask);
        if (!isForegroundPN) {
            this.delayHandler.postDelayed(this.destroyTask, FOREGROUND_DELAY_MS);
        }

        onForegroundChanged();
    }

    public void onDestroyed() {
    }

    public void onResumed() {
    }

    private boolean isKeyguardLocked() {
        KeyguardManager myKM = (KeyguardManager)getChatService().getSystemService(
                Context.KEYGUARD_SERVICE);
        boolean isLocked = myKM.inKeyguardRestrictedInputMode();
        return isLocked;
    }

    public void acquireWakeLock() {
        Log.d("App", "WAKE LOCK ACQUIRED");
        if(wakeLock != null) {
            wakeLock.acquire();
        }
    }

    public void setLocked(boolean b) {
        Log.i("App", "Locked:" + b);
        this.locked.set(b);
    }

    public void releaseWakeLock() {
        Log.d("App", "WAKE LOCK RELEASED");
        // The isHeld check lets this run more than once, for example from destroyTask after a
        // manual release, without releasing a lock that is no longer held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * @return the chatService
     */
    public ChatService getChatService() {
        return chatService;
    }

    public ITaskManagerService getTaskManager() {
        return taskManager;
    }

    private AtomicBoolean getLocked() {
        return this.locked;
    }

    public void stopPolling() {
        this.running = false;
    }

    private static long getPollIntervalMs() {
        return POLL_INTERVAL_MS;
    }

    static {
        FOREGROUND_DELAY_MS = MAX_DELAY_MS;
        // Integer division gives 3333 ms, so the loop polls about three times within one destroy
        // delay.
        POLL_INTERVAL_MS = MAX_DELAY_MS / 3;
    }
}

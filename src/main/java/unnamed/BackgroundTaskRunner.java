package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short tasks off the main thread, one after another on a single background thread.
 */
public final class BackgroundTaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BackgroundTaskRunner");
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundTaskRunner() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                AppLog.logError("BackgroundTaskRunner: task failed", e);
            }
        });
    }

    /**
     * How many call log rows a list loads at first: four screens of 64 dp rows.
     */
    public static int calculatePageSize(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(20, (int) (metrics.heightPixels / metrics.density / 64) * 4);
    }

    /**
     * A task that can be cancelled, as the Disposable a CompositeDisposable keeps: disposing the
     * container then cancels the task with the rest.
     */
    public static io.reactivex.disposables.Disposable toDisposable(io.reactivex.disposables.Disposable task) {
        return io.reactivex.disposables.Disposables.fromAction(task::dispose);
    }
}

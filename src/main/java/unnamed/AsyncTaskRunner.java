package unnamed;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks on the shared thread pool, so they do not queue behind each other on the
 * serial executor.
 */
public final class AsyncTaskRunner {

    private AsyncTaskRunner() {
    }

    @SafeVarargs
    public static <P, R, T> AsyncTask<P, R, T> execute(AsyncTask<P, R, T> task, P... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}

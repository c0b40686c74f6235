package unnamed;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.log4j.Logger;

/**
 * Tells the call log screens that the local call log data changed. Each sync request posts a new
 * change count; observers reload when it changes.
 */
@Singleton
public final class SyncHandler {

    public static final Logger logger = Logger.getLogger(SyncHandler.class);

    public final Application application;

    public final MutableLiveData<Integer> syncLiveData = new MutableLiveData<>();

    public final AtomicBoolean started = new AtomicBoolean(false);

    public int changeCount = 0;

    @Inject
    public SyncHandler(Application application) {
        this.application = application;
    }

    /**
     * Runs once per process: the first sync is run so observers do their initial load.
     */
    public void start() {
        if (started.compareAndSet(false, true)) {
            logger.info("SyncHandler.start()");
            sync();
        }
    }

    /** Same as start(): callers run it on every resume, only the first call posts a change. */
    public void initialize() {
        start();
    }

    public boolean isStarted() {
        return started.get();
    }

    public synchronized void notifyChanged() {
        changeCount++;
        syncLiveData.postValue(changeCount);
    }

    /** Called after local call-log data was changed in place, so the screens reload. */
    public void refresh() {
        notifyChanged();
    }

    /** Copies the device's new call log rows into the call log database, then posts a change. */
    public void sync() {
        BackgroundTaskRunner.execute(() -> {
            try {
                SyncRepo repo = new SyncRepo(new AppComponentBuilder().provideCallLogDatabase(application),
                        AppContainer.getInstance().getStorage());
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> repo.syncNativeLogs(application.getContentResolver(), continuation));
            } catch (RuntimeException | InterruptedException e) {
                logger.warn("device call log not read: " + e);
            }
            notifyChanged();
        });
    }

    public void triggerSync() {
        notifyChanged();
    }

    public LiveData<Integer> syncChanges() {
        return syncLiveData;
    }

    public LiveData<Integer> getSyncLiveData() {
        return syncLiveData;
    }
}

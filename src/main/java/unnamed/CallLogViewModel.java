/*
 * Builds the missed-calls page rows on a background runner, keeps the picked rows for delete mode,
 * and deletes them. load reads MISSED rows through the dao, either one page or all of them
 * depending on filter. It merges adjacent rows of the same number and day into one entry and posts
 * the result to callLogEntries. The constructor subscribes syncObserver to the sync LiveData, so
 * every emission runs load. onCleared removes that subscription. clearSelection gathers the ids of
 * every entry in filteredEntries, deletes them on the runner, and then notifies syncHandler.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.sysabex.sesplus.activities.recents.models.CallLogEntryItem;
import com.sysabex.sesplus.repositories.db.CallLogDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * The missed calls page of the recents screen: missed calls from the call log database, newest
 * first, a number's calls of one day as one row; the rows picked in delete mode, and deleting them.
 */
public class CallLogViewModel extends ViewModel {

    public enum DataStatus {
        WAITING,
        SUCCESS,
        FAIL
    }

    private final CallLogDatabase callLogDatabase;
    private final SyncHandler syncHandler;
    /**
     * Starts as WAITING in the constructor; nothing in this class moves it on.
     */
    private final MutableResultLiveData<DataStatus> dataStatus = new MutableResultLiveData<>();
    private final MutableResultLiveData<Boolean> isInDeleteMode = new MutableResultLiveData<>();
    private final MutableResultLiveData<ArrayList<CallLogEntryItem>> callLogEntries = new MutableResultLiveData<>();
    private final MutableResultLiveData<ArrayList<CallLogEntryItem>> filteredEntries = new MutableResultLiveData<>();
    private CallLogFilter filter = CallLogFilter.LIMITED;
    /**
     * Database work runs on BackgroundTaskRunner unless setTaskRunner replaces it. An executor
     * that runs tasks inline makes load and clearSelection finish before they return.
     */
    private Executor taskRunner = BackgroundTaskRunner::execute;
    public int pageSize = 100;
    /**
     * Any emitted value, whatever its content, triggers a full reload.
     */
    private final Observer<Object> syncObserver = change -> load();

    @Inject
    public CallLogViewModel(CallLogDatabase callLogDatabase, SyncHandler syncHandler) {
        this.callLogDatabase = callLogDatabase;
        this.syncHandler = syncHandler;
        dataStatus.setValue(DataStatus.WAITING);
        isInDeleteMode.setValue(false);
        filteredEntries.setValue(new ArrayList<>());
        // Every change of the call log database reloads the page.
        syncHandler.getSyncLiveData().observeForever(syncObserver);
    }

    /** Where the page's database work runs. */
    public void setTaskRunner(Executor taskRunner) {
        this.taskRunner = taskRunner;
    }

    private void load() {
        // The filter is read before the task is queued, so a load uses the filter as it stood when
        // the load was requested.
        CallLogFilter current = filter;
        taskRunner.execute(() -> {
            List<CallLogType> types = Collections.singletonList(CallLogType.MISSED);
            CallLogDao dao = callLogDatabase.getCallLogDao();
            List<CallLogUnionView> rows = current == CallLogFilter.LIMITED
                    ? dao.getLogsByTypesWithLimit(types, pageSize) : dao.getLogsByTypes(types);
            // Fewer rows than a page means the whole list has been read. For example, with
            // pageSize 100 and 37 rows, the filter becomes ALL and later loads read without a
            // limit.
            if (rows.size() < pageSize) {
                filter = CallLogFilter.ALL;
            }
            ArrayList<CallLogEntryItem> entries = new ArrayList<>();
            CallLogUnionView previous = null;
            for (CallLogUnionView row : rows) {
                // Rows arrive newest first, so only runs of consecutive rows merge. With rows A
                // 10:00, A 09:00 (same day), B, A, the result is three entries: A with count 2 and
                // two ids, then B, then A.
                if (previous != null && row.getPhoneNumber().equals(previous.getPhoneNumber())
                        && TimeUtils.isSameDay(row.getTimestamp(), previous.getTimestamp())) {
                    CallLogEntryItem last = entries.get(entries.size() - 1);
                    // The first id list is a singletonList, which cannot grow. It is copied into
                    // an ArrayList before adding, because adding to it directly would throw
                    // UnsupportedOperationException.
                    List<Integer> ids = new ArrayList<>(last.getIds());
                    ids.add(row.getIdentifier());
                    last.setIds(ids);
                    last.setCount(last.getCount() + 1);
                } else {
                    // A new entry has count 1. Its upcall flag is set only when the row has a
                    // display name and its resolved type is UPCALL. A null spam flag counts as
                    // false.
                    entries.add(new CallLogEntryItem(Collections.singletonList(row.getIdentifier()), row.getCallType(), "",
                            row.getDisplayName(), row.getPhoneNumber(),
                            row.getDisplayName() != null && row.getResolvedType() == CallDirection.UPCALL,
                            row.getTimestamp(), Boolean.TRUE.equals(row.isSpamFlag()), 1, row.isSeenFlag()));
                }
                previous = row;
            }
            // postValue is used because this runs on the task runner, not the main thread.
            callLogEntries.postValue(entries);
        });
    }

    public MutableResultLiveData<DataStatus> getDataStatus() {
        return dataStatus;
    }

    public MutableResultLiveData<Boolean> getIsInDeleteMode() {
        return isInDeleteMode;
    }

    public MutableResultLiveData<ArrayList<CallLogEntryItem>> getCallLogEntries() {
        return callLogEntries;
    }

    /** The rows picked in delete mode. */
    public MutableResultLiveData<ArrayList<CallLogEntryItem>> getFilteredEntries() {
        return filteredEntries;
    }

    public CallLogFilter getFilter() {
        return filter;
    }

    public int getSelectedCount() {
        // Returns 0 when nothing has been picked yet or the value was cleared to null.
        return filteredEntries.getValue() == null ? 0 : filteredEntries.getValue().size();
    }

    public int getItemCount() {
        return callLogEntries.getValue() == null ? 0 : callLogEntries.getValue().size();
    }

    /** The number of a missed call, by its id; null when there is none. Reads the database. */
    public String getNumberAt(int id) {
        CallServiceLogEntity log = callLogDatabase.getCallLogDao().getCallServiceLogById(id);
        return log == null ? null : log.getPhoneNumber();
    }

    /** The "all calls" row: the page lists every missed call, not only the first page. */
    public void resetSelection() {
        filter = CallLogFilter.ALL;
        load();
    }

    /** Deletes the rows picked in delete mode. */
    public void clearSelection() {
        List<Integer> ids = new ArrayList<>();
        if (filteredEntries.getValue() != null) {
            for (CallLogEntryItem entry : filteredEntries.getValue()) {
                ids.addAll(entry.getIds());
            }
        }
        // With nothing picked, no task is queued and syncHandler is not notified.
        if (ids.isEmpty()) {
            return;
        }
        taskRunner.execute(() -> {
            // The notification runs after the delete, on the same runner, so anything it triggers
            // sees the rows already gone.
            CallLogDeleter.deleteCallLogs(callLogDatabase, ids, CallLogGroupType.CALL_SERVICE);
            syncHandler.notifyChanged();
        });
    }

    @Override
    protected void onCleared() {
        // The constructor used observeForever, which has no lifecycle to end it. Without this
        // removal, the sync LiveData would keep the cleared view model and go on reloading it.
        syncHandler.getSyncLiveData().removeObserver(syncObserver);
        super.onCleared();
    }
}

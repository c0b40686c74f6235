/*
 * Loads voicemail rows from the call log database, folds consecutive rows that share number, call
 * type and day into single entries, and posts the result to groupedCallLogs. Loading is driven by
 * the sync LiveData: getAllCallLogs registers a forever observer that reloads on each emission,
 * replacing any earlier observer, and onCleared unregisters it. Deletion gathers ids on the
 * caller's thread, then deletes and requests a sync on the IO dispatcher.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.sysabex.sesplus.activities.recents.models.CallLogEntryItem
import com.sysabex.sesplus.repositories.db.CallLogDatabase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CallLogVoiceMailViewModel @Inject constructor(
    private val callLogDatabase: CallLogDatabase,
    private val syncHandler: SyncHandler
) : ViewModel() {

    enum class LoadState {
        WAITING, SUCCESS, FAIL
    }

    /**
     * Row limit for the limited load; a short page switches filterMode to ALL.
     */
    var pageSize: Int = 100

    var loadState = MutableLiveData(LoadState.WAITING)

    var groupedCallLogs = MutableLiveData<ArrayList<CallLogEntryItem>?>()
    var voiceMailLogs = MutableLiveData(arrayListOf<CallLogEntryItem>())

    var isBusy = MutableLiveData(false)

    var filterMode = CallLogFilter.LIMITED

    private var syncObserver: Observer<Any?>? = null

    init {
        // Start with the limited first page.
        getAllCallLogs(true)
    }

    fun getVoiceMailCount() = voiceMailLogs.value?.size ?: 0
    fun getAllCallLogCount() = groupedCallLogs.value?.size ?: 0

    fun deleteGroupedCallLogs() {
        val idsToDelete = mutableListOf<Int>()
        // Ids are gathered before the coroutine starts, so the deletion uses this snapshot; the
        // non-null assertion throws if the value is null.
        voiceMailLogs.value!!.forEach {
            if (it.type.isVoiceMailCallLog()) {
                idsToDelete += it.ids
            }
        }

        GlobalScope.launch(Dispatchers.IO) {
            if (idsToDelete.isNotEmpty()) {
                CallLogDeleter.deleteCallLogs(callLogDatabase, idsToDelete, CallLogGroupType.VOICE_MAIL)
            }

            if (idsToDelete.isNotEmpty()) {
                syncHandler.triggerSync()
            }
        }
    }

    fun getAllCallLogs(isLimitedPart: Boolean = false) {
        filterMode = if (isLimitedPart) CallLogFilter.LIMITED else CallLogFilter.ALL
        // Dropping the previous observer keeps one registration; otherwise each call would add
        // another reload per sync emission.
        syncObserver?.let { syncHandler.getSyncLiveData().removeObserver(it) }
        val observer = Observer<Any?> {
            GlobalScope.launch(Dispatchers.IO) {
                val logs = async { loadVoiceMailLogs(isLimitedPart) }
                // postValue is needed because this runs on an IO thread, not the main thread.
                groupedCallLogs.postValue(logs.await())
            }
        }
        syncObserver = observer
        syncHandler.getSyncLiveData().observeForever(observer)
    }

    override fun onCleared() {
        syncObserver?.let { syncHandler.getSyncLiveData().removeObserver(it) }
        syncObserver = null
        super.onCleared()
    }

    private fun loadVoiceMailLogs(isLimitedPart: Boolean): ArrayList<CallLogEntryItem> {
        val all =
            if (isLimitedPart) callLogDatabase.callLogDao.getLogsByTypesWithLimit(listOf(CallLogType.U_VOICE_MAIL), pageSize)
            else callLogDatabase.callLogDao.getLogsByTypes(listOf(CallLogType.U_VOICE_MAIL))

        // Fewer rows than a page means everything has been loaded
        if (isLimitedPart && all.size < pageSize)
            // For example, with pageSize 100 and 40 rows returned, no more rows exist, so the mode
            // becomes ALL.
            filterMode = CallLogFilter.ALL

        val groupedVoiceMails = arrayListOf<CallLogEntryItem>()

        var lastCallLogRow: CallLogUnionView? = null
        for (row in all) {
            if (!row.callType.isValid()) {
                // Skipped rows don't update lastCallLogRow, so an invalid row between two matching
                // rows doesn't split their group.
                continue
            }

            // Merge a row into the previous entry when number, type and time match
            if (lastCallLogRow?.callType?.isVoiceMailCallLog() != true && lastCallLogRow != null && row.number == lastCallLogRow.number && row.callType == lastCallLogRow.callType && TimeUtils.isSameDay(
                    row.timestamp,
                    lastCallLogRow.timestamp
                )
            ) {
                // Merging needs a previous row whose type isVoiceMailCallLog reports false; for
                // example, three such rows for one number on one day become one entry with three
                // ids and count 3.
                groupedVoiceMails[groupedVoiceMails.size - 1].ids =
                    groupedVoiceMails[groupedVoiceMails.size - 1].ids + row.id
                groupedVoiceMails[groupedVoiceMails.size - 1].count =
                    groupedVoiceMails[groupedVoiceMails.size - 1].count + 1
            } else {
                // A new entry starts with count 1; the flag is true only for a named row whose
                // resolvedType is UPCALL, and a null isSpam counts as false.
                groupedVoiceMails.add(
                    CallLogEntryItem(
                        listOf(row.id),
                        row.callType,
                        "",
                        row.name,
                        row.number,
                        row.name != null && row.resolvedType == CallDirection.UPCALL,
                        row.timestamp,
                        row.isSpam ?: false,
                        1,
                        row.isSeen
                    )
                )
            }
            lastCallLogRow = row
        }
        return groupedVoiceMails
    }

    /**
     * Runs the service log lookup on IO and returns null when no row matches the id.
     */
    suspend fun getNumberViaServiceCallLogId(id: Int): String? {
        return GlobalScope.async(Dispatchers.IO) {
            val serviceCallLog = callLogDatabase.callLogDao.getCallServiceLogById(id)
            serviceCallLog?.phoneNumber
        }.await()
    }

    /**
     * Queries on IO and suspends the caller until the row is returned.
     */
    suspend fun getVoiceMailLogViaId(id: Int) = GlobalScope.async(Dispatchers.IO) {
        callLogDatabase.callLogDao.getVoiceMailLogById(id)
    }.await()
}

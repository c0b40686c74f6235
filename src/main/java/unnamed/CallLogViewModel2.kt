/*
 * Builds the recent-calls list for the screen and offers actions that delete, mark seen and look
 * up call logs in the local database. refreshCallLogs registers an observer on the sync handler's
 * change stream. Each emission runs fetchCallLogs and buildCallLogItems on a private single-thread
 * executor, merges their items newest first and posts the result to callLogs. Both builders write
 * the paging flags and may switch callLogFilter to ALL. Deletion and mark-seen run on the IO
 * dispatcher and call syncHandler.notifyChanged when they changed rows.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.sysabex.sesplus.BipApplication
import com.sysabex.sesplus.R
import com.sysabex.sesplus.activities.recents.models.CallLogEntryItem
import com.sysabex.sesplus.repositories.db.CallLogDatabase
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class CallLogViewModel2 @Inject constructor(private val callLogDatabase: CallLogDatabase,
                                            private val syncHandler: SyncHandler,
                                            private val contactsRepository: ContactsRepository,
                                            private val callLogRepository: CallLogRepository) : ViewModel()
{
    enum class LoadState
    {
        WAITING,
        SUCCESS,
        FAIL
    }
    
    /**
     * Set only by buildCallLogItems: true only in limited mode when the union query returned fewer
     * than pageSize rows.
     */
    var hasMoreLogs: Boolean = false
    /**
     * Set only by fetchCallLogs under the same rule, but for the group-call query.
     */
    var hasMoreLimitedLogs: Boolean = false
    /**
     * Row cap for each of the two limited queries. A limited rebuild can therefore hold up to
     * pageSize group items plus up to pageSize union items before merging.
     */
    var pageSize: Int = 100
    
    var state = MutableResultLiveData<LoadState>().apply { value = LoadState.WAITING }
    
    var callLogs = MutableResultLiveData<ArrayList<CallLogEntryItem>>()
    
    var callLogList = MutableResultLiveData<ArrayList<CallLogEntryItem>>().apply { value = ArrayList() }
    
    var loading = MutableResultLiveData<Boolean>().apply { value = false }
    
    var callLogFilter = CallLogFilter.LIMITED
    
    /**
     * One thread means rebuilds triggered by back-to-back sync emissions never run concurrently,
     * though each still reads and writes the paging flags.
     */
    private val executor = Executors.newSingleThreadExecutor()
    
    /**
     * Kept so the observer can be detached on the next refresh and in onCleared; observeForever is
     * not tied to a lifecycle.
     */
    private var syncObserver: Observer<Any?>? = null
    
    /**
     * True only when both the group query and the union query came back short in limited mode.
     */
    private fun isFullyLoaded(): Boolean
    {
        return hasMoreLogs && hasMoreLimitedLogs
    }
    
    init
    {
        // The first load uses the limited queries.
        refreshCallLogs(true)
    }
    
    /**
     * Runs the DAO lookup on the IO dispatcher and suspends the caller until it returns.
     */
    suspend fun getVoiceMailLogById(id: Int) = GlobalScope.async(Dispatchers.IO) { callLogDatabase.callLogDao.getVoiceMailLogById(id) }.await()
    
    /**
     * Compares as sets after stripping whitespace and formatting each number, so order and
     * duplicates are ignored. The caller checks list sizes first.
     */
    private fun areNumberListsEqual(
        participantList: List<String>,
        participationList: List<PostGroupCallParticipantWithName>
    ): Boolean
    {
        var formattedParticipantList = HashSet<String>()
        participantList.forEach {
            formattedParticipantList.add(TurkishPhoneNumbers.formatNumber2International(it.replace(Regex("\\s+"), "")))
        }
        
        var formattedRequestList = HashSet<String>()
        participationList.forEach {
            formattedRequestList.add(TurkishPhoneNumbers.formatNumber2International(it.participantNumber.replace(Regex("\\s+"), "")))
        }
        
        return formattedParticipantList == formattedRequestList
    }
    
    /**
     * Reads the currently held callLogList on the calling thread and splits the ids of its
     * service, voice-mail and group items. Items of any other type are left alone.
     */
    fun deleteGroupedCallLogs()
    {
        val serviceCallLogs = ArrayList<Int>()
        val voiceMailLogs = ArrayList<Int>()
        val groupCallLogs = ArrayList<Int>()
        callLogList.value!!.forEach {
            if (it.type.isServiceCallLog())
            {
                serviceCallLogs.addAll(it.ids)
            }
            else if (it.type.isVoiceMailCallLog())
            {
                voiceMailLogs.addAll(it.ids)
            }
            else if (it.type.isGroupCallLog())
            {
                groupCallLogs.addAll(it.ids)
            }
        }
        // Each non-empty bucket is deleted with its own group type. The sync notification fires
        // once at the end, only if something was deleted.
        GlobalScope.launch(Dispatchers.IO) {
            if (serviceCallLogs.isNotEmpty())
            {
                CallLogDeleter.deleteCallLogs(
                    callLogDatabase,
                    serviceCallLogs,
                    CallLogGroupType.CALL_SERVICE
                )
            }
            if (voiceMailLogs.isNotEmpty())
            {
                CallLogDeleter.deleteCallLogs(
                    callLogDatabase,
                    voiceMailLogs,
                    CallLogGroupType.VOICE_MAIL
                )
            }
            if (groupCallLogs.isNotEmpty())
            {
                CallLogDeleter.deleteCallLogs(
                    callLogDatabase,
                    groupCallLogs,
                    CallLogGroupType.GROUP_CALL
                )
            }
            if (serviceCallLogs.isNotEmpty() || voiceMailLogs.isNotEmpty() || groupCallLogs.isNotEmpty())
            {
                syncHandler.notifyChanged()
            }
        }
    }
    
    /**
     * With the default argument the unlimited queries are used and the filter becomes ALL.
     */
    fun refreshCallLogs(limited: Boolean = false)
    {
        callLogFilter = if (limited) CallLogFilter.LIMITED else CallLogFilter.ALL
        // Each call replaces the previous observer, and each emission rebuilds the whole list on
        // the shared single-thread executor.
        syncObserver?.let { syncHandler.syncChanges().removeObserver(it) }
        val observer = Observer<Any?> {
            // The async block runs on the same single-thread dispatcher, so the await only orders
            // the post after the build.
            GlobalScope.launch(executor.asCoroutineDispatcher()) {
                
                val scope = async {
                    val logs = fetchCallLogs(limited)
                    val unionCallLogs = buildCallLogItems(limited)
                    // Example: group items at times 5 and 3 and a union item at time 4 give the
                    // order 5, 4, 3.
                    val mergedLogs = (logs + unionCallLogs).sortedByDescending { it.time }

                    return@async ArrayList(mergedLogs)
                    
                }
                // postValue is used because this runs on the executor thread, not the main thread.
                callLogs.postValue(scope.await())
            }
        }
        syncHandler.syncChanges().observeForever(observer)
        syncObserver = observer
    }
    
    private suspend fun fetchCallLogs(z: Boolean): ArrayList<CallLogEntryItem>
    {
        val arrayList = ArrayList<CallLogEntryItem>()
        // Limited mode caps the group-call rows at pageSize; otherwise all active rows are read.
        val groupCallLogs = if (z) {
            callLogDatabase.callLogDao.getActivePostGroupCallLogs(pageSize)
        } else {
            callLogDatabase.callLogDao.getAllActivePostGroupCallLogs()
        }

        hasMoreLimitedLogs = z && groupCallLogs.size < pageSize

        // Once both queries have come back short, later limited refreshes still use the limited
        // queries, but the filter reports ALL.
        if (isFullyLoaded()) {
            callLogFilter = CallLogFilter.ALL
        }

        for (groupCallLog in groupCallLogs)
        {
            // Default label, replaced only when the group's current members match the stored
            // participants exactly.
            var name = BipApplication.getInstance().getString(R.string.adhocGroupCallContactName)

            val group = groupCallLog.group
            if (group != null)
            {
                // Example: stored participants "0555 1" and "05551" collapse to one set entry.
                // Member list ["05551", "05551"] has the same size and set, so the group's name is
                // used.
                val participants = callLogDatabase.callLogDao.getPostGroupCallParticipants(groupCallLog.idValue)

                val participantNumbers = contactsRepository.getGroupMemberNumbers(group)

                if (participantNumbers.size == participants.size)
                {
                    if (areNumberListsEqual(participantNumbers, participants))
                    {
                        // blockingFirst blocks the executor thread until the group stream emits.
                        // This delays any queued rebuild.
                        val currentGroup = contactsRepository.getGroup(group).blockingFirst()
                        name = currentGroup.name
                    }
                }
            }

            // Each group call becomes its own item with a single id and a count of 1. It is never
            // merged with other items.
            arrayList.add(
                CallLogEntryItem(
                    listOf(groupCallLog.idValue),
                    groupCallLog.subTypeValue,
                    "",
                    name,
                    "",
                    false,
                    groupCallLog.timeValue,
                    false,
                    1,
                    groupCallLog.isSeenFlag
                )
            )
        }
        return arrayList
    }
    
    private fun buildCallLogItems(z: Boolean): ArrayList<CallLogEntryItem>
    {
        // Same paging rule as fetchCallLogs, applied to the union view.
        val unionViewCallLogs = if (z){ callLogDatabase.callLogDao.getRecentLogs(pageSize) } else { callLogDatabase.callLogDao.getAllLogs() }
        
        hasMoreLogs = z && unionViewCallLogs.size < pageSize
        
        if (isFullyLoaded())
        {
            callLogFilter = CallLogFilter.ALL
        }
        
        val arrayList = ArrayList<CallLogEntryItem>()
        // The last valid row kept. Invalid rows are skipped without updating it, so an invalid row
        // between two matching rows does not break a merge.
        var callLogUnionView: (CallLogUnionView?) = null
        
        for (unionViewCallLog in unionViewCallLogs)
        {
            val callType: CallLogType = unionViewCallLog.callType
            Logger.getLogger(CallLogViewModel2::class.java)
                .info("Call Log Item : " + callType)
            if (callType.isValid())
            {
                // Consecutive logs of the same number and type on the same day are merged into one item,
                // unless the previous one is a voice mail.
                val prevVoiceMail = callLogUnionView?.callType?.isVoiceMailCallLog() ?: false
                if (!prevVoiceMail && callLogUnionView != null &&
                    unionViewCallLog.phoneNumber == callLogUnionView.phoneNumber &&
                    unionViewCallLog.callType == callLogUnionView.callType &&
                    TimeUtils.isSameDay(
                        unionViewCallLog.timestamp,
                        callLogUnionView.timestamp
                    )
                )
                {
                    // Merging adds this row's identifier to the last item and raises its count.
                    // For example, three matching rows give ids [a, b, c] and count 3.
                    arrayList.get(arrayList.size - 1).ids =
                        arrayList.get(arrayList.size - 1).ids.plus(unionViewCallLog.identifier)
                    arrayList[arrayList.size - 1].count += 1
                }
                else
                {
                    // The boolean after the phone number is true only when a display name exists
                    // and the resolved direction is UPCALL. A null spam flag becomes false.
                    arrayList.add(
                        CallLogEntryItem(
                            listOf(unionViewCallLog.identifier),
                            unionViewCallLog.callType,
                            "",
                            unionViewCallLog.displayName,
                            unionViewCallLog.phoneNumber,
                            unionViewCallLog.displayName != null && unionViewCallLog.resolvedType == CallDirection.UPCALL,
                            unionViewCallLog.timestamp,
                            unionViewCallLog.isSpamFlag?: false,
                            1,
                            unionViewCallLog.isSeenFlag
                        )
                    )
                }
                callLogUnionView = unionViewCallLog
            }
        }
        return arrayList
    }
    
    /**
     * Reads the three unseen counts on the IO dispatcher. Then all three mark-seen updates run
     * together, followed by one sync notification.
     */
    fun readAllCallLogs()
    {
        GlobalScope.launch(Dispatchers.IO) {
            val serviceUnreadCount = callLogDatabase.callLogDao.countActiveUnseenCallServiceLogs()
            val voiceMailUnreadCount = callLogDatabase.callLogDao.countActiveUnseenVoiceMailLogs()
            val groupUnreadCount = callLogDatabase.callLogDao.countActivePostGroupCallLogsUnseen()
            // Marking and sync run only when at least one of the three counts is above zero.
            if (serviceUnreadCount + voiceMailUnreadCount + groupUnreadCount > 0)
            {
                callLogDatabase.callLogDao.markCallServiceLogsSeen()
                callLogDatabase.callLogDao.markVoiceMailLogsSeen()
                callLogDatabase.callLogDao.markPostGroupCallLogsSeen()
                syncHandler.notifyChanged()
            }
        }
    }
    
    fun syncCallLogs()
    {
        // Delegates to the repository; this view model does not track the result.
        callLogRepository.fetchRemainingLogs()
    }
    
    override fun onCleared()
    {
        // Detaching first stops new emissions from scheduling work on the executor that is shut
        // down next.
        syncObserver?.let { syncHandler.syncChanges().removeObserver(it) }
        executor.shutdown()
        super.onCleared()
    }
    
    /**
     * The number is formatted before the lookup. A missing row yields null instead of a name.
     */
    suspend fun getNameViaNumber(phoneNumber: String) =
        GlobalScope.async(Dispatchers.IO) { callLogDatabase.callLogDao.getNameNumber(TurkishPhoneNumbers.formatNumber2International(phoneNumber))?.name }.await()
    
    /**
     * Returns null when no service call log has that id.
     */
    suspend fun getNumberViaServiceCallLogId(parseInt: Int) =    GlobalScope.async(Dispatchers.IO) { callLogDatabase.callLogDao.getCallServiceLogById(parseInt)?.phoneNumber }.await()
}

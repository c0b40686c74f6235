/*
 * Pulls call, voicemail and post-group-call records from a remote query service, stores them in
 * the local call-log database and asks for a sync when anything arrived. fetchRemainingLogs reads
 * the last saved message id and passes it to fetchLogsByMessageId, whose asynchronous callback
 * saves the response's new id and starts one coroutine per record list. Each insert method first
 * hands any name and number to syncRepo, then skips records without txnId or time, normalizes
 * numbers with formatNumber2International and ignores database exceptions. The saved message id is
 * the cursor shared between successive fetches.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.sysabex.sesplus.remote.hermes.models.CallLogQueryRequestModel
import com.sysabex.sesplus.remote.hermes.models.CallLogQueryResponseModel
import com.sysabex.sesplus.remote.hermes.models.CallServiceLogMessageModel
import com.sysabex.sesplus.remote.hermes.models.PostGroupCallLogMessageModel
import com.sysabex.sesplus.remote.hermes.models.VoiceMailLogMessageModel
import com.sysabex.sesplus.repositories.db.CallLogDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse

/**
 * Only one value is persisted by this class itself: the message id under a single preferences key,
 * which the fetch path reads and the response callback overwrites.
 */
class CallLogRepository(
    val hermesService: HermesService,
    val callLogDatabase: CallLogDatabase,
    val sharedPreferences: SharedPreferences,
    val syncRepo: SyncRepo,
    val syncHandler: SyncHandler
) {

    /**
     * Writes one info-level log line per stored name-number row, showing name, number, type and
     * id.
     */
    private fun printCallLogs() {
        val logs = callLogDatabase.getCallLogDao().getAllNameNumbers()
        for (l in logs) {
            Log.i("ALK", l.name + " " + l.number + " " + l.type + " " + l.id)
        }
    }

    /**
     * The request is enqueued, so this returns before any response; messageId is null when no id
     * has been saved yet.
     */
    private fun fetchLogsByMessageId(messageId: String? = null) {
        hermesService.queryCallLogs(CallLogQueryRequestModel(messageId)).enqueue(object: ApiCallback<CallLogQueryResponseModel> {
            override fun onResponse(
                call: ApiCall<CallLogQueryResponseModel>,
                response: ApiResponse<CallLogQueryResponseModel>
            ) {
                if (response.isSuccessful) {
                    // The new id is saved before the records are stored, and insert failures are
                    // ignored, so the next fetch starts after this batch even if some rows were
                    // not written.
                    response.body()?.messageId?.let {
                        saveLatestMessageId(it)
                    }

                    // The three lists are stored by separate coroutines that run alongside each
                    // other, while the records within one list are inserted in order.
                    val calls = GlobalScope.launch(SyncRepo.defaultScope) {
                        response.body()?.callLog?.forEach { l ->
                            insertCallServiceMessageData(l.message!!, l.subtype ?: "")
                        }
                    }

                    val voiceMails = GlobalScope.launch(SyncRepo.defaultScope) {
                        response.body()?.vm?.forEach { l ->
                            insertVoiceMailMessageData(l.message!!)
                        }
                    }

                    val groupCalls = GlobalScope.launch(SyncRepo.defaultScope) {
                        response.body()?.postCall?.forEach { l ->
                            insertPostGroupCallMessageData(l.message!!)
                        }
                    }

                    // The sync is requested once the three lists are stored, when any of them is
                    // non-empty; an all-empty or missing body changes nothing locally.
                    GlobalScope.launch(SyncRepo.defaultScope) {
                        // Waiting for all three jobs makes sure the sync sees every row stored
                        // from this response.
                        joinAll(calls, voiceMails, groupCalls)
                        if ((response.body()?.callLog?.isNotEmpty() == true) || (response.body()?.vm?.isNotEmpty() == true) || response.body()?.postCall?.isNotEmpty() == true) {
                            syncHandler.sync()
                        }
                    }
                }
            }

            // Nothing is saved on failure, so the stored id stays unchanged and the next
            // fetchRemainingLogs repeats the same query.
            override fun onFailure(call: ApiCall<CallLogQueryResponseModel>, t: Throwable) {
            }
        })
    }

    /**
     * A blank or missing number ends processing at once; a missing subtype is passed on as an
     * empty string.
     */
    private suspend fun insertCallServiceMessageData(callServiceLogMessageModel: CallServiceLogMessageModel, subtype: String) {
        if (callServiceLogMessageModel.number.isNullOrBlank()) return

        // This runs before the txnId and time checks, so a record lacking either still reaches
        // syncRepo, with the raw number and isSpam defaulting to false.
        callServiceLogMessageModel.name?.let {
            syncRepo.syncNameNumber(it, callServiceLogMessageModel.number, CallDirection.UPCALL, callServiceLogMessageModel.isSpam ?: false)
        }

        if (callServiceLogMessageModel.txnId == null) {
            return
        }

        if (callServiceLogMessageModel.time == null) {
            return
        }

        // Only the stored row gets the normalized number; syncRepo above received the number as it
        // came.
        val number = TurkishPhoneNumbers.formatNumber2International(callServiceLogMessageModel.number)
        try {
            callLogDatabase.getCallLogDao().insertCallServiceLog(
                CallServiceLogEntity(
                    callServiceLogMessageModel.txnId,
                    SourceType.UPCALL,
                    number,
                    callServiceLogMessageModel.duration,
                    callServiceLogMessageModel.time,
                    CallLogType.fromString(subtype),
                    true,
                    false
                )
            )
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    /**
     * A call matched by clientRefId is updated in place together with its participants; otherwise
     * a new call row and its participants are inserted.
     */
    private suspend fun insertPostGroupCallMessageData(postGroupCallLogMessageModel: PostGroupCallLogMessageModel) {

        // Every participant that has a name is handed to syncRepo, with spam fixed to false, even
        // when the call itself is later skipped for lacking txnId or time.
        postGroupCallLogMessageModel.participants?.forEach { p ->
            p.name?.let {
                syncRepo.syncNameNumber(it, p.number, CallDirection.UPCALL, false)
            }
        }

        if (postGroupCallLogMessageModel.txnId == null) {
            return
        }

        if (postGroupCallLogMessageModel.time == null) {
            return
        }


        try {
            // null unless an existing call was found
            val updatedExisting = postGroupCallLogMessageModel.clientRefId?.let {
                // When clientRefId is null the let block is skipped, updatedExisting stays null
                // and the code falls through to inserting a new row.
                val existingPostGroupCall = callLogDatabase.getCallLogDao().getPostGroupCallLogByClientRefId(
                    it
                )

                if (existingPostGroupCall != null) {
                    // The matched row keeps its id but takes the message's txnId, time and
                    // connected flag, which becomes false when absent.
                    callLogDatabase.getCallLogDao().updatePostGroupCallLogFields(
                        existingPostGroupCall.getIdValue(),
                        postGroupCallLogMessageModel.txnId,
                        postGroupCallLogMessageModel.time,
                        postGroupCallLogMessageModel.callConnected ?: false,
                        CallLogType.U_POST_GROUP_CALL
                    )

                    // insert participants if any provided
                    postGroupCallLogMessageModel.participants?.forEach { p ->
                        val updatedRows = callLogDatabase.getCallLogDao().updateParticipantStatusFields(
                            existingPostGroupCall.getIdValue(),
                            TurkishPhoneNumbers.formatNumber2International(p.number),
                            ParticipantStatus.fromValue(p.status),
                            p.duration ?: "00:00"
                        )
                        // a participant the stored call does not have yet is added
                        if (updatedRows == 0) {
                            callLogDatabase.getCallLogDao().insertPostGroupCallParticipant(
                                PostGroupCallParticipantEntity(
                                    existingPostGroupCall.getIdValue(),
                                    TurkishPhoneNumbers.formatNumber2International(p.number),
                                    ParticipantStatus.fromValue(p.status),
                                    p.duration ?: "00:00"
                                )
                            )
                        }
                    }
                    true
                } else {
                    null
                }
            }

            // Returning here keeps a matched call from being inserted a second time.
            if (updatedExisting != null) {
                return
            }

            // The dao's returned id is converted to Int and used to link each participant to the
            // new call; a missing clientRefId is stored as an empty string and a missing
            // participant duration as "00:00".
            val r = callLogDatabase.getCallLogDao().insertPostGroupCallLog(
                PostGroupCallLogEntity(
                    postGroupCallLogMessageModel.txnId,
                    null,
                    postGroupCallLogMessageModel.time,
                    postGroupCallLogMessageModel.clientRefId ?: "",
                    postGroupCallLogMessageModel.callConnected ?: false,
                    CallLogType.U_POST_GROUP_CALL,
                    true,
                    false
                )
            )

            // insert participants if provided in message
            postGroupCallLogMessageModel.participants?.forEach { p ->
                callLogDatabase.getCallLogDao().insertPostGroupCallParticipant(
                    PostGroupCallParticipantEntity(
                        r.toInt(),
                        TurkishPhoneNumbers.formatNumber2International(p.number),
                        ParticipantStatus.fromValue(p.status),
                        p.duration ?: "00:00"
                    )
                )
            }
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    /**
     * Follows the same order as the call-service path: blank number check, name sync, txnId and
     * time checks, then a normalized insert with exceptions ignored.
     */
    private suspend fun insertVoiceMailMessageData(voiceMailLogMessageModel: VoiceMailLogMessageModel) {
        if (voiceMailLogMessageModel.number.isNullOrBlank()) return

        voiceMailLogMessageModel.name?.let {
            syncRepo.syncNameNumber(it, voiceMailLogMessageModel.number, CallDirection.UPCALL, voiceMailLogMessageModel.isSpam ?: false)
        }

        if (voiceMailLogMessageModel.txnId == null) {
            return
        }

        if (voiceMailLogMessageModel.time == null) {
            return
        }

        val number = TurkishPhoneNumbers.formatNumber2International(voiceMailLogMessageModel.number)
        try {
            callLogDatabase.getCallLogDao().insertVoiceMailLog(
                VoiceMailLogEntity(
                    voiceMailLogMessageModel.txnId,
                    number,
                    voiceMailLogMessageModel.time,
                    voiceMailLogMessageModel.vmDuration,
                    voiceMailLogMessageModel.lastValidTime,
                    voiceMailLogMessageModel.url,
                    true,
                    false
                )
            )
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    /**
     * Without commit set to true the edit is written with apply, so the new id is visible in
     * memory at once and reaches storage asynchronously.
     */
    @SuppressLint("ApplySharedPref")
    fun saveLatestMessageId(messageId: String?) {
        sharedPreferences.edit {
            putString("HERMES_LATEST_MESSAGE_ID", messageId)
        }
    }

    /**
     * Returns null until an id has been saved, so the very first query carries a null message id.
     */
    fun getLatestMessageId(): String? {
        return sharedPreferences.getString("HERMES_LATEST_MESSAGE_ID", null)
    }

    /**
     * The IO coroutine only reads the saved id and enqueues the request, so this method returns
     * immediately and the records are stored later by the callback.
     */
    fun fetchRemainingLogs() {
        GlobalScope.launch (Dispatchers.IO) {
            val latestMessageId = getLatestMessageId()
            fetchLogsByMessageId(latestMessageId)
        }
    }
}

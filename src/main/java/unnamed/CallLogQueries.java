/*
 * Declares every read and write the app makes on the call log tables and on call_log_union_view,
 * grouped by table. There are single-entity inserts, lookups by id, number or client reference id,
 * field updates, batch deactivation and deletion by lists of ids or numbers, marking rows seen,
 * unseen counts, and wholesale "Now" deletes. The union-view reads return CallLogUnionView rows
 * that mix the log kinds, so one list can hold calls, voice mails and group calls.
 * observeCallServiceLogs is the one read that returns LiveData; every other read returns its
 * result directly.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Set;

/**
 * The operations of the call log database (name_number, call service, voice mail and post group
 * call tables, and call_log_union_view). CallLogDao carries them out.
 */
public interface CallLogQueries {
    long insertNameNumber(ContactEntity nameNumberEntity);
    long insertCallServiceLog(CallServiceLogEntity callServiceLogEntity);
    long insertVoiceMailLog(VoiceMailLogEntity voiceMailLogEntity);
    long insertPostGroupCallLog(PostGroupCallLogEntity postGroupCallLogEntity);
    long insertPostGroupCallParticipant(PostGroupCallParticipantEntity postGroupCallParticipantEntity);
    List<String> getNumbersOfType1();
    ContactEntity getNameNumber(String number);
    List<ContactEntity> getAllNameNumbers();
    List<ContactEntity> getExpiredNameNumbers();
    int updateNameNumberFields(String name, String number, CallDirection type);
    int deleteNameNumberByNumberNow(String number);
    int deleteAllNameNumbersNow();
    int deleteNumbersOfType1(Set<String> numbers);
    int deleteNameNumbers(List<String> numbers);
    /**
     * CallLogViewModel.getNumberAt calls this with a missed call's id and treats a null result as
     * "no such call", returning a null number.
     */
    CallServiceLogEntity getCallServiceLogById(int id);
    List<PostGroupCallLogEntity> getActivePostGroupCallLogs(int limitNumber);
    List<PostGroupCallLogEntity> getAllActivePostGroupCallLogs();
    CallServiceLogEntity getLatestSourceCallServiceLog();
    List<PostGroupCallLogEntity> getAllPostGroupCallLogs();
    PostGroupCallLogEntity getPostGroupCallLogByClientRefId(String clientRefId);
    PostGroupCallLogEntity getPostGroupCallLogById(int id);
    List<PostGroupCallParticipantWithName> getPostGroupCallParticipants(int postGroupCallId);
    int deactivateCallServiceLogs(List<Integer> ids);
    int updatePostGroupCallLogFields(int id, String txnId, long time, boolean callConnected, CallLogType subType);
    int updateGroupId(int groupIdOld, int groupIdNew);
    int deleteAllPostGroupCallLogsNow();
    int countActiveUnseenCallServiceLogs();
    int deactivateVoiceMailLogs(List<Integer> ids);
    int deleteAllCallServiceLogsNow();
    int deactivatePostGroupCallLogs(List<Integer> ids);
    int countActivePostGroupCallLogsUnseen();
    int countActiveUnseenVoiceMailLogs();
    int updateParticipantStatusFields(int groupCallId, String number, ParticipantStatus status, String duration);
    int markCallServiceLogsSeen();
    int markPostGroupCallLogsSeen();
    int markVoiceMailLogsSeen();
    VoiceMailLogEntity getVoiceMailLogById(int id);
    int deleteAllVoiceMailLogsNow();
    int deleteAllParticipantsNow();
    /**
     * CallLogViewModel calls this with the single type MISSED and its pageSize as the limit. When
     * fewer rows than the limit come back, it uses getLogsByTypes for later loads. For example,
     * with a limit of 100 and 40 rows, the list is already complete.
     */
    List<CallLogUnionView> getLogsByTypesWithLimit(List<? extends CallLogType> types, int limitNumber);
    List<CallLogUnionView> getLogsByNumber(String number);
    List<CallLogUnionView> getLogsByTypes(List<? extends CallLogType> types);
    List<CallLogUnionView> getRecentLogs(int limitNumber);
    List<CallLogUnionView> getAllLogs();
    LiveData<List<CallServiceLogEntity>> observeCallServiceLogs();
}

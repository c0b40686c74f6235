package unnamed

import android.content.Context
import android.text.format.DateUtils
import androidx.lifecycle.ViewModel
import com.sysabex.sesplus.data.ChatProvider
import com.sysabex.sesplus.repositories.db.CallLogDatabase
import javax.inject.Inject

/**
 * What the group call detail screen shows: the group (id, name, photo), its participants and a
 * line with the call's date and time.
 */
data class GroupCallInfo(
    val id: Int,
    val name: String?,
    val photoUrl: String?,
    val participants: List<GroupMember>,
    val summary: String
)

/**
 * Loads one post group call with its participants from the call log database, and the group's
 * name and avatar from the groups table.
 */
class GroupCallDetailViewModel @Inject constructor(
    private val callLogDatabase: CallLogDatabase,
    private val context: Context
) : ViewModel() {

    /** The last loaded call, null until loadGroupCallInfo has found one. */
    var groupCallInfo: GroupCallInfo? = null
        private set

    /**
     * Reads the database, so it must run off the main thread. Returns null when there is no call
     * with this id.
     */
    fun loadGroupCallInfo(postGroupCallLogId: Int): GroupCallInfo? {
        val dao = callLogDatabase.callLogDao
        val groupCall = dao.getPostGroupCallLogById(postGroupCallLogId) ?: return null

        val participants = dao.getPostGroupCallParticipants(postGroupCallLogId).map {
            GroupMember(it.name, it.number, it.status == ParticipantStatus.JOINED, it.duration)
        }

        var name: String? = null
        var photoUrl: String? = null
        val groupId = groupCall.groupId
        if (groupId != null) {
            context.contentResolver.query(
                ChatProvider.GROUPS_URI,
                arrayOf("group_name", "avatar"),
                "_id = ?",
                arrayOf(groupId.toString()),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0)
                    photoUrl = cursor.getString(1)
                }
            }
        }

        val summary = DateUtils.formatDateTime(
            context,
            groupCall.time,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        )

        val info = GroupCallInfo(groupId ?: -1, name, photoUrl, participants, summary)
        groupCallInfo = info
        return info
    }
}

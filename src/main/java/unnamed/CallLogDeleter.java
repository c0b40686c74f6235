package unnamed;

import com.sysabex.sesplus.repositories.db.CallLogDatabase;

import java.util.List;

/** Deletes recents rows by deactivating them in their table; inactive rows are no longer listed. */
public final class CallLogDeleter {

    private CallLogDeleter() {
    }

    public static int deleteCallLogs(CallLogDatabase database, List<Integer> ids, CallLogGroupType type) {
        CallLogDao dao = database.getCallLogDao();
        switch (type) {
            case VOICE_MAIL:
                return dao.deactivateVoiceMailLogs(ids);
            case GROUP_CALL:
                return dao.deactivatePostGroupCallLogs(ids);
            default:
                return dao.deactivateCallServiceLogs(ids);
        }
    }
}

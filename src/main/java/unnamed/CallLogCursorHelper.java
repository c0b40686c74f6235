package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * Walks a call_log cursor (ChatProjection.PROJECTION order) and reports to its listener which
 * consecutive rows form one list entry, and the day group of every row: 0 today, 1 yesterday,
 * n for n days ago.
 */
public class CallLogCursorHelper {

    public interface DayGroupListener {

        /** Rows startPos .. startPos + groupSize - 1 of the cursor form one list entry. */
        void onGroupChanged(int startPos, int groupSize, boolean groupValue);

        void recordDayGroup(long callId, int dayGroup);

        void clearDayGroups();
    }

    public static final int COLUMN_ID = 0;
    public static final int COLUMN_NUMBER = 2;
    public static final int COLUMN_TYPE = 3;
    public static final int COLUMN_DATE = 5;

    public final DayGroupListener listener;

    public CallLogCursorHelper(DayGroupListener listener) {
        this.listener = listener;
    }

    /**
     * Consecutive calls with the same number and type on the same day are one entry. The cursor
     * is put back where it was.
     */
    public void addGroups(Cursor cursor) {
        listener.clearDayGroups();
        if (cursor == null || cursor.getCount() == 0) {
            return;
        }
        final int position = cursor.getPosition();
        final long now = System.currentTimeMillis();

        int groupStart = -1;
        int groupSize = 0;
        String groupNumber = null;
        int groupType = 0;
        int groupDay = 0;

        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            final String number = cursor.getString(COLUMN_NUMBER);
            final int type = cursor.getInt(COLUMN_TYPE);
            final int dayGroup = getDayGroup(cursor.getLong(COLUMN_DATE), now);
            listener.recordDayGroup(cursor.getLong(COLUMN_ID), dayGroup);

            if (groupSize > 0 && type == groupType && dayGroup == groupDay
                    && TextUtils.equals(number, groupNumber)) {
                groupSize++;
            } else {
                if (groupSize > 0) {
                    listener.onGroupChanged(groupStart, groupSize, false);
                }
                groupStart = cursor.getPosition();
                groupSize = 1;
                groupNumber = number;
                groupType = type;
                groupDay = dayGroup;
            }
        }
        if (groupSize > 0) {
            listener.onGroupChanged(groupStart, groupSize, false);
        }
        cursor.moveToPosition(position);
    }

    /**
     * Whole calendar days between the call's date and now; 0 for today and for dates in the
     * future.
     */
    public static int getDayGroup(long date, long now) {
        Calendar call = Calendar.getInstance();
        call.setTimeInMillis(date);
        startOfDay(call);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        startOfDay(today);
        long days = (today.getTimeInMillis() - call.getTimeInMillis() + 12L * 60L * 60L * 1000L)
                / (24L * 60L * 60L * 1000L);
        return days <= 0 ? 0 : (int) days;
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}

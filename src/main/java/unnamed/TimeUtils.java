/*
 * Compares epoch-millisecond times by calendar day in the default time zone and formats call-log
 * dates through DateFormatter.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/** Day arithmetic for the recents list's day titles and row grouping, in the device's time zone. */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Both year and day-of-year must match, so 23:59 and 00:01 the next day differ.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isYesterday(long time) {
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so on 1 January this gives 31 December.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(time, yesterday.getTimeInMillis());
    }

    public static String formatDateForCallLog(long time) {
        return DateFormatter.formatDate(new Date(time));
    }
}

package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of call logs, notifications and voice mails: dates as dd.MM.yyyy and times
 * as HH:mm in the device's time zone.
 */
public final class DateFormatter {

    public static final String DATE_PATTERN = "dd.MM.yyyy";
    public static final String TIME_PATTERN = "HH:mm";

    private DateFormatter() {
    }

    /**
     * The current time in milliseconds since the epoch.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(date);
    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(date);
    }

    public static String format(Date date) {
        return formatDate(date) + " " + formatTime(date);
    }

    /**
     * Date and time of a millisecond timestamp; an unknown (null) time gives "".
     */
    public static String formatDateTime(Long millis) {
        if (millis == null) {
            return "";
        }
        return format(new Date(millis));
    }

    /**
     * The time alone for today's calls, the date for older ones.
     */
    public static String formatCallTime(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        boolean sameDay = then.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        return sameDay ? formatTime(date) : formatDate(date);
    }

    /**
     * A duration in seconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}

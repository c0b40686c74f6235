/*
 * Converts a Unix time in milliseconds into GPS time: total GPS seconds, week number within a
 * 1024-week cycle, the cycle count and the second within the week.
 */
package unnamed;

import java.util.Locale;

public class GpsTime {

    /** 周数,默认为0##0~1023 **/
    public int weekNumber;
    /** 周秒数 **/
    public int weekSecond;

    /** GPS秒数加18修正闰秒时差 **/
    public long totalSeconds;
    /** 周轮次,默认从0开始计算 **/
    public int weekCycle;

    public GpsTime(long timeMills) {
        setTime(timeMills);
    }

    public final void setTime(long timeMills) {
        // 315964800: 1980/01/06 00:00:00 GPS周开始时间; 604800: 一周秒数
        totalSeconds = timeMills / 1000 - 315964800L + 18;
        // Example: a timeMills of 315964800000 gives totalSeconds 18, weekSecond 18, weekNumber 0
        // and weekCycle 0.
        weekSecond = (int) (totalSeconds % 604800L);
        weekNumber = (int) (totalSeconds / 604800L);
        // The cycle is taken before the modulo below, which wraps weekNumber into 0 to 1023.
        weekCycle = weekNumber / 1024;
        weekNumber %= 1024;
    }


    public int getWeekNumber() {
        return weekNumber;
    }

    public int getWeekCycle() {
        return weekCycle;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public int getWeekSecond() {
        return weekSecond;
    }

    public int getDayStartSecond() {
        // Integer division rounds down to the start of the current day, e.g. a weekSecond of 90000
        // gives 86400.
        return weekSecond / 86400 * 86400;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "weekRound: %d weekNumber = %d weekSecond: %d",
                weekCycle, weekNumber, weekSecond);
    }
}

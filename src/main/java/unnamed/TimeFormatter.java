package unnamed;

/**
 * Formats play times of recordings, given in milliseconds as MediaPlayer reports them.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** A duration in milliseconds as m:ss (h:mm:ss from an hour on); negative values show 0:00. */
    public static String formatDuration(long millis) {
        return DateFormatter.formatDuration((int) (Math.max(0L, millis) / 1000L));
    }
}

/*
 * Static reset, flush and setter calls whose bodies are all empty, so calling them changes
 * nothing.
 */
package unnamed;

public class NoOpHelper {
    public static void reset() {
    }

    public static void flush() {
    }

    public static void setLevel(final int level) {
    }

    public static void setMode(final int mode) {
    }

    public static void setLimit(final int limit) {
    }

    public static void setTag(final String tag) {
    }
}

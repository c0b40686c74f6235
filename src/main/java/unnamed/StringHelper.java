/*
 * Null-safe string emptiness tests: null and "" count as empty, but whitespace does not.
 */
package unnamed;

/**
 * Null-safe emptiness checks for strings.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}

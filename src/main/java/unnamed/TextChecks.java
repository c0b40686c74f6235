package unnamed;

/**
 * Text checks in the form the callers use them.
 */
public final class TextChecks {

    private TextChecks() {
    }

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }

    /**
     * True when text contains part. The last two arguments are the Kotlin default-argument mask
     * and marker, and are ignored.
     */
    public static boolean matches(String text, String part, boolean ignoreCase, int mask, Object marker) {
        if (text == null || part == null) {
            return false;
        }
        return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
    }
}

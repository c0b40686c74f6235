/*
 * Reads the line.separator system property once, at class load, and keeps it as a constant.
 */
package unnamed;

public final class SystemLineSeparator {

    @ExposedField
    @NotNull
    public static final String LINE_SEPARATOR;
    @NotNull
    public static final SystemLineSeparator INSTANCE = new SystemLineSeparator();

    static {
        String property = System.getProperty("line.separator");
        // An unset property makes this throw during class initialization, so LINE_SEPARATOR is
        // never null.
        Intrinsics.checkNotNull(property);
        LINE_SEPARATOR = property;
    }
}

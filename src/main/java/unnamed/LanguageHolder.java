/*
 * A process-wide mutable holder for a language string, "Java" by default, reached through the
 * INSTANCE singleton.
 */
package unnamed;

public class LanguageHolder {
    public static final LanguageHolder INSTANCE = new LanguageHolder();
    public String language = "Java";

    public static LanguageHolder getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}

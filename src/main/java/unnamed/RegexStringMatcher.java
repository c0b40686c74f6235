package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A matcher implementation that checks a value against the regular expression of a pattern
 * descriptor. Compiled patterns are cached.
 */
public final class RegexStringMatcher implements qc4 {

  private final wb6 regexCache = new wb6(100);

  /**
   * lookingAt only needs a prefix match. Example: pattern "12" against "123" passes lookingAt but
   * fails matches, so it returns true only when partial is set.
   */
  public static boolean matchesPattern(CharSequence value, Pattern pattern, boolean partial) {
    Matcher matcher = pattern.matcher(value);
    if (!matcher.lookingAt()) {
      // Not even a partial match.
      return false;
    }
    // Exact match may not be required for partial.
    return matcher.matches() || partial;
  }

  @Override
  public boolean a(
      CharSequence value, qo5.d stringMatcher, boolean partial) {
    String pattern = stringMatcher.i();
    if (pattern.length() == 0) {
      // An empty pattern never matches.
      return false;
    }
    return matchesPattern(value, regexCache.b(pattern), partial);
  }

  public static qc4 create() {
    return new RegexStringMatcher();
  }
}
